/*
 * Request callback for a CircleBeanResponse. Received data goes to the presenter's onJoinSuccess
 * with the stored entry, and when the request ends it closes the activity's loading dialog.
 */
package cn.albevex.post.postslist;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.response.CircleBeanResponse;

import java.util.Map;

/**
 * 圈子请求回调
 */
class CircleBeanCallback extends MMResponseRequest {

    final PostsListPresenter strategy;
    final PostsListEntry entry;

    CircleBeanCallback(PostsListPresenter strategy, String url, Map params, Class clazz, PostsListEntry entry) {
        super(url, params, clazz);
        this.strategy = strategy;
        this.entry = entry;
    }

    @Override
    protected void onDataReceived(MMResponse data) {
        onCircleBeansLoaded((CircleBeanResponse) data);
    }

    @Override
    protected void onSuccess(Object obj) {
        onCircleBeansLoaded((CircleBeanResponse) obj);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // The dialog is dismissed only while it is still showing, so a finish after it was already
        // closed does nothing.
        if (strategy.activity.loadingDialog.isShowing()) {
            strategy.activity.loadingDialog.dismiss();
        }
    }

    /**
     * Both onDataReceived and onSuccess cast into this method, so the response class given to the
     * constructor must be CircleBeanResponse. Otherwise a ClassCastException is thrown.
     */
    protected void onCircleBeansLoaded(CircleBeanResponse response) {
        // This calls the base onDataReceived directly, because the overridden one would route
        // straight back here.
        super.onDataReceived(response);
        strategy.onJoinSuccess(response, entry);
    }
}
