/*
 * Starts the prepared profile intent from the blacklist row's context once ActivityNavigator
 * reports that the expert check is done. The row's context must be an Activity for the cast.
 */
package cn.albevex.listitem;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class UserInfoOpenCallback implements ActivityNavigator.ExpertCheckCallback{
	final BlackListItemView owner;
	final Intent intent;
	UserInfoOpenCallback(BlackListItemView owner, Intent intent){
		this.owner = owner;
		this.intent = intent;
	}

	@Override
	public void onChecked() {
		ActivityNavigator.getInstance().startActivityWithIntent((Activity) owner.getContext(), intent);
		
	}
	
	
}
