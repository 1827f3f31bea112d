package com.ss.android.ugc.aweme.feed.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.i;
import com.bytedance.common.utility.collection.a_2;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.carplay.inflate.CarPlayFeedItemInflate;
import com.ss.android.ugc.aweme.common.widget.VerticalViewPager;
import com.ss.android.ugc.aweme.feed.event.FeedEventSubscriber;
import com.ss.android.ugc.aweme.feed.event.FeedEvent2;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.lego.ServiceLocator;
import com.ss.android.ugc.aweme.profile.model.FollowStatus;
import com.ss.android.ugc.aweme.utils.childmode.ChildModeState;
import com.ss.android.ugc.rhea.d.d_2;

import java.util.ArrayList;
import java.util.List;

public class FeedPagerAdapter extends BaseFeedAdapter {
    private static final String TAG = FeedPagerAdapter.class.getSimpleName();
    public final List<Aweme> awemes = new ArrayList<>();
    protected boolean autoPlay = true;
    protected boolean canLoad;
    protected String enterFrom;
    protected int feedType;
    protected Fragment fragment;
    protected int mode;
    protected FeedEventSubscriber<FeedEvent2> presenter;
    /**
     * The default of 2 makes getItemPosition return -1 until setRefreshState changes it.
     */
    protected int refreshState = 2;
    protected final View.OnTouchListener touchListener;

    public FeedPagerAdapter(Context context, LayoutInflater inflater, int viewTypeCount, FeedEventSubscriber<FeedEvent2> presenter, String enterFrom, Fragment fragment, View.OnTouchListener touchListener, int mode, int feedType, boolean isFeedMute) {
        super(context, inflater, viewTypeCount);
        d_2.a(29136L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "<init>", false);
        this.presenter = presenter;
        this.enterFrom = enterFrom;
        this.fragment = fragment;
        this.touchListener = touchListener;
        this.mode = mode;
        this.feedType = feedType;
        this.autoPlay = isFeedMute;
        d_2.b(29136L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "<init>", false);
    }

    public final void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    public final boolean getCanLoad() {
        return this.canLoad;
    }

    public final void setRefreshState(int state) {
        this.refreshState = state;
    }

    /**
     * Replaces the whole list, and null or empty input leaves the adapter empty. Elements are
     * copied into the adapter's own list, so later changes to the caller's list are not seen until
     * setData runs again.
     */
    public final void setData(List<Aweme> data) {
        d_2.a(29204L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "setData", false);
        this.awemes.clear();
        if (!a_2.a(data)) {
            this.awemes.addAll(data);
        }
        super.notifyDataChanged();
        d_2.b(29204L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "setData", false);
    }

