package cn.albevex.activity;

import cn.albevex.util.StatisticsUtil;
import cn.albevex.view.widget.PagerSlidingTabStrip;

/** A tap on a tag tab is counted; the pager itself switches the page. */
class TagClickListener implements PagerSlidingTabStrip.OnTagClickListener {
	private final MustBuyActivity owner;

	TagClickListener(MustBuyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onTagClick() {
		StatisticsUtil.onEvent(owner, "tap_category");
	}
}
