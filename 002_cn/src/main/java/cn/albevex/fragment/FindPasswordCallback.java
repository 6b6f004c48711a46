/*
 * Handles the password-reset response: a success passes the body to the fragment, which starts a
 * login when the reply holds a user, and the error and failure paths hide the loading dialog.
 */
package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.http.Result;

class FindPasswordCallback extends cn.albevex.http.HttpCallback {

	final PhoneVerificationFragment fragment;

	FindPasswordCallback(PhoneVerificationFragment fragment, Context context) {
		super(context);
		this.fragment=fragment;
	}
	
	@Override
	protected void onPtSucc(String tag, Object o) {
		// The cast relies on submitPasswordReset building the request with String.class as its
		// response type.
		String response=(String)o;
		handleResetSuccess(tag, response);
	}

	protected void handleResetSuccess(String tag, String response) {
		fragment.handleResetResult(response);
		
		super.onPtSucc(tag, response);
	}

	@Override
	protected void onPtError(String tag, Result.ErrorMsg em) {
		super.onPtError(tag, em);
		fragment.showLoading(false, null);
	}

	@Override
	protected void onFail(int status, String errInfo) {
		super.onFail(status, errInfo);
		fragment.showLoading(false, null);
	}
}
