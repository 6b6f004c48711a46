/*
 * Makes links in text clickable so that a tap first asks the redirect endpoint what the link
 * points to, then opens a matching screen: city picker, credit page, web page, user page, posts
 * list or post detail. The request goes through UrlRequestCallback, which calls dispatchUrl on
 * success and falls back to a web page on errors; the city picker adds a second request through
 * CityCodeRequest. Most targets cast the span's context to Activity.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.PostsListActivity;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.activity.web.CreditActivity;
import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.bean.CityCodeResponse;
import cn.albevex.bean.PostUrlBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.postslist.PostsListEntry;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class SpanLinkHelper {

	/**
	 * Does nothing unless the text is Spannable; each URLSpan gets a UrlClickSpan over the same
	 * range in a copy of the text, which then replaces the view's text.
	 */
	public static void linkifyUrls(Context context, TextView textView) {

		CharSequence text = textView.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) textView.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);

			for (URLSpan span : urls) {
				LogUtil.log("mqtt", span.getURL());
				UrlClickSpan clickSpan = new UrlClickSpan(context, span.getURL());
				style.setSpan(clickSpan, sp.getSpanStart(span),
						sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			}
			textView.setText(style);
		}

	}
	
	/**
	 * Resolves a link without a click, using a fresh span to carry the context.
	 */
	public static void openUrl(Context context, String url) {
		UrlClickSpan clickSpan = new UrlClickSpan(context, url);
		clickSpan.postUrlRequest(url);
	}

	static class UrlClickSpan extends ClickableSpan {
		Context context;
		private String url;

		public UrlClickSpan(Context context, String url) {
			this.context = context;
			this.url = url;
		}

		public void onClick(View widget) {
			NBSEventTraceEngine.onClickEventEnter(widget, this);
			LogUtil.log("Http", url);
			postUrlRequest(url);
			NBSEventTraceEngine.onClickEventExit();
		}
		
		private void postUrlRequest(String url) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("url", url);
			params.put("t", PreferenceUtils.getTimeStamp(context));
			
			// Builds the full address only for logging; the request itself takes the base address
			// and parameters separately.
			LogUtil.log("Http", StringUtils.buildUrl(ApiConstants.URL_REDIRECT, params));
			ApiRequest<String> request = new ApiRequest<String>(
					true, ApiConstants.URL_REDIRECT, String.class, new UrlRequestCallback(
							this, context, url)).addParams(params);

			RequestManager2.getInstance(context).addWithTag(request, "url");
		}
		 
		/**
		 * The data object in json holds urlType, mapped to a module: "3" city picker, "8" credit
		 * page, "9" web page, "13" user or web page, "12" posts list, anything else post detail
		 * parsed from data. Any exception, including a missing urlType reaching the string switch,
		 * opens the original url as a web page.
		 */
		public void dispatchUrl(Context context, String json, String url) {
			try {
				String type = JsonParser.getString(json, "data");
				String urlType = JsonParser.getString(type, "urlType");
				int module = -1;
				switch (urlType) {
					case "3":
						module = 0;
						break;
					case "8":
		    			module = 1;
		    			break;
					case "9":
						module = 2;
						break;
					case "13":
						module = 3;
						break;
					case "12":
						module = 4;
						break;
					default:
				}
				switch (module) {
					case 0:
						openCityPicker(url);
						break;
					case 1:
						openCreditPage(url);
						break;
					case 2:
						openWebUrl(url);
						break;
					// Type "2" opens the url given in data and type "1" opens the user's page
					// after the expert check; any other type does nothing.
					case 3: {
						String jsonType = JsonParser.getString(type, "type");
						if("2".equals(jsonType)) {
							String u = JsonParser.getString(type, "url");
							openWebUrl(u);
						} else if("1".equals(jsonType)) {
							Intent intent = new Intent(this.context, UserInfoActivity.class);
							String uid = JsonParser.getString(type, "uid");
							intent.putExtra("onesuid", uid);
							ActivityNavigator.getInstance().checkExpertThenStart(((Activity) this.context), 
									intent, null, new StartIntentCallback(this, intent));
						}
						
						break;
					}
					case 4: {
						PostsListEntry entry = new PostsListEntry(PostsListEntry.MODE_MMQ_CIRCLE);
						String siteflag = JsonParser.getString(type, "siteflag");
						String fid = JsonParser.getString(type, "fid");
						entry.setSite(siteflag);
						entry.setFid(fid);
						PostsListActivity.launch(((Activity) this.context), entry);
						break;
					}
					default: {
						JsonParser<PostUrlBean> jp = new JsonParser<PostUrlBean>(
								PostUrlBean.class);
						PostUrlBean detailListPostBean = jp.parseBean(json,
								"data");
						// Post detail uses the context parameter, while the other branches use the
						// span's own context.
						DetailEntry entry = new DetailEntry(detailListPostBean.getSiteid());
						entry.setFid(detailListPostBean.getFid());
						entry.setTid(detailListPostBean.getTid());
						entry.setPage(detailListPostBean.getPage());
						entry.setPid(detailListPostBean.getPid());
						DetailActivity.start(context, entry);
						break;
					}
					
				}
			} catch (Exception e) {
				openWebUrl(url);
			}
		}
		 
	    final void openWebUrl(String url) {
	    	// An empty or null url is ignored; otherwise it is passed through formatUrl and opened
	    	// in the web page.
	    	if(!TextUtils.isEmpty(url)) {
	    		String normalUrl = StringUtils.formatUrl(url);
				Intent intent = new Intent();
				intent.putExtra("urlpath",
						normalUrl);
				ActivityNavigator.getInstance().openWebPage(((Activity) context), intent);
	    	}
	    }
	     
	    public void openCreditPage(String url) {
	    	// firstIn "0" and redirect carry the link to CreditActivity; an empty url opens
	    	// nothing.
	    	if (!StringUtils.isEmpty(url)) {
				Intent intent = new Intent(context, CreditActivity.class);
				intent.putExtra("firstIn", "0");
				intent.putExtra("redirect", url);
				ActivityNavigator.getInstance().startActivityWithIntent(((Activity) context),
						intent);
			}
	    }
	    
	    private void openCityPicker(String cityPickerUrl) {
	    	// Shown before the request and dismissed by CityCodeRequest when the request finishes.
	    	final LoadingDialog loadingDialog = new LoadingDialog(context);
			loadingDialog.show();
			UserSession loginManager = UserManager.getInstance(context);
			String uid = loginManager.getUid();
			String hash = loginManager.getHash();
			String key = "YOUR_CLIENT_KEY";
			String ver = AppInfoHelper.getInstance(context).getVersionName();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("hash", hash);
			params.put("uid", uid);
			params.put("ver", ver);
			params.put("t", PreferenceUtils.getTimeStamp(MMApplication.getInstance()));
			params.put("key", key);
			// The sign is computed over hash, uid, ver, t and key before being added, so it does
			// not cover itself.
			String signBody = Encrypt2.genToken(params, 1, 11);
			params.put("sign", signBody);
			
			String requestString = UrlSigner.buildQueryString(ApiConstants.CITY_CODE_URL, params);
			CityCodeRequest requestObject = new CityCodeRequest(this, requestString, 
					CityCodeResponse.class, loadingDialog, cityPickerUrl, ver);
			// ver is passed on so the picker address can carry the version; no token is sent and
			// unexpected responses show no toast.
			requestObject.setNoToken(true).setShowToastOnUnexpected(false);
			RequestManager2.getInstance(context).addWithDefaultTag(requestObject);
	    }
	}
}
