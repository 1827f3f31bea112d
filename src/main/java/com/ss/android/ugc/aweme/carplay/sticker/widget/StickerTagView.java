/*
 * A single-line text view set up entirely in code: a fixed view id, vertical centering, the tag
 * text color, and the sticker icon drawn at its intrinsic size left of the text with a fixed gap.
 */
package com.ss.android.ugc.aweme.carplay.sticker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;

/**
 * The sticker tag of a feed video: the sticker's name after its icon.
 */
public class StickerTagView extends TextView {
    public StickerTagView(Context context) {
        super(context);
        setId(R.id.sticker_tag_view);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setTextColor(getResources().getColor(R.color.sticker_tag_text));
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sticker_tag, 0, 0, 0);
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.sticker_tag_icon_padding));
    }

    public void setStickerName(String name) {
        setText(name);
    }
}
