/*
 * Opens DetailActivity the way a link would and checks which videos its pager adapter ends up
 * holding. Before each test, the API server is started, images are served and user 1001 is signed
 * in. Every screen goes through open, which records its controller in OPENED so closeScreens can
 * tear it down afterwards. Loading is asynchronous, so each check first waits with await on the
 * adapter reached through the view_pager view.
 */
package com.ss.android.ugc.aweme.detail;

import static com.ss.android.ugc.aweme.TestSupport.await;
import static com.ss.android.ugc.aweme.TestSupport.signIn;
import static com.ss.android.ugc.aweme.TestSupport.startImages;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.common.widget.VerticalViewPager;
import com.ss.android.ugc.aweme.detail.ui.DetailActivity;
import com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter;
import com.ss.android.ugc.aweme.server.ApiServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The video detail page against the API server stand-in, signed in as its user 1001. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /** The screens a test opened; closed after it, so their feeds stop hearing the events of the next. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : OPENED) {
            // Pause, stop and destroy take each screen back down from the resumed state that setup
            // left it in.
            controller.pause().stop().destroy();
        }
        // The list is static and shared by all tests, so it is emptied here; otherwise the next
        // test would try to tear down screens that are already destroyed.
        OPENED.clear();
    }

    private static <T extends android.app.Activity> T open(ActivityController<T> controller) {
        OPENED.add(controller);
        // setup runs create, start and resume, so the activity returned is already resumed and
        // loading.
        return controller.setup().get();
    }

    @Before
    public void setUp() throws IOException {
        ApiServer.start();
        startImages();
        // The sign-in comes before any screen opens, so the first request already carries user
        // 1001.
        signIn("1001");
    }

    /** The detail page as a link opens it ("id" and "refer" extras) or with a list of ids. */
    private static DetailActivity open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(extra, value).putExtra("refer", "web");
        // Every screen is opened with "refer" set to "web", whichever id extra it is given.
        return open(Robolectric.buildActivity(DetailActivity.class, intent));
    }

    private static FeedPagerAdapter adapter(DetailActivity activity) {
        return (FeedPagerAdapter) ((VerticalViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
    }

    @Test
    public void detailShowsTheVideoOrTheBatchAndToastsAnUnknownId() {
        DetailActivity single = open("id", "6800000000000000001");
        // The count stays 0 until the response is handled, so the test polls for exactly one item.
        await(() -> adapter(single).getCount() == 1);
        assertEquals("6800000000000000001", adapter(single).getItem(0).getAid());
        assertEquals("Road trip clip 1 #drive", adapter(single).getItem(0).getDesc());

        // Unknown ids of a batch are left out, the others keep their order.
        DetailActivity batch = open("ids", "6800000000000000003,123,6800000000000000002");
        // Three ids are asked for but one is unknown, so the wait is for a count of 2, with 3
        // before 2 as they were given.
        await(() -> adapter(batch).getCount() == 2);
        assertEquals("6800000000000000003", adapter(batch).getItem(0).getAid());
        assertEquals("6800000000000000002", adapter(batch).getItem(1).getAid());

        DetailActivity unknown = open("id", "123");
        await(() -> RuntimeEnvironment.getApplication().getString(R.string.load_failed)
                .equals(ShadowToast.getTextOfLatestToast()));
        // After the toast, one more second lets any late response land before the adapter is
        // checked to be still empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, adapter(unknown).getCount());
    }
}
