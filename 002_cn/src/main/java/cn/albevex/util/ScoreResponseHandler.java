/*
 * Turns the daily-login credit response into UI: a positive addcredit value is shown as a score
 * overlay on the popup and confirmed with a toast.
 */
package cn.albevex.util;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.ScoreBean;
import cn.albevex.http.HttpCallback;

class ScoreResponseHandler extends HttpCallback {
	final ScorePopup popup;
	final View anchorView;

	ScoreResponseHandler(ScorePopup popup, Context context, View anchorView) {
		super(context);
		this.popup = popup;
		this.anchorView = anchorView;
	}

	@Override
	protected void onPtSucc(String tag, Object object) {
		handleScore(tag, (ScoreBean) object);
	}

	protected void handleScore(String oacount, ScoreBean data) {
		if (data!=null){
			String result=data.getAddcredit();
			if (!StringUtils.isEmpty(result)){
				// A non-numeric value throws NumberFormatException here, and a zero or negative
				// score shows nothing.
				int score = Integer.parseInt(result);
				if (score>0){
					popup.showScore(anchorView, score+"", true);
					ToastUtil.showToast(popup.activity,"每日首次登录加积分成功");
				}
			}
		}
		// This runs for every response, including one with null data.
		super.onPtSucc(oacount, data);
	}
}
