/*
 * Runs a two-page report dialog: a ViewPager holds an options grid page and a text form page, and
 * the report state is kept in a ReportViewModel fetched with the host activity. After the pager
 * posts once, the fragment wires its listeners and observes the view model's LiveData for title,
 * options, selected option, current page and submit state, pushing each into the views. The back
 * and confirm buttons call lastStep and nextStep, and the view model answers through
 * currentPageData, which moves the pager and relabels the buttons. onResume sizes the window from
 * the screen, and a cancel tells the view model the dialog went away.
 */
package com.ss.android.ugc.aweme.carplay.report

import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.common.applog.GlobalContext
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.carplay.report.option.ReportOption
import com.ss.android.ugc.aweme.common.widget.LayoutPagerAdapter
import com.ss.android.ugc.aweme.discover.migarate.KeyboardUtils
import com.ss.android.ugc.aweme.utils.ktx.checkNetwork
import com.ss.android.ugc.aweme.utils.ktx.getResourceColor
import com.ss.android.ugc.aweme.utils.ktx.getResourceString
import kotlin.math.ceil

class ReportDialogFragment : DialogFragment() {
    /**
     * Fetched with requireActivity(), so it must not be read before the fragment is attached.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ReportViewModel.instance(requireActivity())
    }

    /**
     * These lazy lookups dereference view!! and find ids that sit inside pager pages, so they are
     * first touched only inside viewPager.post, once the pages exist.
     */
    private val dialogTitle by lazy(LazyThreadSafetyMode.NONE) {
        view!!.findViewById<DmtTextView>(R.id.report_dialog_title)
    }

    private val optionsList by lazy(LazyThreadSafetyMode.NONE) {
        view!!.findViewById<RecyclerView>(R.id.report_options_list)
    }

    private val statusView by lazy(LazyThreadSafetyMode.NONE) {
        view!!.findViewById<DmtStatusView>(R.id.status_view)
    }

    private val globalStatusView by lazy(LazyThreadSafetyMode.NONE) {
        view!!.findViewById<DmtStatusView>(R.id.report_global_status_view)
    }

    private val negativeButton by lazy(LazyThreadSafetyMode.NONE) {
        view!!.findViewById<TextView>(R.id.report_btn_back)
    }

    private val positiveButton by lazy(LazyThreadSafetyMode.NONE) {
        view!!.findViewById<TextView>(R.id.report_btn_confirm)
    }

    private val reportReason by lazy(LazyThreadSafetyMode.NONE) {
        view!!.findViewById<TextView>(R.id.report_reason_text)
    }

    private val reportContent by lazy(LazyThreadSafetyMode.NONE) {
        view!!.findViewById<EditText>(R.id.report_content_text)
    }

    private val lengthHint by lazy(LazyThreadSafetyMode.NONE) {
        view!!.findViewById<TextView>(R.id.report_text_length_hint)
    }

    private lateinit var viewPager: ViewPager

    private var optionsAdapter: ReportOptionsAdapter? = null

