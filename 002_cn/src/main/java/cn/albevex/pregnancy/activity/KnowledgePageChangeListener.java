package cn.albevex.pregnancy.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;

/**
 * Colours the tab of the page selected green and the one left gray; selectedTab follows the page.
 */
class KnowledgePageChangeListener implements ViewPager.OnPageChangeListener {
    final KnowledgeLibraryActivity activity;

    KnowledgePageChangeListener(KnowledgeLibraryActivity activity) {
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
            ((TextView) activity.tabStrip.tabsContainer.getChildAt(activity.selectedTab))
                    .setTextColor(activity.getResources().getColor(R.color.gray_text_content));
            activity.selectedTab = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
