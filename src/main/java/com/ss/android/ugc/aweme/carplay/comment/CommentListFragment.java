/*
 * Shows the comment list for one video in a dialog whose size and position follow the display-mode
 * flags in AppContext. Pages are fetched through CommentFetchPresenter and likes are sent through
 * CommentDiggPresenter; both call back into this fragment as their view, and most results are
 * forwarded to mViewDelegate to update the list. The static newInstance looks up the fragment by
 * "comment_fragment_tag". If none exists it creates and shows one; otherwise it swaps in the new
 * CommentParam with resetPageParam and re-shows the existing dialog. Dismissing only hides the
 * dialog, so the fragment stays registered for reuse. Visibility changes are posted as
 * CommentVisibilityEvent and mirrored into AutoPlayManager. The lifecycle order matters: onCreate
 * reads the argument, onViewCreated builds the delegate, and onActivityCreated binds presenters
 * and the adapter before the first request.
 */
package com.ss.android.ugc.aweme.carplay.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ToastUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.aweme.base.utils.ScreenUtils;
import com.ss.android.ugc.aweme.base.utils.UnitUtils;
import com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter;
import com.ss.android.ugc.aweme.carplay.comment.presenter.CommentViewDelegate;
import com.ss.android.ugc.aweme.carplay.main.AutoPlayManager;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceBackEvent;
import com.ss.android.ugc.aweme.comment.event.CommentEvent;
import com.ss.android.ugc.aweme.comment.model.Comment;
import com.ss.android.ugc.aweme.comment.presenter.CommentDiggModel;
import com.ss.android.ugc.aweme.comment.presenter.CommentDiggPresenter;
import com.ss.android.ugc.aweme.comment.presenter.CommentDiggView;
import com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel;
import com.ss.android.ugc.aweme.comment.presenter.CommentFetchPresenter;
import com.ss.android.ugc.aweme.comment.ui.CommentItemDecoration;
import com.ss.android.ugc.aweme.comment.ui.CommentLoadingLayout;
import com.ss.android.ugc.aweme.common.MobClick;
import com.ss.android.ugc.aweme.common.MobClickHelper;
import com.ss.android.ugc.aweme.common.adapter.loadmore.LoadMoreListener;
import com.ss.android.ugc.aweme.common.presenter.DataCallback;
import com.ss.android.ugc.aweme.common.widget.LoadingLayout;
import com.ss.android.ugc.aweme.common.widget.WrapLinearLayoutManager;
import com.ss.android.ugc.aweme.feed.event.CommentCountChangeEvent;
import com.ss.android.ugc.aweme.feed.event.CommentVisibilityEvent;
import com.ss.android.ugc.aweme.feed.event.FeedEventSubscriber;
import com.ss.android.ugc.aweme.feed.event.FeedRefreshEvent;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.framework.report.ExceptionReporter;
import com.ss.android.ugc.aweme.i18n.DisplayCountFormatter;
import com.ss.android.ugc.aweme.login.LoginHelper;
import com.ss.android.ugc.aweme.login.LoginUtils;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.utils.ClientMonitor;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论Dialog页面
 */
