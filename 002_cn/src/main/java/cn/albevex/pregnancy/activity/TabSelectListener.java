/*
 * Tab strip listener for the nutrition list screen that stores the chosen tab position in
 * selectedTab. Clicks take the same path as selections, and the pager listener writes the same
 * field.
 */
package cn.albevex.pregnancy.activity;

import cn.albevex.view.widget.PagerSlidingTabStrip;

class TabSelectListener implements PagerSlidingTabStrip.OnTabSelectedListener, PagerSlidingTabStrip.OnTabClickListener {
    final NutritionHelperListActivity activity;
    
    TabSelectListener(NutritionHelperListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTabSelected(int position) {
        activity.selectedTab = position;
    }

    @Override
    public void onTabClick(int position) {
        onTabSelected(position);
    }
}
