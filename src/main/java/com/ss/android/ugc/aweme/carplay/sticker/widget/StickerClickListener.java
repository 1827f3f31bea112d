/*
 * Reads the helper's aweme and awemeFrom when the tap happens, not when the listener is made, so
 * the holder can change them between binds. It builds a StickerDetailEvent from the sticker name,
 * the video's id, the page it came from (empty when unset) and the fixed source "feed", then
 * starts the container activity with that event.
 */
package com.ss.android.ugc.aweme.carplay.sticker.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ss.android.ugc.aweme.carplay.main.event.StickerDetailEvent;
import com.ss.android.ugc.aweme.carplay.setting.view.CarplayContainerActivity;
import com.ss.android.ugc.aweme.feed.model.Aweme;

import java.util.ArrayList;

/**
 * A tap on a feed video's sticker tag opens the videos made with that sticker: the container page
 * of code 12, with the sticker under the extra "12".
 */
public class StickerClickListener implements View.OnClickListener {
    private final FeedStickerTagHelper helper;

    public StickerClickListener(FeedStickerTagHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        Aweme aweme = helper.aweme;
        // The sticker is known to the feed by its entrance name, which keys its video list.
        ArrayList<String> stickerIds = new ArrayList<>();
        stickerIds.add(aweme.getStickerEntranceInfo().name);
        StickerDetailEvent event = new StickerDetailEvent(stickerIds, aweme.getAid(),
                helper.awemeFrom == null ? "" : helper.awemeFrom, "feed");
        Context context = view.getContext();
        Intent intent = new Intent(context, CarplayContainerActivity.class);
        // from_type chooses the page to show, and the event goes under the key "12" that matches
        // it.
        intent.putExtra("from_type", 12);
        intent.putExtra("12", event);
        context.startActivity(intent);
    }
}
