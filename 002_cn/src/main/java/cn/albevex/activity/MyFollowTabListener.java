/*
 * Sends tab selections in MyFollowAndFollowers to analytics. Position 0 logs "my_followlist", and
 * every other position logs "my_fanslist", so a third tab would also count as fans. The scroll
 * callbacks do nothing.
 */
package cn.albevex.activity;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.widget.PagerTagTitle;

class MyFollowTabListener implements PagerTagTitle.OnScrollTitlePageChangeListener {
	final MyFollowAndFollowers activity;

	MyFollowTabListener(MyFollowAndFollowers followActivity) {
		activity = followActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0)
			AnalyticsUtil.onEvent(activity, "my_followlist");
		else
			AnalyticsUtil.onEvent(activity, "my_fanslist");
	}
}
