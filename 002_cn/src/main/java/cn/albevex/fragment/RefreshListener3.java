/*
 * Routes pull-to-refresh gestures to the fragment's list loaders, choosing the attention list for
 * bbType "2" or "3" and the nearby list otherwise.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener3 implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final SyngeneticFragment owner;
 
	RefreshListener3(SyngeneticFragment owner) {
		this.owner = owner;
	}
 
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> p) {
		// Resetting page to 1 makes onListLoaded clear the old items before it adds the reply.
		owner.page = 1;
		if(owner.bbType.equals("2")||owner.bbType.equals("3")){
			owner.loadAttentionList(false);
		}else{
			owner.loadNearbyList(false);
		}
	}
 
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> p) {
		if(owner.bbType.equals("2")||owner.bbType.equals("3")){
			owner.loadAttentionList(false);
		}else{
			owner.loadNearbyList(false);
		}
	}
}
