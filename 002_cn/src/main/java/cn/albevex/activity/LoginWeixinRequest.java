/*
 * Request for the WeChat login started by LoginWeixinCallback. Both handleResponse and onSuccess
 * run the base response handling and then give the data and the response to Login's
 * handleWeixinLogin. onFinish dismisses Login's loading dialog if it is showing, and errors use
 * the base handling.
 */
package cn.albevex.activity;

import cn.albevex.bean.LoginUserInfoResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

class LoginWeixinRequest extends MMResponseRequest {

    final LoginWeixinCallback loginWeixinCallback;
    
    LoginWeixinRequest(LoginWeixinCallback loginWeixinCallback, boolean isPost, String url, Class<LoginUserInfoResponse> clazz) {
        super(isPost, url, clazz);
        this.loginWeixinCallback = loginWeixinCallback;
    }

    @Override
    protected void handleResponse(MMResponse response) {
        handleLoginResponse((LoginUserInfoResponse)response);
    }
    
    @Override
    protected void onSuccess(Object data) {
        handleLoginResponse((LoginUserInfoResponse)data);
    }
    
    @Override
    protected void onFinish() {
        super.onFinish();
        if (loginWeixinCallback.login.loadingDialog.isShowing()) {
               loginWeixinCallback.login.loadingDialog.dismiss();
           }
    }
    
    protected void handleLoginResponse(LoginUserInfoResponse obj) {
           // super is called directly because this class's handleResponse forwards here, so a
           // plain call would recurse.
           super.handleResponse(obj);
           loginWeixinCallback.login.handleWeixinLogin(obj.data, obj);
    }

}
