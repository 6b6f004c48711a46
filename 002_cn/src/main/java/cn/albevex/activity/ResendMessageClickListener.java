/*
 * Popup action that resends one message: it shows the progress view, passes the bean to
 * resendMessage, then closes the popup, all inside the click-trace hooks.
 */
package cn.albevex.activity;

import android.view.View;

import cn.albevex.bean.MessageInfoBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ResendMessageClickListener implements View.OnClickListener {
	final MessageInfo info;
	final MessageInfoBean bean;
	ResendMessageClickListener(MessageInfo info,MessageInfoBean bean){
		this.info = info;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Made visible before the resend starts, so progress shows while the request is under way.
		info.progressView.setVisibility(View.VISIBLE);
		info.resendMessage(bean);
		info.dismissPopup();
		NBSEventTraceEngine.onClickEventExit();
	}
}
