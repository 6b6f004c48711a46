/*
 * On success, it updates the praise state through the listener before the base success handling
 * runs. On error code -1001 it opens PhoneVerifyActivity and still runs the base error handling,
 * unlike VoteResultCallback, which skips it then.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;
import android.content.Intent;

import cn.albevex.member.activity.PhoneVerifyActivity;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.ActivityNavigator;

/**
 * PraiseClickListener 的请求回调, 错误码为未认证手机时跳转到手机验证.
 */
class VerifyAwareCallback extends HttpCallback<String>
{
	final DetailHostItem.PraiseClickListener hostItem;

	VerifyAwareCallback(DetailHostItem.PraiseClickListener item, Context context)
	{
		super(context);
		hostItem = item;
	}

	@Override
	protected void onPtSucc(String key, String result)
	{
		handleSuccess(key, result);
	}

	/**
	 * onPtSucc only delegates here; the praise state is updated before the base success handling
	 * runs.
	 */
	protected void handleSuccess(String key, String result)
	{
		hostItem.updatePraiseState();
		super.onPtSucc(key, result);
	}

	@Override
	protected void onPtError(String errKey, Result.ErrorMsg errMsg)
	{
		// 未认证手机, 跳转到手机验证
		if (-1001 == errMsg.getErrno())
		{
			ActivityNavigator.getInstance().startActivityWithIntent(hostItem.outer.activity, new Intent(hostItem.outer.activity, PhoneVerifyActivity.class));
		}
		// The base error handling runs for -1001 as well, after the verify screen has been
		// started.
		super.onPtError(errKey, errMsg);
	}

	@Override
	protected void onFail(int statusCode, String errMsg)
	{
		super.onFail(statusCode, errMsg);
	}

	@Override
	public void onNetworkComplete()
	{
		super.onNetworkComplete();
	}
}
