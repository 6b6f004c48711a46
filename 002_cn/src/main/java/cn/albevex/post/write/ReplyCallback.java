/*
 * Handles the reply request sent by ReplyWriter.save. On success it passes the server text and the
 * original content to onReplySuccess before the base handling runs, and on completion it hides the
 * loading dialog. Error number -1001 opens phone verification, and any other server error shows
 * its message as a notice.
 */
package cn.albevex.post.write;

import android.content.Context;
import android.content.Intent;

import cn.albevex.member.activity.PhoneVerifyActivity;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.ActivityNavigator;

class ReplyCallback extends HttpCallback
{
    final ReplyWriter owner;
    /**
     * The unfiltered reply text, which ends up in the local bean built when the reply awaits
     * review.
     */
    final String message;

    ReplyCallback(ReplyWriter writer, Context context, String s)
    {
        super(context);
        this.owner = writer;
        this.message = s;
    }

    @Override
    protected void onPtSucc(String s, Object o)
    {
        handleSuccess(s, (String)o);
    }

    @Override
    public void onNetworkComplete()
    {
        this.owner.activity.hideLoading();
    }

    @Override
    protected void onFail(int i, String s)
    {
        super.onFail(i, s);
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
    }

    protected void handleSuccess(String url, String data)
    {
        owner.onReplySuccess(data, message);
        super.onPtSucc(url, data);
    }
}
