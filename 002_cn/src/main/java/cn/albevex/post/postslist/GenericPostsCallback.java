/*
 * Request callback whose successful data makes the presenter run onQuitSuccess for the stored
 * entry. When the request ends it closes the loading dialog if shown. Failures and error responses
 * get only the inherited handling.
 */
package cn.albevex.post.postslist;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;

import com.android.volley.VolleyError;

/**
 * 通用请求回调，结束时关闭加载对话框
 */
class GenericPostsCallback extends MMResponseRequest {

    final PostsListPresenter strategy;
    final PostsListEntry entry;

    GenericPostsCallback(PostsListPresenter strategy, String url, Class clazz, PostsListEntry entry) {
        super(url, clazz);
        this.strategy = strategy;
        this.entry = entry;
    }

    @Override
    protected void onSuccess(Object obj) {
        // onSuccess casts to MMResponse and goes through the overridden onDataReceived below, so
        // both success paths run the base handling and then onQuitSuccess.
        onDataReceived((MMResponse) obj);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // The dialog is checked before dismissal, so a dialog that is already closed is left
        // alone.
        if (strategy.activity.loadingDialog.isShowing()) {
            strategy.activity.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDataReceived(MMResponse data) {
        // The base handling finishes before the presenter is told the quit succeeded.
        super.onDataReceived(data);
        strategy.onQuitSuccess(entry);
    }

    @Override
    protected void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
    }

    @Override
    protected void onErrorReceived(ErrorMsg errorMsg, MMResponse data) {
        super.onErrorReceived(errorMsg, data);
    }
}
