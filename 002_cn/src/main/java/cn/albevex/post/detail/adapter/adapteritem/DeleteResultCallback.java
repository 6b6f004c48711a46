/*
 * HTTP callback for a delete request made by DetailPostItem. Success finishes the host's activity
 * before the base success handling runs. Completion dismisses the host's loading dialog, and
 * failure and error go straight to the base class.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class DeleteResultCallback extends HttpCallback
{
	final DetailPostItem host;

	DeleteResultCallback(DetailPostItem host, Context context)
	{
		super(context);
		this.host = host;
	}

	@Override
	protected void onPtSucc(String bizKey, Object resultObj)
	{
		host.activity.finish();
		super.onPtSucc(bizKey, resultObj);
	}

	@Override
	protected void onFail(int statusCode, String errMsg)
	{
		super.onFail(statusCode, errMsg);
	}

	@Override
	protected void onPtError(String errKey, Result.ErrorMsg errMsg)
	{
		super.onPtError(errKey, errMsg);
	}

	@Override
	public void onNetworkComplete()
	{
		super.onNetworkComplete();
		// loadingDialog can be null here, so it is checked before dismissing.
		if (host.loadingDialog != null)
		{
			host.loadingDialog.dismiss();
		}
	}
}
