/*
 * Handles the vote permission query started when ThreadWriter is built. Voting is turned on in
 * both the activity and the writer only for a non-null result with voteSwitch true and
 * hasPostedVote false. Server errors and network failures do nothing here and skip the base
 * handling.
 */
package cn.albevex.post.write;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.post.bean.QueryVoteBean;

class VoteQueryCallback extends HttpCallback
{
    final ThreadWriter owner;

    VoteQueryCallback(ThreadWriter writer, Context activity)
    {
        super(activity);
        owner = writer;
    }

    @Override
    protected void onPtSucc(String s, Object o)
    {
        handleVote(s, (QueryVoteBean) o);
    }

    protected void handleVote(String s, QueryVoteBean queryVoteBean)
    {
        // The base success handling runs before the vote check.
        super.onPtSucc(s, queryVoteBean);
        if (queryVoteBean != null && queryVoteBean.voteSwitch && !queryVoteBean.hasPostedVote)
        {
            owner.activity.enableVote();
            owner.setEnabled(true);
        }
    }

    @Override
    protected void onPtError(String s, Result.ErrorMsg errorMsg)
    {
    }

    @Override
    protected void onFail(int i, String s)
    {
    }
}
