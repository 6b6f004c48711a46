/*
 * Handles the add-credit response requested by ShareHelper.reportShareCredit: when the parsed
 * ScoreBean reports a credit that is neither empty nor "0", a ScorePopup shows it at the helper's
 * anchor view.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.bean.ScoreBean;
import cn.albevex.http.HttpCallback;

class CreditScoreCallback extends HttpCallback {
    final ShareHelper shareHelper;

    CreditScoreCallback(ShareHelper shareHelper, Context context) {
        super(context);
        this.shareHelper = shareHelper;
    }

    @Override
    protected void onPtSucc(String result, Object entity) {
        onCreditSuccess(result, (ScoreBean) entity);
    }


    //获取积分成功
    protected void onCreditSuccess(String responseInfo, ScoreBean bean) {
        String score = null;
        if (bean != null) {
            score = bean.getAddcredit();
        }
        if (!StringUtil.isEmpty(score) && !"0".equals(score)) {
            ScorePopup popup = new ScorePopup(shareHelper.activity);
            popup.showScoreWithSymbol(shareHelper.anchorView, score);
        }
        // Base success handling runs after the popup, and also when no popup is shown.
        super.onPtSucc(responseInfo, bean);
    }
}
