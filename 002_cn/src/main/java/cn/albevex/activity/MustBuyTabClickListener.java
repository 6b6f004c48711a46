/*
 * Tab tap handler that sets owner.isTabTapped, so the next page selection is not logged as a
 * swipe, and then logs the tap event.
 */
package cn.albevex.activity;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.widget.PagerSlidingTabStrip;

class MustBuyTabClickListener implements PagerSlidingTabStrip.OnTagClickListener {
	final MustBuyActivity owner;

	MustBuyTabClickListener(MustBuyActivity owner) {
		this.owner = owner;
	}

	public void onTagClick() {
		owner.isTabTapped=true;
		AnalyticsUtil.onEventWithLabel(owner, "tap_category", "非买不可_点击切换分类");
	}
}
