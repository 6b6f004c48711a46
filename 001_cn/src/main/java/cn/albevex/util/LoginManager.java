package cn.albevex.util;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 写帖页的 QQ 授权（QQ空间、腾讯微博同步），授权结果交给 QqAuthCallback
 */
public class LoginManager implements IUiListener {

	/** 当前发起授权的实例，onActivityResult 交给它处理 */
	public static LoginManager tencent;

	private final Activity activity;
	private final QqAuthCallback callback;
	private final Tencent api;

	public LoginManager(Activity activity, QqAuthCallback callback) {
		this.activity = activity;
		this.callback = callback;
		this.api = Tencent.createInstance(QqShareManager.appId, activity.getApplicationContext());
	}

	/** For sharing alone (the circle page's qzone button); no sign-in callback. */
	public LoginManager(Activity activity) {
		this(activity, null);
	}

	private OnShareListener onShareListener;

	public void setOnShareListener(OnShareListener listener) {
		this.onShareListener = listener;
	}

	/** Shares a link to the user's qzone; the listener set by then hears whether it went through. */
	public void shareToQzone(String title, String url, String summary) {
		QqShare.shareToQzone2(activity, title, url, summary, null, new QqShare.ShareResultListener() {
			@Override
			public void onResult(boolean success) {
				if (onShareListener != null) {
					onShareListener.OnShare(success);
				}
			}
		});
	}

	public void login() {
		tencent = this;
		if (!api.isSessionValid()) {
			api.login(activity, QqShareManager.scope, this);
		}
	}

	public boolean isLoggedIn() {
		return api.isSessionValid();
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return Tencent.onActivityResultData(requestCode, resultCode, data, this);
	}

	@Override
	public void onComplete(Object response) {
		if (response instanceof JSONObject) {
			JSONObject json = (JSONObject) response;
			api.setOpenId(json.optString("openid"));
			api.setAccessToken(json.optString("access_token"), json.optString("expires_in"));
			if (callback != null) {
				callback.onResult(json.toString());
			}
		}
	}

	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onCancel() {
	}
}
