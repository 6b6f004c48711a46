/*
 * Handles the registration response: errors and network completion hide the loading dialog, and a
 * success saves the returned user and opens the baby-status screen before the base class handles
 * the response.
 */
package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.http.Result;

class RegisterCallback extends cn.albevex.http.HttpCallback {

	final PhoneVerificationFragment fragment;

	RegisterCallback(PhoneVerificationFragment fragment, Context context) {
		super(context);
		
		this.fragment=fragment;
	}

	@Override
	protected void onPtError(String tag, Result.ErrorMsg em) {
		super.onPtError(tag, em);
		fragment.showLoading(false,null);
	}

	@Override
	public void onNetworkComplete() {
		fragment. showLoading(false,null);
		super.onNetworkComplete();
	}

	@Override
	protected void onPtSucc(String tag, Object o) {
		// The String cast relies on submitRegister building the request with String.class.
		String response=(String)o;
		handleRegisterSuccess(tag, response);
	}

	protected void handleRegisterSuccess(String tag, String response) {
		fragment.saveLoginInfo(response);
		fragment.showChoseBabyStatus();
		
		super.onPtSucc(tag, response);
	}

}
