/*
 * Handles the vote request. Success posts "1" on the vote tag and then runs the base success
 * handling. Error -1001 opens PhoneVerifyActivity and skips the base error handling, while other
 * errors and failures go to the base class.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.albevex.member.activity.PhoneVerifyActivity;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.ActivityNavigator;

import org.simple.eventbus.EventBus;

class VoteResultCallback extends HttpCallback<String>
{
	final VoteProgressView view;

	VoteResultCallback(VoteProgressView view, Context context)
	{
		super(context);
		this.view = view;
	}

	@Override
	protected void onPtSucc(String key, String result)
	{
		handleVoteSuccess(key, result);
	}

	@Override
	protected void onPtError(String errKey, Result.ErrorMsg errMsg)
	{
		if (-1001 == errMsg.getErrno())
		{
			// view.context must be an Activity here, or the cast throws.
			ActivityNavigator.getInstance().startActivityWithIntent((Activity) view.context, new Intent(view.context, PhoneVerifyActivity.class));
		}
		else
		{
			super.onPtError(errKey, errMsg);
		}
	}

	/**
	 * Left empty, so the base onNetworkComplete handling does not run for votes.
	 */
	@Override
	public void onNetworkComplete()
	{

	}

	@Override
	protected void onFail(int statusCode, String errMsg)
	{
		super.onFail(statusCode, errMsg);
	}

	protected void handleVoteSuccess(String key, String result)
	{
		EventBus.getDefault().post("1", "vote");
		super.onPtSucc(key, result);
	}
}
