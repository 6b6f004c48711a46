package cn.albevex.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reaching the last item loads the next page, the same as pulling up.
 */
class MyCollectLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener{
	
	final MyCollectFragment owner;
	
	MyCollectLastItemListener(MyCollectFragment owner){
		this.owner = owner;
	}

	@Override
	public void onLastItemVisible() {
		owner.loadCollectList();
	}

}
