/*
 * HTTP callback for LikeListActivity's list request. A success result is cast to a list of
 * TalkLike and shown. onFail reports onError(1), onPtError reports onError(2), and
 * onNetworkComplete hides the loading view and makes the pull list visible.
 */
package cn.albevex.friends.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.friends.bean.TalkLike;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class LikeListCallback extends HttpCallback {
    private final LikeListActivity activity;

    LikeListCallback(LikeListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String tag, Object data) {
        // An unchecked cast; a result of any type other than List throws ClassCastException here.
        onListSuccess(tag, (List<TalkLike>) data);
    }

    protected void onListSuccess(String tag, List<TalkLike> data) {
        // The activity shows the likes before the parent's success handling runs.
        activity.showLikeList(data);
        super.onPtSucc(tag, data);
    }

    @Override
    protected void onFail(int status, String msg) {
        activity.onError(1);
    }

    @Override
    protected void onPtError(String tag, Result.ErrorMsg errMsg) {
        activity.onError(2);
    }

    @Override
    public void onNetworkComplete() {
        activity.loadingView.setVisibility(View.GONE);
        activity.pullListView.h();
        // The pull list is made visible here whichever way the request ended, so error and success
        // views share it.
        activity.pullListView.setVisibility(View.VISIBLE);
        super.onNetworkComplete();
    }
}
