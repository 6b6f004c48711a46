/*
 * Request callback for posting a comment on the talk detail screen: both delivery paths cast the
 * response to TalkCommentResponse and hand it to the activity, and the loading dialog is closed
 * when the request finishes.
 */
package cn.albevex.friends.activity;

import cn.albevex.friends.bean.TalkCommentResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

/**
 * 评论
 */
@SuppressWarnings("unchecked")
class TalkCommentCallback extends MMResponseRequest {
    final TalkDetailActivity activity;

    TalkCommentCallback(TalkDetailActivity talkDetailActivity, boolean isUsecache, String url, Class clazz) {
        super(isUsecache, url, clazz);
        this.activity = talkDetailActivity;
    }

    @Override
    protected void onDataReceived(MMResponse result) {
        handleComment((TalkCommentResponse) result);
    }

    @Override
    protected void onSuccess(Object result) {
        handleComment((TalkCommentResponse) result);
    }

    /**
     * Runs the base onDataReceived before onReplySuccess; a result of any other type fails the
     * cast in the callers with ClassCastException.
     */
    protected void handleComment(TalkCommentResponse mTalkCommentResponse) {
        super.onDataReceived(mTalkCommentResponse);
        activity.onReplySuccess(mTalkCommentResponse);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
