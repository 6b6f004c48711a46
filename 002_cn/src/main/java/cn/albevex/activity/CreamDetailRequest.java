/*
 * Callback for the cream detail posts request. On success the parsed bean goes to onPostsLoaded
 * before the base success handling runs. On completion the refreshing flag is cleared, content is
 * shown and the pull refresh ends. A response error shows error state 2, and a request failure
 * shows error state 1.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.bean.CreamDetailBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class CreamDetailRequest extends HttpCallback {
    final CreamDetail detail;

    CreamDetailRequest(CreamDetail detail, Context context) {
        super(context);
        this.detail = detail;
    }

    @Override
    protected void onPtSucc(String tag, Object obj)
    {
        handleDetailResult(tag, (CreamDetailBean) obj);
    }

    protected void handleDetailResult(String tag, CreamDetailBean result)
    {
        // The screen gets the posts before the base class handles the result.
        detail.onPostsLoaded(tag, result);
        super.onPtSucc(tag, result);
    }

    @Override
    public void onNetworkComplete() {
        detail.refreshing = false;
        detail.showContent(false);
        detail.listView.onRefreshComplete();
        super.onNetworkComplete();
    }

    @Override
    protected void onPtError(String tag, Result.ErrorMsg errorMsg) {
        super.onPtError(tag, errorMsg);
        detail.showErrorState(2);
    }

    @Override
    protected void onFail(int status, String msg) {
        detail.showErrorState(1);
        super.onFail(status, msg);
    }


}
