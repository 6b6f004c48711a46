package cn.albevex.fragment;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

/**
 * Opens the prepared profile intent once the expert check in ActivityNavigator calls back.
 */
class RemindUserInfoCallback implements ActivityNavigator.ExpertCheckCallback{
	
	final RemindFragment owner;
	final Intent intent;

	
	RemindUserInfoCallback(RemindFragment owner,Intent intent){
		this.owner = owner;
		this.intent = intent;
	}

	@Override
	public void onChecked() {
		ActivityNavigator.getInstance().startActivityWithIntent(owner.getActivity(), intent);

	}

}
