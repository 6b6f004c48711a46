/*
 * Handles one page of replies for CommentActivity. It binds the top comment to the header, merges
 * the page into the activity's shared comments list and advances the page counter that
 * PullRefreshListener resets. onNetworkComplete then swaps the loading body for the list and ends
 * the pull-to-refresh.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.activityparts.bean.CommentSubBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.StringUtil;

import java.util.List;

class CommentListCallback
    extends HttpCallback
{
    final CommentActivity activity;

    CommentListCallback(CommentActivity commentactivity, Context context)
    {
        super(context);
        activity = commentactivity;
    }

    protected void handleCommentResult(String s, CommentSubBean commentsubbean)
    {
        super.onPtSucc(s, commentsubbean);
        if (commentsubbean != null)
        {
            activity.headerView.bindItem(commentsubbean.getComment());
            List<CommentBean> list = commentsubbean.getList();
            if (StringUtil.isNotEmpty(list))
            {
                // Page 1 means a fresh load, because pull-down sets it, so the old list is
                // dropped; later pages append. An empty or null page leaves both the list and the
                // page unchanged, so the same page is asked for again on the next pull.
                if (activity.page == 1)
                {
                    activity.comments.clear();
                }
                activity.comments.addAll(list);
                activity.commentAdapter.notifyDataSetChanged();
                // The header count is the total held so far, not the size of this page.
                activity.headerView.setNumber(activity.comments.size());
                activity.page++;
            }
        }
    }

    @Override
    protected void onFail(int i, String s)
    {
        super.onFail(i, s);
    }

    @Override
    protected void onPtError(String s, Result.ErrorMsg errormsg)
    {
        super.onPtError(s, errormsg);
    }

    @Override
    protected void onPtSucc(String s, Object obj)
    {
        handleCommentResult(s, (CommentSubBean)obj);
    }

    @Override
    public void onNetworkComplete()
    {
        super.onNetworkComplete();
        // Ending the refresh stops the pull indicator.
        activity.dialogBody.setVisibility(View.GONE);
        activity.commentListView.setVisibility(View.VISIBLE);
        activity.commentListView.onRefreshComplete();
    }
}
