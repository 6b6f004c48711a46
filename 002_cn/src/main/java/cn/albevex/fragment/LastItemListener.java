/*
 * Loads the next page when the list's last item becomes visible: the attention list for bbType "2"
 * or "3", the nearby list otherwise.
 */
package cn.albevex.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final SyngeneticFragment owner;
 
	LastItemListener(SyngeneticFragment owner) {
		this.owner = owner;
	}
 
	@Override
	public void onLastItemVisible() {
		if(owner.bbType.equals("2")||owner.bbType.equals("3")){
			owner.loadAttentionList(false);
		}else{
			owner.loadNearbyList(false);
		}
	}
}
