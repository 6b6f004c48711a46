/*
 * HTTP callback for one page of the collection list that reports into CollectionFragment. A
 * non-null result goes to handleCollectionResult; a null result is ignored after the base
 * handling. Errors and failures show error view type 1, and network completion stops the
 * pull-to-refresh indicator.
 */
package cn.albevex.read;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.read.bean.ReadCollectionItem;

class CollectionListCallback extends HttpCallback {
    final CollectionFragment fragment;
    CollectionListCallback(CollectionFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onPtSucc(String url, Object data) {
		ReadCollectionItem result = (ReadCollectionItem) data;
        handleItem(url, result);
    }

    protected void handleItem(String url, ReadCollectionItem result) {
        // Base success handling runs before the fragment sees the data.
        super.onPtSucc(url, result);
        if (result != null) {
            fragment.handleCollectionResult(result);
        }
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        // Errors and failures both use error view type 1, which appears only while the adapter is
        // empty.
        fragment.showErrorView(1);
    }

    @Override
    protected void onFail(int errno, String msg) {
        fragment.showErrorView(1);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
        // Stops the refresh indicator after the base completion handling, whatever the outcome.
        fragment.listView.onRefreshComplete();
    }

}
