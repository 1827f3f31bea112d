/*
 * Arguments are read in onCreate, and onViewCreated hands them to the panel and shows it. After
 * that, only a panel whose adapter is still empty leads to a request: a presenter is built, bound
 * to the panel and sent either the ids string or the single id, and onDestroyView later unbinds
 * whichever presenter was made. Visibility hints and the comment sheet's opening and closing are
 * passed on to the panel and its pager.
 */
package com.ss.android.ugc.aweme.detail.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.Ids;
import com.ss.android.ugc.aweme.base.fragment.BaseFragment;
import com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel;
import com.ss.android.ugc.aweme.detail.presenter.BatchDetailModel;
import com.ss.android.ugc.aweme.detail.presenter.BatchDetailPresenter;
import com.ss.android.ugc.aweme.detail.presenter.DetailModel;
import com.ss.android.ugc.aweme.detail.presenter.DetailPresenter;
import com.ss.android.ugc.common.component.ui.UiComponent;

/**
 * Shows the awemes of the detail page through its panel. The panel opens at awemeId within the list
 * the user came from when one is known; otherwise the aweme is fetched (or all the "ids" at once).
 */
public class DetailFragment extends BaseFragment {
    /**
     * Empty rather than null when there is no id extra; it is copied to the panel before the
     * panel's view is set up.
     */
    public String awemeId = "";
    private String refer;
    private String ids;
    private final DetailFragmentPanel panel = new DetailFragmentPanel();
    private DetailPresenter detailPresenter;
    private BatchDetailPresenter batchDetailPresenter;

    public static DetailFragment newInstance(Bundle args) {
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SparseArray<UiComponent> registerComponents() {
        SparseArray<UiComponent> components = super.registerComponents();
        components.append(Ids.PairIds.SECOND, panel);
        return components;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is made without newInstance; an empty bundle then
        // yields an empty id and refer and a null ids.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        awemeId = args.getString("id", "");
        refer = args.getString("refer", "");
        ids = args.getString("ids");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id and enter-from are given to the panel before its onViewCreated and showStart run.
        panel.awemeId = awemeId;
        panel.setEnterFrom(refer);
        panel.onViewCreated(view, savedInstanceState);
        panel.showStart();
        // When the adapter already has awemes, no request is sent and both presenter fields stay
        // null, which is why onDestroyView checks each one for null.
        if (panel.getFeedAdapter().getCount() > 0) {
            return;
        }
        // ids takes precedence over id: a non-empty ids string sends one batch request for all of
        // them, while an empty or missing one falls back to a request for awemeId alone, even an
        // empty awemeId.
        if (!TextUtils.isEmpty(ids)) {
            batchDetailPresenter = new BatchDetailPresenter();
            batchDetailPresenter.bindModel(new BatchDetailModel());
            batchDetailPresenter.bindView(panel);
            batchDetailPresenter.sendRequest(ids);
        } else {
            detailPresenter = new DetailPresenter();
            detailPresenter.bindModel(new DetailModel());
            detailPresenter.bindView(panel);
            detailPresenter.sendRequest(awemeId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        panel.onDestroyView();
        // At most one of the two presenters exists; it is unbound from the panel only after the
        // panel has torn down its view.
        if (detailPresenter != null) {
            detailPresenter.unBindView();
        }
        if (batchDetailPresenter != null) {
            batchDetailPresenter.unBindView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The panel sees every visibility change the host gives this fragment, after the base
        // fragment has recorded it.
        panel.setUserVisibleHint(isVisibleToUser);
    }

    /** The comment sheet over the page was opened: the pager stays on its video meanwhile. */
    public void onCommentShow() {
        // Does nothing while the panel's pager field is null.
        if (panel.mViewPager != null) {
            panel.mViewPager.setCanTouch(false);
        }
    }

    /** The comment sheet over the page was closed. */
    public void onCommentHide() {
        // Shows and hides are not counted, so a single hide re-enables touch after any number of
        // shows.
        if (panel.mViewPager != null) {
            panel.mViewPager.setCanTouch(true);
        }
    }
}
