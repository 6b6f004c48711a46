/*
 * Handles the login response: the loading dialog is hidden in onNetworkComplete, and a success
 * hands the body to the fragment after the base class has handled it.
 */
package cn.albevex.fragment;

import android.content.Context;

class LoginCallback extends cn.albevex.http.HttpCallback {
	final PhoneVerificationFragment fragment;

	LoginCallback(PhoneVerificationFragment fragment, Context context) {
		super(context);
		this.fragment=fragment;
	}

	@Override
	public void onNetworkComplete() {
		fragment.showLoading(false, null);
		super.onNetworkComplete();
	}
	
	@Override
	protected void onPtSucc(String tag, Object o) {
		String response=(String)o;
		handleLoginSuccess(tag, response);
	}

	protected void handleLoginSuccess(String tag, String response) {
		super.onPtSucc(tag, response);
		fragment.handleLoginResult(response);
	}

}
