/*
 * Callback for posting a comment. On success it runs the base handling, removes the cached draft
 * under the activity's draftKey, shows a success toast, returns the CommentBean as the "reply"
 * extra with RESULT_OK and finishes; completion dismisses the loading dialog.
 */
package cn.albevex.activityparts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.albevex.activity.R;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.ToastUtil;

class PostCommentSuccessCallback extends HttpCallback {
    final PostCommentActivity activity;

    PostCommentSuccessCallback(PostCommentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, Object result) {
        handleCommentSuccess(url, (CommentBean) result);
    }

    protected void handleCommentSuccess(String url, CommentBean result) {
        super.onPtSucc(url, result);
        CacheUtil2.remove(activity.draftKey);
        ToastUtil.show(R.string.comment_succeed);
        // setResult has to come before finish so the caller receives the reply.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("reply", result));
        activity.finish();
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
        activity.loadingDialog.dismiss();
    }
}
