package cn.albevex.adsdk.pager;

import android.support.v4.view.PagerAdapter;

import cn.albevex.adsdk.view.AutoScrollViewPager;

/**
 * Subclasses must implement bindPager for an AutoScrollViewPager and getRealCount.
 */
public abstract class BannerPagerAdapter<T> extends PagerAdapter {
    public abstract void bindPager(AutoScrollViewPager pager);
    public abstract int getRealCount();
}
