/*
 * ViewPager that builds a lazy page during a drag, once the drag has covered a set fraction of the
 * way toward it. setAdapter keeps a typed reference only to a LazyPagerAdapter. onPageScrolled
 * uses that reference to wrap createPrimaryItem in startUpdate and finishUpdate, then passes the
 * scroll to the superclass.
 */
package com.ss.android.ugc.aweme.common.widget.lazy;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import com.ss.android.ugc.rhea.trace.MethodTracer;

//viewpager滑到下一个page时再去初始化那个page
public class LazyViewPager extends BaseViewPager {

    private LazyPagerAdapter lazyAdapter;
    //用来判断某个位置的Item是否应该被加载

    private float initLazyItemOffset = 0.5f;
    //当LazyViewPager滑倒哪个位置百分比时加载

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values outside (0, 1] are ignored, so 0 or 1.5 leave the previous threshold in place; the
     * default is 0.5.
     */
    public void setInitLazyItemOffset(float offset) {
        if (offset > 0 && offset <= 1) {
            this.initLazyItemOffset = offset;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        MethodTracer.enter(18106L, "com.ss.android.ugc.aweme.common.widget.lazy.LazyViewPager", "setAdapter", false);
        super.setAdapter(adapter);
        // Any other adapter, or null, leaves lazyAdapter null, which turns off the lazy building
        // in onPageScrolled.
        lazyAdapter = adapter != null && adapter instanceof LazyPagerAdapter ? (LazyPagerAdapter) adapter : null;
        //判断一下是否是LazyPagerAdapter的子类
        MethodTracer.exit(18106L, "com.ss.android.ugc.aweme.common.widget.lazy.LazyViewPager", "setAdapter", false);
    }


    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPix) {
        MethodTracer.enter(18107L, "com.ss.android.ugc.aweme.common.widget.lazy.LazyViewPager", "onPageScrolled", false);
        if (lazyAdapter != null) {
            if (getCurrentItem() == position) {//向右滑动时会进入if
                int lazyItemPos = position + 1;
                // With threshold 0.5, current page 2, position 2 and offset 0.6 build page 3 if it
                // is still lazy, while offset 0.4 does nothing; this repeats on every callback for
                // as long as isLazyItem stays true.
                if (positionOffset >= initLazyItemOffset && lazyAdapter.isLazyItem(lazyItemPos)) {//初始offset，在这里就是position+positionOffset大于position+0.5
                    //时加载下一个页面
                    lazyAdapter.startUpdate(this);

                    lazyAdapter.createPrimaryItem(this, lazyItemPos);//实际是这个东西在加载

                    lazyAdapter.finishUpdate(this);
                }
            } else if (getCurrentItem() > position) {//向左滑动时进入else if
                // Dragging back from page 3 gives position 2, and an offset of 0.3 makes 1 - 0.3 =
                // 0.7, which is at least 0.5, so page 2 is built.
                if (1 - positionOffset >= initLazyItemOffset && lazyAdapter.isLazyItem(position)) {//同理，只不过这个时候变成了position-positionOffset大于position-0.5
                    //时加载
                    lazyAdapter.startUpdate(this);

                    lazyAdapter.createPrimaryItem(this, position);

                    lazyAdapter.finishUpdate(this);
                }
            }
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPix);
        MethodTracer.exit(18107L, "com.ss.android.ugc.aweme.common.widget.lazy.LazyViewPager", "onPageScrolled", false);
    }
}
