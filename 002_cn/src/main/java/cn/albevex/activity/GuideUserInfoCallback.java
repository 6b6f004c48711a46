/*
 * Handles the user-info request made from Guide. A successful LoginUserInfoBean goes to
 * handleLoginUserInfo before the base success handling. Completion dismisses the loading dialog if
 * it is showing, and server errors use the base handler.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class GuideUserInfoCallback extends HttpCallback {

	final Guide guide;
	
	GuideUserInfoCallback(Guide guide, Context context) {
		super(context);
		this.guide = guide;
	}

	/**
	 * 获取用户信息数据
	 */
	@Override
	protected void onPtSucc(String Tag, final Object object) {
		handleUserInfo(Tag, (LoginUserInfoBean)object);
	}

	protected void handleUserInfo(String Tag, LoginUserInfoBean bean) {
		guide.handleLoginUserInfo(bean);
		super.onPtSucc(Tag, bean);
	}

	@Override
	public void onNetworkComplete() {
		if (guide.loadDialog.isShowing()) {
			guide.loadDialog.dismiss();
		}
		super.onNetworkComplete();
	}

	/**
	 * 服务器端返回错误信息
	 */
	@Override
	protected void onPtError(String Tag, Result.ErrorMsg object) {
		// Error number -30 goes to handleAccountError instead of the default error handling.
		if (object.getErrno() == -30) {
			guide.handleAccountError();
		} else {
			super.onPtError(Tag, object);
		}
	}
}
