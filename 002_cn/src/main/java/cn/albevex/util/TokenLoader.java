/*
 * Fetches a token from one of two signed endpoints and hands it to a TokenCallback. fetchToken
 * reads a QiNiuToken through TokenResponseHandler. fetchCheckLevel reads a CheckLevel through
 * CheckLevelResponseHandler, which routes back into onLevelReceived. Either fetch may show a
 * LoadingDialog, which its handler captures when it is created and dismisses when the network call
 * completes. Both requests use the "qiniutoken" tag.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activityparts.bean.CheckLevel;
import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.module.friends.bean.QiNiuToken;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * 七牛token加载工具
 */
public class TokenLoader {
	
	Context context;
	TokenCallback listener ;

	public TokenLoader(Context context, TokenCallback listener) {
		super(); 
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Replaced on each fetch that shows a dialog; each response handler keeps the dialog of its
	 * own fetch and dismisses that one when the request finishes.
	 */
	LoadingDialog progressDialog ;

	public void fetchToken(boolean showDialog,boolean isupdate) {
		
		if (showDialog){
			// This must be assigned before the handler below is built, because the handler reads
			// this field in its constructor.
			progressDialog = new LoadingDialog(context);
			progressDialog.show();
			progressDialog.hideSoftInput("加载中");
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid",UserManager.getInstance(context).getUid());
		
		String url= ApiConstants.QINIU_TOKEN_URL;
		// The update variant also sends the username and the stored "site" preference, and all
		// parameters are signed into the URL.
		if (isupdate){
			url= ApiConstants.QINIU_TOKEN_UPDATE_URL;
			params.put("username", UserManager.getInstance(context).getUsername());
			params.put("site", PreferenceUtils.getString(context, "site"));
		}
		url = UrlSigner.signUrl(url, params);
		// Caching is turned on only for fetches that show a dialog.
		ApiRequest<QiNiuToken> apiRequest = new ApiRequest<QiNiuToken>(url,QiNiuToken.class,new TokenResponseHandler(this, context, showDialog)).setCacheEnabled(showDialog);
		
		RequestManager2.getInstance(context).addWithTag(apiRequest, "qiniutoken");
	}
	
	public void fetchCheckLevel(boolean showDialog) {
		
		if (showDialog){
			progressDialog = new LoadingDialog(context);
			progressDialog.show();
			progressDialog.hideSoftInput("加载中");
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid",UserManager.getInstance(context).getUid());
		params.put("code", PassportUtil.getPassportCode(context));
		params.put("siteflag",UserManager.getInstance(context).getSite());
		
		String url= ApiConstants.CHECK_LEVEL_URL;
		// Signed with signUrlWithAppParams rather than signUrl, and no cache setting is made for
		// this request.
		url = UrlSigner.signUrlWithAppParams(url, params);
		ApiRequest<CheckLevel> apiRequest = new ApiRequest<CheckLevel>(url,CheckLevel.class,new CheckLevelResponseHandler(this, context, showDialog));
		RequestManager2.getInstance(context).addWithTag(apiRequest, "qiniutoken");
	}

	/**
	 * 接受七牛token接口
	 */
	public interface TokenCallback{
		
		public void onToken(String token);
		
	}

	public void onLevelReceived(CheckLevel data) {
		// data must be non-null. The listener receives the CheckLevel's token through the same
		// onToken call that fetchToken uses.
		if (listener!=null)
			listener.onToken(data.getQiniuToken());
	}
}
