/*
 * Handles the server reply to an unbind request whose ciphertext UnbindCallback posted. Through
 * the stored UnbindCallback it reaches the owning activity to hide its dialog, set the entry for
 * the unbound type to 0 and redraw the status rows.
 */
package cn.albevex.member.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.util.ToastUtil;

/**
 * Description: 解绑请求回调
 */
class UnbindResponseCallback extends HttpCallback<Object> {
	final UnbindCallback unbindCallback;
	UnbindResponseCallback(UnbindCallback callback, Context context, String key, Class<Object> classOfT) {
		super(context, key, classOfT);
		unbindCallback = callback;
	}
	@Override
	public void onNetworkComplete() {
		// Runs when the network call ends, so the dialog is hidden on every path that reached the
		// server.
		unbindCallback.activity.hideProgress(unbindCallback.activity.progressDialog);
	}
	@Override
	public void onPtSucc(String key, Object json) {
		// A null body counts as failure and leaves the local bind list unchanged.
		if(json == null) {
			unbindCallback.activity.hideProgress(unbindCallback.activity.progressDialog);
			ToastUtil.show("获取数据失败");
		} else {
			ToastUtil.show("解绑成功");
			unbindCallback.activity.setBindStatus(unbindCallback.bindType, 0);
			unbindCallback.activity.refreshBindViews();
		}
	}
}
