/*
 * Shows a fixed list of prebuilt page views in a ViewPager, adding or removing the view at each
 * position and using the view itself as the page key.
 */
package com.rockerhieu.emojicon.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {

    private List<View> views;
    public EmojiPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * The default result treats every page as unchanged, so notifyDataSetChanged does not rebuild
     * existing pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
