/*
 * Wraps a SurfaceView so it keeps its own reference to the holder's Surface and passes the
 * holder's lifecycle events on to one optional outside SurfaceHolder.Callback. Each constructor
 * runs init, which registers an inner callback. When a surface is created, the inner callback
 * releases any surface it still holds, stores the new one, marks it ready and then tells the
 * outside listener. When the surface is destroyed, it clears the ready flag, tells the listener
 * and only then releases the surface. getSurface returns whatever is stored, so it returns null
 * before the first creation and after each destruction.
 */
package com.ss.android.ugc.aweme.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class CarplaySurfaceView extends SurfaceView {
    /**
     * Outside callback that receives every holder event after the inner callback updates its
     * state; it may be null, and in that case events are only tracked here.
     */
    SurfaceHolder.Callback surfaceListener;
    Surface surface;
    /**
     * True from surfaceCreated until surfaceDestroyed. The flag is set before the listener is
     * called, so the listener already sees it as true.
     */
    boolean surfaceReady;

    public CarplaySurfaceView(Context context) {
        super(context, null);
        init();
    }

    public CarplaySurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        MethodTracer.enter(32001L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView", "<init>", false);
        // Every constructor calls init(), which registers the holder callback that fills surface.
        init();
        MethodTracer.exit(32001L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView", "<init>", false);
    }

    public CarplaySurfaceView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        MethodTracer.enter(32030L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView", "init", false);
        Logger.d("debugsv", "CarplaySurfaceView init() + " + this);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public final void surfaceCreated(SurfaceHolder surfaceHolder) {
                MethodTracer.enter(32062L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView$1", "surfaceCreated", false);
                // releaseSurface always leaves surface null, so the check below always passes and
                // the holder's new surface replaces any earlier one.
                CarplaySurfaceView.this.releaseSurface();
                if (CarplaySurfaceView.this.surface == null) {
                    CarplaySurfaceView.this.surface = surfaceHolder.getSurface();
                    Logger.d("debugsv", "surfaceCreated \uff1a " + CarplaySurfaceView.this.surface + ", this = " + CarplaySurfaceView.this);
                }
                CarplaySurfaceView.this.surfaceReady = true;
                if (CarplaySurfaceView.this.surfaceListener != null) {
                    CarplaySurfaceView.this.surfaceListener.surfaceCreated(surfaceHolder);
                }
                MethodTracer.exit(32062L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView$1", "surfaceCreated", false);
            }

            @Override
            public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
                MethodTracer.enter(32097L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView$1", "surfaceChanged", false);
                // Size and format changes are only passed on; the stored surface and the ready
                // flag stay as they are.
                if (CarplaySurfaceView.this.surfaceListener != null) {
                    CarplaySurfaceView.this.surfaceListener.surfaceChanged(surfaceHolder, i, i2, i3);
                }
                MethodTracer.exit(32097L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView$1", "surfaceChanged", false);
            }

            @Override
            public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                MethodTracer.enter(32136L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView$1", "surfaceDestroyed", false);
                // The listener is told before releaseSurface runs, so getSurface still returns the
                // old surface while the listener handles the destruction.
                CarplaySurfaceView.this.surfaceReady = false;
                if (CarplaySurfaceView.this.surfaceListener != null) {
                    CarplaySurfaceView.this.surfaceListener.surfaceDestroyed(surfaceHolder);
                }
                CarplaySurfaceView.this.releaseSurface();
                MethodTracer.exit(32136L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView$1", "surfaceDestroyed", false);
            }
        });
        MethodTracer.exit(32030L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView", "init", false);
    }

    /**
     * Only one listener is kept, and setting a new one replaces the old one. Events that happened
     * before this call are not replayed, and passing null stops forwarding.
     */
    public void setSurfaceListener(SurfaceHolder.Callback callback) {
        this.surfaceListener = callback;
    }

    /**
     * Returns null until the first surfaceCreated and again after each surfaceDestroyed.
     */
    public Surface getSurface() {
        MethodTracer.enter(32057L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView", "getSurface", false);
        Logger.d("debugsv", "CarplaySurfaceView getSurface : " + this.surface);
        Surface currentSurface = this.surface;
        MethodTracer.exit(32057L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView", "getSurface", false);
        return currentSurface;
    }

    /**
     * Does nothing when no surface is held, so both lifecycle callbacks can call it without
     * checking first.
     */
    private void releaseSurface() {
        MethodTracer.enter(32129L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView", "releaseSurface", false);
        if (this.surface != null) {
            Logger.d("debugsv", "releaseSurface :" + this.surface);
            this.surface.release();
            this.surface = null;
        }
        MethodTracer.exit(32129L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView", "releaseSurface", false);
    }

    @Override
    protected void onWindowVisibilityChanged(int i) {
        MethodTracer.enter(32103L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView", "onWindowVisibilityChanged", false);
        super.onWindowVisibilityChanged(i);
        Logger.d("debugsv", "onWindowVisibilityChanged visible:" + i);
        // 0 is View.VISIBLE. In that case this branch only traces and logs, and the stored surface
        // and ready flag stay as they are.
        if (i == 0) {
            MethodTracer.enter(32069L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView", "resume", false);
            Logger.d("debugsv", "resume()");
            MethodTracer.exit(32069L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView", "resume", false);
        }
        MethodTracer.exit(32103L, "com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView", "onWindowVisibilityChanged", false);
    }
}
