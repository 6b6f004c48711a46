/*
 * HTTP callback whose string result goes to MessageInfo.onTextResult, with an empty first
 * argument, before the base success hook; completion hides the progress view.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.http.HttpCallback;

class MessageInfoTextRequest	 extends HttpCallback {
	final MessageInfo info;
	MessageInfoTextRequest(MessageInfo info,Context context){
		super(context);
		this.info = info;
	}
	@Override
	protected void onPtSucc(String ps, Object o) {
		handleTextResult(ps, (String) o);
	}
	@Override
	public void onNetworkComplete() {
		info.progressView.setVisibility(View.GONE);
		super.onNetworkComplete();
	}
	protected void handleTextResult(String ps,String str){
		info.onTextResult("", str);
		super.onPtSucc(ps, str);
	}
}
