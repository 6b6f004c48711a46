/*
 * Handles the response to a ChoiceInterest request made for a given position. A success, or a
 * server error when position is 0, calls interest.onLoaded(position). A server error at position 1
 * also shows error view 2, and a transport failure shows error view 1. On completion the callback
 * clears the loading flag and calls listView.h().
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class ChoiceInterestCallback extends HttpCallback {

    final ChoiceInterest interest;
    final int position;

    ChoiceInterestCallback(ChoiceInterest interest, Context context, int position) {
        super(context);
        this.interest = interest;
        this.position = position;
    }

    @Override
    protected void onPtSucc(String code, Object result) {
        handleSuccess(code, (String) result);
    }

    protected void handleSuccess(String code, String result) {
        interest.onLoaded(position);
        super.onPtSucc(code, result);
    }

    @Override
    public void onNetworkComplete() {
        interest.setLoading(false);
        interest.listView.h();
        super.onNetworkComplete();
    }

    @Override
    protected void onPtError(String code, Result.ErrorMsg error) {
        // Position 0 skips the base error handling entirely. Any position other than 0 or 1 gets
        // only the base handling.
        if (position == 1) {
            super.onPtError(code, error);
            interest.showErrorView(2);
        } else if (position == 0) {
            interest.onLoaded(position);
        } else {
            super.onPtError(code, error);
        }
    }

    @Override
    protected void onFail(int errorCode, String errorMsg) {
        interest.showErrorView(1);
        super.onFail(errorCode, errorMsg);
    }
}
