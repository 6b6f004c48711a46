/*
 * Response handler for a user-info request that feeds Login.onUserInfoResult; onDataReceived and
 * onSuccess, whose tag is cast to the response type, both funnel into handleLoginInfo, and errors
 * reach Login.handleError before any base handling.
 */
package cn.albevex.activity;

import cn.albevex.bean.LoginUserInfoResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;

class LoginUserInfoRetryCallback extends MMResponseRequest {
	final Login login;

	LoginUserInfoRetryCallback(Login login,boolean sendcache,String tag, Class responseClazz) {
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
		// Unlike LoginUserInfoCallback, canLogin is left as it is here; only the loading dialog is
		// closed, and only if it is showing.
		super.onFinish();
		if(login.loadingDialog.isShowing()){
			login.loadingDialog.dismiss();
		}
	}

	protected void handleLoginInfo(LoginUserInfoResponse response){
		super.onDataReceived(response);
		login.onUserInfoResult(response.data,response);
	}

	protected void handleLoginError(ErrorMsg errorMsg,LoginUserInfoResponse response){
        // Falls back to the base error handler only when Login returns false.
        if (!Login.handleError(login, errorMsg))
			super.onErrorReceived(errorMsg,response);

	}

}
