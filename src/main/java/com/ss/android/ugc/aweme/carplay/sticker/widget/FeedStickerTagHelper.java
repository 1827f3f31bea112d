/*
 * Creates a StickerTagView, adds it to the given parent at wrap-content size and starts it hidden,
 * so nothing shows until a caller sets it up. StickerClickListener reads the public aweme and
 * awemeFrom fields on a tap, and shouldShowStickerTag decides whether a video gets a tag at all.
 */
package com.ss.android.ugc.aweme.carplay.sticker.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.StickerEntranceInfo;

/**
 * Holds the sticker tag of a VideoFeedTagView and the video it stands for. The feed video holder
 * sets the aweme, the name and the click listener before it shows the tag.
 */
public class FeedStickerTagHelper {
    public StickerTagView stickerTagView;
    public Aweme aweme;
    public String awemeFrom;

    public FeedStickerTagHelper(ViewGroup parent) {
        stickerTagView = new StickerTagView(parent.getContext());
        parent.addView(stickerTagView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        hide();
    }

    /**
     * True when the video was made with a named sticker.
     */
    public static boolean shouldShowStickerTag(Aweme aweme) {
        // A null aweme and a video without entrance info both give false.
        StickerEntranceInfo info = aweme == null ? null : aweme.getStickerEntranceInfo();
        return info != null && !TextUtils.isEmpty(info.name);
    }

    public void hide() {
        if (stickerTagView != null) {
            stickerTagView.setVisibility(View.GONE);
            // hide also drops the click listener, so showing the tag again needs a new one.
            stickerTagView.setOnClickListener(null);
        }
    }
}
