/*
 * Handles the site reply request. On success it passes the response text to
 * SiteReplyWriter.onReplySuccess before the base handler runs, and on completion it hides the
 * loading dialog. Error -1001 opens phone verification, and any other server error shows its
 * message. onFail is not overridden, so network failures get only the base handling.
 */
package cn.albevex.post.write;

import android.content.Context;
import android.content.Intent;

import cn.albevex.member.activity.PhoneVerifyActivity;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.ActivityNavigator;

class SiteReplyCallback extends HttpCallback
{
    final SiteReplyWriter owner;

    SiteReplyCallback(SiteReplyWriter siteposter, Context activity)
    {
        super(activity);
        owner = siteposter;
    }

    @Override
    protected void onPtSucc(String s, Object o)
    {
        handleSuccess(s, (String) o);
    }

    protected void handleSuccess(String url, String data)
    {
        owner.onReplySuccess(data);
        super.onPtSucc(url, data);
    }

    @Override
    public void onNetworkComplete()
    {
        owner.activity.hideLoading();
    }

    @Override
    protected void onPtError(String s, Result.ErrorMsg errorMsg)
    {

        if (-1001 == errorMsg.getErrno())
        {
            ActivityNavigator.getInstance().startActivityWithIntent(owner.activity, new Intent(owner.activity, PhoneVerifyActivity.class));
        }
        else
        {
            owner.activity.showNotice(errorMsg.getMsg());
        }

    }
}
