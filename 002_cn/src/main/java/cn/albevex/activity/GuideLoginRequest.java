/*
 * Request for the WeChat login made from Guide, expecting a LoginUserInfoResponse. Both
 * handleResponse and onSuccess run the base response handling and then pass the data and the
 * response to Guide's handleWeixinLogin. onFinish clears Guide's logging-in flag and dismisses the
 * loading dialog if it is showing.
 */
package cn.albevex.activity;

import cn.albevex.bean.LoginUserInfoResponse;
import cn.albevex.http.response.MMResponse;
import cn.albevex.http.request.MMResponseRequest;

class GuideLoginRequest extends MMResponseRequest {

    final GuideWeixinAuthCallback weixinCallback;
    
    GuideLoginRequest(GuideWeixinAuthCallback weixinCallback, boolean isPost, String url, Class<LoginUserInfoResponse> clazz) {
        super(isPost, url, clazz);
        this.weixinCallback = weixinCallback;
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
        weixinCallback.guide.isLoggingIn = false;
        if (weixinCallback.guide.loadDialog.isShowing()) {
               weixinCallback.guide.loadDialog.dismiss();
           }
    }
    
    protected void handleLoginResponse(LoginUserInfoResponse obj) {
           // super is called directly because this class's handleResponse forwards here, so a
           // plain call would loop back into this method.
           super.handleResponse(obj);
           weixinCallback.guide.handleWeixinLogin(obj.data, obj);
    }

}
