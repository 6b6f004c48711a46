/*
 * Wraps the QQ SDK for login, QQ sharing and Qzone sharing around one lazily created Tencent
 * instance. Each call stores its IUiListener as a weak reference in a tag on the activity's decor
 * view. handleResult, called from the host's onActivityResult, reads that tag and passes the
 * listener to Tencent.onActivityResultData, so results reach the right callback. login keeps the
 * openid, token and expiry on the instance and passes them to TimeUtil2.saveString.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯应用封装，包括QQ登录分享，QQ空间分享和QQ图片分享
 *
 */
public class QqShare {

	/**
	 * View tag key under which the weakly held listener is stored on the decor view.
	 */
	private static final int QQ_LISTENER_TAG = 2131298137;

	public interface LoginCallback {
		/**
		 * 授权成功回调
		 * @param info 登录授权信息 包括openID accessToken expires_in 等
		 */
		void onLogin(JSONObject info);
	}

	public interface ShareResultListener {
		void onResult(boolean success);
	}

	public static class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object object) {
		}

		@Override
		public void onError(UiError uiError) {
		}

		public void onCancel() {
		}

		@Override
		public void onWarning(int i) {

		}
	}

	//使用弱引用存储listener,绑定在rootView上
	private static void bindListener(Context context,IUiListener listener) {
		// Non-activity contexts or a missing window store nothing, so handleResult later finds no
		// listener.
		if (context instanceof Activity) {
			Window window = ((Activity) context).getWindow();
			View v = window == null ? null : window.getDecorView();
			if (v != null) {
				v.setTag(QQ_LISTENER_TAG,new WeakReference<>(listener));
			}
		}
	}

	//找出弱引用存储的listener
	private static IUiListener findListener(Context context) {
		if (context instanceof Activity) {
			Window window = ((Activity) context).getWindow();
			View v = window == null ? null : window.getDecorView();
			if (v == null) return null;
			WeakReference<IUiListener> ref = (WeakReference<IUiListener>) v.getTag(QQ_LISTENER_TAG);
			IUiListener listener = null;
			if (ref != null) {
				listener = ref.get();
			}
			return listener;
		}
		return null;
	}

	private static Tencent tencent;

	/**
	 * Synchronized so concurrent first calls create only one instance; the application context is
	 * used to avoid keeping an activity.
	 */
	private synchronized static Tencent getTencent(Context context) {
		if(tencent==null){
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID",context.getApplicationContext());
			Tencent.setIsPermissionGranted(true, Build.MODEL);
		}
		return tencent;
	}

	/**
	 * QQ登录
	 */
	public static void login(Context context, LoginCallback callback) {
		Tencent tencent = getTencent(context);
		// With an already valid session this call logs out instead of starting a login, so logging
		// in takes a second call.
		if (!tencent.isSessionValid()) {
			BaseUiListener listener = new BaseUiListener() {
				@Override
				public void onComplete(Object o) {
					try {
						JSONObject obj = (JSONObject) o;
						String openId = obj.getString("openid");
						String access_Token = obj.getString("access_token");
						String expires_in = obj.getString("expires_in");
						// expires_in is in seconds and becomes an absolute time in milliseconds,
						// e.g. "7776000" becomes now + 7776000000.
						long expires_time = System.currentTimeMillis() + Long.parseLong(expires_in) * 1000;
						tencent.setOpenId(openId);
						tencent.setAccessToken(access_Token, expires_time + "");
						TimeUtil2.saveString(context, "access_Token", access_Token);
						TimeUtil2.saveString(context, "openid", openId);
						TimeUtil2.saveString(context, "expires_in", expires_time + "");
						if (callback != null) {
							callback.onLogin(obj);
						}
					} catch (Exception e) {
					}
					// Runs whether or not parsing succeeded; a parse failure is swallowed and the
					// callback is not called.
					tencent.logout(context);
				}
			};
			bindListener(context,listener);
			// context must be an Activity here, or the cast throws.
			tencent.login((Activity) context, "all", listener);
		} else {
			tencent.logout(context);
		}
	}

	/**
	 * 在Activity或Fragment的onResult回传此方法
	 */
	public static boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data, @Nullable IUiListener listener) {
		// Before any getTencent call there is no instance, and false is returned without touching
		// the SDK.
		if(tencent==null)return false;
		return Tencent.onActivityResultData(requestCode, resultCode, data, listener);
	}

	/**
	 * 处理弱引用中储存的listener
	 */
	public static void handleResult(Context context, int requestCode, int resultCode, @Nullable Intent data) {
		onActivityResult(requestCode, resultCode, data, findListener(context));
	}

	/**
	 * QQ分享
	 */
	public static void shareToQq(Activity ctx, Bundle params,@NonNull IUiListener listener) {
		bindListener(ctx,listener);
		getTencent(ctx).shareToQQ(ctx, params, listener);
	}

	/**
	 * QQ空间分享接口二
	 * @param ctx 上下文
	 * @param title 标题
	 * @param targetUrl 链接
	 * @param summary 描述
	 * @param imgUrl 图片链接
	 */
	public static void shareToQzone2(final Activity ctx, final String title, final String targetUrl,
			final String summary, String imgUrl,final ShareResultListener resultListener) {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", targetUrl);
		ArrayList<String> imageUrls = new ArrayList<>();
		// Null or empty imgUrl falls back to a fixed logo url so the share always carries one
		// image.
		if(imgUrl != null && !imgUrl.equals("")) {
			imageUrls.add(imgUrl);
		}else {
			imageUrls.add("https://static-files.example/common/app_share_logo.png");
		}
		params.putStringArrayList("imageUrl", imageUrls);
		BaseUiListener listener = new BaseUiListener(){
			@Override
			public void onComplete(Object o) {
				String ret;
				try {
					ret = ((JSONObject) o).getString("ret");
				} catch (JSONException e) {
					e.printStackTrace();
					// A response without a readable ret is treated as "0", so it is reported as
					// success.
					ret = "0";
				}
				if (resultListener!=null) {
					if ("0".equals(ret)) {
						resultListener.onResult(true);
					}else {
						resultListener.onResult(false);
					}
				}
			}
		};
		bindListener(ctx,listener);
		getTencent(ctx).shareToQzone(ctx, params, listener);
	}
}
