package cn.albevex.pregnancy.activity;

import cn.albevex.view.widget.PagerSlidingTabStrip;

/**
 * Records the tab index picked on the strip; it does not move the pager.
 */
class TabSelectListener implements PagerSlidingTabStrip.e {
    final NutritionHelperListActivity activity;
    
    TabSelectListener(NutritionHelperListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(int position) {
        activity.selectedTab = position;
    }
}
