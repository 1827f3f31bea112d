/*
 * Shows a raw ad's landing web page in a dialog pinned to the top end of the screen, 40% of the
 * screen wide and full height. showFragment is the entry point. It either creates a fragment under
 * the tag ad_show_fragment_tag, or reuses the existing one by swapping in the new Aweme and
 * re-running setParams. The lifecycle inflates the layout, binds views in initView, then fills the
 * title, report button and web container in setParams, which calls initRifle. For that reason
 * aweme must be assigned before the fragment is shown. The back button notifies exitListener and
 * then dismisses, and onDismiss hides the dialog and notifies dismissListener.
 */
package com.ss.android.ugc.aweme.carplay.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ies.android.rifle.IRifleService;
import com.bytedance.ies.android.rifle.Rifle;
import com.bytedance.ies.android.rifle.container.ContainerViewStrategy;
import com.bytedance.ies.android.rifle.loader.LoaderType;
import com.bytedance.ies.android.rifle.loader.RifleLoaderBuilder;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.utils.ScreenUtils;
import com.ss.android.ugc.aweme.carplay.report.CarPlayReportEvent;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.utils.GsonUtil;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class AdShowFragment extends DialogFragment {
    private Context context;
    private TextView titleView;
    private ImageView backButton;
    /**
     * Parent frame for the web page, returned by the Rifle container strategy; assigned in
     * initView, which must run before initRifle.
     */
    FrameLayout webUrlContainer;
    private ImageView reportButton;
    /**
     * Ad being displayed; showFragment sets it before show() or before setParams on reuse, and
     * setParams and the report click read it.
     */
    Aweme aweme;
    /**
     * Optional; called from onDismiss after the dialog has been hidden.
     */
    public DismissListener dismissListener;
    /**
     * Optional; called from the back button before dismiss(), so it runs ahead of onDismiss and
     * dismissListener.
     */
    public ExitListener exitListener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        MethodTracer.enter(13869L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "onCreateView", false);
        // Color 0 is fully transparent ARGB, so only the inflated layout's own drawing is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Passing false lets the dialog install the view as its content instead of adding it to
        // container here.
        View view = inflater.inflate(R.layout.carplay_ad_comment_dialog, container, false);
        MethodTracer.exit(13869L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "onCreateView", false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        MethodTracer.enter(13870L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "onViewCreated", false);
        super.onViewCreated(view, savedInstanceState);
        // initView only looks up views and wires the back button; ad content is filled later by
        // setParams.
        initView(view);
        MethodTracer.exit(13870L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "onViewCreated", false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        MethodTracer.enter(13871L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "onActivityCreated", false);
        super.onActivityCreated(savedInstanceState);
        // setParams runs here, after onViewCreated has bound the views it writes to, so titleView
        // and reportButton are already set.
        setParams();
        MethodTracer.exit(13871L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "onActivityCreated", false);
    }

    private void initView(View view) {
        MethodTracer.enter(13873L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "initView", false);
        titleView = view.findViewById(R.id.title_ad);
        backButton = view.findViewById(R.id.back_nav);
        reportButton = view.findViewById(R.id.report_ad);
        // The back button closes through exitDialogFragment, which notifies exitListener before
        // dismissing.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MethodTracer.enter(13864L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment$2", "onClick", false);
                exitDialogFragment();
                MethodTracer.exit(13864L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment$2", "onClick", false);
            }
        });
        webUrlContainer = view.findViewById(R.id.web_url_container);
        MethodTracer.exit(13873L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "initView", false);
    }

    private void initRifle(Aweme aweme) {
        MethodTracer.enter(13872L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "initRifle", false);
        // setParams checks getAwemeRawAd() and getWebUrl() for null before calling, so url is
        // non-null here.
        String url = aweme.getAwemeRawAd().getWebUrl();
        // Tells the loader where to place the web page: the webUrlContainer frame, with this
        // fragment's context.
        ContainerViewStrategy strategy = new ContainerViewStrategy() {
            /**
             * Web页面的容器
             */
            @Override
            public final ViewGroup getContainerView() {
                MethodTracer.enter(13860L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment$1", "getContainerView", false);
                FrameLayout container = webUrlContainer;
                MethodTracer.exit(13860L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment$1", "getContainerView", false);
                return container;
            }

            @Override
            public final Context getContext() {
                MethodTracer.enter(13861L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment$1", "getContext", false);
                // Reads the fragment's context at call time, which is null while the fragment is
                // detached.
                Context context = AdShowFragment.this.getContext();
                MethodTracer.exit(13861L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment$1", "getContext", false);
                return context;
            }
        };

        MethodTracer.enter(20656L, "com.bytedance.ies.android.rifle.Rifle", "with", false);
        MethodTracer.enter(20590L, "com.bytedance.ies.android.rifle.Rifle$Companion", "with", false);
        // The builder carries the page url and the container strategy; lifecycle, loaderType and
        // bundle are then set on its public fields before loading.
        RifleLoaderBuilder builder = new RifleLoaderBuilder(url, strategy);
        MethodTracer.exit(20590L, "com.bytedance.ies.android.rifle.Rifle$Companion", "with", false);
        MethodTracer.exit(20656L, "com.bytedance.ies.android.rifle.Rifle", "with", false);
        builder.lifecycle = true;
        builder.loaderType = LoaderType.AD;

        // 组装广告参数：creative_id、ad_id、bundle_download_app_log_extra、track_url_list
        MethodTracer.enter(13881L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "makeBundle", false);
        Bundle bundle = new Bundle();
        // The creative id is stored twice, as a string under creative_id and as a long under
        // ad_id; toString() and unboxing both throw NullPointerException if getCreativeId()
        // returns null.
        bundle.putString("creative_id", aweme.getAwemeRawAd().getCreativeId().toString());
        bundle.putLong("ad_id", aweme.getAwemeRawAd().getCreativeId());
        bundle.putString("bundle_download_app_log_extra", aweme.getAwemeRawAd().getLogExtra());

        // track_url_list is added only when both the track list object and its url list are
        // non-null. It is stored as a JSON array string; for example, two urls a and b become
        // ["a","b"].
        if (aweme.getAwemeRawAd().getTrackUrlList() != null) {
            List<String> trackUrlList = aweme.getAwemeRawAd().getTrackUrlList().getUrlList();
            if (trackUrlList != null) {
                MethodTracer.enter(30222L, "com.ss.android.ugc.aweme.utils.GsonUtil", "toJson", false);
                String trackUrl = GsonUtil.getGson().toJson(trackUrlList);
                MethodTracer.exit(30222L, "com.ss.android.ugc.aweme.utils.GsonUtil", "toJson", false);
                bundle.putString("track_url_list", trackUrl);
            }
        }

        MethodTracer.exit(13881L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "makeBundle", false);
        // The bundle must be attached before load, since the service receives the whole builder.
        builder.bundle = bundle;
        MethodTracer.enter(23197L, "com.bytedance.ies.android.rifle.loader.RifleLoaderBuilder", "load", false);
        // Loading goes through the shared Rifle instance; if its rifleService is null, nothing
        // loads, no error is raised and the container stays empty.
        Rifle rifle = Rifle.Companion.getInstance();
        MethodTracer.enter(20642L, "com.bytedance.ies.android.rifle.Rifle", "load$rifle_api_release", false);
        IRifleService rifleService = rifle.rifleService;
        if (rifleService != null) {
            rifleService.load(builder);
        }
        MethodTracer.exit(20642L, "com.bytedance.ies.android.rifle.Rifle", "load$rifle_api_release", false);
        MethodTracer.exit(23197L, "com.bytedance.ies.android.rifle.loader.RifleLoaderBuilder", "load", false);
        MethodTracer.exit(13872L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "initRifle", false);
    }

    private void setParams() {
        MethodTracer.enter(13874L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "setParams", false);
        // With no aweme set, nothing is filled and the title and report button keep their earlier
        // state.
        if (aweme != null) {
            titleView.setText(aweme.getAwemeRawAd().getSource());
            // The new listener replaces any earlier one. It reads the aweme field at click time,
            // so after reuse it reports the current ad on the default EventBus.
            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MethodTracer.enter(13866L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment$3", "onClick", false);
                    EventBus.getDefault().post(new CarPlayReportEvent(aweme, 1));
                    MethodTracer.exit(13866L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment$3", "onClick", false);
                }
            });
            // The web page loads only when the raw ad has a web url; otherwise the title and
            // report button are still set but the container gets no page.
            if (aweme.getAwemeRawAd() != null
                    && aweme.getAwemeRawAd().getWebUrl() != null) {
                // On reuse showFragment calls setParams again, so each call loads a page for the
                // new ad into the same container.
                initRifle(aweme);
                MethodTracer.exit(13874L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "setParams", false);
                return;
            }
        }
        MethodTracer.exit(13874L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "setParams", false);
    }

    public final void hide() {
        MethodTracer.enter(13880L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "hide", false);
        // hide() keeps the dialog and fragment alive but invisible, unlike dismiss(); getDialog()
        // is null when no dialog has been created.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.hide();
        }
        MethodTracer.exit(13880L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "hide", false);
    }

    @Override
    public final void onResume() {
        MethodTracer.enter(13882L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "onResume", false);
        super.onResume();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // Applied on every resume. The width is 40% of the screen, truncated to int: 1920 px gives
        // 1920 * 0.4 = 768 px. The -1 is MATCH_PARENT, so the height fills the screen, and TOP |
        // END anchors the window to the top end corner.
        int width = ScreenUtils.getScreenWidth(getContext());
        if (window != null) {
            window.setGravity(Gravity.TOP | Gravity.END);
            window.setLayout((int) (width * 0.4), -1);
        }
        MethodTracer.exit(13882L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "onResume", false);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        MethodTracer.enter(13883L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "onDismiss", false);
        super.onDismiss(dialog);
        // hide() runs after super.onDismiss on any dialog still attached, and only then is
        // dismissListener notified.
        hide();
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        MethodTracer.exit(13883L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "onDismiss", false);
    }

    private void exitDialogFragment() {
        MethodTracer.enter(13875L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "exitDialogFragment", false);
        // exitListener runs while the dialog is still showing; onDismiss and dismissListener
        // follow from dismiss().
        if (exitListener != null) {
            exitListener.handle();
        }
        dismiss();
        MethodTracer.exit(13875L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "exitDialogFragment", false);
    }

    public static AdShowFragment showFragment(Activity activity, Aweme aweme) {
        MethodTracer.enter(13886L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "showFragment", false);
        // Returns null without showing anything for a missing or finishing activity, a missing
        // aweme, or an aweme that is not a raw ad or has no raw ad data.
        if (activity == null || aweme == null || !aweme.isRawAd()
                || aweme.getAwemeRawAd() == null || activity.isFinishing()) {
            MethodTracer.exit(13886L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "showFragment", false);
            return null;
        }
        // The cast requires a FragmentActivity; any other Activity type throws ClassCastException.
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // The fixed tag gives at most one ad dialog per fragment manager; a found instance is
        // reused.
        AdShowFragment adShowFragment = (AdShowFragment) fragmentManager.findFragmentByTag("ad_show_fragment_tag");
        AdShowFragment result;
        if (adShowFragment == null) {
            //如果fragment不存在，则新创建一个fragment
            result = new AdShowFragment();
            // aweme is set before show() because show only commits a transaction, and setParams
            // reads aweme later in onActivityCreated.
            result.aweme = aweme;
            result.show(fragmentManager, "ad_show_fragment_tag");
        } else {
            //如果已存在，调用show显示
            result = adShowFragment;
            result.aweme = aweme;
            // A reused fragment does not run its creation lifecycle again, so setParams is called
            // directly to refresh the title, report button and page. The dialog is then shown
            // again, undoing any earlier hide().
            result.setParams();
            MethodTracer.enter(13876L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "show", false);
            Dialog dialog = result.getDialog();
            if (dialog != null) {
                dialog.show();
            }
            MethodTracer.exit(13876L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "show", false);
        }
        MethodTracer.exit(13886L, "com.ss.android.ugc.aweme.carplay.ad.AdShowFragment", "showFragment", false);
        // Returns the new or reused fragment, so callers can attach dismissListener and
        // exitListener to it.
        return result;
    }

    /**
     * Notified from onDismiss once the dialog has been dismissed and hidden.
     */
    public interface DismissListener {
        void onDismissed();
    }

    /**
     * Called only from the back button, before the dialog is dismissed.
     */
    public interface ExitListener {
        void handle();
    }
}
