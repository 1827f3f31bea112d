/*
 * Entry activity for app links: it turns the link's host and path into an Intent for the matching
 * screen and starts it. The base class supplies the parsed link (mUri, mHost, mPath) and the
 * mInCurrentTask flag. startAppActivity builds the intent through getAppIntent and starts it.
 * getAppIntent chooses the target and logs a launch_app event for profile, music and detail links.
 * onCreate and setTheme absorb failures from the base class, so a missing resource or a rejected
 * theme does not end the launch.
 */
package com.ss.android.ugc.aweme.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity;
import com.ss.android.ugc.aweme.carplay.profile.CarPlayUserProfileActivity;
import com.ss.android.ugc.aweme.common.EventLogger;
import com.ss.android.ugc.aweme.common.MobClick;
import com.ss.android.ugc.aweme.detail.ui.DetailActivity;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.json.JSONObject;

public class AdsAppActivity extends com.ss.android.newmedia.activity.AdsAppBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.app.AdsAppActivity", "onCreate", true);
        MethodTracer.enter(6515L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "onCreate", false);
        try {
            // A Resources.NotFoundException from the base setup is printed, and the activity goes
            // on instead of crashing.
            super.onCreate(savedInstanceState);
        } catch (Resources.NotFoundException e) {
            MethodTracer.onCatch(6515L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "onCreate", false);
            e.printStackTrace();
        }
        if (getIntent().getData() == null) {
            MethodTracer.exit(6515L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "onCreate", false);
            ActivityAgent.onTrace("com.ss.android.ugc.aweme.app.AdsAppActivity", "onCreate", false);
            return;
        }
        MethodTracer.exit(6515L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "onCreate", false);
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.app.AdsAppActivity", "onCreate", false);
    }

    @Override
    protected void onStart() {
        MethodTracer.enter(6516L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "onStart", false);
        super.onStart();
        getApplication();
        MethodTracer.exit(6516L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "onStart", false);
    }

    @Override
    public final void startAppActivity() {
        MethodTracer.enter(6517L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "startAppActivity", false);
        try {
            Intent i = getAppIntent();
            if (i != null) {
                // Outside the caller's task the activity must ask for a new task. The flag is
                // added here, after getAppIntent, so it survives even when getAppIntent has
                // replaced the flags with setFlags.
                if (!mInCurrentTask) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(i);
            }
        } catch (Exception e) {
            MethodTracer.onCatch(6517L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "startAppActivity", false);
            Logger.e("adsapp start", "error=" + e.toString());
            e.printStackTrace();
        }
        MethodTracer.exit(6517L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "startAppActivity", false);
    }

    @Override
    public void setTheme(int resid) {
        MethodTracer.enter(6519L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "setTheme", false);
        try {
            // Exceptions from the base setTheme are dropped, so a theme the base class rejects
            // does not crash the activity.
            super.setTheme(resid);
        } catch (Exception e) {
            MethodTracer.onCatch(6519L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "setTheme", false);
        }
        MethodTracer.exit(6519L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "setTheme", false);
    }

    private static void sendLaunchEvent(String position, String extra) {
        MethodTracer.enter(6525L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "mobLaunchMob", false);
        try {
            // The event carries the landing screen as land_position in its JSON and the caller's
            // extra string as its label; any JSON or logging error skips the event.
            JSONObject obj = new JSONObject();
            obj.put("land_position", position);
            EventLogger.onEvent(MobClick.obtain().setEventName("launch_app").setLabelName(extra).setJsonObject(obj));
        } catch (Exception e) {
            MethodTracer.onCatch(6525L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "mobLaunchMob", false);
            e.printStackTrace();
        }
        MethodTracer.exit(6525L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "mobLaunchMob", false);
    }

    private void sendLaunchEventWithGdLabel(String position) {
        MethodTracer.enter(6526L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "mobLaunchMob", false);
        // Uses the link's gd_label query value as the event label; for example, gd_label=share
        // gives the label share, and a missing parameter passes null.
        sendLaunchEvent(position, mUri.getQueryParameter("gd_label"));
        MethodTracer.exit(6526L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "mobLaunchMob", false);
    }

    private Intent getAppIntent() {
        MethodTracer.enter(6524L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "getAppIntent", false);
        Logger.d("zhangsan", "getAppIntent: mhost=" + mHost);
        Intent i = null;
        // Profile and music links open a screen only when AppContext.isVerticalscreen() is false;
        // otherwise the intent stays null and nothing starts, though the launch event is still
        // sent.
        if ("profile".equals(mHost)) {
            sendLaunchEventWithGdLabel("personal_homepage");
            if (!AppContext.isVerticalscreen()) {
                i = new Intent(this, CarPlayUserProfileActivity.class);
                String uid = mUri.getQueryParameter("id");
                i.putExtra("uid", uid);
            }
        } else if ("music".equals(mHost)) {
            String id = mUri.getQueryParameter("id");
            if (!AppContext.isVerticalscreen()) {
                i = new Intent(this, CarPlayMusicDetailActivity.class);
                i.putExtra("id", id);
            }
            sendLaunchEventWithGdLabel("music_detail");
        } else if (!TextUtils.isEmpty(mHost) && ("aweme".equals(mHost) || "tuwen".equals(mHost))
                && !TextUtils.isEmpty(mPath)) {
            // Example: host aweme with path /detail/123 opens DetailActivity with id 123, taken
            // from the last path segment, and refer web when the link has no label parameter.
            // Other aweme or tuwen paths return null.
            if (mPath.startsWith("/detail/")) {
                i = new Intent(this, DetailActivity.class);
                String refer = mUri.getQueryParameter("label");
                if (TextUtils.isEmpty(refer)) {
                    refer = "web";
                }
                i.putExtra("refer", refer);

                String id = mUri.getLastPathSegment();
                i.putExtra("id", id);
                sendLaunchEventWithGdLabel("detail");

                if (AppContext.isForSuperapp()) {
                    // setFlags replaces any flags set so far; CLEAR_TOP brings an existing
                    // DetailActivity in the task to the top instead of stacking another one.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("superapp_field", true);
                }
            }
        } else if ("control".equals(mHost)) {
            // Unlike the other hosts, control links need no screen-mode check and send no launch
            // event.
            Logger.d("voicecontrol", "voice control uri: " + mUri.toString());
            i = new Intent(this, CarPlayMainActivity.class);
            i.putExtra("carplay_control", mUri.toString());
        }
        MethodTracer.exit(6524L, "com.ss.android.ugc.aweme.app.AdsAppActivity", "getAppIntent", false);
        // Null for an unknown host or an unmatched path; startAppActivity then starts nothing.
        return i;
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.app.AdsAppActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.app.AdsAppActivity", "onResume", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.app.AdsAppActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
