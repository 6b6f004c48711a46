/*
 * Loads the selected tab's messages whenever a tab is picked in MyMessageList. It records the new
 * index in currentTab and then calls loadCurrentTab. The scroll callbacks do nothing.
 */
package cn.albevex.activity;

import cn.albevex.view.widget.PagerTagTitle;

class MyMessageTabListener implements PagerTagTitle.OnScrollTitlePageChangeListener {
	final MyMessageList list;

	MyMessageTabListener(MyMessageList mymessagelist) {
		list = mymessagelist;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
		
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageSelected(int i) {
		
		list.currentTab = i;
		list.loadCurrentTab();
	}
}
