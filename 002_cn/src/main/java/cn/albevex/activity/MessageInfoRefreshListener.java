/*
 * Sets MessageInfo's load mode before calling loadMessages: pull-down selects loadMoreType and
 * keeps the page, while pull-up selects refreshType and resets page to 1.
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageInfoRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MessageInfo info;
	MessageInfoRefreshListener(MessageInfo info){
		this.info = info;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Set first so loadMessages sees the new mode when it builds the request.
		info.loadMode = info.loadMoreType;
		info.loadMessages();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		info.loadMode = info.refreshType;
		info.page = 1;
		info.loadMessages();
	}
}
