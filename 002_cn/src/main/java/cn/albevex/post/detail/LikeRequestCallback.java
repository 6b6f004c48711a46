/*
 * Handles the like request: on success the result, cast to PostLikeBean, goes to the activity; on
 * error or failure the like data is set to null. Every path then tells the like view that loading
 * finished, so its loading state ends either way.
 */
package cn.albevex.post.detail;

import android.content.Context;

import cn.albevex.bean.PostLikeBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class LikeRequestCallback extends HttpCallback {
    private final DetailActivity activity;

    LikeRequestCallback(DetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String tag, Object result) {
        onLikeSuccess(tag, (PostLikeBean) result);
    }

    /**
     * Only the success path also calls the base handler, after the view update.
     */
    protected void onLikeSuccess(String tag, PostLikeBean result) {
        activity.setLikeData(result);
        activity.likeView.onLoadFinished();
        super.onPtSucc(tag, result);
    }

    @Override
    protected void onPtError(String tag, Result.ErrorMsg error) {
        activity.setLikeData((PostLikeBean) null);
        activity.likeView.onLoadFinished();
    }

    @Override
    protected void onFail(int requestCode, String message) {
        activity.setLikeData((PostLikeBean) null);
        activity.likeView.onLoadFinished();
    }


}
