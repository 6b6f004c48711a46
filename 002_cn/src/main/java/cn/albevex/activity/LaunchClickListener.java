/*
 * Click handler on the launch screen. It asks AdManager to load the splash ad, and
 * LaunchIntentCallback stores the resulting intent on Launch.
 */
package cn.albevex.activity;

import android.view.View;

import cn.albevex.util.AdManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LaunchClickListener implements View.OnClickListener {

	final Launch launch;
	
	LaunchClickListener(Launch launch) {
		this.launch = launch;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		AdManager.loadSplashAd(launch, new LaunchIntentCallback(this));
		NBSEventTraceEngine.onClickEventExit();
	}
}
