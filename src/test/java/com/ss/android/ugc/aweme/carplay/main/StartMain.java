/*
 * Boots the whole app under Robolectric in a 1280×720 landscape car configuration and reports what
 * a user would see at startup. It starts the API server and builds the manifest's launcher
 * activity. It then advances the main looper in 100 ms steps until a feed title shows and the
 * player reports playing, giving the video views their surfaces in between. The helpers find and
 * visibleTexts walk the decor view tree, and the last step measures and draws that tree into a
 * bitmap saved as a PNG. Every wait is bounded, so the run always ends and prints its findings
 * even when the feed or the video never appears.
 */
package com.ss.android.ugc.aweme.carplay.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.TestSupport;
import com.ss.android.ugc.aweme.player.controller.PlayerController;
import com.ss.android.ugc.aweme.player.controller.PlayerSelector;
import com.ss.android.ugc.aweme.server.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a landscape car head unit: the API server stand-in with its sample data, the
 * manifest's application and launcher activity, the main looper until the feed shows and its video
 * plays (20 s at most each). Prints the video's position, the visible texts, and writes the screen
 * to target/start-main.png. Not a test:
 * run it with mvn -B test -Dtest=StartMain -Dsurefire.failIfNoSpecifiedTests=false.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-car-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain {
    @Test
    public void start() throws Exception {
        // The server has to be up before the application makes its first requests, which can start
        // as soon as the activity is built below.
        ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // This host has no native libraries: the image pipeline starts again with the system loader.
        TestSupport.startServerImages();

        // The launch intent names the activity that the manifest marks as the launcher, and its
        // class is loaded by name, so the run follows whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // A device gives the shown window focus; the menu builds its avatar then.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().windowFocusChanged(true).get();
        System.out.println("launcher activity: " + launcher.getName());

        // Each pass advances the main looper's clock by 100 ms and sleeps 20 ms of real time so
        // background threads can post their results. waited counts both, 120 per pass, so the loop
        // gives up after 167 passes, when waited reaches 20040.
        long waited = 0;
        while (!feedShown(activity) && waited < 20000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            waited += 120;
        }
        System.out.println(feedShown(activity) ? "feed shown after " + waited + " ms" : "feed not shown in 20 s");
        // A device's window makes the video views' surfaces; Robolectric's makes none.
        List<View> videoViews = new ArrayList<>();
        // Every view with the video_view id is collected, not only the first, and each one is cast
        // to SurfaceView so its surface can be reported as created.
        find(activity.getWindow().getDecorView(), R.id.video_view, videoViews);
        for (View view : videoViews) {
            TestSupport.surfaceCreated((SurfaceView) view);
        }
        // This is the same bounded wait as the feed loop, now until the player reports playing; on
        // timeout the run goes on and prints "not playing".
        for (waited = 0; !PlayerController.isPlaying() && waited < 20000; waited += 120) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The position is read as soon as playback is seen. The 30 passes below advance the looper
        // 30 × 100 ms = 3 s, so a playing video should report about 3000 ms more at the second
        // read.
        long position = PlayerController.INSTANCE.getCurrentPosition();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        System.out.println("video " + (PlayerController.isPlaying() ? "playing" : "not playing") + " ("
                + (PlayerSelector.useTTPlayer ? "TT engine" : "ExoPlayer") + "): position " + position + " ms, 3 s later "
                + PlayerController.INSTANCE.getCurrentPosition() + " ms");

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("visible texts:");
        for (String text : texts) {
            System.out.println("  " + text);
        }

        // At mdpi one dp is one pixel, so the 1280dp × 720dp qualifiers give a 1280 × 720 px
        // screen. The root is measured and laid out at exactly that size so the bitmap matches the
        // display.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        // Loaded images fade in from their first drawing: draw again once the fade is over.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-main.png");
        // mkdirs creates target when the run starts in a clean directory; FileOutputStream
        // replaces any screenshot left by an earlier run.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** A feed item shows its author's name once a video is on the screen. */
    private static boolean feedShown(Activity activity) {
        // isShown is true only when the title and all its ancestors are visible, so a title inside
        // a hidden page doesn't count, and an empty title is ignored.
        List<View> titles = new ArrayList<>();
        find(activity.getWindow().getDecorView(), R.id.title, titles);
        for (View title : titles) {
            if (title.isShown() && title instanceof TextView && ((TextView) title).getText().length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks depth-first, parent before children, and collects every match including the starting
     * view itself. It never stops early, so all views sharing an id land in out.
     */
    private static void find(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), id, out);
            }
        }
    }

    private static void visibleTexts(View view, List<String> out) {
        // A hidden view cuts off its whole subtree, because none of its descendants can be shown
        // either; texts come out in tree order, parent before children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }
}
