package cn.albevex.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reaching the last item loads the next page, the same as pulling up: not while a page is still
 * loading, nor after an empty page has turned pull-up off.
 */
class MyCollectLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener{
	
	final MyCollectFragment owner;
	
	MyCollectLastItemListener(MyCollectFragment owner){
		this.owner = owner;
	}

	@Override
	public void onLastItemVisible() {
		if (owner.loading || owner.listView.getMode() != PullToRefreshBase.Mode.BOTH) return;
		owner.loadCollectList();
	}

}
