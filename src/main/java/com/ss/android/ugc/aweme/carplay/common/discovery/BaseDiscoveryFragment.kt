/*
 * Abstract MVP fragment that builds a discovery page. Subclasses supply the layout, page title,
 * child list fragment and refresh logic. The lifecycle methods are final and run in a fixed order:
 * onCreate passes arguments to initArguments, and onCreateView inflates getLayoutRes.
 * onViewCreated then finds the header, sets up the status view and back button, puts the lazily
 * created list fragment into the content container, adds a scroll fade on vertical screens, and
 * calls refresh(false). The inflated layout must contain the status view, header and container
 * ids, because they are looked up with non-null assertions or lateinit fields.
 */
package com.ss.android.ugc.aweme.carplay.common.discovery

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.hannesdorfmann.mosby.mvp.MvpFragment
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.hannesdorfmann.mosby.mvp.MvpView
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.carplay.common.widget.BackView
import com.ss.android.ugc.aweme.carplay.detail.DetailAwemeListFragment
import com.ss.android.ugc.aweme.carplay.utils.DmtDefaultViewFactory
import com.ss.android.ugc.rhea.trace.MethodTracer

abstract class BaseDiscoveryFragment<V : MvpView, P : MvpPresenter<V>> : MvpFragment<V, P>() {

