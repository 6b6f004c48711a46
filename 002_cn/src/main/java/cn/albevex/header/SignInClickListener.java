/*
 * Handles taps on the sign-in button. When a SignInAction is set and the clock-in label does not
 * already read "已打卡", it logs "clock_clockin" and calls onSignIn. Otherwise the tap does nothing,
 * and the trace exit runs on both return paths.
 */
package cn.albevex.header;

import android.view.View;

import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SignInClickListener implements android.view.View.OnClickListener{
	final SignInHeader owner;
	SignInClickListener(SignInHeader owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		if(owner.signAction != null){
			if(owner.clockInText != null && owner.clockInText.getText().equals("已打卡")){
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			AnalyticsUtil.onEvent(owner.getContext(), "clock_clockin");
			owner.signAction.onSignIn();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
