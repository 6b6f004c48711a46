/*
 * Sends tab selections in MyTopicActivity to analytics. Position 0 logs "my_writelist" and
 * position 1 logs "my_replylist". Any other position logs nothing, and the scroll callbacks do
 * nothing.
 */
package cn.albevex.activity;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.widget.PagerTagTitle;

class MyTopicTabListener implements PagerTagTitle.OnScrollTitlePageChangeListener {
	final MyTopicActivity activity;

	MyTopicTabListener(MyTopicActivity topicactivity) {
		activity = topicactivity;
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
			AnalyticsUtil.onEvent(activity, "my_writelist");
		else if (position == 1)
			AnalyticsUtil.onEvent(activity, "my_replylist");
	}
}
