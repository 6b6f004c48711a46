/*
 * Sends an analytics event when the interest screen's title pager selects page 1 or 2; scroll
 * callbacks do nothing and other pages send nothing.
 */
package cn.albevex.activity;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.widget.PagerTagTitle;

class InterestTabPageListener implements PagerTagTitle.OnScrollTitlePageChangeListener {
	final MotherOfInterestActivity owner;

	InterestTabPageListener(MotherOfInterestActivity owner) {
		this.owner = owner;
	}

	public void onPageScrollStateChanged(int state) {
		
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	public void onPageSelected(int position) {
		if (position == 1) {
			// For page 1 the event depends on owner.bbType: "2" or "3" logs the baby event and any
			// other value logs the mom event; bbType must be non-null because equals is called on
			// it.
			if(owner.bbType.equals("2") ||owner.bbType.equals("3")){
				AnalyticsUtil.onEvent(owner, "findSameAgeBaby");
			}else{
				AnalyticsUtil.onEvent(owner, "findSameAgeMom");
			}
		} else if (position==2) {
			AnalyticsUtil.onEvent(owner, "findNearby");
		}
	}
}
