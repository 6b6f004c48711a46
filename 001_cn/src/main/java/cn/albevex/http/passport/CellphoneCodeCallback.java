/*
 * Turns the finished encryption of a verification-code send into the actual passport request.
 * PassportUtils hands it the ciphertext, and it posts that ciphertext to the passport URL with a
 * CellphoneCodeResponseCallback that points back to this object. The fields keep the caller's two
 * callbacks and the phone details. With them the response handler can either report the result or
 * start a verification-status check.
 */
package cn.albevex.http.passport;

import cn.albevex.activity.BaseActivity;
import cn.albevex.bean.RegisterCodeUpStreamBean;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.PassportRequest;
import cn.albevex.util.ApiUrls;

class CellphoneCodeCallback extends EncryptionCallback {

    final PassportUtils.RegisterCodeCallback registerCodeCallback;
    final BaseActivity context;
    final PassportUtils.VerifyCodeCallback verifyCodeCallback;
    final String gotoFunc;
    final String cellphone;
    final String area_code;
    /**
     * Queue tag for RequestManager2.addRequest, used for this request and again for any follow-up
     * verification-status request.
     */
    final Object tag;

    CellphoneCodeCallback(PassportUtils.RegisterCodeCallback registerCodeCallback,
                          BaseActivity context,
                          PassportUtils.VerifyCodeCallback verifyCodeCallback,
                          String gotoFunc,
                          String cellphone,
                          String area_code,
                          Object tag) {
        this.registerCodeCallback = registerCodeCallback;
        this.context = context;
        this.verifyCodeCallback = verifyCodeCallback;
        this.gotoFunc = gotoFunc;
        this.cellphone = cellphone;
        this.area_code = area_code;
        this.tag = tag;
    }

    @Override
    public void onGenCiphertextFinish(AesKeyBean key, String s) {
        // A null key or ciphertext means the key fetch or encryption failed, so the caller gets
        // null and nothing is sent.
        if (key == null || s == null) {
            if (registerCodeCallback != null) {
                registerCodeCallback.onRegisterCode(null);
            }
            return;
        }
        String url = UrlBuilder.buildUrl(ApiUrls.PASSPORT_URL);
        // The response callback gets the same AES key that encrypted this request's body.
        PassportRequest<RegisterCodeUpStreamBean> request = new PassportRequest<>(url, s, PassportReqBean.class, new CellphoneCodeResponseCallback(this, context, key.getKey(), RegisterCodeUpStreamBean.class));
        RequestManager2.getInstance(context).addRequest(request, tag);
    }
}
