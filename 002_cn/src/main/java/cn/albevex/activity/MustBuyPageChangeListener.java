/*
 * Keeps MustBuyActivity's tab titles and category list in step with its pager. Each selection logs
 * a swipe event unless isTabTapped, which MustBuyTabClickListener sets, shows that a tab tap
 * caused it; the flag is then cleared.
 */
package cn.albevex.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MustBuyPageChangeListener implements ViewPager.OnPageChangeListener {
	final MustBuyActivity owner;

	MustBuyPageChangeListener(MustBuyActivity owner) {
		this.owner = owner;
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void onPageSelected(int position) {
		NBSEventTraceEngine.onPageSelectedEnter(position, this);
		if(!owner.isTabTapped){
			AnalyticsUtil.onEventWithLabel(owner, "slide_category", "非买不可_滑动切换分类");
		}
		owner.isTabTapped=false;
		View v = owner.tabStrip.tabsContainer.getChildAt(position);
		// This runs only when the new tab is a TextView: it turns weak_green, the tab at
		// currentTabIndex turns deep_brown, and then currentTabIndex moves, for example from 0 to
		// 2.
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			t.setTextColor((owner.getResources().getColor(R.color.weak_green)));
			TextView t1 = (TextView) owner.tabStrip.tabsContainer.getChildAt(owner.currentTabIndex);
			t1.setTextColor((owner.getResources().getColor(R.color.deep_brown)));
			owner.currentTabIndex = position;
		}
		owner.categoryAdapter.setSelectedIndex(position);
		owner.categoryAdapter.notifyDataSetChanged();
		NBSEventTraceEngine.onPageSelectedExit();
	}
}
