/*
 * Request for the QQ login started by LoginQqCallback. Data from either handleResponse or
 * onSuccess passes through the base response handling and then to Login's handleQqLogin. Errors go
 * to handleQqLoginError first and reach the base handler only when it returns false. onFinish
 * dismisses the loading dialog if it is showing.
 */
package cn.albevex.activity;

import cn.albevex.bean.LoginUserInfoResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;

class LoginQqRequest extends MMResponseRequest {
    
    final LoginQqCallback loginQqCallback;

    LoginQqRequest(LoginQqCallback loginQqCallback, boolean isPost, String url, Class<LoginUserInfoResponse> clazz) {
        super(isPost, url, clazz);
        this.loginQqCallback = loginQqCallback;
    }

    @Override
    protected void handleError(ErrorMsg errMsg, MMResponse response) {
        handleLoginError(errMsg, (LoginUserInfoResponse)response);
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
        if (loginQqCallback.login.loadingDialog.isShowing()) {
               loginQqCallback.login.loadingDialog.dismiss();
           }
    }
    
    protected void handleLoginResponse(LoginUserInfoResponse obj) {
           // super is called directly because this class's handleResponse forwards here, so a
           // plain call would loop back into this method.
           super.handleResponse(obj);
           loginQqCallback.login.handleQqLogin(obj.data, obj);
    }
    
    protected void handleLoginError(ErrorMsg errMsg, LoginUserInfoResponse obj) {
           // 登录页未处理的错误交给默认处理
           if (!loginQqCallback.login.handleQqLoginError(errMsg)) {
               super.handleError(errMsg, obj);
           }
    }

}
