/*
 * Continuation that ActivityNavigator runs once its expert check passes. It starts the prepared
 * intent, using the fans list screen as the starting context.
 */
package cn.albevex.activity;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class FanItemClickAction implements ActivityNavigator.ExpertCheckCallback {

	final FanItemClickListener fanItemClickListener;
	final Intent intent;
	
	FanItemClickAction(FanItemClickListener fanItemClickListener, Intent intent) {
		this.fanItemClickListener = fanItemClickListener;
		this.intent = intent;
	}

	@Override
	public void onChecked() {
		ActivityNavigator.getInstance().startActivityWithIntent(fanItemClickListener.fansList, intent);
	}

}
