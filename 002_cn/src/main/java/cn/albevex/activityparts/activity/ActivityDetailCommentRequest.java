/*
 * Receives one page of comments for the activity detail screen and merges it into ActivityDetail's
 * comments list, adapter, page counter and header view. onPtSucc casts the payload to
 * CommentListBean and forwards it. onNetworkComplete ends the pull-to-refresh animation; the error
 * and failure callbacks add nothing beyond that.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;

import cn.albevex.module.activityparts.bean.CommentListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.StringUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ActivityDetailCommentRequest extends HttpCallback {
    final ActivityDetail activity;

    ActivityDetailCommentRequest(ActivityDetail activityDetail, Context context) {
        super(context);
        this.activity = activityDetail;
    }

    @Override
    protected void onPtSucc(String oriurl, Object obj) {
        handleComments(oriurl, (CommentListBean) obj);
    }

    protected void handleComments(String oriurl, CommentListBean bean) {
        super.onPtSucc(oriurl, bean);
        if (bean != null && StringUtil.isNotEmpty(bean.getList())) {
            // Page 1 means a fresh load, so the old comments are dropped before the new ones are
            // appended. pageNum advances only when a non-empty page arrives, so after an empty
            // page the next pull asks for the same page again.
            if (this.activity.pageNum == 1) {
                this.activity.comments.clear();
            }
            this.activity.comments.addAll(bean.getList());
            this.activity.adapter.notifyDataSetChanged();
            this.activity.pageNum = this.activity.pageNum + 1;
        }
        // setCommentVisible is passed false when the list holds comments and true when it is
        // empty. In the empty case the list is also limited to pull-down, so pulling up no longer
        // asks for more.
        if (StringUtil.isNotEmpty(this.activity.comments)) {
            this.activity.headerView.setCommentVisible(false);
            return;
        }
        this.activity.headerView.setCommentVisible(true);
        this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected void onPtError(String oriurl, Result.ErrorMsg msg) {
    }

    @Override
    protected void onFail(int errno, String oriurl) {
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
        this.activity.listView.onRefreshComplete();
    }
}
