/*
 * Drives the report dialog and the H5 report page end to end against the local API server and its
 * in-memory store, then checks what the store recorded and what the view model emitted. setUp
 * starts the server, gives every host the tests reach the same session cookie, creates a bare
 * activity and attaches recorders to the view model's submit state and dialog events. Each dialog
 * test calls open first, then choose and next to click through the pages, waiting with await for
 * the asynchronous submit to reach the store. The page tests instead open CarPlayReportActivity,
 * post the report over HTTP themselves and call the page's JavaScript bridge by reflection.
 */
package com.ss.android.ugc.aweme.carplay.report;

import static com.ss.android.ugc.aweme.TestSupport.await;
import static com.ss.android.ugc.aweme.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.refactor.AsyncKt;
import com.ss.android.common.applog.GlobalContext;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException;
import com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity;
import com.ss.android.ugc.aweme.carplay.report.option.AdReportData;
import com.ss.android.ugc.aweme.server.ApiServer;
import com.ss.android.ugc.aweme.server.ServerAddress;
import com.ss.android.ugc.aweme.server.Store;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The report jobs against the API server stand-in: a video report with the standard reasons, an ad report with
 * the server's reasons, and the H5 report page closed through the JS bridge, with their failure paths.
 * The dialog is opened the way the main screen opens it on a CarPlayReportEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * Every submit path here sends both ids as object_id and owner_id, so the store assertions
     * compare against these constants directly.
     */
    private static final String AWEME_ID = "6800000000000000001";
    private static final String AUTHOR_ID = "1002";

    private Application app;
    private Store store;
    private AppCompatActivity activity;
    private ReportViewModel viewModel;
    /**
     * Every value the observers receive is appended, including the nulls from state clearings;
     * results() filters those out.
     */
    private final List<ReportResult> states = new ArrayList<>();
    private final List<DialogControlEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        NetworkUtils.setAppContext(app);
        store = ApiServer.start().store();
        // Cookies are cleared first so nothing set by an earlier test carries over, and then each
        // host gets the same session cookie.
        CookieManager.getInstance().removeAllCookies(null);
        for (String host : new String[]{"https://api.example", "https://aweme.snssdk.com", "https://report.example"}) {
            CookieManager.getInstance().setCookie(host, "sessionid=session-1001");
        }
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        viewModel = ReportViewModel.Companion.instance(activity);
        // observeForever ignores lifecycle, so the recorders hear every emission, including those
        // made while the dialog is still being built.
        viewModel.submitStateData.observeForever(states::add);
        viewModel.dialogEvent.observeForever(events::add);
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started, so the next test's setUp can start it again.
        ApiServer.stop();
    }

    @Test
    public void videoReportSendsTheReasonAndAtMost200Characters() {
        ReportDialogFragment dialog = open(new AwemeReportSubmitter(AWEME_ID, AUTHOR_ID),
                ReportOptionDataSourceKtKt.getSTANDARD_REPORT_OPTION_DATA_SOURCE());
        RecyclerView options = dialog.getView().findViewById(R.id.report_options_list);
        // The standard source gives 14 reasons, and choosing position 0 files reason 101, as the
        // store check below confirms.
        assertEquals(14, options.getAdapter().getItemCount());
        choose(dialog, 0);
        next(dialog);
        assertEquals(1, ((ViewPager) dialog.getView().findViewById(R.id.report_dialog_viewpager)).getCurrentItem());

        EditText description = dialog.getView().findViewById(R.id.report_content_text);
        // new char[250] is 250 NUL characters, which replace turns into 250 'x'. The field keeps
        // only the first 200 and shows the length-hint toast, so the description sent is 200
        // characters long.
        description.setText(new String(new char[250]).replace('\0', 'x'));
        assertEquals(200, description.getText().length());
        assertEquals(activity.getString(R.string.report_max_input_length_hint, 200), ShadowToast.getTextOfLatestToast());
        // This second confirm, on the description page, submits. The request completes
        // asynchronously, so the store is checked with await.
        next(dialog);

        await(() -> store.list("reports").size() == 1);
        JsonObject filed = store.list("reports").get(0).getAsJsonObject();
        assertEquals(AWEME_ID, filed.get("object_id").getAsString());
        assertEquals(AUTHOR_ID, filed.get("owner_id").getAsString());
        assertEquals("video", filed.get("report_type").getAsString());
        assertEquals("101", filed.get("reason").getAsString());
        assertEquals(200, filed.get("report_desc").getAsString().length());
        await(() -> events.contains(new DialogControlEvent.ShowSuccess("Report", AWEME_ID)));
        // The expected sequence is Loading then Success once the clearings are removed; a submit
        // that skipped Loading or failed would change this list.
        assertEquals(Arrays.asList(ReportResult.Loading.INSTANCE, ReportResult.Success.INSTANCE), results());
    }

    @Test
    public void secondReportOfTheVideoIsADuplicateAndOfflineNextIsRefused() {
        // An earlier video report on the same object is seeded into the store, which makes the
        // submit below a duplicate.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("reporter", "1001");
        earlier.addProperty("object_id", AWEME_ID);
        earlier.addProperty("report_type", "video");
        store.list("reports").add(earlier);

        ReportDialogFragment dialog = open(new AwemeReportSubmitter(AWEME_ID, AUTHOR_ID),
                ReportOptionDataSourceKtKt.getSTANDARD_REPORT_OPTION_DATA_SOURCE());
        // No reason chosen: next does nothing.
        next(dialog);
        ViewPager pages = dialog.getView().findViewById(R.id.report_dialog_viewpager);
        assertEquals(0, pages.getCurrentItem());

        choose(dialog, 1);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored. Setting it to null makes the app
        // see no active network, so next refuses with the network toast and stays on page 0.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        next(dialog);
        assertEquals(activity.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pages.getCurrentItem());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The first confirm moves to the description page and the second submits.
        next(dialog);
        next(dialog);
        // The main screen shows the duplicate-report toast for this state.
        await(() -> events.contains(new DialogControlEvent.HideReport("Report")));
        // The duplicate ends as Cancelled rather than Success, and the store still holds only the
        // seeded report.
        assertEquals(Arrays.asList(ReportResult.Loading.INSTANCE, ReportResult.Cancelled.INSTANCE), results());
        assertEquals(1, store.list("reports").size());
    }

    @Test
    public void adReportUsesTheServersReasons() {
        // The arguments are positional: the ninth, 1128, is what the server stores as aid, and the
        // submitter's first argument, aweme, becomes origin.
        AdReportData data = new AdReportData("ad", "landing_page", "", "", "device-1", "install-1", "android", "1.0",
                "1128", null, "1001", null, "group-1", "item-1", "{\"rit\":5}");
        ReportDialogFragment dialog = open(new AdReportSubmitter("aweme", data, AWEME_ID),
                ReportOptionDataSourceKtKt.getAD_REPORT_OPTION_DATA_SOURCE());
        RecyclerView options = dialog.getView().findViewById(R.id.report_options_list);
        // The ad source fetches its reasons from the server, four of them. Position 1 shows up in
        // the filed report as id 202 with the name Offensive content.
        assertEquals(4, options.getAdapter().getItemCount());
        choose(dialog, 1);
        // The first confirm goes from the reason page to the description page, and the second
        // submits with an empty description.
        next(dialog);
        next(dialog);

        await(() -> store.list("ad_reports").size() == 1);
        JsonObject filed = store.list("ad_reports").get(0).getAsJsonObject();
        assertEquals("202", filed.get("report_type_id").getAsString());
        assertEquals("Offensive content", filed.get("report_type_name").getAsString());
        assertEquals("1128", filed.get("aid").getAsString());
        assertEquals("aweme", filed.get("origin").getAsString());
        await(() -> events.contains(new DialogControlEvent.ShowSuccess("Report", AWEME_ID)));
    }

    @Test
    public void adReasonsMissingOnTheServerFailWithItsStatus() {
        // Removing row 0 of the reasons table leaves the server nothing to return.
        // getReportOptions then throws ApiException carrying the server's status, 0 here, instead
        // of returning an empty list.
        store.table("ad_report_options").remove("0");
        try {
            ReportOptionDataSourceKtKt.getAD_REPORT_OPTION_DATA_SOURCE().getReportOptions();
            fail("no reasons, no options");
        } catch (ApiException e) {
            assertEquals(0, e.getErrorCode());
        }
    }

    @Test
    public void reportPageFilesTheReportAndClosesThroughTheBridge() throws Exception {
        CarPlayReportActivity page = openPage();
        WebView web = page.findViewById(R.id.ss_webview);
        String path = "/falcon/fe_app_react/car_report/?object_id=" + AWEME_ID + "&owner_id=" + AUTHOR_ID
                + "&report_type=video";
        // The page loads the report path, with the video's ids appended, on the server base read
        // from the ServerAddress system property.
        assertEquals(System.getProperty(ServerAddress.PROPERTY) + path, shadowOf(web).getLastLoadedUrl());
        // Fetched directly, the same page must contain the script that calls close on the bridge,
        // which pageCalls imitates below.
        String html = ServerAddress.client().newCall(new Request.Builder().url("https://report.example" + path).build())
                .execute().body().string();
        assertTrue(html.contains("window.bytedance.call(JSON.stringify({func: 'close'"));

        // What the page's submit does: file the report, then hand its status to close.
        int status = file();
        assertEquals(0, status);
        // A submit_result of 0 makes the page finish its activity.
        pageCalls(web, "{\"func\": \"close\", \"params\": {\"submit_result\": " + status + "}}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void reportPageStaysOpenOnADuplicateAndAnswersOtherBridgeMethods() throws Exception {
        // Filing once before the page opens makes the page's own filing the second report of this
        // video.
        assertEquals(0, file());
        CarPlayReportActivity page = openPage();
        WebView web = page.findViewById(R.id.ss_webview);
        int status = file();
        // The second filing gets status 2159, and a close carrying it leaves the page open, unlike
        // the 0 case above.
        assertEquals(2159, status);
        pageCalls(web, "{\"func\": \"close\", \"params\": {\"submit_result\": " + status + "}}");
        assertFalse(page.isFinishing());

        // A bridge call with a callback_id is answered by evaluating JavaScript on the WebView.
        // The reply names bytedance_callback, echoes the id 7 and carries code 1.
        pageCalls(web, "{\"func\": \"appInfo\", \"params\": {}, \"callback_id\": \"7\"}");
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(reply.contains("bytedance_callback"));
        assertTrue(reply.contains("\"7\""));
        assertTrue(reply.contains("\"code\":1"));
    }

    /** The submit states the main screen heard, without the clearings between them. */
    private List<ReportResult> results() {
        // Works on a copy, so the recorded list keeps its nulls.
        List<ReportResult> results = new ArrayList<>(states);
        results.removeIf(Objects::isNull);
        return results;
    }

    /** Opens the dialog as the main screen does: the submitter first, then the dialog, then the options. */
    private ReportDialogFragment open(ReportSubmitter submitter, ReportOptionDataSource source) {
        // The submitter is set before the dialog opens, and clearState runs before show so the
        // dialog doesn't start with an earlier test's state.
        viewModel.setReportSubmitter(submitter);
        viewModel.clearState();
        ReportDialogFragment dialog = new ReportDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "Report");
        // The options load asynchronously, and idle runs what they post back. The loop then keeps
        // laying the dialog out until the RecyclerView has an adapter and at least one child.
        AsyncKt.doAsync(viewModel, null, new ReportViewModel.ShowReportDialogAction(viewModel, source));
        idle();
        layout(dialog);
        await(() -> {
            layout(dialog);
            RecyclerView options = dialog.getView().findViewById(R.id.report_options_list);
            return options.getAdapter() != null && options.getChildCount() > 0;
        });
        // Clearing here drops whatever opening the dialog emitted, so each test's assertions see
        // only the states and events caused by its own clicks.
        states.clear();
        events.clear();
        return dialog;
    }

    private static void choose(ReportDialogFragment dialog, int position) {
        RecyclerView options = dialog.getView().findViewById(R.id.report_options_list);
        // findViewHolderForAdapterPosition finds only laid-out holders, so this relies on open
        // having laid out the list first.
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void next(ReportDialogFragment dialog) {
        // Every click is followed by idle and a layout, so the page change and any new list rows
        // are in place for the next step.
        dialog.getView().findViewById(R.id.report_btn_confirm).performClick();
        idle();
        layout(dialog);
    }

    private static void layout(ReportDialogFragment dialog) {
        View root = dialog.getView();
        // A fixed 1000 px width with unbounded height lets the dialog measure to its full content
        // height. RecyclerView creates its rows only during layout, which is why open and next
        // call this.
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, 1000, root.getMeasuredHeight());
        idle();
    }

    private CarPlayReportActivity openPage() {
        Intent intent = new Intent(app, CarPlayReportActivity.class).putExtra("id", AWEME_ID).putExtra("authorId", AUTHOR_ID);
        CarPlayReportActivity page = Robolectric.buildActivity(CarPlayReportActivity.class, intent).setup().get();
        idle();
        return page;
    }

    /** The report the H5 page files on submit; the server's status code. */
    private static int file() throws Exception {
        // These are the fields the H5 page posts: reason 111 with an empty description and uri.
        FormBody form = new FormBody.Builder().add("object_id", AWEME_ID).add("owner_id", AUTHOR_ID)
                .add("report_type", "video").add("reason", "111").add("report_desc", "").add("uri", "").build();
        String body = ServerAddress.client().newCall(new Request.Builder()
                .url("https://report.example/aweme/v1/aweme/feedback/").post(form).build()).execute().body().string();
        // Returns status_code from the JSON reply: 0 for the first filing, and 2159 for a repeat
        // in the page tests.
        return new JSONObject(body).getInt("status_code");
    }

    /** A call the page makes on window.bytedance. */
    private static void pageCalls(WebView web, String message) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("bytedance");
        // getMethod finds only public methods, and setAccessible lets invoke succeed even when the
        // bridge's class itself isn't public.
        Method call = bridge.getClass().getMethod("call", String.class);
        call.setAccessible(true);
        // The message is the JSON string the page's script would pass, and idle then runs any work
        // the bridge posted to the main looper.
        call.invoke(bridge, message);
        idle();
    }
}
