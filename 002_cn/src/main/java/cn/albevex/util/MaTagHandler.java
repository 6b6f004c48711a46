/*
 * Turns text wrapped in ma tags during HTML parsing into underlined, colored clickable links whose
 * target is the wrapped text itself. A click sends that text to the redirect endpoint through
 * PostUrlRequest, which either opens a post detail page or falls back to openUrl on this span.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.albevex.bean.PostUrlResponse;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

import org.xml.sax.XMLReader;

public class MaTagHandler implements Html.TagHandler {
	private Context context;
	private int color;
	/**
	 * Output length at the last opening ma tag; being a single field, each closing tag pairs with
	 * the most recent opening.
	 */
	private int start;

	public MaTagHandler(Context context, int color) {
		this.context = context;
		// color arrives as a resource id and is resolved to a color value once here.
		this.color = context.getResources().getColor(color);
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		// The match ignores case; any other tag is not handled here.
		if (tag.toLowerCase().equals("ma")) {
			if (opening) {
				start = output.length();
			} else {
				int after = output.length();
				String url = output.subSequence(start, after).toString();
				output.setSpan(new MaClickSpan(context, color, url), start, after,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	public class MaClickSpan extends ClickableSpan implements View.OnClickListener {
		Context context;
		private String url;
		private int color;
		 
		public void updateDrawState(TextPaint ds) {
			ds.setColor(color);
			ds.setUnderlineText(true);
		}

		public MaClickSpan(Context context, int color, String url) {
			this.context = context;
			this.color = color;
			this.url = url;
		}

		public void onClick(View widget) {
			NBSEventTraceEngine.onClickEventEnter(widget, this);
			requestUrlThenOpen(url);
			NBSEventTraceEngine.onClickEventExit();
		}
		
		/**
		 * Normalizes the link and opens it in the in-app web page; context must be an Activity
		 * because of the cast.
		 */
		final void openUrl(String pathUrl) {
			String normalUrl = StringUtils.normalizeUrl(pathUrl);
			Intent intent = new Intent();
			intent.putExtra("urlpath", normalUrl);
			ActivityNavigator.getInstance().openWebPage((Activity) context, intent);
		}

		public void requestUrlThenOpen(String pathUrl) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("url", pathUrl);
			params.put("t", PreferenceUtils.getTimeStamp(context));
			
			// The request carries the link and a timestamp, signed by UrlSigner, and is tagged
			// mmqDetail.
			String requestUrl = UrlSigner.signUrl(ApiConstants.URL_REDIRECT, params);
			PostUrlRequest requestObject = new PostUrlRequest(this, 
					requestUrl, PostUrlResponse.class, pathUrl);
			RequestManager2.getInstance(context).addWithTag(requestObject, "mmqDetail");
		}
	}
}
