/*
 * Keeps the home fragment's tab selection in step with the ViewPager and logs an analytics event
 * for the first two pages. Only onPageSelected does work: it selects the tab for the new position,
 * then logs myZone for page 0 and squareHome for page 1. Other positions log nothing, and the
 * scroll callbacks are left empty.
 */
package cn.albevex.fragment;

import android.support.v4.view.ViewPager;

import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
   final HomeFragment owner;

   HomePageChangeListener(HomeFragment owner) {
      this.owner = owner;
   }

   public void onPageScrollStateChanged(int state) {
   }

   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   public void onPageSelected(int position) {
      NBSEventTraceEngine.onPageSelectedEnter(position, this);
      this.owner.selectTab(position);
      if(position == 0) {
         AnalyticsUtil.onEvent(this.owner.getActivity(), "myZone");
      } else if(position == 1) {
         AnalyticsUtil.onEvent(this.owner.getActivity(), "squareHome");
      }

      NBSEventTraceEngine.onPageSelectedExit();
   }
}
