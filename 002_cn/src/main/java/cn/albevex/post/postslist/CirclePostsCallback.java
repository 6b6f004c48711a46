/*
 * Request callback for a circle's post list. Data and success both pass through
 * onCirclePostsLoaded to handlePostListResponse, a server error goes to handlePostsError, and a
 * network failure goes to onNoData. Each path runs the base class handler first and then passes
 * the stored entry to the presenter, and every finish ends with resetRefresh.
 */
package cn.albevex.post.postslist;

import cn.albevex.bean.CirclePostListAllResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;

import com.android.volley.VolleyError;

/**
 * 圈子主题列表请求回调
 */
class CirclePostsCallback extends MMResponseRequest {

    final PostsListPresenter strategy;
    final PostsListEntry entry;

    CirclePostsCallback(PostsListPresenter strategy, String url, Class clazz, PostsListEntry entry) {
        super(url, clazz);
        this.strategy = strategy;
        this.entry = entry;
    }

    @Override
    protected void onErrorReceived(ErrorMsg errorMsg, MMResponse mmResponse) {
        // The error body is cast to CirclePostListAllResponse; a null body passes the cast
        // unchanged.
        onCirclePostsError(errorMsg, (CirclePostListAllResponse) mmResponse);
    }

    @Override
    protected void onDataReceived(MMResponse data) {
        onCirclePostsLoaded((CirclePostListAllResponse) data);
    }

    @Override
    protected void onSuccess(Object obj) {
        onCirclePostsLoaded((CirclePostListAllResponse) obj);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // resetRefresh runs after the base finish on every outcome: success, server error or
        // network failure.
        strategy.resetRefresh();
    }

    protected void onCirclePostsLoaded(CirclePostListAllResponse response) {
        // This calls super.onDataReceived explicitly, because the overridden onDataReceived would
        // recurse into this method.
        super.onDataReceived(response);
        strategy.handlePostListResponse(response, entry);
    }

    @Override
    protected void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
        // A network failure reaches the presenter only as onNoData; no response object exists on
        // this path.
        strategy.onNoData(entry);
    }

    protected void onCirclePostsError(ErrorMsg errorMsg, CirclePostListAllResponse response) {
        super.onErrorReceived(errorMsg, response);
        strategy.handlePostsError(errorMsg, entry);
    }
}
