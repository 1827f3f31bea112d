/*
 * Hosts a web page in a WebView inside a fragment, exposes a fixed set of JavaScript bridge
 * methods to it, and records load and stay statistics for the page. onCreateView inflates the
 * layout and finds the progress bar and WebView. onActivityCreated depends on those views: it
 * reads the launch arguments, builds the handler, the two clients and the bridge, then starts the
 * load. The inner web client writes page events into a shared WapStatHelper and the loadError
 * flag, and the chrome client's progress callbacks drive the bar through updateProgress and
 * hideDelayed. onPause and onDestroy later read that shared state to send stay, load, jump-count
 * and jump-link events, and onDestroy finally releases the bridge and destroys the WebView.
 */
package com.ss.android.ugc.aweme.carplay.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bytedance.common.util.WebViewCompatMethods;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ies.uikit.layout.FullscreenVideoFrame;
import com.bytedance.ies.web.jsbridge.JsBridge;
import com.bytedance.ies.web.jsbridge.JsBridgeWebViewClient;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.WebViewLoader;
import com.ss.android.newmedia.app.WapStatHelper;
import com.ss.android.newmedia.app.WebViewUtils;
import com.ss.android.newmedia.ui.webview.SSWebView;
import com.ss.android.sdk.ItemIdInfo;
import com.ss.android.sdk.app.UploadableWebChromeClient;
import com.ss.android.theme.NightModeSetting;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.TerminalMonitor;
import com.ss.android.ugc.aweme.carplay.main.CarplayH5LoadProgressDialog;
import com.ss.android.ugc.aweme.web.jsbridge.AppInfoMethod;
import com.ss.android.ugc.aweme.web.jsbridge.AppInstalledMethod;
import com.ss.android.ugc.aweme.web.jsbridge.BroadcastMethod;
import com.ss.android.ugc.aweme.web.jsbridge.CarplayCloseMethod;
import com.ss.android.ugc.aweme.web.jsbridge.OpenSchemaMethod;
import com.ss.android.ugc.aweme.web.jsbridge.ShowToastMethod;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are filled in onCreateView; the handler, clients, bridge and stats helper are filled
 * in onActivityCreated. The lifecycle methods and both inner clients therefore assume those two
 * steps have already run in that order.
 */
public class IESCarplayBrowserFragment extends AbsCarplayBrowserFragment {
    /**
     * Label passed to the stay and load-fail events. Together with creativeId it decides
     * statsEnabled in onActivityCreated.
     */
    private String adLabel;
    /**
     * Computed in onActivityCreated: false when creativeId is not positive and adLabel is empty.
     * It gates the stay and load reports in onPause and the jump-count report in onDestroy.
     */
    private boolean statsEnabled;
    /**
     * JSON text that onPause parses into the extra payload of the stay and load events. Empty or
     * unparsable text leaves that payload null.
     */
    private String statExtra;
    /**
     * Only positive values turn on jump counting in doUpdateVisitedHistory, the jump_count event
     * and the landing-page open monitor. Zero and negative values disable all three.
     */
    long creativeId = 0L;
    /**
     * Set by onReceivedError, then read and cleared by onPageFinished. This keeps a finish that
     * follows an error from being reported as a successful open.
     */
    boolean loadError = false;
    /**
     * Wall-clock time of the latest onResume. onPause subtracts it from the current time to get
     * the stay duration.
     */
    private long resumeTimeMillis = 0L;
    /**
     * Minimum stay in milliseconds before onPause reports it. A 2500 ms visit sends nothing, while
     * a 4000 ms visit sends a stay_page event with value 4000.
     */
    final long hideDelayMillis = 3000L;
    /**
     * Download details copied from the arguments. Of these, only downloadAppLogExtra is read in
     * this class, as the log_extra of the jump_links event.
     */
    String downloadUrl;
    String downloadAppName;
    String downloadAppExtra;
    String downloadAppLogExtra;
    /**
     * When true, onResume recolours the WebView background from nightTheme. When false, the night
     * colour set in onActivityCreated stays.
     */
    protected boolean useDayNight = false;
    /**
     * When true, non-empty page titles received by the chrome client become the host activity's
     * title.
     */
    boolean useWebviewTitle = false;
    private int adFrom;
    private JsBridge jsBridge;
    /**
     * Extra request headers parsed from the wap_headers argument. A non-empty object switches the
     * first load to the path that sends these headers.
     */
    private JSONObject wapHeaders;
    /**
     * True only when the is_load_cache argument is exactly 1.
     */
    private boolean loadFromCache = false;
    /**
     * Chooses LOAD_CACHE_ELSE_NETWORK instead of LOAD_DEFAULT as the WebView cache mode.
     */
    private boolean appCacheEnabled = false;
    protected boolean nightTheme = false;
    Context context;
    private Resources resources;
    private boolean initialized = true;
    private boolean forbidJump = false;
    private boolean pendingFlag = false;
    /** The url this fragment was opened with. **/
    protected String lastUrl;
    /**
     * Created in onActivityCreated. updateProgress and hideDelayed post through it, so neither may
     * run before that point.
     */
    Handler handler;
    /**
     * Also serves as the upload client whose pending file callback onActivityResult completes.
     */
    MyWebChromeClient chromeClient;
    /**
     * Statistics record shared across the class. The web client callbacks write page start,
     * finish, error, redirect, tracked urls and click counts into it; onPause and onDestroy read
     * them back.
     */
    public WapStatHelper wapStat;
    /**
     * Created in onActivityCreated. onPageFinished dismisses it when it is showing and
     * dismissDialogOnFinish is set.
     */
    CarplayH5LoadProgressDialog loadingDialog;
    public SSWebView webView;
    ProgressBar progressBar;
    /**
     * Hides the bar and clears progressShowing. hideDelayed posts it 500 ms later, and
     * updateProgress cancels it while the bar is enabled.
     */
    Runnable hideProgressRunnable;
    /**
     * Becomes true on each updateProgress call and false when the hide runnable runs.
     */
    public boolean progressShowing = false;
    /**
     * Becomes true after the WebView records its first history entry and is not reset in this
     * class.
     */
    boolean historyUpdated = false;
    /**
     * Lets onPageFinished close the loading dialog. It starts true.
     */
    boolean dismissDialogOnFinish = true;
    FullscreenVideoFrame fullscreenFrame;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MethodTracer.onEnter(14037L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "onCreateView", false);
        // Inflated with attachToRoot false. The container supplies only layout parameters, and the
        // fragment machinery attaches the returned root.
        View rootView = inflater.inflate(R.layout.browser_fragment, container, false);
        progressBar = rootView.findViewById(R.id.ss_htmlprogessbar);

