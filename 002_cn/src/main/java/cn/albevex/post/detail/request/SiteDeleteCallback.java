/*
 * Handles the reply to the post-delete request queued by SitePostDetailRequest.onPause. On success
 * it shows a toast, sets RESULT_OK on the detail activity and finishes it. When the network call
 * completes, it dismisses the progress dialog that onPause showed.
 */
package cn.albevex.post.detail.request;

import android.app.Activity;
import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.util.ToastUtil;

class SiteDeleteCallback extends HttpCallback {
	final SitePostDetailRequest owner;

	SiteDeleteCallback(SitePostDetailRequest owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPtSucc(String cacheUrl, Object data) {
		onDeleteSuccess(cacheUrl, (String) data);
	}

	public void onNetworkComplete() {
		owner.activity.dismissProgress();
		super.onNetworkComplete();
	}

	/**
	 * The activity result is set before finish() so the calling screen receives RESULT_OK; the
	 * base onPtSucc runs last.
	 */
	protected void onDeleteSuccess(String url, String response) {
		ToastUtil.show("删除成功");
		owner.activity.setResult(Activity.RESULT_OK);
		owner.activity.finish();
		super.onPtSucc(url, response);
	}
}
