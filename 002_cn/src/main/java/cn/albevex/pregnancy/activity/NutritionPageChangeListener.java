/*
 * Pager listener that keeps the nutrition list screen in step with swipes. On each page selection
 * it stores the position as both currentIndex and selectedTab, then highlights the matching tab.
 * Scroll progress and scroll state changes are ignored.
 */
package cn.albevex.pregnancy.activity;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NutritionPageChangeListener implements ViewPager.OnPageChangeListener {
    final NutritionHelperListActivity activity;
    
    NutritionPageChangeListener(NutritionHelperListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
    }
    
    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        activity.currentIndex = position;
        // TabSelectListener also writes selectedTab, so swipes and tab clicks update the same
        // field.
        activity.selectedTab = position;
        activity.highlightTab(position);
        NBSEventTraceEngine.onPageSelectedExit();
    }
    
    @Override
    public void onPageScrollStateChanged(int i) {
    
    }
}
