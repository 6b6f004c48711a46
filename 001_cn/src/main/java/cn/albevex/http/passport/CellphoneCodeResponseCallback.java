/*
 * Handles the server's reply to an encrypted verification-code send. It reads the caller's
 * callbacks and phone details from the CellphoneCodeCallback that created it. Success delivers the
 * parsed bean, and a network failure or an ordinary passport error delivers null. Four specific
 * error numbers start a verification-status request instead.
 */
package cn.albevex.http.passport;

import android.content.Context;

import cn.albevex.bean.RegisterCodeUpStreamBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class CellphoneCodeResponseCallback extends HttpCallback<RegisterCodeUpStreamBean> {
    /**
     * Read at reply time for registerCodeCallback, verifyCodeCallback, context, gotoFunc,
     * cellphone, area_code and tag.
     */
    final CellphoneCodeCallback outerClass;

    CellphoneCodeResponseCallback(CellphoneCodeCallback outerClass, Context context, String aesKey, Class<RegisterCodeUpStreamBean> registerCodeResponseBeanClass) {
        super(context, aesKey, registerCodeResponseBeanClass);
        this.outerClass = outerClass;
    }

    @Override
    public void onPtSucc(String s, RegisterCodeUpStreamBean bean) {
        if (outerClass.registerCodeCallback != null) {
            outerClass.registerCodeCallback.onRegisterCode(bean);
        }
    }

    @Override
    public void onFail(int errNo, String displayMessage) {
        super.onFail(errNo, displayMessage);
        if (outerClass.registerCodeCallback != null) {
            outerClass.registerCodeCallback.onRegisterCode(null);
        }
    }

    @Override
    public void onPtError(String response, Result.ErrorMsg errorMsg) {
        super.onPtError(response, errorMsg);
        // These errors mean an extra verification step is needed before the code can be sent
        if (errorMsg.getErrno() == 1022022
                || errorMsg.getErrno() == 1022036
                || errorMsg.getErrno() == 1022067
                || errorMsg.getErrno() == 1022068) {

            // The triggering error number is forwarded so that the VerifyCodeBean produced later
            // records it. On this branch registerCodeCallback is not called at all.
            PassportUtils.requestVerifyCodeStatus(outerClass.context, outerClass.verifyCodeCallback, outerClass.gotoFunc, outerClass.cellphone, outerClass.area_code,errorMsg.getErrno(), outerClass.tag);
        } else {
            if (outerClass.registerCodeCallback != null) {
                outerClass.registerCodeCallback.onRegisterCode(null);
            }
        }
    }
}
