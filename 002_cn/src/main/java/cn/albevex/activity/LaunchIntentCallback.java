/*
 * Stores the intent delivered by the splash ad load in Launch's launchIntent, reaching Launch
 * through the click listener that created this callback.
 */
package cn.albevex.activity;

import android.content.Intent;

import cn.albevex.base.IntentCallback;

class LaunchIntentCallback implements IntentCallback {

	final LaunchClickListener clickListener;
	
	LaunchIntentCallback(LaunchClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onIntent(Intent intent) {
		clickListener.launch.launchIntent = intent;
	}
	
}
