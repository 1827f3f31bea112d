/*
 * Runs the comment list, digging and publishing against the local ApiServer, whose Store keeps
 * comments and digg records in JSON tables. setUp sets the global contexts, starts the server,
 * signs in user 1001, advances the main clock and builds a bare AppCompatActivity to host the list
 * dialog. open creates the list and records it in opened, so tearDown can hide it before stopping
 * the server. The tests drive the list through its adapter and laid-out rows, and then read the
 * outcome back from the store's "comments" and "comment_diggs" tables.
 */
package com.ss.android.ugc.aweme.comment;

import static com.ss.android.ugc.aweme.TestSupport.await;
import static com.ss.android.ugc.aweme.TestSupport.idle;
import static com.ss.android.ugc.aweme.TestSupport.setOnline;
import static com.ss.android.ugc.aweme.TestSupport.signIn;
import static com.ss.android.ugc.aweme.TestSupport.startImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ss.android.common.applog.GlobalContext;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.api.GsonHolder;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiServerException;
import com.ss.android.ugc.aweme.carplay.comment.CommentListFragment;
import com.ss.android.ugc.aweme.carplay.comment.CommentParam;
import com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter;
import com.ss.android.ugc.aweme.comment.model.Comment;
import com.ss.android.ugc.aweme.comment.presenter.CommentPublishPresenter;
import com.ss.android.ugc.aweme.comment.presenter.CommentPublishView;
import com.ss.android.ugc.aweme.common.widget.LoadingStatusView;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.server.ApiServer;
import com.ss.android.ugc.aweme.server.Store;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The comment jobs against the API server stand-in: the list dialog in pages of 20 with load more, digging a
 * comment, publishing one, and the checks they make.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    /**
     * The video whose stored comment array holds 25 entries. The list tests page through these,
     * and the publish tests check that the count stays at 25.
     */
    private static final String AWEME_ID = "6800000000000000001";
    /** A comment by 1002 and one by the signed-in user 1001. */
    private static final String OTHERS_COMMENT = "7000000000000000004";
    private static final String OWN_COMMENT = "7000000000000000003";

    /**
     * Static, so the count keeps growing across the test instances of this class and sets how far
     * setUp advances the clock.
     */
    private static int tests;

    private Application app;
    private Store store;
    private AppCompatActivity activity;
    /** The list a test opened: it sets the shared auto-play state's comment bit until it is hidden. */
    private CommentListFragment opened;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The global contexts are set before the server and sign-in, because the network and
        // logging helpers read them.
        GlobalContext.setContext(app);
        NetworkUtils.setAppContext(app);
        store = ApiServer.start().store();
        startImages();
        signIn("1001");
        // The list opens at most once in 300 ms, and the clock starts over with each test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10L * ++tests));
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Only a test that opened a list has one to hide. The publish tests never set opened.
        if (opened != null) {
            opened.hide();
        }
        ApiServer.stop();
    }

    @Test
    public void listShowsTwentyThenTheRestOnLoadMore() {
        // The page title shows the server's total of 25, not the comment_count of 2 that open
        // writes into the video.
        CommentListFragment fragment = open(true);
        CarPlayCommentAdapter adapter = adapter(fragment);
        await(() -> adapter.getBasicItemCount() == 20);
        TextView title = fragment.getView().findViewById(R.id.title);
        assertEquals(activity.getString(R.string.comment_total, "25"), title.getText().toString());
        assertTrue(fragment.isCommentVisible());

        // loadMore fetches the remaining 5 comments, so the adapter holds all 25 and the last one
        // is 7000000000000000025.
        fragment.loadMore();
        await(() -> adapter.getBasicItemCount() == 25);
        assertEquals("7000000000000000025", adapter.getItems().get(24).cid);
        // Nothing is left: the "no more" footer follows the last comment.
        assertEquals(26, adapter.getItemCount());
    }

    @Test
    public void commentsOffShowTheForbidPanelAndLoadNothing() {
        // With comments disabled, the title switches to the closed text, the loading layout hides
        // and the forbid panel shows.
        CommentListFragment fragment = open(false);
        View root = fragment.getView();
        TextView title = root.findViewById(R.id.title);
        assertEquals(activity.getString(R.string.ad_comment_close_title), title.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.comment_loading_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.forbid_view).getVisibility());
        // Even after 500 ms on the main looper, no comments are loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, adapter(fragment).getBasicItemCount());
    }

    @Test
    public void reopeningForAVideoWithCommentsShowsTheListAgain() {
        // The first list is hidden, and 500 ms passes the 300 ms open throttle so that the second
        // open is accepted.
        open(false).hide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        CommentListFragment fragment = open(true);
        await(() -> adapter(fragment).getBasicItemCount() == 20);
        View root = fragment.getView();
        // The forbid panel from the earlier open does not carry over to the new list.
        assertEquals(View.GONE, root.findViewById(R.id.forbid_view).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.comment_loading_layout).getVisibility());
    }

    @Test
    public void loadMoreWorksAgainAfterAFailure() throws IOException {
        CommentListFragment fragment = open(true);
        CarPlayCommentAdapter adapter = adapter(fragment);
        await(() -> adapter.getBasicItemCount() == 20);
        // Stopping the server after the first page makes the next load fail, and the footer
        // switches to STATUS_ERROR.
        ApiServer.stop();
        fragment.loadMore();
        await(() -> footerStatus(fragment) == LoadingStatusView.STATUS_ERROR);
        // After a failure, a second loadMore is still accepted and fetches the remaining 5.
        ApiServer.start();
        fragment.loadMore();
        await(() -> adapter.getBasicItemCount() == 25);
    }

    @Test
    public void diggOnAnotherUsersCommentReachesTheServerAndTheRow() {
        CommentListFragment fragment = open(true);
        CarPlayCommentAdapter adapter = adapter(fragment);
        await(() -> adapter.getBasicItemCount() == 20);
        Comment comment = comment(adapter, OTHERS_COMMENT);
        // The count is read before the tap, because the tap updates this same Comment object.
        int count = comment.diggCount;

        row(fragment, OTHERS_COMMENT).findViewById(R.id.layout_digg).performClick();
        await(() -> comment.userDigged == 1);
        assertEquals(count + 1, comment.diggCount);
        // The store records the signed-in uid in the comment's digg array.
        assertTrue(diggers(OTHERS_COMMENT).contains(new JsonPrimitive("1001")));
    }

    @Test
    public void diggOnACommentWithoutAnAuthorReachesTheServer() {
        // No user 9999 exists, so the comment comes without its author.
        store.table("comments").getAsJsonArray(AWEME_ID).get(3).getAsJsonObject().addProperty("uid", "9999");
        CommentListFragment fragment = open(true);
        await(() -> adapter(fragment).getBasicItemCount() == 20);
        assertNull(comment(adapter(fragment), OTHERS_COMMENT).author);

        row(fragment, OTHERS_COMMENT).findViewById(R.id.layout_digg).performClick();
        // Digging still reaches the server when the comment has no author object.
        await(() -> diggers(OTHERS_COMMENT).contains(new JsonPrimitive("1001")));
    }

    @Test
    public void diggIsRefusedOfflineSignedOutAndOnOwnComment() {
        CommentListFragment fragment = open(true);
        CarPlayCommentAdapter adapter = adapter(fragment);
        await(() -> adapter.getBasicItemCount() == 20);

        // Own comment: a toast and no request.
        row(fragment, OWN_COMMENT).findViewById(R.id.layout_digg).performClick();
        idle();
        assertEquals(activity.getString(R.string.comment_self_disabled), ShadowToast.getTextOfLatestToast());

        // Signed out: no request until the user signs in.
        UserManager.inst().setLogin(false);
        // Toasts are cleared first, so the null check proves the signed-out tap showed no toast.
        ShadowToast.reset();
        row(fragment, OTHERS_COMMENT).findViewById(R.id.layout_digg).performClick();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // Offline: the network toast comes first.
        setOnline(false);
        row(fragment, OTHERS_COMMENT).findViewById(R.id.layout_digg).performClick();
        idle();
        assertEquals(activity.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());

        // None of the three taps stored a digg or marked the comment as digged.
        assertEquals(0, diggers(OWN_COMMENT).size());
        assertEquals(0, diggers(OTHERS_COMMENT).size());
        assertEquals(0, comment(adapter, OTHERS_COMMENT).userDigged);
    }

    @Test
    public void publishedCommentComesBackFromTheServer() {
        List<Object> results = new ArrayList<>();
        CommentPublishPresenter presenter = publisher(results);

        // Publishing goes straight through the presenter, without the list. The callback result
        // lands in results.
        presenter.publishComment(AWEME_ID, "Hello from the car", null);
        await(() -> !results.isEmpty());
        Comment comment = (Comment) results.get(0);
        assertEquals("Hello from the car", comment.text);
        assertEquals("1001", comment.author.getUid());
        // A new comment is stored at the front of the video's array, at index 0.
        JsonObject first = store.table("comments").getAsJsonArray(AWEME_ID).get(0).getAsJsonObject();
        assertEquals(comment.cid, first.get("cid").getAsString());
    }

    @Test
    public void publishingTheSameTextAgainOrSignedOutFails() {
        List<Object> results = new ArrayList<>();
        CommentPublishPresenter presenter = publisher(results);

        // The signed-in user's own comment on the video has this text.
        presenter.publishComment(AWEME_ID, "Nice music", null);
        // The text matches the user's own existing comment on this video, so the server refuses it
        // with error code 100.
        await(() -> results.size() == 1);
        assertEquals(100, ((ApiServerException) results.get(0)).getErrorCode());

        // Removing the cookies drops the session, so the next publish is refused with code 8.
        CookieManager.getInstance().removeAllCookies(null);
        presenter.publishComment(AWEME_ID, "Signed out", null);
        await(() -> results.size() == 2);
        assertEquals(8, ((ApiServerException) results.get(1)).getErrorCode());
        // Neither refused publish added a comment, so the stored array still holds 25.
        assertEquals(25, store.table("comments").getAsJsonArray(AWEME_ID).size());
    }

    private CommentListFragment open(boolean commentsOn) {
        // The video's author is 1002 and its comment_count is 2. The list title shows the server's
        // total instead.
        Aweme aweme = GsonHolder.gson.fromJson("{\"aweme_id\": \"" + AWEME_ID + "\", \"author\": {\"uid\": \"1002\"},"
                + " \"statistics\": {\"comment_count\": 2}}", Aweme.class);
        CommentParam param = new CommentParam().setAwemeId(AWEME_ID).setAuthorId("1002")
                .setEventType("homepage_hot").setEnableComment(commentsOn);
        CommentListFragment fragment = CommentListFragment.newInstance(activity, aweme, param);
        assertNotNull(fragment);
        // The fragment is recorded before the looper is drained, so tearDown hides it even if a
        // later step fails.
        opened = fragment;
        idle();
        return fragment;
    }

    private static CarPlayCommentAdapter adapter(CommentListFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        return (CarPlayCommentAdapter) list.getAdapter();
    }

    private static Comment comment(CarPlayCommentAdapter adapter, String cid) {
        // A linear search by cid over the loaded items. It fails the test if the comment has not
        // been loaded.
        for (Comment comment : adapter.getItems()) {
            if (cid.equals(comment.cid)) {
                return comment;
            }
        }
        throw new AssertionError("no comment " + cid);
    }

    /** The list, laid out. */
    private static RecyclerView laidOut(CommentListFragment fragment) {
        View root = fragment.getView();
        // An exact 800 × 4000 measure forces the RecyclerView to lay out, so rows exist as
        // children that can be clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 4000);
        return root.findViewById(R.id.recycler_view);
    }

    /** What the load-more footer shows. */
    private static int footerStatus(CommentListFragment fragment) {
        RecyclerView list = laidOut(fragment);
        // The footer is the last adapter position. Its status reads as STATUS_NONE when it is not
        // laid out or is not a LoadingStatusView.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return footer != null && footer.itemView instanceof LoadingStatusView
                ? ((LoadingStatusView) footer.itemView).getStatus() : LoadingStatusView.STATUS_NONE;
    }

    /** The row of the comment, laid out. */
    private static View row(CommentListFragment fragment, String cid) {
        RecyclerView list = laidOut(fragment);
        CarPlayCommentAdapter adapter = (CarPlayCommentAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            int position = list.getChildAdapterPosition(child);
            // Only positions below getBasicItemCount hold comments; the position after them is the
            // footer.
            if (position >= 0 && position < adapter.getBasicItemCount()
                    && cid.equals(adapter.getItems().get(position).cid)) {
                return child;
            }
        }
        throw new AssertionError("no row for " + cid);
    }

    private JsonArray diggers(String cid) {
        JsonObject diggs = store.table("comment_diggs");
        // A comment nobody has digged yet has no entry in the table, so an empty array stands for
        // zero diggs.
        return diggs.has(cid) ? diggs.getAsJsonArray(cid) : new JsonArray();
    }

    private static CommentPublishPresenter publisher(List<Object> results) {
        CommentPublishPresenter presenter = new CommentPublishPresenter();
        // Each callback adds its comment or exception to results in arrival order, which the
        // publish tests index into.
        presenter.bindView(new CommentPublishView() {
            @Override
            public void onCommentPublished(Comment comment) {
                results.add(comment);
            }

            @Override
            public void onPublishError(Exception e) {
                results.add(e);
            }
        });
        return presenter;
    }
}
