/*
 * Keeps the SameCity activity's page and tab indexes in step with the view pager. Each selected
 * page is stored as both currentPage and currentTab and then shown through selectPage, between the
 * tracing calls.
 */
package cn.albevex.activity;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * ViewPager 页面切换监听
 *
 */
class SameCityPageChangeListener implements ViewPager.OnPageChangeListener {
    final SameCityActivity activity;

    SameCityPageChangeListener(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        NBSEventTraceEngine.onPageSelectedEnter(arg0, this);
        activity.currentPage = arg0;
        activity.currentTab = arg0;
        activity.selectPage(arg0);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
