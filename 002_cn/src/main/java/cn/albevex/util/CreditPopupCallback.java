/*
 * Handles a score response and may show a score popup over an anchor view. The base class first
 * gets the response, and the popup appears only if the added credit is real and the shared
 * illegal-credit flag in DensityUtil is false. QzoneShareRunnable clears that flag before each
 * Qzone share.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.albevex.bean.ScoreBean;
import cn.albevex.http.HttpCallback;

/**
 * @Des 积分弹框回调
 */
final class CreditPopupCallback extends HttpCallback {
    final Context context;
    final View view;

    /**
     * The first context goes to the base callback; the second must be an Activity, because
     * handleCredit casts it.
     */
    CreditPopupCallback(Context baseContext, Context activityContext, View anchor) {
        super(baseContext);
        context = activityContext;
        view = anchor;
    }

    @Override
    protected void onPtSucc(String reqKey, Object response) {
        handleCredit(reqKey, (ScoreBean) response);
    }

    protected void handleCredit(String reqKey, ScoreBean bean) {
        super.onPtSucc(reqKey, bean);
        String score = bean != null ? bean.getAddcredit() : null;
        // Example: addcredit "5" shows a popup with "5"; "0", empty or null shows none, as does
        // any value while the flag is true.
        if (!StringUtil.isEmpty(score) && !"0".equals(score) && !DensityUtil.illegalCredit) {//非法积分验证
            ScorePopup popup = new ScorePopup((Activity) context);
            popup.showScoreWithSymbol(view, score);
        }
    }
}
