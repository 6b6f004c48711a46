/*
 * Handles the redirect lookup started by a MaClickSpan: a returned bean opens the post detail
 * screen for site mmq with its fid and tid, while a server error or network failure opens the
 * original link as a web page instead.
 */
package cn.albevex.util;

import cn.albevex.bean.PostUrlBean;
import cn.albevex.bean.PostUrlResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;

import com.android.volley.VolleyError;

class PostUrlRequest extends MMResponseRequest {
	final MaTagHandler.MaClickSpan span;
	/**
	 * The original link, kept for the fallback; the request address goes to the superclass.
	 */
	final String url;
    
	PostUrlRequest(MaTagHandler.MaClickSpan span, String requestUrl, Class<PostUrlResponse> respClass,
			String url) {
		super(requestUrl, respClass);
		this.span = span;
		this.url = url;
	}
	
	@Override
	protected void onErrorReceived(ErrorMsg msg, MMResponse response) {
		handleError(msg, (PostUrlResponse) response);
	}
	
	@Override
	protected void onDataReceived(MMResponse response) {
		handleResponse((PostUrlResponse) response);
	}
	 
	@Override
	protected void onSuccess(Object data) {
		handleResponse((PostUrlResponse) data);
	}
	
	/**
	 * super.onDataReceived runs first; when data is null nothing opens and there is no web
	 * fallback.
	 */
	protected void handleResponse(PostUrlResponse response) {
		super.onDataReceived(response);
		PostUrlBean bean = response.data;
		if (bean != null) {
			DetailEntry entry = new DetailEntry(0);
			entry.setSite("mmq");
			entry.setFid(bean.getFid());
			entry.setTid(bean.getTid());
			 
			DetailActivity.start(span.context, entry);
		}
	}
	
	protected void handleError(ErrorMsg msg, PostUrlResponse response) {
		span.openUrl(url);
	}
	
	@Override
	protected void onFailure(VolleyError error) {
		span.openUrl(url);
	}
}
