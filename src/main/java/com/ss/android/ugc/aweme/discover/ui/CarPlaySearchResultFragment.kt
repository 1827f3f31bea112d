/*
 * Fragment that owns the search keyword box and hosts SearchContainerFragment as a child. onCreate
 * reads the SearchParam and SearchEnterParam from the arguments, and onViewCreated wires the box,
 * the button and the child. search() hands the keyword to the container and posts a video-policy
 * SearchPageEvent through the activity's SearchTabViewModel. Voice events taken by the @Subscribe
 * method on the main thread reuse the same path.
 */
package com.ss.android.ugc.aweme.discover.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.analysis.Analysis
import com.ss.android.ugc.aweme.base.fragment.BaseFragment
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlEvent
import com.ss.android.ugc.aweme.discover.migarate.KeyboardUtils
import com.ss.android.ugc.aweme.discover.model.SearchParam
import com.ss.android.ugc.aweme.discover.viewmodel.SearchEnterParam
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The search tab: a keyword box over the result tabs (SearchContainerFragment). Searching puts the
 * keyword into the search param and hands it to the result pages.
 */
class CarPlaySearchResultFragment : BaseFragment() {
    /**
     * Starts as an empty param, so search() can set a keyword even without arguments; a param in
     * the arguments replaces it in onCreate.
     */
    private var searchParam: SearchParam = SearchParam()
    private var enterParam: SearchEnterParam? = null
    private var input: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable(ARG_SEARCH_PARAM) as SearchParam?)?.let { searchParam = it }
        enterParam = arguments?.getSerializable(ARG_ENTER_PARAM) as SearchEnterParam?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_carplay_search_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        input = view.findViewById(R.id.search_input)
        input?.setText(searchParam.keyword)
        // Both the IME search action and an Enter key run search. Returning true consumes the
        // action; false leaves other actions to default handling.
        input?.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                search()
                true
            } else {
                false
            }
        }
        view.findViewById<View>(R.id.btn_search).setOnClickListener { search() }
        // The child is added only when no fragment with the tag exists, so after recreation the
        // restored container is kept and no second one is stacked.
        if (childFragmentManager.findFragmentByTag(CONTAINER_TAG) == null) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.search_result_container, SearchContainerFragment.newInstance(searchParam), CONTAINER_TAG)
                    .commit()
        }
    }

    /**
     * The keyword of the box, trimmed; an empty one searches nothing.
     */
    fun search() {
        val keyword = input?.text?.toString()?.trim() ?: ""
        if (keyword.isEmpty()) {
            return
        }
        KeyboardUtils.hideKeyboard(input)
        // Each new keyword sends the index back to 0.
        searchParam.setKeyword(keyword).setIndex(0)
        // With no container attached, the param is not handed on, but the page event below is
        // still posted.
        val container = childFragmentManager.findFragmentByTag(CONTAINER_TAG) as SearchContainerFragment?
        container?.setSearchParam(searchParam)
        // Pages observing SearchTabViewModel receive the video policy, which SearchPageIndex maps
        // to tab 0.
        activity?.let { SearchTabViewModel.get(it).searchPageEvent.value = SearchPageEvent(SearchPageIndex.POLICY_VIDEO) }
    }

    /**
     * A voice search (after the switch to this tab) runs as if its keyword were typed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VoiceControlEvent) {
        // Other voice event types, and events arriving after the view is gone, are ignored.
        if (event.type != "search" || !isViewValid) {
            return
        }
        // A missing keyword leaves the box empty, and search() then drops the request.
        input?.setText(event.params?.get("keyword"))
        search()
    }

    override fun getAnalysis(): Analysis = Analysis().setLabelName("search")

    companion object {
        private const val ARG_SEARCH_PARAM = "searchParam"
        private const val ARG_ENTER_PARAM = "search_enter_param"
        private const val CONTAINER_TAG = "search_container_fragment_tag"
    }
}
