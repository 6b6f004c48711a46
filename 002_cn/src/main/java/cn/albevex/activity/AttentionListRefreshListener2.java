/*
 * Forwards the list's last-item-visible event to AttentionList by calling loadFans(true), so
 * reaching the bottom starts another load.
 */
package cn.albevex.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AttentionListRefreshListener2 implements PullToRefreshBase.OnLastItemVisibleListener {

	final AttentionList owner;

	AttentionListRefreshListener2(AttentionList owner) {
		this.owner = owner;
	}

	public void onLastItemVisible() {
		owner.loadFans(true);
	}
}
