package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LaunchSkipListener implements View.OnClickListener {

	final Launch launch;
	
	LaunchSkipListener(Launch launch) {
		this.launch = launch;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Skip moves on at once through the same goToHome that the delay task uses.
		launch.goToHome();
		NBSEventTraceEngine.onClickEventExit();
	}

}
