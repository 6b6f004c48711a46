/*
 * Handles the new-thread request from ThreadWriter.save. Success hands the response and the title
 * to onPostSuccess, and completion hides the loading dialog before the base completion runs.
 * Server errors and network failures both log the same failure event. Error -1001 opens phone
 * verification, and other server errors are shown as a notice.
 */
package cn.albevex.post.write;

import android.content.Context;
import android.content.Intent;

import cn.albevex.member.activity.PhoneVerifyActivity;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

class ThreadPostCallback extends HttpCallback
{
    /**
     * The thread subject, passed on to the detail screen opened after posting.
     */
    final String title;
    final ThreadWriter owner;

    ThreadPostCallback(ThreadWriter writer, Context context, String title)
    {
        super(context);
        owner = writer;
        this.title = title;
    }

    @Override
    protected void onPtSucc(String s, Object o)
    {
        handleSuccess(s, (String) o);
    }

    protected void handleSuccess(String url, String data)
    {
        owner.onPostSuccess(data, title);
        super.onPtSucc(url, data);
    }

    @Override
    public void onNetworkComplete()
    {
        owner.activity.hideLoading();
        super.onNetworkComplete();
    }

    @Override
    protected void onPtError(String s, Result.ErrorMsg errorMsg)
    {
        if (-1001 == errorMsg.getErrno())
        {
            ActivityNavigator.getInstance().startActivityWithIntent(owner.activity, new Intent(this.owner.activity, PhoneVerifyActivity.class));
        }
        else
        {
            owner.activity.showNotice(errorMsg.getMsg());
        }
        AnalyticsUtil.onEvent(owner.activity, "write_wirtefailed");
    }

    @Override
    protected void onFail(int i, String s)
    {
        AnalyticsUtil.onEvent(owner.activity, "write_wirtefailed");
        super.onFail(i, s);
    }
}
