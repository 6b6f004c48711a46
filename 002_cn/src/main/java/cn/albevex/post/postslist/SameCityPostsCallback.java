/*
 * Request callback for the same-city post list. Data and success pass through
 * onSameCityPostsLoaded to handleSameCityResponse, a server error goes to handlePostsError, a
 * network failure goes to onNoData, and each finish calls resetRefresh. Each path first runs the
 * base handler. On success the presenter gets only the response, while the error and failure paths
 * also pass the stored entry.
 */
package cn.albevex.post.postslist;

import cn.albevex.bean.SameCityPostsResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;

import com.android.volley.VolleyError;

/**
 * 同城帖子列表请求回调
 */
class SameCityPostsCallback extends MMResponseRequest {

    final PostsListPresenter strategy;
    final PostsListEntry entry;

    SameCityPostsCallback(PostsListPresenter strategy, String url, Class clazz, PostsListEntry entry) {
        super(url, clazz);
        this.strategy = strategy;
        this.entry = entry;
    }

    @Override
    protected void onErrorReceived(ErrorMsg errorMsg, MMResponse mmResponse) {
        // The error body is cast to SameCityPostsResponse; a null body passes the cast unchanged.
        onSameCityPostsError(errorMsg, (SameCityPostsResponse) mmResponse);
    }

    @Override
    protected void onDataReceived(MMResponse data) {
        // Both success routes cast to SameCityPostsResponse, which must match the class given to
        // the constructor.
        onSameCityPostsLoaded((SameCityPostsResponse) data);
    }

    @Override
    protected void onSuccess(Object obj) {
        onSameCityPostsLoaded((SameCityPostsResponse) obj);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Runs after the base finish on every outcome, whether the request succeeded, returned an
        // error or failed.
        strategy.resetRefresh();
    }

    protected void onSameCityPostsLoaded(SameCityPostsResponse response) {
        // This calls the base onDataReceived directly, because the overridden one would call back
        // into this method.
        super.onDataReceived(response);
        strategy.handleSameCityResponse(response);
    }

    @Override
    protected void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
        // A network failure reaches the presenter only through onNoData for this entry.
        strategy.onNoData(entry);
    }

    protected void onSameCityPostsError(ErrorMsg errorMsg, SameCityPostsResponse response) {
        super.onErrorReceived(errorMsg, response);
        strategy.handlePostsError(errorMsg, entry);
    }
}