        // showLoadingProgress comes from the base class. When it is off, the bar starts gone and
        // updateProgress keeps it gone.
        if (!showLoadingProgress) {
            progressBar.setVisibility(View.GONE);
        }

        // Set webview
        MethodTracer.onEnter(14039L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "getWebView", false);
        // Remote WebView debugging is turned on only for debuggable builds on API 19 or later,
        // where this static method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (inflater.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView = rootView.findViewById(R.id.ss_webview);
        MethodTracer.onExit(14039L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "getWebView", false);

        // On API 26 and later the renderer gets bound priority; the true flag lets it drop to
        // waived priority while the app is not visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        fullscreenFrame = rootView.findViewById(R.id.customview_layout);
        // Leaving the fullscreen video frame is forwarded to the chrome client's onHideCustomView,
        // whose override in MyWebChromeClient has an empty body.
        fullscreenFrame.setListener(new FullscreenVideoFrame.Listener() {
            @Override
            public final void onHideFullscreenVideoFrame() {
                MethodTracer.onEnter(13994L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$1", "onHideFullscreenVideoFrame", false);
                if (chromeClient != null) {
                    chromeClient.onHideCustomView();
                }
                MethodTracer.onExit(13994L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$1", "onHideFullscreenVideoFrame", false);
            }
        });
        MethodTracer.onExit(14037L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "onCreateView", false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        MethodTracer.onEnter(14051L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "onActivityCreated", false);
        super.onActivityCreated(savedInstanceState);
        // The handler and the hide runnable must exist before the load below starts, because the
        // chrome client's progress callbacks post through them.
        handler = new WeakHandler(this);
        hideProgressRunnable = new Runnable() {
            @Override
            public final void run() {
                MethodTracer.onEnter(13999L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$2", "run", false);
                MethodTracer.onEnter(14092L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "hideProgressBar", false);
                progressShowing = false;
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                MethodTracer.onExit(14092L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "hideProgressBar", false);
                MethodTracer.onExit(13999L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$2", "run", false);
            }
        };
        // getActivity is expected to be non-null here, since the fragment is attached by the time
        // onActivityCreated runs; the resources lookup depends on it.
        context = getActivity();
        resources = context.getResources();
        // The night background is applied up front. It stays unless onResume recolours it while
        // useDayNight is on.
        webView.setBackgroundColor(resources.getColor(R.color.browser_fragment_bg_night));
        this.initialized = true;

        // url stays empty when there is no bundle_url. With no headers, the load step at the end
        // then loads nothing.
        String url = "";
        String webviewTrackKey = null;

        loadingDialog = new CarplayH5LoadProgressDialog(context);

        Bundle args = getArguments();
        if (args != null) {
            // Every read passes a default or tolerates a missing key, so absent arguments yield
            // false, 0 or null rather than an error.
            appCacheEnabled = args.getBoolean("bundle_enable_app_cache", false);
            String bundleUrl = args.getString("bundle_url");
            if (bundleUrl != null) {
                url = bundleUrl;
            }
            webviewTrackKey = args.getString("webview_track_key");

            downloadUrl = args.getString("bundle_download_url");
            downloadAppName = args.getString("bundle_download_app_name");
            downloadAppExtra = args.getString("bundle_download_app_extra");
            downloadAppLogExtra = args.getString("bundle_download_app_log_extra");

            useDayNight = args.getBoolean("bundle_use_day_night", false);
            args.getString("referer");
            useWebviewTitle = args.getBoolean("bundle_user_webview_title", false);
            adFrom = args.getInt("bundle_app_ad_from", 0);
            loadFromCache = args.getInt("is_load_cache") == 1;
            forbidJump = args.getBoolean("bundle_forbidden_jump", false);

            // Malformed header JSON is dropped and wapHeaders stays null, which sends the load
            // down the plain path.
            String wapHeadersString = args.getString("wap_headers");
            try {
                if (!StringUtils.isEmpty(wapHeadersString)) {
                    wapHeaders = new JSONObject(wapHeadersString);
                }
            } catch (JSONException e) {
                MethodTracer.onException(14051L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "onActivityCreated", false);
            }
        }

        //Setting the CookieManager.
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are accepted through the process-wide CookieManager, so the setting also applies
        // to other WebViews in the app.
        cookieManager.setAcceptCookie(true);

        if (loadFromCache) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // The chrome client must exist before the bridge is built, because the bridge installs it
        // on the WebView.
        chromeClient = new MyWebChromeClient();
        if (appCacheEnabled) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        List<String> methodList = new ArrayList<>();
        // Pages reach the bridge under the name "bytedance" and may call the methods listed here,
        // each registered just below.
        methodList.add("close");
        methodList.add("appInfo");
        methodList.add("isAppInstalled");
        methodList.add("sendNotification");
        methodList.add("openSchema");
        methodList.add("toast");
        // The bridge wraps both clients. MyWebViewClient extends the bridge's own client, so urls
        // it does not handle itself can still reach the bridge.
        MyWebViewClient webViewClient = new MyWebViewClient();
        JsBridge bridge = JsBridge.create(webView);
        bridge.bridgeName = "bytedance";
        bridge.publicMethods = methodList;
        // The chained result is kept as jsBridge. The handlers below are registered on it, and
        // onDestroy releases it.
        this.jsBridge = bridge.setWebViewClient(webViewClient).setWebChromeClient(chromeClient);
        // Each of the six public names listed above gets its handler here. All of them except
        // close receive the bridge, so they can reply to the page through it.
        this.jsBridge.registerMethod("close", new CarplayCloseMethod());
        this.jsBridge.registerMethod("appInfo", new AppInfoMethod(jsBridge));
        this.jsBridge.registerMethod("isAppInstalled", new AppInstalledMethod(jsBridge));
        this.jsBridge.registerMethod("sendNotification", new BroadcastMethod(jsBridge));
        this.jsBridge.registerMethod("openSchema", new OpenSchemaMethod(jsBridge));
        this.jsBridge.registerMethod("toast", new ShowToastMethod(jsBridge));

        // onPageStarted compares each starting url against lastUrl to decide when to stamp the
        // first page start.
        lastUrl = url;
        wapStat = new WapStatHelper();
        // Example: creativeId 0 with an empty adLabel disables stats, while creativeId 7 or any
        // non-empty label keeps them on.
        statsEnabled = true;
        if (creativeId <= 0 && StringUtils.isEmpty(adLabel)) {
            statsEnabled = false;
        }
        // A track key in the url takes precedence over the one in the bundle
        MethodTracer.onEnter(4730L, "com.ss.android.newmedia.app.WapStatHelper", "extraTrackKey", false);
        // Example: a url containing ?webview_track_key=abc yields abc, which then replaces any key
        // that came from the arguments.
        String trackKey = StringUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter("webview_track_key");
        MethodTracer.onExit(4730L, "com.ss.android.newmedia.app.WapStatHelper", "extraTrackKey", false);

        if (!StringUtils.isEmpty(trackKey)) {
            webviewTrackKey = trackKey;
        }

        // An empty key leaves wapStat.trackKey unset, and onDestroy then skips the jump_links
        // event.
        if (!StringUtils.isEmpty(webviewTrackKey)) {
            wapStat.trackKey = webviewTrackKey;
        }

        // When headers are present, the load goes through AppUtil even for an empty url. Without
        // headers, an empty url or a missing WebView loads nothing.
        if (wapHeaders != null && wapHeaders.length() > 0) {
            HashMap<String, String> headers = new HashMap<>();
            AppUtil.buildWapHeaders(headers, null, wapHeaders);
            AppUtil.loadWebViewUrl(url, webView, headers);
        } else {
            MethodTracer.onEnter(3654L, "com.ss.android.newmedia.AppUtil", "loadWebViewUrl", false);
            if (webView != null && !StringUtils.isEmpty(url)) {
                AppUtil.loadWebViewUrl(url, webView, new HashMap<String, String>());
            }
            MethodTracer.onExit(3654L, "com.ss.android.newmedia.AppUtil", "loadWebViewUrl", false);
        }
        MethodTracer.onExit(14051L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "onActivityCreated", false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        MethodTracer.onEnter(14065L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "onActivityResult", false);
        super.onActivityResult(requestCode, resultCode, intent);
        // Completes a pending page file upload. A result is handled only for request code 2048
        // while an uploadMessage is outstanding.
        UploadableWebChromeClient client = chromeClient;
        if (client != null) {
            MethodTracer.onEnter(5869L, "com.ss.android.sdk.app.UploadableWebChromeClient", "onActivityResult", false);
            if (requestCode == 2048 && client.uploadMessage != null) {
                // A cancel marked to be ignored only clears the flag and leaves the callback
                // pending for the next result.
                if (resultCode == Activity.RESULT_CANCELED && client.ignoreNextCancel) {
                    client.ignoreNextCancel = false;
                } else {
                    Uri data = null;
                    // Only a successful result carries data. Any other result code delivers null
                    // to the page, which ends the upload.
                    if (intent != null && resultCode == Activity.RESULT_OK) {
                        data = intent.getData();
                    }
                    // No intent data: the result is a file written to the camera path
                    if (data == null && intent == null && resultCode == Activity.RESULT_OK) {
                        // The camera file is passed on only if it exists, and the media scanner is
                        // told about it so it shows up in the gallery.
                        File file = new File(client.cameraFilePath);
                        if (file.exists()) {
                            data = Uri.fromFile(file);
                            client.getHostContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                        }
                    }
                    // The callback is answered once and then cleared, so a later result cannot
                    // reach it a second time.
                    client.uploadMessage.onReceiveValue(data);
                    client.ignoreNextCancel = false;
                    client.uploadMessage = null;
                }
            }
            MethodTracer.onExit(5869L, "com.ss.android.sdk.app.UploadableWebChromeClient", "onActivityResult", false);
        }
        MethodTracer.onExit(14065L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "onActivityResult", false);
    }

    @Override
    public final void onResume() {
        MethodTracer.onEnter(14069L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "onResume", false);
        // Network loads blocked while paused are re-enabled here. Any still-pending 10011 message
        // is removed so it cannot block the page after it resumes.
        if (webView != null) {
            webView.getSettings().setBlockNetworkLoads(false);
            if (handler != null) {
                handler.removeMessages(10011);
            }
        }
        // Stamped before the superclass resume, to start the stay period that onPause measures.
        resumeTimeMillis = System.currentTimeMillis();
        super.onResume();

        WebView resumedWebView = webView;
        MethodTracer.onEnter(1033L, "com.bytedance.common.util.HoneyCombV11Compat", "resumeWebView", false);
        if (resumedWebView != null) {
            // On API 11 and later WebView.onResume is called directly. Older versions fall back to
            // a reflective call whose failures are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                MethodTracer.onEnter(986L, "com.bytedance.common.util.HoneyCombV11Compat$HoneyCombImpl", "resumeWebView", false);
                resumedWebView.onResume();
                MethodTracer.onExit(986L, "com.bytedance.common.util.HoneyCombV11Compat$HoneyCombImpl", "resumeWebView", false);
            } else {
                // Before API 11 onResume is only reachable by reflection
                WebViewCompatMethods.ensureMethods();
                if (WebViewCompatMethods.resumeMethod != null) {
                    try {
                        WebViewCompatMethods.resumeMethod.invoke(resumedWebView, (Object[]) null);
                    } catch (Exception e) {
                        MethodTracer.onException(1033L, "com.bytedance.common.util.HoneyCombV11Compat", "resumeWebView", false);
                    }
                }
            }
        }
        MethodTracer.onExit(1033L, "com.bytedance.common.util.HoneyCombV11Compat", "resumeWebView", false);

        MethodTracer.onEnter(14085L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "tryRefreshTheme", false);
        // nightTheme is read from the night-mode setting and then set to true. With useDayNight
        // on, the night background is therefore the one applied.
        nightTheme = NightModeSetting.nightMode;
        nightTheme = true;
        if (useDayNight) {
            if (nightTheme) {
                webView.setBackgroundColor(resources.getColor(R.color.browser_fragment_bg_night));
            } else {
                webView.setBackgroundColor(resources.getColor(R.color.browser_fragment_bg));
            }
        }
        MethodTracer.onExit(14085L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "tryRefreshTheme", false);
        MethodTracer.onExit(14069L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "onResume", false);
    }

    @Override
    public final void onPause() {
        MethodTracer.onEnter(14074L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "onPause", false);
        super.onPause();
        Activity activity = getActivity();
        // The stay and load reports need stats enabled and an attached activity. The WebView pause
        // further down runs either way.
        if (statsEnabled && wapStat != null && activity != null) {
            JSONObject extra = null;
            // When statExtra fails to parse, the payload stays null; the load report below then
            // starts from a fresh object.
            if (!StringUtils.isEmpty(statExtra)) {
                try {
                    extra = new JSONObject(statExtra);
                } catch (Exception e) {
                    MethodTracer.onException(14074L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "onPause", false);
                }
            }
            // Example: resumed at 10000 and paused at 14500 gives 4500 ms. That is above the 3000
            // ms threshold, so a stay_page event with value 4500 is sent.
            long duration = System.currentTimeMillis() - resumeTimeMillis;
            if (duration > hideDelayMillis) {
                MethodTracer.onEnter(4771L, "com.ss.android.newmedia.app.WapStatHelper", "trySendStayStat", false);
                MobClickCombiner.onEvent(activity, "wap_stat", "stay_page", adLabel, duration, creativeId, extra);
                MethodTracer.onExit(4771L, "com.ss.android.newmedia.app.WapStatHelper", "trySendStayStat", false);
            }
            // The load report runs only when the activity is finishing. A pause caused by leaving
            // the app sends just the stay report.
            if (activity.isFinishing()) {
                WapStatHelper stat = wapStat;
                WebView statWebView = webView;
                // A fresh ItemIdInfo built from 0 supplies the item_id, aggr_type and group id of
                // the load-fail event.
                ItemIdInfo itemInfo = new ItemIdInfo(0L);
                MethodTracer.onEnter(4765L, "com.ss.android.newmedia.app.WapStatHelper", "trySendStat", false);
                // Nothing is reported unless a page start was stamped, that is, unless
                // onPageStarted saw a url matching lastUrl.
                if (statWebView != null && stat.pageStartTime != 0L) {
                    String label;
                    // load_finish needs a finished page with no error and no click redirect. In
                    // every other case the label is load and the flags are logged.
                    if (!stat.clickToRedirect && stat.pageFinished && !stat.receivedError) {
                        label = "load_finish";
                    } else {
                        Logger.d("WapStatHelper", "finish: " + stat.pageFinished + " receiveError: " + stat.receivedError + " clickToRedirect: " + stat.clickToRedirect);
                        label = "load";
                    }
                    try {
                        Context statContext = statWebView.getContext();
                        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(statContext);
                        // With no network connection nothing is sent. Otherwise the access type is
                        // added under the ac key.
                        if (networkType != NetworkUtils.NetworkType.NONE) {
                            // The parsed statExtra object, when present, is reused as the payload
                            // and gains the new keys.
                            JSONObject statJson = extra == null ? new JSONObject() : extra;
                            statJson.put("ac", NetworkUtils.getNetworkAccessType(networkType));
                            if (stat.receivedError) {
                                int error;
                                // WebView error codes -9, -8, -7, -6 and -2 map to 21, 2, 4, 8 and
                                // 11. Any other code becomes 1; for example, a stored errorCode of
                                // -8 sends error 2.
                                switch (stat.errorCode) {
                                    case -9:
                                        error = 21;
                                        break;
                                    case -8:
                                        error = 2;
                                        break;
                                    case -7:
                                        error = 4;
                                        break;
                                    case -6:
                                        error = 8;
                                        break;
                                    case -2:
                                        error = 11;
                                        break;
                                    default:
                                        error = 1;
                                        break;
                                }
                                statJson.put("error", error);
                                statJson.put("item_id", itemInfo.itemId);
                                statJson.put("aggr_type", itemInfo.aggrType);
                                // The load_fail event carries the mapped error, the item fields
                                // and the creative id, all under the wap_stat category.
                                AppLog.onEvent(statContext, "wap_stat", "load_fail", adLabel, itemInfo.groupId, creativeId, statJson);
                                if (Logger.debug()) {
                                    Logger.d("WapStatHelper", "tag: load_fail load_time: " + statJson.get("load_time"));
                                }
                            } else {
                                if (stat.pageFinishTime <= 0L) {
                                    label = "load";
                                }
                                // Load time runs from page start to page finish, or to now if the
                                // page never finished. For example, a start at 1000 and a finish
                                // at 3500 give 2500.
                                long loadTime = (stat.pageFinishTime > 0L ? stat.pageFinishTime : System.currentTimeMillis()) - stat.pageStartTime;
                                int creativeIdSign = creativeId < 0L ? -1 : creativeId == 0L ? 0 : 1;
                                NetworkUtils.NetworkType wifiType = NetworkUtils.NetworkType.WIFI;
                                if (Logger.debug()) {
                                    Logger.d("WapStatHelper", "skip wap_stat " + label + " " + loadTime + " 0 0");
                                }
                            }
                        }
                    } catch (Exception e) {
                        MethodTracer.onException(4765L, "com.ss.android.newmedia.app.WapStatHelper", "trySendStat", false);
                    }
                }
                MethodTracer.onExit(4765L, "com.ss.android.newmedia.app.WapStatHelper", "trySendStat", false);
            }
        }

        WebView pausedWebView = webView;
        MethodTracer.onEnter(1029L, "com.bytedance.common.util.HoneyCombV11Compat", "pauseWebView", false);
        if (pausedWebView != null) {
            // On API 11 and later the WebView is paused directly. Older versions fall back to a
            // reflective call whose failures are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                MethodTracer.onEnter(985L, "com.bytedance.common.util.HoneyCombV11Compat$HoneyCombImpl", "pauseWebView", false);
                pausedWebView.onPause();
                MethodTracer.onExit(985L, "com.bytedance.common.util.HoneyCombV11Compat$HoneyCombImpl", "pauseWebView", false);
            } else {
                // Before API 11 onPause is only reachable by reflection
                WebViewCompatMethods.ensureMethods();
                if (WebViewCompatMethods.pauseMethod != null) {
                    try {
                        WebViewCompatMethods.pauseMethod.invoke(pausedWebView, (Object[]) null);
                    } catch (Exception e) {
                        MethodTracer.onException(1029L, "com.bytedance.common.util.HoneyCombV11Compat", "pauseWebView", false);
                    }
                }
            }
        }
        MethodTracer.onExit(1029L, "com.bytedance.common.util.HoneyCombV11Compat", "pauseWebView", false);

        FragmentActivity hostActivity = getActivity();
        WebView finishingWebView = webView;
        MethodTracer.onEnter(4896L, "com.ss.android.newmedia.app.WebViewTweaker", "tweakPauseIfFinishing", false);
        // Only when the host activity is finishing, the current page is unloaded by loading
        // about:blank.
        if (hostActivity != null && finishingWebView != null && hostActivity instanceof Activity) {
            Activity finishingActivity = (Activity) hostActivity;
            if (finishingActivity.isFinishing()) {
                try {
                    WebViewLoader.loadUrl(finishingWebView, "about:blank");
                    // Cover the blanked page with a snapshot of the current content
                    if (WebViewUtils.snapshotWhenFinishing > 0) {
                        View root = finishingWebView.getRootView();
                        if (root instanceof ViewGroup) {
                            // The snapshot is taken from the first child of the root view through
                            // its drawing cache. The cache is switched on only long enough to copy
                            // the bitmap, and the ImageView then covers the whole root.
                            View content = ((ViewGroup) root).getChildAt(0);
                            content.setDrawingCacheEnabled(true);
                            Bitmap bitmap = Bitmap.createBitmap(content.getDrawingCache());
                            content.setDrawingCacheEnabled(false);
                            ImageView snapshot = new ImageView(finishingActivity);
                            snapshot.setImageBitmap(bitmap);
                            snapshot.setVisibility(View.VISIBLE);
                            ((ViewGroup) root).addView(snapshot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                    }
                } catch (Exception e) {
                    // Any failure in blanking or snapshotting is swallowed, so the rest of onPause
                    // still completes.
                    MethodTracer.onException(4896L, "com.ss.android.newmedia.app.WebViewTweaker", "tweakPauseIfFinishing", false);
                }
                if (Logger.debug()) {
                    Logger.v("WebViewTweaker", "tweak webview pause when finishing");
                }
            }
        }
        MethodTracer.onExit(4896L, "com.ss.android.newmedia.app.WebViewTweaker", "tweakPauseIfFinishing", false);
        MethodTracer.onExit(14074L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "onPause", false);
    }

    @Override
    public final void onDestroy() {
        MethodTracer.onEnter(14078L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "onDestroy", false);
        super.onDestroy();
        if (this.statsEnabled && wapStat != null) {
            FragmentActivity hostActivity = getActivity();
            MethodTracer.onEnter(4785L, "com.ss.android.newmedia.app.WapStatHelper", "trySendAdClickStat", false);
            // Each history entry after the first counts as a jump. An adClickCount of 4 sends
            // jump_count 3, a count of 0 or 1 sends nothing, and the counter is reset either way.
            if (creativeId > 0L && wapStat.adClickCount > 1) {
                long jumpCount = wapStat.adClickCount - 1;
                MethodTracer.onEnter(12220L, "com.ss.android.common.lib.MobClickCombiner", "onEvent", false);
                MobClickCombiner.onEvent(hostActivity, "wap_stat", "jump_count", null, jumpCount, creativeId, null);
                MethodTracer.onExit(12220L, "com.ss.android.common.lib.MobClickCombiner", "onEvent", false);
            }
            wapStat.adClickCount = 0;
            MethodTracer.onExit(4785L, "com.ss.android.newmedia.app.WapStatHelper", "trySendAdClickStat", false);
        }
        if (wapStat != null) {
            FragmentActivity hostActivity = getActivity();
            MethodTracer.onEnter(4711L, "com.ss.android.newmedia.app.WapStatHelper", "trySendTrackUrls", false);
            // Collected http urls are sent as one jump_links event when a track key is set and at
            // least one url is non-empty. The key is then cleared, so the event goes out at most
            // once per key.
            if (wapStat.trackUrls != null && !wapStat.trackUrls.isEmpty()) {
                try {
                    if (!StringUtils.isEmpty(wapStat.trackKey)) {
                        JSONObject extra = new JSONObject();
                        JSONArray links = new JSONArray();
                        Iterator<String> iterator = wapStat.trackUrls.iterator();
                        boolean hasLink = false;
                        while (iterator.hasNext()) {
                            String link = iterator.next();
                            if (!StringUtils.isEmpty(link)) {
                                links.put(link);
                                hasLink = true;
                            }
                        }
                        if (hasLink) {
                            extra.put("track_key", wapStat.trackKey);
                            extra.put("links", links.toString());
                            extra.put("log_extra", downloadAppLogExtra);
                            MobClickCombiner.onEvent(hostActivity, "wap_stat", "jump_links", null, 0L, creativeId, extra);
                            wapStat.trackKey = null;
                        }
                    }
                } catch (Exception e) {
                    MethodTracer.onException(4711L, "com.ss.android.newmedia.app.WapStatHelper", "trySendTrackUrls", false);
                }
                // The url list is cleared whenever it was non-empty, even if no event was sent or
                // sending failed.
                wapStat.trackUrls.clear();
            }
            MethodTracer.onExit(4711L, "com.ss.android.newmedia.app.WapStatHelper", "trySendTrackUrls", false);
        }
        // Relies on onActivityCreated having created jsBridge and on onCreateView having found
        // webView.
        jsBridge.release();
        WebViewUtils.destroyWebView(webView);
        MethodTracer.onExit(14078L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "onDestroy", false);
    }

    /**
     * Handles messages for the WeakHandler. Message 10011 blocks network loads only if the
     * fragment is not resumed when the message arrives; onResume lifts that block.
     */
    public void handleMsg(Message msg) {
        MethodTracer.onEnter(14082L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "handleMsg", false);
        switch (msg.what) {
            case 10011:
                if (!isResumed()) {
                    try {
                        if (webView != null) {
                            webView.getSettings().setBlockNetworkLoads(true);
                        }
                    } catch (Exception ex) {
                        MethodTracer.onException(14082L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "handleMsg", false);
                    }
                }
                break;
            default:
                break;
        }
        MethodTracer.onExit(14082L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "handleMsg", false);
    }

    /**
     * Runs on every chrome progress change. It marks progress as showing, sets the bar value,
     * cancels any pending hide, and shows the bar if it is hidden.
     */
    public final void updateProgress(int progress) {
        MethodTracer.onEnter(14090L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "updateProgress", false);
        progressShowing = true;
        // With progress display off, the bar is forced gone and the pending hide is left
        // untouched.
        if (!showLoadingProgress) {
            this.progressBar.setVisibility(View.GONE);
            MethodTracer.onExit(14090L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "updateProgress", false);
            return;
        }
        if (this.progressBar == null) {
            MethodTracer.onExit(14090L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "updateProgress", false);
            return;
        }
        progressBar.setProgress(progress);
        // Cancelling the pending hide stops a delayed runnable from an earlier load from hiding
        // the progress of a new one.
        handler.removeCallbacks(hideProgressRunnable);
        if (progressBar.getVisibility() == View.VISIBLE) {
            MethodTracer.onExit(14090L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "updateProgress", false);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        MethodTracer.onExit(14090L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "updateProgress", false);
    }

    /**
     * Restarts the 500 ms hide timer. It is called at 100 percent progress and on load errors, so
     * repeated calls push the hide back instead of stacking hides.
     */
    public final void hideDelayed() {
        MethodTracer.onEnter(14094L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "hideDelayed", false);
        handler.removeCallbacks(hideProgressRunnable);
        handler.postDelayed(hideProgressRunnable, 500);
        MethodTracer.onExit(14094L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "hideDelayed", false);
    }

    /**
     * Feeds page events into wapStat, loadError, the page-load listener and the open-error
     * monitor. Navigations to non-http urls are handed to the bridge's client.
     */
    final class MyWebViewClient extends JsBridgeWebViewClient {
        @Override
        public final void onLoadResource(WebView view, String url) {
            MethodTracer.onEnter(14010L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "onLoadResource", false);
            // In debug builds, only non-http resource loads are logged.
            if (Logger.debug() && !AppUtil.isHttpUrl(url)) {
                Logger.d("IESCarplayBrowserFragment", "onLoadResource " + url);
            }
            super.onLoadResource(view, url);
            MethodTracer.onExit(14010L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "onLoadResource", false);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            MethodTracer.onEnter(14012L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "shouldOverrideUrlLoading", false);
            if (Logger.debug()) {
                Logger.d("IESCarplayBrowserFragment", "shouldOverrideUrlLoading " + url);
            }

            // http and https navigations stay in the WebView and return false after being added to
            // trackUrls. clickToRedirect becomes true when the view has an original url that
            // differs from this one and the page has not finished yet.
            if (AppUtil.isHttpUrl(url)) {
                if (wapStat != null) {
                    FragmentActivity hostActivity = IESCarplayBrowserFragment.this.getActivity();
                    MethodTracer.onEnter(4724L, "com.ss.android.newmedia.app.WapStatHelper", "shouldOverrideUrlLoading", false);
                    if (view != null && !TextUtils.isEmpty(url) && hostActivity != null) {
                        wapStat.trackUrls.add(url);
                        wapStat.clickToRedirect = !(TextUtils.isEmpty(view.getOriginalUrl()) || view.getOriginalUrl().equals(url) || wapStat.pageFinished);
                    }
                    MethodTracer.onExit(4724L, "com.ss.android.newmedia.app.WapStatHelper", "shouldOverrideUrlLoading", false);
                }
                MethodTracer.onExit(14012L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "shouldOverrideUrlLoading", false);
                return false;
            }
            // Other schemes go to the bridge's client. A true result there means the url was
            // consumed; false lets the WebView load it.
            if (super.shouldOverrideUrlLoading(view, url)) {
                MethodTracer.onExit(14012L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "shouldOverrideUrlLoading", false);
                return true;
            }
            MethodTracer.onExit(14012L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "shouldOverrideUrlLoading", false);
            return false;
        }

        @Override
        public final void onReceivedError(WebView webView, int result, String description, String url) {
            MethodTracer.onEnter(14013L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "onReceivedError", false);
            super.onReceivedError(webView, result, description, url);

            // Set before the finish callback, so onPageFinished skips the success report for this
            // load.
            loadError = true;

            hideDelayed();
            if (pageLoadListener != null) {
                pageLoadListener.onPageReceivedError();
            }
            if (wapStat != null) {
                // The error code is kept for the error mapping that onPause applies when the
                // activity finishes.
                wapStat.receivedError = true;
                wapStat.errorCode = result;
            }

            // Only http failures reach the open-error monitor, with status 1 and the failure
            // description.
            if (AppUtil.isHttpUrl(url)) {
                monitorOpenWebUrlRate(1, description, url, false);
            }
            MethodTracer.onExit(14013L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "onReceivedError", false);
        }

        /**
         * Reports landing-page open outcomes only when creativeId is positive. Success adds 0 and
         * failure adds 1 to the rate; the creative id and status are attached, plus the
         * description and url when they are non-empty.
         */
        private void monitorOpenWebUrlRate(int status, String err_msg, String url, boolean webOpenSuccess) {
            MethodTracer.onEnter(14016L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "monitorOpenWebUrlRate", false);
            if (creativeId > 0) {
                JSONObject triggerExtraObj = new JSONObject();
                safePutJsonKV(triggerExtraObj, "creativeId", creativeId);
                safePutJsonKV(triggerExtraObj, "errorCode", status);
                if (!TextUtils.isEmpty(err_msg)) {
                    safePutJsonKV(triggerExtraObj, "errorDesc", err_msg);
                }
                if (!TextUtils.isEmpty(url)) {
                    safePutJsonKV(triggerExtraObj, "url", url);
                }
                TerminalMonitor.monitorStatusRate("aweme_ad_landingpage_open_error_rate", webOpenSuccess ? 0 : 1, triggerExtraObj);
            }
            MethodTracer.onExit(14016L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "monitorOpenWebUrlRate", false);
        }

        /**
         * Skips empty keys and null values and swallows put failures, so a bad pair leaves the
         * object unchanged instead of throwing.
         */
        private static void safePutJsonKV(JSONObject jsonObject, String key, Object value) {
            MethodTracer.onEnter(14019L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "safePutJsonKV", false);
            if (StringUtils.isEmpty(key) || value == null) {
                MethodTracer.onExit(14019L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "safePutJsonKV", false);
                return;
            }
            try {
                jsonObject.put(key, value);
            } catch (Exception e) {
                MethodTracer.onException(14019L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "safePutJsonKV", false);
                e.printStackTrace();
            }
            MethodTracer.onExit(14019L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "safePutJsonKV", false);
        }

        @Override
        public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            MethodTracer.onEnter(14021L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "doUpdateVisitedHistory", false);
            if (Logger.debug()) {
                Logger.v("IESCarplayBrowserFragment", "doUpdateVisitedHistory " + view.getUrl() + " " + url + " " + isReload);
            }
            super.doUpdateVisitedHistory(view, url, isReload);
            historyUpdated = true;
            MethodTracer.onEnter(14097L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "debugWebHistory", false);
            MethodTracer.onExit(14097L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment", "debugWebHistory", false);

            // A url counts as a click when it is the view's current url and is not about:blank.
            // http urls count every time, but file urls count only once in total: http, then file,
            // then file again gives 2.
            if (creativeId > 0) {
                MethodTracer.onEnter(4779L, "com.ss.android.newmedia.app.WapStatHelper", "accumulateAdClickCount", false);
                if (!StringUtils.isEmpty(url) && url.equals(view.getUrl()) && !url.equals("about:blank")) {
                    // A file:// url counts only once
                    if (url.startsWith("file://") && !wapStat.fileUrlVisited) {
                        wapStat.fileUrlVisited = true;
                        wapStat.adClickCount++;
                    } else if (!url.startsWith("file://") || !wapStat.fileUrlVisited) {
                        wapStat.adClickCount++;
                    }
                }
                MethodTracer.onExit(4779L, "com.ss.android.newmedia.app.WapStatHelper", "accumulateAdClickCount", false);
            }
            MethodTracer.onExit(14021L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "doUpdateVisitedHistory", false);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            MethodTracer.onEnter(14025L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "onPageFinished", false);
            // The loading dialog is closed first, before the stats, the listener and the
            // superclass run.
            if (dismissDialogOnFinish && loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (Logger.debug()) {
                Logger.v("IESCarplayBrowserFragment", "onPageFinished "+url);
            }
            if (wapStat != null) {
                MethodTracer.onEnter(4719L, "com.ss.android.newmedia.app.WapStatHelper", "onPageFinished", false);
                // A finish is recorded only when no click redirect was seen, so a redirected load
                // keeps pageFinished false and onPause reports it as load. Later finishes
                // overwrite pageFinishTime.
                if (view != null && !TextUtils.isEmpty(url) && !wapStat.clickToRedirect) {
                    wapStat.pageFinishTime = System.currentTimeMillis();
                    wapStat.pageFinished = true;
                    Logger.d("WapStatHelper", "pageFinished");
                }
                MethodTracer.onExit(4719L, "com.ss.android.newmedia.app.WapStatHelper", "onPageFinished", false);
            }
            if (pageLoadListener != null) {
                pageLoadListener.onPageFinished();
            }
            super.onPageFinished(view, url);
            // Success is reported only for an http url that finished without a preceding error.
            // loadError is then cleared so the next load starts clean.
            if (!loadError && AppUtil.isHttpUrl(url)) {
                monitorOpenWebUrlRate(0, "", "", true);
            }
            loadError = false;
            MethodTracer.onExit(14025L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "onPageFinished", false);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            MethodTracer.onEnter(14029L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "onPageStarted", false);
            super.onPageStarted(view, url, favicon);
            if (Logger.debug()) {
                Logger.v("IESCarplayBrowserFragment", "onPageStarted "+url);
            }
            if (pageLoadListener != null) {
                pageLoadListener.onPageStarted();
            }
            if (wapStat != null) {
                // The start time is stamped only for the url this fragment was opened with,
                // compared while ignoring the part after '#'.
                String firstUrl = lastUrl;
                MethodTracer.onEnter(4718L, "com.ss.android.newmedia.app.WapStatHelper", "onPageStarted", false);
                if (view != null && !TextUtils.isEmpty(url)) {
                    // Same url when equal up to the '#' fragment
                    MethodTracer.onEnter(3676L, "com.ss.android.newmedia.AppUtil", "isSameUrl", false);
                    boolean sameUrl;
                    if (firstUrl != null && url != null) {
                        if (firstUrl.equals(url)) {
                            sameUrl = true;
                        } else {
                            int firstHash = firstUrl.indexOf('#');
                            String firstBase = firstHash > 0 ? firstUrl.substring(0, firstHash) : firstUrl;
                            int hash = url.indexOf('#');
                            sameUrl = firstBase.equals(hash > 0 ? url.substring(0, hash) : url);
                        }
                    } else {
                        sameUrl = false;
                    }
                    MethodTracer.onExit(3676L, "com.ss.android.newmedia.AppUtil", "isSameUrl", false);
                    // Only the first matching start is stamped. Later starts of the same url keep
                    // the original time, which the load time in onPause measures from.
                    if (sameUrl && wapStat.pageStartTime == 0L) {
                        wapStat.pageStartTime = System.currentTimeMillis();
                        Logger.d("WapStatHelper", "pageStarted");
                    }
                }
                MethodTracer.onExit(4718L, "com.ss.android.newmedia.app.WapStatHelper", "onPageStarted", false);
            }
            MethodTracer.onExit(14029L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebViewClient", "onPageStarted", false);
        }
    }

    /**
     * Upload-capable chrome client bound to this fragment. It drives the progress bar and the
     * optional activity title; its custom-view, geolocation and console overrides have empty
     * bodies.
     */
    final class MyWebChromeClient extends UploadableWebChromeClient {
        MyWebChromeClient() {
            super(IESCarplayBrowserFragment.this);
        }

        @Override
        public final void onProgressChanged(WebView webView, int newProgress) {
            MethodTracer.onEnter(14003L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebChromeClient", "onProgressChanged", false);
            updateProgress(newProgress);
            // At 100 the bar is scheduled to hide 500 ms later. updateProgress runs first, so the
            // full bar shows before it disappears.
            if (newProgress >= 100) {
                hideDelayed();
            }
            MethodTracer.onExit(14003L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebChromeClient", "onProgressChanged", false);
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            MethodTracer.onEnter(14005L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebChromeClient", "onReceivedTitle", false);
            super.onReceivedTitle(view, title);
            // Empty titles are ignored, so the activity keeps its previous title.
            if (useWebviewTitle && IESCarplayBrowserFragment.this.getActivity() != null) {
                if (!StringUtils.isEmpty(title)) {
                    IESCarplayBrowserFragment.this.getActivity().setTitle(title);
                }
            }
            MethodTracer.onExit(14005L, "com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment$MyWebChromeClient", "onReceivedTitle", false);
        }

        /**
         * Also reached from the fullscreen frame listener set in onCreateView; the empty body
         * leaves the frame as it is.
         */
        @Override
        public final void onHideCustomView() {}
        @Override
        public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {}
        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {}
        @Override
        public final void onGeolocationPermissionsHidePrompt() {}
        @Override
        public final void onConsoleMessage(String message, int lineNumber, String sourceID) {}
    }
}
