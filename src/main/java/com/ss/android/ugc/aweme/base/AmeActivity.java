/*
 * Base activity that binds ButterKnife views after each setContentView and ties EventBus
 * registration to the activity lifetime when a subclass opts in through configDefaultRigsterFlags.
 * It also notices long absences: onStop records the monotonic clock, and the next onStart posts a
 * MiscHolder event on the default EventBus if more than RESTART_INTERVAL has passed.
 * showLoginDialog hands the login component's showLogin call to EventDispatcher rather than
 * calling it directly.
 */
package com.ss.android.ugc.aweme.base;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.util.task.EventDispatcher;
import com.ss.android.ugc.aweme.analysis.Analysis;
import com.ss.android.ugc.aweme.misc.MiscHolder;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

public class AmeActivity extends AmeBaseComponentActivity {
    /**
     * Elapsed-realtime milliseconds at the last onStop; seeded in the constructor so the first
     * onStart measures from creation and normally finds a tiny gap.
     */
    private Long mStopTime;
    /**
     * 1000 * 1500 * 2 = 3,000,000 ms, that is 50 minutes; 1000 * 1500 is computed as int
     * (1,500,000 fits) before the long 2 widens the product.
     */
    private static final long RESTART_INTERVAL = 1000 * 1500 * 2l;

    public AmeActivity() {
        super();
        MethodTracer.onEnter(8033L, "com.ss.android.ugc.aweme.base.AmeActivity", "<init>", false);
        // elapsedRealtime is monotonic since boot, so wall-clock changes cannot fake or hide an
        // absence.
        mStopTime = SystemClock.elapsedRealtime();
        MethodTracer.onExit(8033L, "com.ss.android.ugc.aweme.base.AmeActivity", "<init>", false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MethodTracer.onEnter(8034L, "com.ss.android.ugc.aweme.base.AmeActivity", "onCreate", false);
        super.onCreate(savedInstanceState);
        String cls = getClass().getSimpleName();
        new StringBuilder("当前页面：").append(cls);
        EventBus eventBus = EventBus.getDefault();
        // Checking isRegistered first keeps a repeated onCreate path from registering twice, which
        // EventBus rejects with an exception.
        if (!eventBus.isRegistered(this) && isRegisterEventBus()) {
            eventBus.register(this);
        }
        MethodTracer.onExit(8034L, "com.ss.android.ugc.aweme.base.AmeActivity", "onCreate", false);
    }

    @Override
    public void setContentView(int layoutResID) {
        MethodTracer.onEnter(8037L, "com.ss.android.ugc.aweme.base.AmeActivity", "setContentView", false);
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the views to bind only exist once the
        // layout is attached.
        ButterKnife.bind(this);
        MethodTracer.onExit(8037L, "com.ss.android.ugc.aweme.base.AmeActivity", "setContentView", false);
    }

    @Override
    public void setContentView(View layoutView) {
        MethodTracer.onEnter(8038L, "com.ss.android.ugc.aweme.base.AmeActivity", "setContentView", false);
        super.setContentView(layoutView);
        ButterKnife.bind(this);
        MethodTracer.onExit(8038L, "com.ss.android.ugc.aweme.base.AmeActivity", "setContentView", false);
    }

    @Override
    public void onDestroy() {
        MethodTracer.onEnter(8039L, "com.ss.android.ugc.aweme.base.AmeActivity", "onDestroy", false);
        EventBus eventBus = EventBus.getDefault();
        // Mirrors the onCreate condition and runs before super.onDestroy, so no events reach this
        // activity while it is torn down.
        if (eventBus.isRegistered(this) && isRegisterEventBus()) {
            eventBus.unregister(this);
        }
        super.onDestroy();
        MethodTracer.onExit(8039L, "com.ss.android.ugc.aweme.base.AmeActivity", "onDestroy", false);
    }

    public void showLoginDialog() {
        MethodTracer.onEnter(8041L, "com.ss.android.ugc.aweme.base.AmeActivity", "showLoginDialog", false);
        Log.i("LoginFlow", "showLoginDialog1");
        // getLoginComponent stays null until registerComponents has run, so this guard skips the
        // whole request in that case.
        if (getLoginComponent() != null) {
            Log.i("LoginFlow", "showLoginDialog2");
            EventDispatcher.post(new Runnable() {
                @Override
                public final void run() {
                    MethodTracer.onEnter(8032L, "com.ss.android.ugc.aweme.base.AmeActivity$1", "run", false);
                    Log.i("LoginFlow", "showLoginDialog3");
                    // The component is fetched again when the runnable runs, not captured at post
                    // time.
                    getLoginComponent().showLogin();
                    MethodTracer.onExit(8032L, "com.ss.android.ugc.aweme.base.AmeActivity$1", "run", false);
                }
            });
        }
        MethodTracer.onExit(8041L, "com.ss.android.ugc.aweme.base.AmeActivity", "showLoginDialog", false);
    }

    @Override
    public Analysis getAnalysis() {
        return null;
    }

    private boolean isRegisterEventBus() {
        MethodTracer.onEnter(8043L, "com.ss.android.ugc.aweme.base.AmeActivity", "isRegisterEventBus", false);
        // Any nonzero flag value means register; the default 0 leaves EventBus untouched unless a
        // subclass overrides configDefaultRigsterFlags.
        boolean register = configDefaultRigsterFlags() != 0;
        MethodTracer.onExit(8043L, "com.ss.android.ugc.aweme.base.AmeActivity", "isRegisterEventBus", false);
        return register;
    }

    protected int configDefaultRigsterFlags() {
        return 0;
    }


    private void checkRestart() {
        MethodTracer.onEnter(8047L, "com.ss.android.ugc.aweme.base.AmeActivity", "checkRestart", false);
        Logger.i("AmeActivity", "checkRestart execute， mStopTime is " + mStopTime + " cur is " + SystemClock.elapsedRealtime());
        // Strictly greater than: stopped at 10,000 ms and restarted at 3,020,000 ms gives
        // 3,010,000 > 3,000,000, so the event is posted; exactly 3,000,000 is not.
        if (SystemClock.elapsedRealtime() - mStopTime > RESTART_INTERVAL) {
            Logger.i("AmeActivity", "post RestartEvent");
            EventBus.getDefault().post(new MiscHolder());
        }
        Logger.i("AmeActivity", "checkRestart finish");
        MethodTracer.onExit(8047L, "com.ss.android.ugc.aweme.base.AmeActivity", "checkRestart", false);
    }

    @Override
    public void onStart() {
        MethodTracer.onEnter(8044L, "com.ss.android.ugc.aweme.base.AmeActivity", "onStart", false);
        super.onStart();
        checkRestart();
        MethodTracer.onExit(8044L, "com.ss.android.ugc.aweme.base.AmeActivity", "onStart", false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        MethodTracer.onEnter(8046L, "com.ss.android.ugc.aweme.base.AmeActivity", "onStop", false);
        super.onStop();
        // Recorded after super.onStop, and the next onStart compares against this value.
        mStopTime = SystemClock.elapsedRealtime();
        Logger.i("AmeActivity", "mStopTime is " + mStopTime);
        MethodTracer.onExit(8046L, "com.ss.android.ugc.aweme.base.AmeActivity", "onStop", false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
