/*
 * Sends tab selections in MyCollectActivity to analytics. Position 0 logs "my_collection" and
 * position 1 logs "myActLike". Any other position logs nothing, and the scroll and scroll-state
 * callbacks do nothing.
 */
package cn.albevex.activity;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.widget.PagerTagTitle;

class MyCollectTabListener implements PagerTagTitle.OnScrollTitlePageChangeListener {
	final MyCollectActivity activity;

	MyCollectTabListener(MyCollectActivity collectActivity) {
		activity = collectActivity;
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
			AnalyticsUtil.onEvent(activity, "my_collection");
		else if (position == 1)
			AnalyticsUtil.onEvent(activity, "myActLike");
	}
}