public final class CommentListFragment extends DialogFragment implements CommentDiggView, LoadMoreListener, DataCallback<Comment>,
        FeedEventSubscriber {

    RecyclerView recyclerView;
    CommentLoadingLayout loadingLayout;
    TextView titleView;
    /**
     * Inflated lazily by initFromParam only when comments are disabled; after that forbiddenView
     * is non-null and is shown or hidden instead of inflating again.
     */
    ViewStub forbiddenStub;
    View forbiddenView;
    /**
     * Replaced with a fresh instance every time resetPageParam rebinds, so any paging state it
     * holds starts over for a new video.
     */
    CommentFetchPresenter presenter;
    /**
     * Starts as an empty CommentParam, is replaced from the "comment_param" argument in onCreate,
     * and is replaced again by resetPageParam when the fragment is reused; getAid, getCommentTag
     * and reportDigg all read whichever one is current.
     */
    private CommentParam commentParam = new CommentParam();
    private CarPlayCommentAdapter carPlayCommentAdapter;
    /**
     * Created in onViewCreated with the aweme id current at that moment; resetPageParam keeps its
     * awemeId field in step with commentParam afterwards.
     */
    private CommentViewDelegate mViewDelegate;

    private CommentDiggPresenter diggPresenter;

    private boolean mIsLoadMore;
    /**
     * When false, the scroll listener returns before measuring anything, so only the adapter's
     * loadMore callback can still trigger a load.
     */
    boolean canLoadMore = true;
    /**
     * Zero means not yet computed; the first downward scroll sets it to 40 dp in pixels.
     */
    int mLoadMoreThreshold = 0;

    /**
     * -1 means no scroll-triggered load has fired yet for the current list; resetPageParam sets it
     * back to -1 when it reloads.
     */
    int mLastLoadMorePosition = -1;

    /**
     * Static and filled once by onCreateDialog, so every instance shares the first measured size;
     * onResume uses it to size the window in several modes.
     */
    private static int mScreenWidth;

    private static int mScreenHeight;

    /**
     * Set by the static newInstance before the dialog is shown or reset; initFromParam reads it
     * only for the initial count in the title.
     */
    private Aweme mAweme;
    /**
     * Sum of downward dy since the last check; cleared to 0 each time it passes
     * mLoadMoreThreshold, whether or not a load fired.
     */
    int mScrollDistance = 0;
    /**
     * Read and cleared per comment id by onDiggSuccess; a comment with no entry makes
     * onDiggSuccess pass -1 to the adapter.
     */
    private final Map<String, Integer> diggStatusMap = new HashMap<>(5);
    /**
     * Set in onStart; onStop reports the elapsed milliseconds since then as the stay time.
     */
    private long startTime;

    /**
     * Static, so the 300 ms debounce in newInstance applies across all instances.
     */
    private static long lastShowTime;

    /**
     * Starts true so the first load-more can be attempted before any result has arrived; each
     * result callback overwrites it with the server's hasMore.
     */
    private boolean hasMoreData = true;

    /**
     * True after show or showDialog and false after hide; onStart dismisses the dialog when it is
     * false, and a VoiceBackEvent only hides when it is true.
     */
    private boolean isShowing = false;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so all
     * input travels in the argument bundle built by the private newInstance.
     */
    public CommentListFragment() {
        super();
        MethodTracer.enter(14379L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "<init>", false);
        MethodTracer.exit(14379L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "<init>", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MethodTracer.enter(14388L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onCreate", false);
        super.onCreate(savedInstanceState);
        if (AppContext.isSidePanelMode()) {
            AwemeApplication.getApplication();
        }
        // Without arguments the default CommentParam from the field initializer is kept.
        Bundle arguments = getArguments();

        if (arguments != null) {
            commentParam = (CommentParam) arguments.getSerializable("comment_param");
        }

        // Later checks override earlier ones, so vertical screen wins over the alternate theme:
        // with both flags true the style is carplay_vertical_comment.
        int date = R.style.carplay_comment;
        if (AppContext.isAltThemeMode()) {
            date = R.style.carplay_comment_ford;
        }

        if (AppContext.isVerticalscreen()) {
            date = R.style.carplay_vertical_comment;
        }
        // Must run before onCreateDialog, which builds the Dialog with getTheme() and so picks up
        // the style chosen here.
        setStyle(STYLE_NORMAL, date);

        // Registers for FeedRefreshEvent, CommentCountChangeEvent and VoiceBackEvent;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
        MethodTracer.exit(14388L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onCreate", false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MethodTracer.enter(14393L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onCreateDialog", false);
        Dialog dialog = new Dialog(getActivity(), getTheme());
        Window dialogWindow = dialog.getWindow();
        // The size is measured only while either static value is still non-positive, so later
        // dialogs reuse the first measurement.
        if (mScreenWidth <= 0 || mScreenHeight <= 0) {
            mScreenWidth = ScreenUtils.getScreenWidth(getContext());
            mScreenHeight = ScreenUtils.getScreenHeight(getContext());
        }
        if (dialogWindow != null) {
            // Keeps the soft keyboard from resizing or panning the dialog window.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        MethodTracer.exit(14393L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onCreateDialog", false);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MethodTracer.enter(14394L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onCreateView", false);
        // attachToRoot is false because DialogFragment itself places the returned view into the
        // dialog.
        View view = inflater.inflate(R.layout.carplay_comment_dialog, container, false);
        MethodTracer.exit(14394L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onCreateView", false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MethodTracer.enter(14395L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onViewCreated", false);
        super.onViewCreated(view, savedInstanceState);
        MethodTracer.enter(14396L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "initView", false);
        loadingLayout = view.findViewById(R.id.comment_loading_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        titleView = view.findViewById(R.id.title);
        forbiddenStub = view.findViewById(R.id.forbid_view_stub);
        MethodTracer.exit(14396L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "initView", false);

        // The delegate shares the same loading layout and RecyclerView, so its loading, empty and
        // error states and the list contents stay in one place.
        mViewDelegate = new CommentViewDelegate(getActivity(), commentParam.getAwemeId(), loadingLayout, recyclerView);
        // Tapping the error state re-sends the first-page request through refreshComment.
        LoadingLayout.LoadingLayoutListener listener = new LoadingLayout.LoadingLayoutListener() {
            @Override
            public void onClickError() {
                MethodTracer.enter(14370L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment$1", "onClickError", false);
                CommentListFragment.this.refreshComment();
                MethodTracer.exit(14370L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment$1", "onClickError", false);
            }
        };
        MethodTracer.enter(14539L, "com.ss.android.ugc.aweme.carplay.comment.presenter.CommentViewDelegate", "setLoadingLayoutListener", false);
        // The listener is only attached when the delegate actually holds a loading layout.
        if (mViewDelegate.loadingLayout != null) {
            mViewDelegate.loadingLayout.setListener(listener);
        }
        MethodTracer.exit(14539L, "com.ss.android.ugc.aweme.carplay.comment.presenter.CommentViewDelegate", "setLoadingLayoutListener", false);
        // Keeps up to ten off-screen item views bound so short scrolls back and forth do not
        // rebind them.
        recyclerView.setItemViewCacheSize(10);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                MethodTracer.enter(14375L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment$2", "onScrolled", false);
                if (!CommentListFragment.this.canLoadMore) {
                    MethodTracer.exit(14375L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment$2", "onScrolled", false);
                    return;
                }
                if (dx < 0 || dy < 0) {
                    //排除左右滑动和上拉
                    MethodTracer.exit(14375L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment$2", "onScrolled", false);
                    return;
                }

                // Computed here rather than in a field initializer because it needs the density,
                // and only once because 0 marks it as unset.
                if (mLoadMoreThreshold == 0) {
                    mLoadMoreThreshold = UnitUtils.dp2px(40.0);
                }

                // Small scrolls are summed so the layout manager is queried at most once per 40 dp
                // of travel; with a 40 px threshold and dy of 15, 15, 15, the check runs on the
                // third event, when the sum reaches 45.
                mScrollDistance += dy;
                if (mScrollDistance > mLoadMoreThreshold) {
                    // The cast holds because onActivityCreated installs a WrapLinearLayoutManager
                    // through a LinearLayoutManager variable.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Example: with 30 from getItemCount(), the start position is 30 - 1 - 6 = 23.
                    int loadMoreStartPos = layoutManager.getItemCount() - 1 - 6;//确保最后6个开始就会开始加载更多
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                    // mLastLoadMorePosition keeps the same start position from firing twice. A new
                    // load can only trigger here after the list grows and the start position
                    // moves, or after resetPageParam reloads.
                    if (layoutManager.getChildCount() > 0
                            && lastVisiblePosition >= loadMoreStartPos
                            && mLastLoadMorePosition != loadMoreStartPos) {
                        mLastLoadMorePosition = loadMoreStartPos;
                        Logger.i("xyz-loadmore", "scroll to loadmore");
                        loadMoreAction();
                    }
                    mScrollDistance = 0;
                }
                MethodTracer.exit(14375L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment$2", "onScrolled", false);
            }
        });
        MethodTracer.exit(14395L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onViewCreated", false);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        MethodTracer.enter(14397L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onMultiWindowModeChanged", false);
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only side-panel mode re-lays out here, to 30% of the content width at full height,
        // pinned top and end, the same as onResume does for that mode.
        if (AppContext.isSidePanelMode()) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setGravity(Gravity.END | Gravity.TOP);
                window.setLayout((int) (ScreenUtils.getWindowContentWidth((Activity) getContext()) * 0.3), WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
        MethodTracer.exit(14397L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onMultiWindowModeChanged", false);
    }

    @Override
    public void onResume() {
        MethodTracer.enter(14399L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onResume", false);
        super.onResume();
        LoginHelper.onResume(this);
        // Runs on every resume so the window follows the current mode; the first matching flag
        // wins in the order vertical, fixed height, side panel, padded, then the default.
        Window window = getDialog().getWindow();
        if (window != null) {
            if (AppContext.isVerticalscreen()) {
                window.setGravity(Gravity.END | Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
                // Example: with a cached screen height of 1920, the dialog is full width and 1152
                // pixels tall at the bottom.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (mScreenHeight * 0.6));
            } else if (AppContext.isFixedHeightPanelMode()) {
                window.setGravity(Gravity.END | Gravity.BOTTOM);
                // The height is a fixed 640 pixels; the width is 40% of the cached screen width,
                // for example 768 when it is 1920.
                window.setLayout((int) (mScreenWidth * 0.4), 640);
            } else if (AppContext.isSidePanelMode()) {
                window.setGravity(Gravity.END | Gravity.TOP);
                window.setLayout((int) (ScreenUtils.getWindowContentWidth((Activity) getContext()) * 0.3), WindowManager.LayoutParams.MATCH_PARENT);
            } else if (AppContext.isPaddedPanelMode()) {
                // Leaves room for the global top padding by subtracting that dimension from the
                // window content height.
                int height = ScreenUtils.getWindowContentHeight((Activity) getContext()) - requireContext().getResources().getDimensionPixelOffset(R.dimen.ame_global_padding_top);
                window.setGravity(Gravity.END | Gravity.BOTTOM);
                window.setLayout((int) (ScreenUtils.getWindowContentWidth((Activity) getContext()) * 0.4), height);
            } else {
                window.setGravity(Gravity.END | Gravity.TOP);
                // Default: 40% of the cached screen width, full height, pinned top and end.
                window.setLayout((int) (mScreenWidth * 0.4), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        MethodTracer.exit(14399L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onResume", false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        MethodTracer.enter(14401L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onActivityCreated", false);
        super.onActivityCreated(savedInstanceState);
        // Must run before initFromParam, which sends the first request through presenter.
        bindPresenter();
        LinearLayoutManager llmanager = new WrapLinearLayoutManager(getContext());
        llmanager.setInitialPrefetchItemCount(5);
        recyclerView.setLayoutManager(llmanager);
        // An index of -1 appends the divider decoration after any existing ones.
        recyclerView.addItemDecoration(new CommentItemDecoration(getContext(), R.drawable.comment_divider_in_black), -1);
        // Item events from the adapter, such as like taps, come back through handleInternalEvent.
        carPlayCommentAdapter = new CarPlayCommentAdapter(this::handleInternalEvent);
        // The adapter's own load-more trigger and the scroll listener both end in loadMoreAction,
        // which keeps only one request pending.
        carPlayCommentAdapter.setLoadMoreListener(this);
        recyclerView.setAdapter(carPlayCommentAdapter);
        initFromParam();
        MethodTracer.exit(14401L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onActivityCreated", false);
    }

    private void initFromParam() {
        MethodTracer.enter(14404L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "initFromParam", false);
        // The adapter's commentId field receives the event tag from getCommentTag, not a comment
        // id.
        carPlayCommentAdapter.commentId = getCommentTag();
        // Clearing the adapter here is what empties the list when a reused fragment reloads for
        // another video.
        carPlayCommentAdapter.setData(new ArrayList<Comment>());
        // Uses the video's comment count, or 0 when mAweme is null; each refresh or load-more
        // result replaces it with presenter.getTotal().
        titleView.setText(getString(R.string.comment_total, DisplayCountFormatter.getDisplayCount(mAweme != null ? mAweme.getStatistics().getComemntCount() : 0L)));
        // Enabled comments start a first-page request with type 1, the same type refreshComment
        // sends; loadMoreAction sends type 4.
        if (commentParam.isEnableComment()) {
            if (forbiddenView != null) {
                forbiddenView.setVisibility(View.GONE);
            }
            loadingLayout.setVisibility(View.VISIBLE);
            presenter.sendRequest(1, getAid());
        } else {
            // The stub can be inflated only once, so the inflated view is kept and reused on later
            // calls.
            if (forbiddenView == null) {
                forbiddenView = forbiddenStub.inflate();
            }
            forbiddenView.setVisibility(View.VISIBLE);
            titleView.setText(getContext().getString(R.string.ad_comment_close_title));
            loadingLayout.setVisibility(View.GONE);
        }
        MethodTracer.exit(14404L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "initFromParam", false);
    }

    private void bindPresenter() {
        MethodTracer.enter(14407L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "bindPresenter", false);
        // Each presenter is paired with a new model and bound to this fragment as its view, so
        // results arrive through the DataCallback and CommentDiggView methods below.
        presenter = new CommentFetchPresenter();
        presenter.bindModel(new CommentFetchModel());
        presenter.bindView(this);
        diggPresenter = new CommentDiggPresenter();
        diggPresenter.bindView(this);
        diggPresenter.bindModel(new CommentDiggModel());
        MethodTracer.exit(14407L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "bindPresenter", false);
    }

    private void unbindPresenter() {
        MethodTracer.enter(14409L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "unbindPresenter", false);
        // Called both from onDestroyView and from resetPageParam before binding fresh presenters.
        presenter.unbindView();
        presenter.unbindModel();
        diggPresenter.unbindView();
        diggPresenter.unbindModel();
        MethodTracer.exit(14409L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "unbindPresenter", false);
    }

    @Override
    public void onStart() {
        MethodTracer.enter(14410L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onStart", false);
        try {
            super.onStart();
            // If the fragment starts while not marked as showing, the dialog that
            // DialogFragment.onStart just showed is dismissed again.
            if (!isShowing) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        } catch (Throwable throwable) {
            // Any Throwable from super.onStart or the dismiss is only traced, so startTime is
            // still recorded.
            MethodTracer.onCatch(14410L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onStart", false);
        }

        startTime = System.currentTimeMillis();
        MethodTracer.exit(14410L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onStart", false);
    }

    @Override
    public void onStop() {
        MethodTracer.enter(14412L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onStop", false);
        // Example: started at 10000 and stopped at 13500, the event value is "3500", reported with
        // the aweme id as the extra string.
        MobClickHelper.onEvent(MobClick.obtain().
                setEventName("stay_time")
                .setLabelName("comment_page")
                .setExtValueString(getAid())
                .setValue(String.valueOf(System.currentTimeMillis() - startTime)));
        super.onStop();
        MethodTracer.exit(14412L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onStop", false);
    }

    @Override
    public void onDestroyView() {
        MethodTracer.enter(14413L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onDestroyView", false);
        super.onDestroyView();
        unbindPresenter();
        EventBus.getDefault().unregister(this);
        MethodTracer.exit(14413L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onDestroyView", false);
    }

    @Override
    public void showLoading() {
        MethodTracer.enter(14414L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showLoading", false);
        mViewDelegate.showLoading();
        MethodTracer.exit(14414L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showLoading", false);
    }

    @Override
    public void showLoadError(Exception e) {
        MethodTracer.enter(14415L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showLoadError", false);
        // A first-page failure is also reported to ClientMonitor as a failed fetch with its
        // exception.
        mViewDelegate.showLoadError(e);
        ClientMonitor.instance.monitorFetchCommentList(false, e);
        MethodTracer.exit(14415L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showLoadError", false);
    }

    @Override
    public void showLoadEmpty() {
        MethodTracer.enter(14416L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showLoadEmpty", false);
        mViewDelegate.showLoadEmpty();
        MethodTracer.exit(14416L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showLoadEmpty", false);
    }

    @Override
    public void onRefreshResult(List<Comment> comments, boolean hasMore) {
        MethodTracer.enter(14418L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onRefreshResult", false);
        // hasMoreData is stored before the delegate updates the list, so a load-more triggered
        // during that update sees the new value.
        this.hasMoreData = hasMore;
        mViewDelegate.onRefreshResult(comments, hasMore);
        titleView.setText(getString(R.string.comment_total, DisplayCountFormatter.getDisplayCount(presenter.getTotal())));
        ClientMonitor monitor = ClientMonitor.instance;
        MethodTracer.enter(5464L, "com.ss.android.ugc.aweme.utils.ClientMonitor", "monitorFetchCommentList", false);
        MethodTracer.enter(5463L, "com.ss.android.ugc.aweme.utils.ClientMonitor", "monitorFetchCommentList$default", false);
        // A successful first page is reported to ClientMonitor with no exception.
        monitor.monitorFetchCommentList(true, null);
        MethodTracer.exit(5463L, "com.ss.android.ugc.aweme.utils.ClientMonitor", "monitorFetchCommentList$default", false);
        MethodTracer.exit(5464L, "com.ss.android.ugc.aweme.utils.ClientMonitor", "monitorFetchCommentList", false);
        MethodTracer.exit(14418L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onRefreshResult", false);
    }

    @Override
    public void showLoadMoreLoading() {
        MethodTracer.enter(14420L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showLoadMoreLoading", false);
        mViewDelegate.showLoadMoreLoading();
        MethodTracer.exit(14420L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showLoadMoreLoading", false);
    }

    @Override
    public void showLoadMoreError(Exception e) {
        MethodTracer.enter(14422L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showLoadMoreError", false);
        // Clearing the flag lets a later load-more retry; mLastLoadMorePosition is left unchanged,
        // so the scroll listener does not refire for the same start position and a retry comes
        // from the adapter's loadMore callback or a changed start position.
        mIsLoadMore = false;
        mViewDelegate.showLoadMoreError(e);
        MethodTracer.exit(14422L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showLoadMoreError", false);
    }

    @Override
    public void onLoadMoreResult(List<Comment> comments, boolean hasMore) {
        MethodTracer.enter(14425L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onLoadMoreResult", false);
        this.hasMoreData = hasMore;
        // Cleared before the delegate appends the new page, so the next trigger can fire right
        // away.
        mIsLoadMore = false;
        mViewDelegate.onLoadMoreResult(comments, hasMore);
        titleView.setText(getString(R.string.comment_total, DisplayCountFormatter.getDisplayCount(presenter.getTotal())));
        MethodTracer.exit(14425L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onLoadMoreResult", false);
    }

    @Override
    public void showLoadLatestLoading() {
        MethodTracer.enter(14426L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showLoadLatestLoading", false);
        mViewDelegate.showLoadLatestLoading();
        MethodTracer.exit(14426L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showLoadLatestLoading", false);
    }


    @Override
    public void showLoadLatestError(Exception e) {
        MethodTracer.enter(14429L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showLoadLatestError", false);
        mViewDelegate.showLoadLatestError(e);
        MethodTracer.exit(14429L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showLoadLatestError", false);
    }

    @Override
    public void onLoadLatestResult(List<Comment> comments, boolean hasMore) {
        MethodTracer.enter(14432L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onLoadLatestResult", false);
        // A load-latest result updates hasMoreData but leaves mIsLoadMore and the title unchanged.
        this.hasMoreData = hasMore;
        mViewDelegate.onLoadLatestResult(comments, hasMore);
        MethodTracer.exit(14432L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onLoadLatestResult", false);
    }

    private String getCommentTag() {
        MethodTracer.enter(14434L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "getCommentTag", false);
        // "opus" and "collection" become "personal_homepage" or "others_homepage" depending on
        // whether the profile is the user's own; any other value, including null, is returned
        // unchanged. Example: "collection" with isMyProfile false gives "others_homepage".
        String eventType = commentParam.getEventType();
        if ("opus".equals(eventType) || "collection".equals(eventType)) {
            if (commentParam.isMyProfile()) {
                eventType = "personal_homepage";
            } else {
                eventType = "others_homepage";
            }
        }
        MethodTracer.exit(14434L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "getCommentTag", false);
        return eventType;
    }


    /**
     * 点赞统计
     */
    private void reportDigg(String type, String commentOwnerId, String commentAttr) {
        MethodTracer.enter(14437L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "monDigg", false);
        // commentAttr "1" maps to "author", "2" to "following", and any other value to "common".
        String attribute = "common";
        if (commentAttr.equals("1")) {
            attribute = "author";
        } else if (commentAttr.equals("2")) {
            attribute = "following";
        }
        JSONObject attr = new JSONObject();
        // A JSONException is only traced, leaving attr without the attribute key.
        try {
            attr.put("attribute", attribute);
        } catch (JSONException e) {
            MethodTracer.onCatch(14437L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "monDigg", false);
        }
        String enterMethod = commentParam.getEventType();
        String authorId = getAid();
        // The event carries the comment param's event type as the enter method, the aweme id, and
        // the comment owner's id.
        MobClickHelper.onEvent(type, enterMethod, authorId, commentOwnerId, attr);
        MethodTracer.exit(14437L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "monDigg", false);
    }

    @Override
    public void loadMore() {
        // Called by the adapter's load-more listener and guarded the same way as the scroll
        // trigger.
        loadMoreAction();
    }

    void loadMoreAction() {
        MethodTracer.enter(14445L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "loadMoreAction", false);
        Logger.i("xyz-loadmore", "mIsLoadMore value is " + mIsLoadMore);
        // mIsLoadMore keeps one load-more request in flight at a time. onLoadMoreResult,
        // showLoadMoreError, a reload in resetPageParam and a finished FeedRefreshEvent clear it.
        // hasMoreData comes from the latest refresh, load-more
        // or load-latest result.
        if (!mIsLoadMore && hasMoreData) {
            // The flag is set before the request goes out, so a second trigger from the adapter or
            // the scroll listener in the meantime is ignored.
            mIsLoadMore = true;
            if (presenter != null) {
                presenter.sendRequest(4, getAid());
            }
        }
        MethodTracer.exit(14445L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "loadMoreAction", false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedRefreshEvent feedRefreshEvent) {
        // Only a finished refresh clears the flag; unfinished refresh events leave it untouched.
        if (feedRefreshEvent.finished) {
            mIsLoadMore = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentCountChangeEvent commentCountChangeEvent) {
        MethodTracer.enter(14449L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onEvent", false);
        // Only type 1 is handled, and it is forwarded to the adapter; other types are ignored.
        CarPlayCommentAdapter adapter = (CarPlayCommentAdapter) recyclerView.getAdapter();
        switch (commentCountChangeEvent.type) {
            case 1:
                adapter.handleCommentCountChange(commentCountChangeEvent.data);
                break;
            default:
                break;
        }
        MethodTracer.exit(14449L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onEvent", false);
    }

    @Override
    public void onDiggSuccess(String commentId) {
        MethodTracer.enter(14452L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onDiggSuccess", false);
        // -1 is passed to the adapter when no status was stored for this comment; a stored status
        // is removed as it is read, so each entry is used once.
        int digg = -1;
        if (diggStatusMap.containsKey(commentId)) {
            digg = diggStatusMap.get(commentId);
            diggStatusMap.remove(commentId);
        }
        MethodTracer.enter(14556L, "com.ss.android.ugc.aweme.carplay.comment.presenter.CommentViewDelegate", "onDiggSuccess", false);
        // The adapter is reached through the delegate's RecyclerView, and the update is skipped
        // when no adapter is attached.
        CarPlayCommentAdapter adapter = (CarPlayCommentAdapter) mViewDelegate.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.updateData(commentId, digg);
        }
        MethodTracer.exit(14556L, "com.ss.android.ugc.aweme.carplay.comment.presenter.CommentViewDelegate", "onDiggSuccess", false);
        MethodTracer.exit(14452L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onDiggSuccess", false);
    }

    public String getAid() {
        MethodTracer.enter(14454L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "getAid", false);
        // Returns the aweme id from the current commentParam; it is used as the request key and in
        // analytics events.
        String awemeId = commentParam.getAwemeId();
        MethodTracer.exit(14454L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "getAid", false);
        return awemeId;
    }

    public void handleInternalEvent(CommentEvent e) {
        MethodTracer.enter(14457L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onInternalEvent", false);
        // Null events are ignored.
        if (e == null) {
            MethodTracer.exit(14457L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onInternalEvent", false);
            return;
        }
        // Only type 2, the like action, is handled; the network check comes first, then the login
        // check.
        switch (e.type) {
            case 2:
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.displayToast(getActivity(), R.string.network_unavailable);
                    MethodTracer.exit(14457L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onInternalEvent", false);
                    return;
                }

                if (!UserManager.inst().isLogin()) {
                    // When not logged in, a login prompt is shown whose callback goes through
                    // performDiggIfLoggedIn, so the like is only sent if login has actually
                    // succeeded by then.
                    LoginHelper.showLoginToastWithCallback(getActivity(), this.getClass(), () -> {
                        performDiggIfLoggedIn(e);
                    });
                    LoginUtils.mobLoginNotify("click_type_comment");
                    MethodTracer.exit(14457L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onInternalEvent", false);
                    return;
                }
                performDigg(e);
                break;
            default:
                break;
        }
        MethodTracer.exit(14457L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onInternalEvent", false);
    }

    @Override
    public void onInternalEvent(Object o) {
        MethodTracer.enter(14486L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onInternalEvent", false);
        // A null argument casts to null and is ignored by handleInternalEvent; any object that is
        // not a CommentEvent throws ClassCastException here.
        CommentEvent e = (CommentEvent) o;
        handleInternalEvent(e);
        MethodTracer.exit(14486L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onInternalEvent", false);
    }

    private void performDiggIfLoggedIn(CommentEvent e) {
        MethodTracer.enter(14488L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "lambda$onInternalEvent$0", false);
        if (UserManager.inst().isLogin()) {
            performDigg(e);
        }
        MethodTracer.exit(14488L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "lambda$onInternalEvent$0", false);
    }

    private void performDigg(CommentEvent e) {
        MethodTracer.enter(14462L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "performDigg", false);
        // The payload must be a five-element String array: elements 0 to 2 go to the digg request,
        // element 3 is the comment author's uid and element 4 its attribute code. Arrays of any
        // other length are ignored.
        String[] params = (String[]) e.payload;
        if (params != null && params.length == 5) {
            final String commentAuthorUid = params[3];
            final String commentAttr = params[4];
            // Liking one's own comment is refused with a toast and no request.
            if (!TextUtils.isEmpty(commentAuthorUid) && commentAuthorUid.equals(UserManager.inst().getCurUserId())) {
                ToastUtils.displayToast(getContext(), R.string.comment_self_disabled);
                MethodTracer.exit(14462L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "performDigg", false);
                return;
            }
            // The request is only sent while the digg presenter still has a view bound.
            if (diggPresenter != null && diggPresenter.isViewBound()) {
                diggPresenter.sendRequest(params[0], params[1], params[2]);
            }

            // The like_comment event is sent only when params[2] equals "1", and it is sent
            // whether or not the request above went out.
            if (params[2].equals("1")) {
                reportDigg("like_comment", commentAuthorUid, commentAttr);
            }
        }
        MethodTracer.exit(14462L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "performDigg", false);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        MethodTracer.enter(14465L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "show", false);
        // super.show adds the fragment under the given tag; only after that is it marked visible
        // and announced.
        super.show(manager, tag);
        isShowing = true;
        EventBus.getDefault().post(new CommentVisibilityEvent(1));
        AutoPlayManager.onCommentListVisible();
        MethodTracer.exit(14465L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "show", false);
    }

    private void showDialog() {
        MethodTracer.enter(14467L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "show", false);

        // Used for a reused fragment: nothing happens, not even the visibility broadcast, when the
        // fragment has no dialog.
        if (getDialog() != null) {
            getDialog().show();
            isShowing = true;
            EventBus.getDefault().post(new CommentVisibilityEvent(1));
            AutoPlayManager.onCommentListVisible();
        }
        MethodTracer.exit(14467L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "show", false);
    }

    public void hide() {
        MethodTracer.enter(14470L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "hide", false);
        if (getDialog() != null) {
            // Dismissing an already dismissed dialog does not dispatch onDismiss again, so this
            // call from onDismiss returns once.
            getDialog().dismiss();
            isShowing = false;
            EventBus.getDefault().post(new CommentVisibilityEvent(0));
            MethodTracer.enter(29662L, "com.ss.android.ugc.aweme.carplay.main.AutoPlayManager", "onCommentListHide", false);
            try {
                synchronized (AutoPlayManager.lock) {
                    // Clears only bit 2 of the shared state under AutoPlayManager.lock; for
                    // example, a state of 3 becomes 1.
                    AutoPlayManager.mState &= ~2;
                    Log.d("AutoPlayManager", "comment is hide, mState=" + AutoPlayManager.mState);
                }
            } finally {
                MethodTracer.exit(29662L, "com.ss.android.ugc.aweme.carplay.main.AutoPlayManager", "onCommentListHide", false);
            }
        }
        MethodTracer.exit(14470L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "hide", false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MethodTracer.enter(14472L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onCancel", false);
        // Cancel happens on an outside tap or back press; the dialog then dismisses, which goes
        // through onDismiss and hide.
        MobClickHelper.onEvent("close_comment", "click_shadow", 0L, 0L);
        super.onCancel(dialog);
        MethodTracer.exit(14472L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onCancel", false);
    }

    /**
     * Intentionally does not call super.onDismiss, so the fragment stays in the FragmentManager
     * under "comment_fragment_tag" and newInstance can find and reuse it. hide() dismisses again,
     * but a dialog that is already dismissed returns without dispatching another dismiss, so this
     * does not recurse.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        MethodTracer.enter(14474L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onDismiss", false);
        hide();
        MethodTracer.exit(14474L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onDismiss", false);
    }

    public static CommentListFragment newInstance(Activity activity, Aweme aweme, CommentParam param) {
        MethodTracer.enter(14478L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showComment", false);
        // Returns null without showing anything for a null activity, a null aweme or a finishing
        // activity.
        if (activity == null || aweme == null || activity.isFinishing()) {
            MethodTracer.exit(14478L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showComment", false);
            return null;

        }
        // elapsedRealtime is monotonic, so changes to the wall clock cannot defeat the debounce.
        long currentTime = SystemClock.elapsedRealtime();

        // Example: last shown at 10000 ms, a call at 10250 is within 300 and returns null, while
        // one at 10301 proceeds.
        if (currentTime - lastShowTime <= 300) {
            MethodTracer.exit(14478L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showComment", false);
            return null;

        }
        // Updated before the fragment work, so an attempt that then throws still starts a new 300
        // ms window.
        lastShowTime = currentTime;

        CommentListFragment fragment;
        try {
            // The activity must be a FragmentActivity; otherwise the cast throws and the catch
            // below returns null.
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            fragment = (CommentListFragment) fragmentManager.findFragmentByTag("comment_fragment_tag");
            if (fragment == null) {
                fragment = newInstance(param);
                // mAweme is set before show, because initFromParam, which reads it, only runs
                // later in onActivityCreated.
                fragment.mAweme = aweme;
                fragment.show(fragmentManager, "comment_fragment_tag");
            } else {
                // mAweme must be set before resetPageParam, which may call initFromParam and read
                // it for the title.
                fragment.mAweme = aweme;
                fragment.resetPageParam(param);
                fragment.showDialog();
            }
        } catch (Exception e) {
            MethodTracer.onCatch(14478L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showComment", false);
            // Any failure is reported and turned into a null result.
            ExceptionReporter.report(e);
            MethodTracer.exit(14478L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showComment", false);
            return null;
        }
        MethodTracer.exit(14478L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "showComment", false);
        return fragment;

    }

    public boolean isCommentVisible() {
        // Reflects the isShowing flag kept by show, showDialog and hide, not the dialog's own
        // state.
        return isShowing;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceBackEvent event) {
        MethodTracer.enter(14485L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onEvent", false);
        // A voice back command only hides the list when it is marked showing, so it does not post
        // a second hide broadcast.
        if (isShowing) {
            hide();
        }
        MethodTracer.exit(14485L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "onEvent", false);
    }

    private static CommentListFragment newInstance(CommentParam param) {
        MethodTracer.enter(14483L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "newInstance", false);
        Bundle args = new Bundle();
        // Read back in onCreate under the same "comment_param" key.
        args.putSerializable("comment_param", param);
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(args);
        MethodTracer.exit(14483L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "newInstance", false);
        return fragment;
    }

    private void resetPageParam(CommentParam param) {
        MethodTracer.enter(14382L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "resetPageParam", false);
        MethodTracer.enter(14386L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "isDifferentAweme", false);
        // TextUtils.equals is null-safe, so two null ids count as the same video.
        boolean isDifferentAweme = !TextUtils.equals(param.getAwemeId(), commentParam.getAwemeId());
        MethodTracer.exit(14386L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "isDifferentAweme", false);
        // The new param is kept even when no reload follows, so event type and profile flags
        // update for analytics.
        commentParam = param;
        if (mViewDelegate != null) {
            mViewDelegate.awemeId = commentParam.getAwemeId();
        }
        // A reload happens for a different video or when the list has no children, for example
        // after an earlier empty or failed load; fresh presenters drop the old paging state.
        if (isDifferentAweme || recyclerView.getChildCount() == 0) {
            MethodTracer.enter(14384L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "rebindPresenter", false);
            unbindPresenter();
            bindPresenter();
            MethodTracer.exit(14384L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "rebindPresenter", false);
            // Clearing these lets load-more fire again from the start of the new list.
            mIsLoadMore = false;
            mLastLoadMorePosition = -1;
            // Clears the adapter, resets the title and sends the first-page request for the new
            // id.
            initFromParam();
        }

        MethodTracer.exit(14382L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "resetPageParam", false);
    }

    private void refreshComment() {
        MethodTracer.enter(14405L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "refreshComment", false);
        // Re-sends the first-page request, type 1, for the current aweme id; it is used by the
        // error-state retry.
        presenter.sendRequest(1, getAid());
        MethodTracer.exit(14405L, "com.ss.android.ugc.aweme.carplay.comment.CommentListFragment", "refreshComment", false);
    }
}
