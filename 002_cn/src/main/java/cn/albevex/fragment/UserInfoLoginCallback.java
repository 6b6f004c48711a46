/*
 * Once the navigator's check passes, starts the stored UserInfoActivity intent for a result with
 * request code 500, which SyngeneticFragment.onActivityResult handles.
 */
package cn.albevex.fragment;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class UserInfoLoginCallback implements ActivityNavigator.ExpertCheckCallback {
	final SyngeneticFragment owner;
	final Intent intent;
 
	UserInfoLoginCallback(SyngeneticFragment owner,Intent intent) {
		this.owner = owner;
		this.intent = intent;
	}
 
	@Override
	public void onChecked() {
		ActivityNavigator.getInstance().startFragmentActivityForResult(owner,owner.getActivity(),intent,500,0);
	}
}
