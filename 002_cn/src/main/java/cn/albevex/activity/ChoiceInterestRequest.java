/*
 * HTTP callback for loading interests into ChoiceInterest. On success it binds the
 * InterestChoiceBean into the screen before base handling; on completion it clears the loading
 * state and calls refreshListView.h. A transport failure shows error view 1, and a server error
 * shows view 2 after base handling.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.bean.InterestChoiceBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class ChoiceInterestRequest extends HttpCallback {
    final ChoiceInterest interest;

    ChoiceInterestRequest(ChoiceInterest interest, Context context) {
        super(context);
        this.interest = interest;
    }

    @Override
    protected void onPtSucc(String msg, Object bean) {
        // Throws ClassCastException if the parsed bean is any type other than InterestChoiceBean.
        InterestChoiceBean interestChoiceBean = (InterestChoiceBean) bean;
        handleSuccess(msg, interestChoiceBean);
    }

    protected void handleSuccess(String msg, final InterestChoiceBean bean) {
        ChoiceInterest.bindInterests(interest, bean);
        super.onPtSucc(msg, bean);
    }


    @Override
    public void onNetworkComplete() {
        ChoiceInterest.setLoading(interest, false);
        interest.refreshListView.h();
        super.onNetworkComplete();
    }

    @Override
    protected void onFail(int code, String con) {
        // Unlike onPtError, no base handling runs here; the only effect is error view 1.
        interest.showError(1);
    }

    @Override
    protected void onPtError(String msg, Result.ErrorMsg errorMsg) {
        super.onPtError(msg, errorMsg);
        interest.showError(2);
    }
}
