package cn.albevex.pregnancy.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;

/**
 * Colours the tab of the page selected green and the one left gray; currentTab follows the page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CookbookActivity activity;

    PageChangeListener(CookbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        View tab = activity.tabStrip.tabsContainer.getChildAt(position);
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(activity.getResources().getColor(R.color.weak_green));
            ((TextView) activity.tabStrip.tabsContainer.getChildAt(activity.currentTab))
                    .setTextColor(activity.getResources().getColor(R.color.gray_text_content));
            activity.currentTab = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