    /**
     * The trace starts here and ends in the second init block. Kotlin runs init blocks and
     * property initializers in the order they are declared, so the field setup between the two
     * blocks falls inside this trace span.
     */
    init {
        MethodTracer.enter(29904L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment", "<init>", false)
    }

    /**
     * Fetched by id in onViewCreated, and read by the scroll fade listener. Because it is
     * lateinit, reading it before onViewCreated throws.
     */
    private lateinit var detailHeader: View
    /**
     * Protected so that a subclass's refresh can switch between loading, error and content states.
     */
    protected lateinit var statusView: DmtStatusView
    /**
     * Created on first read through awemeListFragment and then kept for the life of this fragment
     * instance. Mode NONE adds no locking.
     */
    private val detailAwemeListFragment = lazy(mode = LazyThreadSafetyMode.NONE) {
        MethodTracer.enter(29450L,
                "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment\$mDetailAwemeListFragment\$2",
                "invoke", false)
        MethodTracer.enter(29471L,
                "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment\$mDetailAwemeListFragment\$2",
                "invoke", false)
        // The subclass factory runs only once per instance, because the lazy caches what it
        // returns.
        val fragment = getDetailAwemeListFragment()
        MethodTracer.exit(29471L,
                "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment\$mDetailAwemeListFragment\$2",
                "invoke", false)
        MethodTracer.exit(29450L,
                "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment\$mDetailAwemeListFragment\$2",
                "invoke", false)
        fragment
    }
    /**
     * The child list fragment is placed in this container, so every subclass layout must include
     * this id.
     */
    private val containerId = R.id.fl_content_container

    init {
        MethodTracer.exit(29904L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment", "<init>", false)
    }

    protected fun getDetailHeader(): View {
        MethodTracer.enter(29501L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment",
                "getMDetailHeader", false)
        val header = detailHeader
        MethodTracer.exit(29501L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment",
                "getMDetailHeader", false)
        return header
    }

    /**
     * Marked final so subclasses cannot skip super.onCreate. They read arguments through
     * initArguments, which may receive null.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        MethodTracer.enter(29597L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment", "onCreate", false)
        super.onCreate(savedInstanceState)
        initArguments(arguments)

        MethodTracer.exit(29597L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment", "onCreate", false)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MethodTracer.enter(29623L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment", "onCreateView",
                false)
        // Passing false lets the fragment manager attach the view itself. The container is used
        // only for layout parameters.
        val view = inflater.inflate(getLayoutRes(), container, false)

        MethodTracer.exit(29623L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment", "onCreateView",
                false)
        return view
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MethodTracer.enter(29681L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment", "onViewCreated",
                false)
        super.onViewCreated(view, savedInstanceState)
        detailHeader = view!!.findViewById(R.id.discovery_header_view)
        // initView assigns statusView, so it runs before refresh(false); a subclass's
        // refresh can then rely on statusView.
        initView()
        initChildFragment()
        // The header fade is added only on vertical screens. On other screens the header keeps its
        // alpha.
        if (AppContext.isVerticalscreen) {
            adaptForVerticalScreen()
        }

        // Starts the first load without forcing the network. The error view's retry calls
        // refresh(true) instead.
        refresh(false)

        MethodTracer.exit(29681L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment", "onViewCreated",
                false)
    }

    /**
     * Does nothing by default. It runs after super.onCreate.
     */
    open fun initArguments(bundle: Bundle?) {}

    /**
     * Called with false on the first load and with true when the user taps retry on the error
     * view.
     */
    abstract fun refresh(forceNetwork: Boolean)

    abstract fun getPageTitle(): String

    abstract fun getLayoutRes(): Int

    /**
     * Called at most once per fragment instance, through the lazy delegate above.
     */
    abstract fun getDetailAwemeListFragment(): DetailAwemeListFragment

    protected val awemeListFragment: DetailAwemeListFragment get() {
        MethodTracer.enter(29477L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment",
                "getMDetailAwemeListFragment", false)
        val fragment = detailAwemeListFragment.value
        MethodTracer.exit(29477L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment",
                "getMDetailAwemeListFragment", false)
        return fragment
    }

    override fun onDestroyView() {
        MethodTracer.enter(30004L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment", "onDestroyView",
                false)
        super.onDestroyView()

        MethodTracer.exit(30004L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment", "onDestroyView",
                false)
    }

    private fun initView() {
        MethodTracer.enter(29787L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment", "initView",
                false)
        // view is non-null here because this runs from onViewCreated, after onCreateView has
        // returned the inflated layout.
        statusView = view!!.findViewById(R.id.status_view)
        detailHeader = view!!.findViewById(R.id.discovery_header_view)

        // The default builder gets a custom error view, and tapping it forces a network refresh.
        statusView.setBuilder(DmtStatusView.Builder.createDefaultBuilder(context).setErrorView(
                DmtDefaultViewFactory.createDefaultErrorView(requireContext(), View.OnClickListener {
                    MethodTracer.enter(29447L,
                            "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment\$initView\$1",
                            "onClick", false)
                    refresh(true)
                    MethodTracer.exit(29447L,
                            "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment\$initView\$1",
                            "onClick", false)
                })))
        // The safe call skips layouts that have no back view. If the fragment is detached,
        // activity is null and the tap does nothing.
        view!!.findViewById<BackView>(R.id.back_view)?.setOnClickListener {
            MethodTracer.enter(29453L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment\$initView\$2",
                    "onClick", false)
            activity?.onBackPressed()
            MethodTracer.exit(29453L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment\$initView\$2",
                    "onClick", false)
        }

        MethodTracer.exit(29787L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment", "initView",
                false)
    }

    private fun initChildFragment() {
        MethodTracer.enter(29877L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment",
                "initChildFragment", false)
        // Replace removes any fragment already in the container. The page title is used as the
        // tag, and commit runs asynchronously, not at once.
        childFragmentManager.beginTransaction().replace(containerId, awemeListFragment, getPageTitle()).commit()
        // Marks the child as visible right away instead of waiting for a pager to do it.
        awemeListFragment.setUserVisibleHint(true)

        MethodTracer.exit(29877L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment",
                "initChildFragment", false)
    }

    private fun adaptForVerticalScreen() {
        MethodTracer.enter(29802L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment",
                "adaptForVerticalScreen", false)
        addOnScrollAnimation()

        MethodTracer.exit(29802L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment",
                "adaptForVerticalScreen", false)
    }

    /**
     * 添加全局滑动渐变动画
     */
    private fun addOnScrollAnimation() {
        MethodTracer.enter(29852L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment",
                "addOnScrollAnimation", false)
        // Layouts without this app bar get no fade, because the safe call skips the listener.
        view!!.findViewById<AppBarLayout>(R.id.discovery_appbar_layout)?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                MethodTracer.enter(29479L,
                        "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment\$addOnScrollAnimation\$1",
                        "onOffsetChanged", false)
                val range = appBarLayout.totalScrollRange
                // The alpha goes from 1 when expanded to 0 when fully collapsed. For example, with
                // a range of 200 and an offset of -50, the alpha is 150/200 = 0.75.
                getDetailHeader().alpha = (verticalOffset + range.toFloat()) / range.toFloat()
                MethodTracer.exit(29479L,
                        "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment\$addOnScrollAnimation\$1",
                        "onOffsetChanged", false)
            }
        })

        MethodTracer.exit(29852L, "com.ss.android.ugc.aweme.carplay.common.base.BaseDiscoveryFragment",
                "addOnScrollAnimation", false)
    }
}