    @Override
    protected final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        BaseFeedViewHolder baseFeedViewHolder;
        d_2.a(29310L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getView", false);
        int type = getItemViewType(position);
        if (convertView == null) {
            d_2.a(29514L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "onInflateView", false);
            // Type 2 uses the image layout and every other type uses the car-play video layout.
            // onCreateViewHolder makes the same split, so both checks must change together.
            if (type != 2) {
                boolean isChildMode;
                CarPlayFeedItemInflate feedItemInflate = (CarPlayFeedItemInflate) ServiceLocator.getService(CarPlayFeedItemInflate.class);
                // Child mode is checked only when a view is inflated. A recycled view keeps the
                // layout it was built with.
                if (ChildModeState.getInstance().enabled) {
                    isChildMode = true;
                } else {
                    isChildMode = false;
                }
                if (isChildMode) {
                    view = feedItemInflate.inflate(this.fragment.getContext(), R.layout.carplay_item_feed_child);
                    d_2.b(29514L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "onInflateView", false);
                } else {
                    view = feedItemInflate.inflate(this.fragment.getContext(), R.layout.carplay_item_feed);
                    d_2.b(29514L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "onInflateView", false);
                }
            } else {
                view = this.inflater.inflate(R.layout.carplay_item_feed_image, parent, false);
                d_2.b(29514L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "onInflateView", false);
            }
            baseFeedViewHolder = onCreateViewHolder(view, type, position);
            // The holder lives in the view's tag. The reuse branch, getItemPosition,
            // getItemViewTypeForConvertView and unbindView all read it back from there.
            view.setTag(baseFeedViewHolder);
        } else {
            BaseFeedViewHolder holder = (BaseFeedViewHolder) convertView.getTag();
            view = convertView;
            baseFeedViewHolder = holder;
        }
        d_2.a(29612L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "onBindViewHolder", false);
        Fragment fragment = this.fragment;
        // Only a present fragment with a false user-visible hint makes the page invisible; a null
        // fragment counts as visible.
        boolean isVisible = true;
        if (fragment != null && !fragment.getUserVisibleHint()) {
            isVisible = false;
        }
        // Position must be inside awemes here, since List.get throws otherwise, unlike getItem,
        // which returns null.
        baseFeedViewHolder.bindAweme(this.awemes.get(position), true);
        baseFeedViewHolder.bindView(position, (VerticalViewPager) parent, isVisible);
        d_2.b(29612L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "onBindViewHolder", false);
        d_2.b(29310L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getView", false);
        return view;
    }

    protected BaseFeedViewHolder onCreateViewHolder(View convertView, int type, int position) {
        d_2.a(29408L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "onCreateViewHolder", false);
        if (type != 2) {
            BaseFeedViewHolder videoViewHolder = new VideoViewHolder(this.mode, convertView, this.presenter, this.enterFrom, this.touchListener, this.fragment, this.feedType, this.autoPlay);
            d_2.b(29408L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "onCreateViewHolder", false);
            return videoViewHolder;
        }
        BaseFeedViewHolder imageViewHolder = new FeedImageViewHolder(this.mode, convertView, this.presenter, this.enterFrom, this.touchListener, this.fragment, this.feedType);
        d_2.b(29408L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "onCreateViewHolder", false);
        return imageViewHolder;
    }

    @Override
    protected final int getItemViewType(int position) {
        d_2.a(29655L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItemViewType", false);
        // getItem returns null out of range, which maps to type 0.
        Aweme item = getItem(position);
        if (item != null) {
            int typeForAweme = getItemTypeForAweme(item);
            d_2.b(29655L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItemViewType", false);
            return typeForAweme;
        }
        d_2.b(29655L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItemViewType", false);
        return 0;
    }

    private int getItemTypeForAweme(Aweme aweme) {
        d_2.a(29712L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItemTypeForAweme", false);
        int type = aweme.getAwemeType();
        // Out-of-range types collapse to 0. With viewTypeCount 3, type 2 is kept, while types -1
        // or 5 become 0 and get the video layout.
        if (type < 0 || type >= this.viewTypeCount) {
            d_2.b(29712L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItemTypeForAweme", false);
            return 0;
        }
        d_2.b(29712L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItemTypeForAweme", false);
        return type;
    }

    public final Aweme getItem(int position) {
        d_2.a(29748L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItem", false);
        Aweme aweme;
        // Returns null instead of throwing for any index outside 0 to getCount() - 1.
        if (position < 0 || position >= getCount()) {
            aweme = null;
            d_2.b(29748L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItem", false);
            return aweme;
        }
        aweme = this.awemes.get(position);
        d_2.b(29748L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItem", false);
        return aweme;
    }

    public final List<Aweme> getAwemes() {
        return this.awemes;
    }

    @Override
    public final int getCount() {
        d_2.a(29789L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getCount", false);
        int count;
        if (this.awemes == null) {
            count = 0;
        } else {
            count = this.awemes.size();
        }
        d_2.b(29789L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getCount", false);
        return count;
    }

    @Override
    public final int getItemPosition(Object object) {
        d_2.a(29991L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItemPosition", false);
        Logger.i("AudioManagerHelper", "getItemPosition, isRefreshing : " + this.refreshState);
        // refreshState 0 returns -2 for every page. State 1 looks the page up by aid and returns
        // its current index, or -2 if it is gone. Any other state, including the default 2,
        // returns -1.
        if (this.refreshState == 0) {
            d_2.b(29991L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItemPosition", false);
            return -2;
        } else if (this.refreshState != 1) {
            d_2.b(29991L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItemPosition", false);
            return -1;
        } else {
            BaseFeedViewHolder holder = (BaseFeedViewHolder) ((View) object).getTag();
            int count = getCount();
            // The first aweme with a matching aid wins, so duplicates resolve to the lowest index.
            for (int index = 0; index < count; index++) {
                Aweme aweme = this.awemes.get(index);
                if (holder != null && i.a(aweme.getAid(), holder.getAweme().getAid())) {
                    Logger.i("AudioManagerHelper", "getItemPosition, aweme index : " + index);
                    d_2.b(29991L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItemPosition", false);
                    return index;
                }
            }
            d_2.b(29991L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItemPosition", false);
            return -2;
        }
    }

    @Override
    public final void notifyDataChanged() {
        super.notifyDataChanged();
    }

    public final void syncFollowStatus(FollowStatus followStatus) {
        d_2.a(30120L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "syncFollowStatus", false);
        // Every aweme whose author uid matches gets the new status, so an author appearing several
        // times is updated everywhere. Null awemes and null authors are skipped.
        if (getCount() == 0) {
            d_2.b(30120L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "syncFollowStatus", false);
            return;
        }
        for (Aweme aweme : this.awemes) {
            if (!(aweme == null || aweme.getAuthor() == null || !i.a(aweme.getAuthor().getUid(), followStatus.getUserId()))) {
                aweme.getAuthor().setFollowStatus(followStatus.getFollowStatus());
            }
        }
        d_2.b(30120L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "syncFollowStatus", false);
    }

    public final void deleteItem(int position) {
        d_2.a(30176L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "deleteItem", false);
        // Out-of-range positions are ignored and no change notification is sent.
        if (position < 0 || position >= getCount()) {
            d_2.b(30176L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "deleteItem", false);
            return;
        }
        this.awemes.remove(position);
        super.notifyDataChanged();
        d_2.b(30176L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "deleteItem", false);
    }

    public final void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    @Override
    protected final int getItemViewTypeForConvertView(View convertView) {
        d_2.a(30288L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItemViewTypeForConvertView", false);
        // A null view reports type 0; otherwise the tag must hold the holder set in getView.
        if (convertView == null) {
            d_2.b(30288L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItemViewTypeForConvertView", false);
            return 0;
        }
        int itemViewType = ((BaseFeedViewHolder) convertView.getTag()).getItemViewType();
        d_2.b(30288L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "getItemViewTypeForConvertView", false);
        return itemViewType;
    }

    @Override
    public final void unbindView(View convertView) {
        d_2.a(30321L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "unbindView", false);
        BaseFeedViewHolder baseFeedViewHolder = (BaseFeedViewHolder) convertView.getTag();
        // Views without a holder tag are skipped instead of failing.
        if (baseFeedViewHolder == null) {
            d_2.b(30321L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "unbindView", false);
            return;
        }
        baseFeedViewHolder.onUnbind();
        d_2.b(30321L, "com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter", "unbindView", false);
    }
}
