/*
 * Keeps a TextureView's SurfaceTexture, together with a Surface wrapping it, alive while the
 * window is hidden, and passes texture events on to one outside listener. init installs an inner
 * listener through super, while the overridden setSurfaceTextureListener only stores the outside
 * one, so callers cannot displace the inner listener. When a texture becomes available, any kept
 * pair is released and the new texture is wrapped. On destruction, the pair is released only if
 * the outside listener returns true. When the window becomes visible again, a kept texture is
 * reattached and announced to the listener.
 */
package com.ss.android.ugc.aweme.feed.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class KeepSurfaceTextureView extends TextureView {
    /**
     * True from onSurfaceTextureAvailable until onSurfaceTextureDestroyed. It is also set again
     * when a kept texture is reattached on resume.
     */
    boolean textureAvailable;
    TextureView.SurfaceTextureListener textureListener;
    /**
     * surface and surfaceTexture are set together in onSurfaceTextureAvailable and cleared
     * together in releaseSurface, so both are null or both are set.
     */
    Surface surface;
    SurfaceTexture surfaceTexture;

    public KeepSurfaceTextureView(Context context) {
        this(context, null);
    }

    public KeepSurfaceTextureView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public KeepSurfaceTextureView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        MethodTracer.enter(32019L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView", "<init>", false);
        init();
        MethodTracer.exit(32019L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView", "<init>", false);
    }

    private void init() {
        MethodTracer.enter(32035L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView", "init", false);
        super.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
                MethodTracer.enter(32049L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView$1", "onSurfaceTextureAvailable", false);
                // releaseSurface leaves surfaceTexture null, so the check below always passes and
                // the incoming texture replaces any kept pair.
                KeepSurfaceTextureView.this.releaseSurface();
                if (KeepSurfaceTextureView.this.surfaceTexture == null) {
                    KeepSurfaceTextureView.this.surfaceTexture = surfaceTexture;
                    KeepSurfaceTextureView.this.surface = new Surface(KeepSurfaceTextureView.this.surfaceTexture);
                }
                KeepSurfaceTextureView.this.textureAvailable = true;
                if (KeepSurfaceTextureView.this.textureListener != null) {
                    // After the step above, the stored texture is the same one the callback
                    // received.
                    KeepSurfaceTextureView.this.textureListener.onSurfaceTextureAvailable(KeepSurfaceTextureView.this.surfaceTexture, i, i2);
                }
                MethodTracer.exit(32049L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView$1", "onSurfaceTextureAvailable", false);
            }

            @Override
            public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
                MethodTracer.enter(32088L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView$1", "onSurfaceTextureSizeChanged", false);
                if (KeepSurfaceTextureView.this.textureListener != null) {
                    KeepSurfaceTextureView.this.textureListener.onSurfaceTextureSizeChanged(surfaceTexture, i, i2);
                }
                MethodTracer.exit(32088L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView$1", "onSurfaceTextureSizeChanged", false);
            }

            @Override
            public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                MethodTracer.enter(32142L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView$1", "onSurfaceTextureDestroyed", false);
                KeepSurfaceTextureView.this.textureAvailable = false;
                // This returns false when no listener is set or the listener returns false; then
                // the texture and surface are kept for onWindowVisibilityChanged to reuse. If the
                // listener returns true, both are released here and true is reported back.
                boolean z = KeepSurfaceTextureView.this.textureListener != null && KeepSurfaceTextureView.this.textureListener.onSurfaceTextureDestroyed(surfaceTexture);
                if (z) {
                    KeepSurfaceTextureView.this.releaseSurface();
                }
                MethodTracer.exit(32142L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView$1", "onSurfaceTextureDestroyed", false);
                return z;
            }

            @Override
            public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                MethodTracer.enter(32160L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView$1", "onSurfaceTextureUpdated", false);
                if (KeepSurfaceTextureView.this.textureListener != null) {
                    KeepSurfaceTextureView.this.textureListener.onSurfaceTextureUpdated(surfaceTexture);
                }
                MethodTracer.exit(32160L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView$1", "onSurfaceTextureUpdated", false);
            }
        });
        MethodTracer.exit(32035L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView", "init", false);
    }

    /**
     * Only records the outside listener, because the framework listener stays the inner one
     * installed in init. Passing null stops forwarding without affecting the kept texture.
     */
    @Override
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener surfaceTextureListener) {
        this.textureListener = surfaceTextureListener;
    }

    /**
     * Returns null before the first available texture and after each release.
     */
    public Surface getSurface() {
        return this.surface;
    }

    /**
     * Package-private so the inner listener can call it. It releases the texture first and then
     * the surface, skips whichever is null, and can be called repeatedly.
     */
    void releaseSurface() {
        MethodTracer.enter(32205L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView", "releaseSurface", false);
        SurfaceTexture currentTexture = this.surfaceTexture;
        if (currentTexture != null) {
            currentTexture.release();
            this.surfaceTexture = null;
        }
        Surface currentSurface = this.surface;
        if (currentSurface != null) {
            currentSurface.release();
            this.surface = null;
        }
        MethodTracer.exit(32205L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView", "releaseSurface", false);
    }

    @Override
    protected void onWindowVisibilityChanged(int i) {
        MethodTracer.enter(32145L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView", "onWindowVisibilityChanged", false);
        super.onWindowVisibilityChanged(i);
        // 0 is View.VISIBLE. Other visibility values leave the kept pair untouched.
        if (i == 0) {
            MethodTracer.enter(32124L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView", "resume", false);
            SurfaceTexture currentTexture = this.surfaceTexture;
            // If either part of the pair is missing or the surface is no longer valid, the whole
            // pair is dropped so the next onSurfaceTextureAvailable starts fresh. When
            // textureAvailable is still true, nothing happens.
            if (currentTexture == null || this.surface == null || !this.surface.isValid()) {
                releaseSurface();
            } else if (!this.textureAvailable) {
                // Reattach the kept texture if the view lost it while hidden.
                SurfaceTexture keptTexture = this.surfaceTexture;
                // If the view already holds the kept texture while it is marked unavailable, the
                // pair is released instead of being reattached.
                if (keptTexture != getSurfaceTexture()) {
                    setSurfaceTexture(keptTexture);
                    // The flag is set directly here, and the outside listener is told with the
                    // view's current width and height.
                    this.textureAvailable = true;
                    TextureView.SurfaceTextureListener surfaceTextureListener = this.textureListener;
                    if (surfaceTextureListener != null) {
                        surfaceTextureListener.onSurfaceTextureAvailable(keptTexture, getWidth(), getHeight());
                    }
                } else {
                    releaseSurface();
                }
            }
            MethodTracer.exit(32124L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView", "resume", false);
        }
        MethodTracer.exit(32145L, "com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView", "onWindowVisibilityChanged", false);
    }
}
