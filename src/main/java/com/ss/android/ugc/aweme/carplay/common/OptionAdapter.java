/*
 * Builds each menu row in code, a vertical item with a 64dp icon over centered text, and binds it
 * from the option at its position. A tap runs onOptionClick, which keeps a fixed order: the
 * carousel toggle first, then closing the menu through whichever listener type the owner set, then
 * the report event. The listener is a public field that the owning layout sets after construction.
 * If it is null or of another type, a tap still toggles or posts but closes nothing.
 */
package com.ss.android.ugc.aweme.carplay.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.ugc.aweme.carplay.main.AutoPlayManager;
import com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout;
import com.ss.android.ugc.aweme.feed.ui.DisLikeAwemeLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists a long-press menu's options, icon over text. A tap closes the menu through the layout's
 * listener: with true for the menu's own action (not interested, unfollow), with false for the
 * others; carousel first turns auto play on or off, and report then goes out as an event for the
 * feed showing the video.
 */
public final class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {
    private final Context context;
    private final List<CarPlayMenuOption> options;
    /** The owning layout's OnDislikeListener or DisFollowListener. */
    public Object listener;

    public OptionAdapter(Context context, List<CarPlayMenuOption> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // The icon's side is 64dp converted to pixels for the screen's density, e.g. 128 px at a
        // density of 2.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                context.getResources().getDisplayMetrics());
        ImageView icon = new ImageView(context);
        item.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setGravity(Gravity.CENTER);
        item.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OptionHolder(item, icon, text);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        CarPlayMenuOption option = options.get(position);
        holder.icon.setImageResource(option.icon);
        holder.text.setText(option.text);
        // The lambda captures this row's option, so a recycled holder gets a fresh listener on
        // each bind.
        holder.itemView.setOnClickListener(v -> onOptionClick(option));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    void onOptionClick(CarPlayMenuOption option) {
        // Carousel flips auto play to the opposite of its current state before the menu closes.
        if (option.id == 4) {
            if (AutoPlayManager.isAutoPlayEnabled()) {
                AutoPlayManager.onAutoPlayerDisable();
            } else {
                AutoPlayManager.onAutoPlayEnable();
            }
        }
        // Only not interested (3) and unfollow (6) count as the menu's own action; carousel and
        // report close the menu with false.
        boolean mainAction = option.id == 3 || option.id == 6;
        if (listener instanceof DisLikeAwemeLayout.OnDislikeListener) {
            ((DisLikeAwemeLayout.OnDislikeListener) listener).onDislike(mainAction);
        } else if (listener instanceof DisFollowAwemeLayout.DisFollowListener) {
            ((DisFollowAwemeLayout.DisFollowListener) listener).onDismissRequested(mainAction);
        }
        // Report is posted after the menu has closed, with the option itself as the event object
        // for subscribers.
        if (option.id == 5) {
            EventBus.getDefault().post(option);
        }
    }

    static final class OptionHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;

        OptionHolder(View itemView, ImageView icon, TextView text) {
            super(itemView);
            this.icon = icon;
            this.text = text;
        }
    }
}
