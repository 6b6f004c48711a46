/*
 * Retries from the error view by reloading as a first load: the attention list for bbType "2" or
 * "3", the nearby list otherwise.
 */
package cn.albevex.fragment;

import cn.albevex.util.ErrorViewHelper;

class StatusCallback implements ErrorViewHelper.ResultCallback {
	final SyngeneticFragment owner;
 
	StatusCallback(SyngeneticFragment owner) {
		this.owner = owner;
	}
 
	@Override
	public void Result() {
		if(owner.bbType.equals("2")||owner.bbType.equals("3")){
			owner.loadAttentionList(true);
		}else{
			owner.loadNearbyList(true);
		}
	}
}
