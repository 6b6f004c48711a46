/*
 * Response handler for the login user-info request: data from onDataReceived, or a cached tag from
 * onSuccess, goes through handleLoginInfo to Login.onLoginResult, errors go to Login.handleError
 * first, and onFinish re-enables login and closes the loading dialog.
 */
package cn.albevex.activity;

import cn.albevex.bean.LoginUserInfoResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;

class LoginUserInfoCallback extends MMResponseRequest {
	final Login login;

	LoginUserInfoCallback(Login login,boolean sendcache,String tag, Class responseClazz) {
		super(sendcache,tag, responseClazz);
		this.login = login;
	}

	@Override
	protected void onErrorReceived(ErrorMsg errorMsg,MMResponse mmResponse) {
		handleLoginError(errorMsg, (LoginUserInfoResponse) mmResponse);
	}

	@Override
	protected void onDataReceived(MMResponse mmResponse) {
		handleLoginInfo((LoginUserInfoResponse) mmResponse);
	}

    @Override
    protected void onSuccess(Object tag) {
        handleLoginInfo((LoginUserInfoResponse) tag);
    }

    @Override
	protected void onFinish() {
		super.onFinish();
		// Reset here so another login attempt is allowed after success or failure alike.
		login.canLogin = true;
		if(login.loadingDialog.isShowing()){
			login.loadingDialog.dismiss();
		}

	}
	protected void handleLoginInfo(LoginUserInfoResponse response){
		// Base data handling runs before Login receives the result.
		super.onDataReceived(response);
		login.onLoginResult(response.data,response);
	}
	protected void handleLoginError(ErrorMsg errorMsg,LoginUserInfoResponse response){
        // Base error handling runs only when Login.handleError returns false, meaning Login did
        // not handle it.
        if (!Login.handleError(login, errorMsg))
			super.onErrorReceived(errorMsg,response);
	}
}
