/*
 * Takes share data from page JavaScript and shows the app's share popup. The page calls
 * openSharePlatform with a JSON object. resolveShare parses it into Share, fills empty fields from
 * the default share given to the constructor, and stores the result in myShare. A UI-thread task
 * then gives either myShare or the default to ShareHelper.
 */
package cn.albevex.activity.web.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.albevex.util.ShareHelper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;

/**
 * 分享数据的js接口
 */

public class ShareInterface {
	protected Activity mActivity;
	protected Share myShare;
	protected Share defaultShare;
	protected String shareType;
	private static final String JS_OBJECT = "ShareInterface";
	private ShareHelper shareUtil;

	public static class  Share implements Serializable{
		public String mshareTitle;
		public String mshareUrl;
		public String mshareDesc;
		public String mshareImage;
	}

	public ShareInterface(@NonNull Activity activity, @NonNull Share defShare,@NonNull View view,@NonNull String sType) {
		this.mActivity = activity;
		this.defaultShare = defShare;
		this.shareType = sType;
		shareUtil = new ShareHelper(this.mActivity, view);
	}

	private void resolveShare(String share) {
		// A parse failure or a JSON null leaves myShare null, which makes the popup fall back to
		// the whole default share.
		Gson gson = new Gson();
		Share bean = null;
		try {
			bean = gson.fromJson(share, Share.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (bean == null) {
			Log.e("TAG", "share result cannot resolve");
			myShare = null;
			return;
		}
		// 传过来的内容为空时使用默认的
		if(bean != null && TextUtils.isEmpty(bean.mshareTitle)){
			bean.mshareTitle = defaultShare.mshareTitle;
		}
		if(bean != null && TextUtils.isEmpty(bean.mshareUrl)){
			bean.mshareUrl = defaultShare.mshareUrl;
		}
		// The description is not taken from the default; an empty one becomes "".
		if(bean != null && TextUtils.isEmpty(bean.mshareDesc)){
			bean.mshareDesc = "";
		}
		if(bean != null && TextUtils.isEmpty(bean.mshareImage)){
			bean.mshareImage = defaultShare.mshareImage;
		}

		myShare = bean;
	}

	/**
	 * 
	 *  add js interface
	 */
	public void add(WebView webView){
		webView.addJavascriptInterface(this, JS_OBJECT);	
	}
	@JavascriptInterface
	public void openSharePlatform(String share) {
		if (!TextUtils.isEmpty(share)) {
			resolveShare(share);
		}else{
			return;
		}
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (myShare == null) {
					shareUtil.setShareContent(defaultShare.mshareTitle, defaultShare.mshareDesc,
							defaultShare.mshareUrl,"",shareType,defaultShare.mshareImage);
				} else {
					shareUtil.setShareContent(myShare.mshareTitle, myShare.mshareDesc,
							myShare.mshareUrl,"",shareType,myShare.mshareImage);
				}
				shareUtil.showPopup();
			}
		});
	}
}
