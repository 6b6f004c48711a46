/*
 * Wraps the Tencent SDK for QQ login and Qzone sharing. toggleLogin starts a login through
 * LoginListener, which saves the session and reports to jsonCallback, or logs out if a session
 * exists. The two share methods build a Bundle and run QzoneShareRunnable on a new thread. Its
 * listener closes loadingDialog and reports the result's "ret" to boolCallback through
 * handleLoginResult.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

import cn.albevex.activity.LoadingDialog;

/**
 * 可以封装返回回调
 * 
 */
public class QqShareManager {
	public static String appId = "YOUR_QQ_APP_ID";
	public static String scope = "get_user_info,get_info,add_share,add_t ";
	public Tencent tencent;
	Context context;
	LoadingDialog loadingDialog;
	JsonCallback jsonCallback;
	BoolCallback boolCallback;

	/**
	 * Use this constructor, or the one that calls it, before logging in or sharing: it sets
	 * tencent, context and loadingDialog.
	 */
	public QqShareManager(Context ctx) {
		this.context = ctx;
		this.loadingDialog = new LoadingDialog(ctx);
		
		this.tencent = Tencent.createInstance(appId, ctx.getApplicationContext());
	}
	

	/**
	 * Leaves every field null, so toggleLogin and the share methods cannot run on an instance made
	 * this way.
	 */
	public QqShareManager() {
	}


	public QqShareManager(Context ctx, JsonCallback jsonCallback) {
		this(ctx);
		this.jsonCallback = jsonCallback;
	}

	public void setBoolCallback(BoolCallback boolCallback) {
		this.boolCallback = boolCallback;
	}

	public void setJsonCallback(JsonCallback jsonCallback) {
		this.jsonCallback = jsonCallback;
	}

	/**
	 * The context must be an Activity for login; logout works with any context.
	 */
	public void toggleLogin() {
		if (!tencent.isSessionValid()) {
			IUiListener listener = new LoginListener(this);
			tencent.login((Activity) context, "all", listener);
		} else {
			// 登出
			tencent.logout(context);
		}
	}

	/**
	 * Called with the "ret" value of a Qzone share result: "0" reports true and any other string
	 * reports false; with no boolCallback set, nothing happens.
	 */
	void handleLoginResult(String s){
		if(boolCallback!=null){
        	if("0".equals(s)){
			boolCallback.onBoolResult(true);
        	}else{
			boolCallback.onBoolResult(false);
        	}
        }
	}

	public void shareToQq(String title, String targetUrl, String summary,
						  String imageUrl) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", targetUrl);
		 ArrayList<String> list = new ArrayList<String>();
		// A null or empty imageUrl falls back to the default image, so the list always holds
		// exactly one URL.
		if(imageUrl!=null && !imageUrl.equals("")){
			list.add(imageUrl);
		}else{
			list.add("http://img.forum.example/img/share/2.jpg");
		}
		params.putStringArrayList("imageUrl",
				list);
		doShare(params);
	}

	public void shareSiteToQq(String title,String url,String summary) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		// The current time is added as a URL fragment, so each share carries a different target
		// URL.
		params.putString("targetUrl",  "http://www.forum-site.example/#"+System.currentTimeMillis());
		 ArrayList<String> list = new ArrayList<String>();
		
		list.add("http://img.forum.example/img/share/2.jpg");
		
		params.putStringArrayList("imageUrl",
				list);
		doShare(params);
	}

	/**
	 * The SDK call runs on its own thread, with no wait for it to finish.
	 */
	private void doShare(final Bundle params) {
		Thread thread = new Thread(new QzoneShareRunnable(this, params));
		thread.start();
	}

	public interface JsonCallback {
		public void onJsonResult(JSONObject jsonObject);
	}

	public interface BoolCallback {
		public void onBoolResult(boolean boolResult);
	}

	/**
	 * 自定义监听器实现IUiListener接口后，需要实现的3个方法
	 * onComplete完成 onError错误 onCancel取消
	 */
	class JsonUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			onLoginJson((JSONObject) response);
		}

		protected void onLoginJson(JSONObject jsonObject) {

		}

		@Override
		public void onError(UiError e) {

		}

		@Override
		public void onCancel() {

		}
	}
}
