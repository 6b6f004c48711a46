/*
 * Keeps the photo viewer's current index and counter text in step with the page the user swipes
 * to.
 */
package cn.albevex.activityparts.activity;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ViewPhotosPageListener implements ViewPager.OnPageChangeListener {
    final ViewPhotosActivity activity;

    ViewPhotosPageListener(ViewPhotosActivity viewPhotosActivity) {
        this.activity = viewPhotosActivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        NBSEventTraceEngine.onPageSelectedEnter(i, this);
        this.activity.currentIndex = i;
        // The counter is 1-based: selecting page index 2 out of 5 photos shows "3/5". The total is
        // read from photos each time, so it follows deletions.
        this.activity.pageNumber.setText((this.activity.currentIndex + 1) + "/" + this.activity.photos.size());
        NBSEventTraceEngine.onPageSelectedExit();
    }
}
