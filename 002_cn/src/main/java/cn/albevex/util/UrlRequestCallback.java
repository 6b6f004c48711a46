/*
 * Receives the redirect lookup for a UrlClickSpan: success hands the JSON text to dispatchUrl, and
 * failures open a web page instead of a native screen unless the error goes to default handling.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.Arrays;
import java.util.List;

class UrlRequestCallback extends HttpCallback {
	final SpanLinkHelper.UrlClickSpan span;
	final String url;
    
	UrlRequestCallback(SpanLinkHelper.UrlClickSpan span, Context context, String url) {
		super(context);
		this.span = span;
		this.url = url;
	}
	
	@Override
	protected void onPtSucc(String tag, Object data) {
		handleSuccess(tag, (String) data);
	}
	
	protected void handleSuccess(String tag, String data) {
		span.dispatchUrl(span.context, data, url);
		super.onPtSucc(tag, data);
	}
	
	@Override
	protected void onPtError(String tag, Result.ErrorMsg errorMsg) {
		// Codes in the first list go to default error handling; codes in the second list open the
		// error message as the address, and any other code opens the original url. For example
		// errno -3 opens the message text.
		Integer[] networkErrors = { -600, -404, -400, -100, -200, -300, -500 };
		Integer[] plainErrors = { -1, -3, -4, -30 };
		List<Integer> plainErrorList = Arrays.asList(plainErrors);
		
		List<Integer> list = Arrays
				.asList(networkErrors);
		
		if (list.contains(errorMsg.getErrno())){
			super.onPtError(tag, errorMsg);
		} else {
			if(plainErrorList.contains(errorMsg.getErrno())) {
				span.openWebUrl(errorMsg.getMsg());
			} else {
				span.openWebUrl(url);
			}
		}
	}
	
	@Override
	protected void onFail(int errorCode, String errorMessage) {
		span.openWebUrl(url);
	}
}
