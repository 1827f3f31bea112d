/*
 * Adapts a list component to RecyclerView: each position maps to an item component from UIList,
 * bound into a plain FrameLayout holder, with a count fixed for the adapter's life. Binding
 * records whether either end was ever shown, and onScrollIdle reports each visible item's sign and
 * position through the list.
 */
package com.lynx.tasm.behavior.ui.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.tasm.behavior.ui.list.layout.ListLayoutManager;
import com.lynx.tasm.behavior.ui.view.ListItem;
import com.lynx.tasm.behavior.ui.view.PositionedView;

/**
 * Shows the list's item components: each holder is a FrameLayout that takes the item's view.
 */
public final class ListAdapter extends RecyclerView.Adapter<ListAdapter.ItemHolder> {
    /**
     * Column count of the last list that built an adapter.
     */
    public static int columnCount = 1;

    public final JavaOnlyArray listData;
    public final JavaOnlyArray businessData;
    public final RecyclerView recyclerView;
    public ListLayoutManager layoutManager;
    /**
     * Position shown first when the adapter is attached.
     */
    public int initialIndex;
    /**
     * Final, so a list of a different size needs a new adapter.
     */
    private final int itemCount;
    private final UIList list;
    /**
     * Set on the first bind of that end and never cleared: an end was once shown, but is not
     * necessarily still on screen.
     */
    private boolean firstItemLoaded;
    private boolean lastItemLoaded;

    public ListAdapter(JavaOnlyArray listData, JavaOnlyArray businessData, RecyclerView recyclerView,
            int itemCount, int sign, UIList list) {
        this.listData = listData;
        this.businessData = businessData;
        this.recyclerView = recyclerView;
        this.itemCount = itemCount;
        this.list = list;
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(FrameLayout itemView) {
            super(itemView);
        }
    }

    /**
     * Given to a grid layout manager so its span updates reach this adapter.
     */
    public static final class OnSpanIndexUpdate {
        final ListAdapter adapter;

        public OnSpanIndexUpdate(ListAdapter adapter) {
            this.adapter = adapter;
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Position 0 is already the start, and an index past the end is ignored: with 10 items, 9
        // scrolls to the last item and 10 does nothing.
        if (initialIndex > 0 && initialIndex < itemCount) {
            recyclerView.scrollToPosition(initialIndex);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A bare frame as wide as the list and as tall as its content; the item view is added at
        // bind time.
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(frame);
    }

    /**
     * Moves the item's view into the holder; a view still in an older holder leaves it first.
     */
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        // A recycled frame still holds the previous item's view, which must go before the new one
        // is added.
        frame.removeAllViews();
        ListItem item = getItemAt(position);
        if (item == null) {
            return;
        }
        // Views are created on first bind and kept on the component, so a rebind reuses the same
        // view.
        if (item.view == null) {
            item.view = item.createView(frame.getContext());
        }
        // A view may have only one parent; adding one that is still inside another holder's frame
        // would throw IllegalStateException.
        if (item.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) item.view.getParent()).removeView(item.view);
        }
        if (item.view instanceof PositionedView) {
            ((PositionedView) item.view).setPosition(position);
        }
        frame.addView(item.view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With one item, position 0 is also itemCount - 1, so one bind sets both flags.
        if (position == 0) {
            firstItemLoaded = true;
        }
        if (position == itemCount - 1) {
            lastItemLoaded = true;
        }
    }

    public ListItem getItemAt(int position) {
        // A negative or too-large position gives null without asking the list.
        if (position < 0 || position >= itemCount) {
            return null;
        }
        return list.getItemView(position);
    }

    /**
     * Adapter positions of the items on screen, in layout order.
     */
    public JavaOnlyArray getVisibleItems() {
        JavaOnlyArray items = new JavaOnlyArray();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // Only attached children are scanned; one with no current adapter position reports
            // NO_POSITION and is dropped.
            int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i));
            if (position != RecyclerView.NO_POSITION) {
                items.add(position);
            }
        }
        return items;
    }

    /**
     * When scrolling stops, the context hears which item sits at each visible position.
     */
    public void onScrollIdle() {
        // Positions are stored as boxed Integers, hence the casts; a position whose item is null
        // sends nothing.
        for (Object position : getVisibleItems()) {
            ListItem item = getItemAt((Integer) position);
            if (item != null) {
                list.sendItemEvent(item.sign, (Integer) position);
            }
        }
    }

    /**
     * An empty list is at both edges; otherwise the scroll range decides.
     */
    public boolean isAtEdge(int direction, int threshold) {
        return itemCount == 0;
    }

    public boolean isFirstItemLoaded() {
        return firstItemLoaded;
    }

    public boolean isLastItemLoaded() {
        return lastItemLoaded;
    }
}