    private var overlongToast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_report, container, false)
        viewPager = view.findViewById(R.id.report_dialog_viewpager)
        // A limit of 2 keeps both pages attached at once, so views on either page can be found
        // from the root whichever page is current.
        viewPager.offscreenPageLimit = 2
        // Page order matters: index 0 is the options page and 1 the form, matching the indices of
        // negativeLabels and positiveLabels.
        viewPager.adapter = LayoutPagerAdapter(view.context, intArrayOf(
                R.layout.layout_report_options, R.layout.layout_report_form))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Add observers
        viewPager.post {
            initStatusView()
            initListener()

            viewModel.reportTitleData.observe(this, Observer {
                it?.let { dialogTitle.text = it }
            })
            viewModel.reportOptionsData.observe(this, Observer {
                it?.let {
                    initOptionsList(it)
                    statusView.show(true)
                    fixReportEditTextHeight()
                }
            })
            // selectedOption has two observers; this one turns the confirm button bold and colored
            // once an option is picked, the same condition the confirm click handler checks before
            // acting.
            viewModel.selectedOption.observe(this, Observer {
                it?.let {
                    positiveButton.apply {
                        setTextColor(getResourceColor(R.color.s2))
                        setTypeface(typeface, Typeface.BOLD)
                    }
                }
            })
            // The page index both moves the pager and picks the labels; index 1 shows last step
            // and submit. An index outside 0..1 would throw on the label arrays.
            viewModel.currentPageData.observe(this, Observer {
                it?.let {
                    viewPager.currentItem = it
                    negativeButton.text = negativeLabels[it]
                    positiveButton.text = positiveLabels[it]
                }
            })
            viewModel.selectedOption.observe(this, Observer {
                it?.let { reportReason.text = view.context.getString(R.string.report_reason, it.text) }
            })
            viewModel.submitStateData.observe(this, Observer {
                it?.let {
                    // While the state is Loading, the overlay spinner shows and back or outside
                    // taps cannot dismiss the dialog. Any other state restores both.
                    if (it == ReportResult.Loading) {
                        globalStatusView.showLoading()
                        isCancelable = false
                    } else {
                        globalStatusView.hide()
                        isCancelable = true
                    }
                }
            })

            // The spinner appears only if options are still missing after 500 ms, so a fast load
            // never flashes it.
            statusView.postDelayed(
                {
                    if (viewModel.reportOptionsData.value == null) {
                        statusView.showLoading()
                    }
                }, 500L)
        }
    }

    override fun onResume() {
        super.onResume()
        adjustDialogSize()
    }

    /**
     * Only a cancel, such as a back press or outside tap, reaches here; other dismissals do not
     * notify the view model.
     */
    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        viewModel.notifyDialogDismissed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initStatusView() {
        statusView.setBuilder(DmtStatusView.Builder.createDefaultBuilder(requireContext()))
        globalStatusView.setBuilder(DmtStatusView.Builder.createDefaultBuilder(requireContext()))
    }

    private fun initListener() {
        reportContent.imeOptions = EditorInfo.IME_ACTION_DONE
        reportContent.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // Input is capped at 200 characters; when the filter hits the cap it calls back to show a
        // toast naming the same limit.
        reportContent.filters = arrayOf(InputLengthFilter(200, object : InputLengthFilter.Listener {
            override fun onMaxLength() {
                showOverlongToast()
            }
        }))
        reportContent.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus.not()) {
                KeyboardUtils.hideKeyboard(v)
            }
        }
        reportContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                lengthHint.text = s?.length?.toString() ?: "0"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        negativeButton.setOnClickListener {
            KeyboardUtils.hideKeyboard(view)
            viewModel.lastStep()
        }

        // Nothing happens until an option is selected. The typed description is stored in the view
        // model before nextStep, and nextStep runs only when checkNetwork returns true.
        positiveButton.setOnClickListener { v ->
            if (viewModel.selectedOption.value == null) return@setOnClickListener
            viewModel.reportDescription.value = reportContent.text.toString()
            if (checkNetwork(v.context, v.context.resources.getString(R.string.network_unavailable))) {
                viewModel.nextStep()
            }
        }
    }

    private fun initOptionsList(options: List<ReportOption>?) {
        // The span count is ceil(size / 7), so the grid adds a span for every seven options and
        // stays at most seven rows deep: 10 options give 2 spans and 5 rows, 15 give 3 spans and 5
        // rows.
        val columnCount = ceil(options!!.size / 7f).toInt()
        optionsList.layoutManager = GridLayoutManager(requireContext(), columnCount)
        optionsAdapter = ReportOptionsAdapter(
                options) { viewModel.selectedOption.value = it }
        optionsList.adapter = optionsAdapter
    }

    private fun adjustDialogSize() {
        // Runs on every resume, so the width follows the current screen size; with no window yet
        // it does nothing.
        val window = dialog.window ?: return
        val screenSize = Point()
        window.windowManager.defaultDisplay.getSize(screenSize)
        val size = screenSize.computeDialogSize()
        window.setLayout(size.first, size.second)
        window.setGravity(Gravity.CENTER)
    }

    private fun Point.computeDialogSize(): Pair<Int, Int> {
        // Width is 58% of screen width in landscape and 95% in portrait, e.g. a 1920x1080 screen
        // gives (1920 * 0.58).toInt() = 1113 px; height wraps content.
        val width = (x * if (x > y) {
            0.58
        } else {
            0.95
        }).toInt()
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        return Pair(width, height)
    }

    private fun showOverlongToast() {
        // A new toast is made only when none exists or the last one is no longer on screen, so
        // repeated typing at the limit does not stack toasts.
        if (overlongToast == null || overlongToast?.view?.isShown != true) {
            overlongToast = Toast.makeText(requireContext(),
                    getResourceString(R.string.report_max_input_length_hint, 200),
                    Toast.LENGTH_SHORT).apply {
                // Text toasts have no view of their own on targets from API 30 on.
                (view as? ViewGroup)?.getChildAt(0)?.let { toastText ->
                    (toastText as TextView).textSize = 14f
                }
                show()
            }
        }
    }

    private fun fixReportEditTextHeight() {
        view?.let { view ->
            // Cap the input height at its first laid-out height
            val viewTreeObserver = view.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on the first layout, so maxHeight is set once
                    // from the height the input had when options first arrived, and later text
                    // cannot grow it beyond that.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    reportContent.maxHeight = reportContent.measuredHeight
                }
            })
        }
    }

    companion object {
        /**
         * Both arrays are indexed by page, entry 0 for the options page and 1 for the form; the
         * strings are read once, when the companion object is first used.
         */
        private val negativeLabels = arrayOf(
                GlobalContext.getContext().resources.getString(R.string.cancel),
                GlobalContext.getContext().resources.getString(R.string.last_step))

        private val positiveLabels = arrayOf(
                GlobalContext.getContext().resources.getString(R.string.next_step),
                GlobalContext.getContext().resources.getString(R.string.submit))
    }
}
