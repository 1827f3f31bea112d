/*
 * After the base binding has filled the list panel's fields, fills the panel's root layout and
 * seek bar from the inflated view, and on unbind clears them before the base clears its own.
 */
package com.ss.android.ugc.aweme.detail.panel;

import android.view.View;

import butterknife.internal.Utils;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.feed.panel.BaseListFragmentPanel_ViewBinding;
import com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBarWidget;

/**
 * Binds the detail page's root and seek bar on top of the list panel's views.
 */
public class DetailFragmentPanel_ViewBinding extends BaseListFragmentPanel_ViewBinding {
    private DetailFragmentPanel target;

    public DetailFragmentPanel_ViewBinding(DetailFragmentPanel target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView throws if source has no root_view, so a layout without it fails at bind
        // time rather than later.
        target.mLayout = Utils.findRequiredView(source, R.id.root_view, "field 'mLayout'");
        target.mVideoSeekBarWidget = Utils.findRequiredViewAsType(source, R.id.video_seek_bar, "field 'mVideoSeekBarWidget'", VideoSeekBarWidget.class);
    }

    @Override
    public void unbind() {
        DetailFragmentPanel target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLayout = null;
        target.mVideoSeekBarWidget = null;
        // Fields are cleared in the reverse of the binding order: this class's first, then the
        // base's.
        super.unbind();
    }
}
