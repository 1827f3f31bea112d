/*
 * Extends the list binder. super binds the five list views first, then this binds feed_root and
 * the seek bar; unbind clears this level first and then calls super.
 */
package com.ss.android.ugc.aweme.feed.panel;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBarWidget;

/**
 * Binds the full feed's root layout and seek bar on top of the list panel's views.
 */
public class FullFeedFragmentPanel_ViewBinding extends BaseListFragmentPanel_ViewBinding {
    private FullFeedFragmentPanel target;

    public FullFeedFragmentPanel_ViewBinding(FullFeedFragmentPanel target, View source) {
        super(target, source);
        this.target = target;
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.feed_root, "field 'mLayout'", ViewGroup.class);
        target.mVideoSeekBarWidget = Utils.findRequiredViewAsType(source, R.id.video_seek_bar, "field 'mVideoSeekBarWidget'", VideoSeekBarWidget.class);
    }

    @Override
    public void unbind() {
        // Each level keeps its own target, so a second unbind throws here before super.unbind is
        // reached.
        FullFeedFragmentPanel target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLayout = null;
        target.mVideoSeekBarWidget = null;
        // Called last, after this level's fields are cleared, so the base views are released too.
        super.unbind();
    }
}
