/*
 * Keeps PhotoViewActivity's page counter in step with the pager. Each selection stores the index
 * in currentIndex and shows it as a 1-based position over the number of original URLs. The call is
 * wrapped in trace enter and exit calls.
 */
package cn.albevex.activity;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PhotoViewPageListener implements ViewPager.OnPageChangeListener {
    final PhotoViewActivity activity;

    PhotoViewPageListener(PhotoViewActivity photoviewactivity) {
        super();
        activity = photoviewactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        NBSEventTraceEngine.onPageSelectedEnter(i, this);
        activity.currentIndex = i;
        // The index is 0-based, so 1 is added. For example, page 0 of 5 URLs shows "1/5" and page
        // 4 shows "5/5".
        activity.mIndexText.setText(
            (new StringBuilder()).append(activity.currentIndex + 1).append("/").append(activity.originalUrls.size()).toString());
        NBSEventTraceEngine.onPageSelectedExit();
    }
}
