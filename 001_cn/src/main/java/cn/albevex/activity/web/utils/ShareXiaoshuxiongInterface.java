/*
 * Lets page JavaScript open the app's native share sheet and choose how it behaves. add registers
 * the object and keeps the WebView, which the share helper receives later, so add must run before
 * the page calls openNativeShare. The JSON is parsed into Share and its empty ext fields are
 * filled from the default share. On the UI thread the type field then picks the plain popup or the
 * popup with a listener.
 */
package cn.albevex.activity.web.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.albevex.bean.ShareStatusBean;
import cn.albevex.util.ShareHelper2;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;

/**
 * 原生分享的js接口
 */

public class ShareXiaoshuxiongInterface {
	private Activity mActivity;
	public Share defaultShare;
	public Share myShare;
	private ShareHelper2 shareUtil;
	private static final String JS_OBJECT = "ShareXiaoshuxiong";

	public static class Share implements Serializable {
		/**
		 * 分享方式 1或2
		 */
		public int type;
		//回调
		public String callBack;
		/**
		 * Starts as a new ExtBean; resolveShare also replaces a null ext from the JSON, so filling
		 * the fields never reads through null.
		 */
		public ExtBean ext = new ExtBean();
		public static class ExtBean{
			public String mshareTitle;
			public String mshareUrl;
			public String mshareDesc;
			public String mshareImage;
			public String tipsHtml;
			public String popImg;

		}
	}

	private WebView mWebView;

	public ShareXiaoshuxiongInterface(@NonNull Activity activity, @NonNull Share defShare, @NonNull View view, @NonNull String sType) {
		this.mActivity = activity;
		this.defaultShare = defShare;
		shareUtil = new ShareHelper2(this.mActivity, view);
	}

	// 我的分享
	private boolean resolveShare(String json) {
		Gson gson = new Gson();
		Share share = null;
		try {
			share = gson.fromJson(json, Share.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// Unlike ShareInterface, a parse failure returns false, and openNativeShare then shows
		// nothing instead of falling back to the default share.
		if (share == null) {
			Log.e("TAG", "ShareXiaoshuxiongInterface share result cannot resolve");
			return false;
		}
		if (share.ext == null) {
			share.ext = new Share.ExtBean();
		}
		if (share != null && TextUtils.isEmpty(share.ext.mshareTitle)) {
			// defaultShare.ext must be non-null, since an empty title, URL or image is copied from
			// it; an empty description becomes "" instead.
			share.ext.mshareTitle = defaultShare.ext.mshareTitle;
		}
		if (share != null && TextUtils.isEmpty(share.ext.mshareUrl)) {
			share.ext.mshareUrl = defaultShare.ext.mshareUrl;
		}
		if (share != null && TextUtils.isEmpty(share.ext.mshareDesc)) {
			share.ext.mshareDesc = "";
		}
		if (share != null && TextUtils.isEmpty(share.ext.mshareImage)) {
			share.ext.mshareImage = defaultShare.ext.mshareImage;
		}
		myShare = share;
		return true;
	}

	/**
	 * add js interface
	 */
	public void add(WebView webView) {
		webView.addJavascriptInterface(this, JS_OBJECT);
		this.mWebView = webView;
	}

	/**
	 * 打开原生分享
	 * @param share json
	 */
	@JavascriptInterface
	public void openNativeShare(String share) {
		if (!TextUtils.isEmpty(share) && resolveShare(share)) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ShareStatusBean.open_methodName = "openNativeShare";
					if (myShare == null) {
						shareUtil.setShareContent( defaultShare.ext.mshareTitle,defaultShare.ext.mshareDesc, defaultShare.ext.mshareUrl, "", "2", defaultShare.ext.mshareImage);
						shareUtil.showSharePopup();
					} else {
						shareUtil.setShareContent(myShare.ext.mshareTitle, myShare.ext.mshareDesc, myShare.ext.mshareUrl, "", "2", myShare.ext.mshareImage);
						shareUtil.setShareListener(myShare);
						shareUtil.onWebViewLoaded(mWebView);
						// Type 1 shows the popup with popup mode disabled. Type 2 enables it and
						// passes myShare as the listener. Any other type sets content and listener
						// but shows nothing.
						if(myShare.type == 1){
							shareUtil.setPopupEnabled(false);
							shareUtil.showSharePopup();
						}else if(myShare.type ==2){
							shareUtil.setPopupEnabled(true);
							shareUtil.showSharePopupWithListener(myShare);
						}
					}
				}
			});
		}
	}
}
