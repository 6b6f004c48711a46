/*
 * Handles the must-buy subject request for MyMustBuy. On success it fills the title, the
 * introduction block and the list from the returned bean. When the network call completes, whether
 * or not it succeeded, it hides the loading view and shows the refresh list. onFail calls
 * showError with 1, and onPtError calls it with 2.
 */
package cn.albevex.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.bean.MustBuySubjectListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class MustBuySubjectResponse extends HttpCallback {
    final MyMustBuy buy;

    MustBuySubjectResponse(MyMustBuy mymustbuy, Context context) {
        super(context);
        buy = mymustbuy;
    }

    @Override
    protected void onPtSucc(String url, Object jsonStr) {
        MustBuySubjectListBean bean = (MustBuySubjectListBean) jsonStr;
        showSubject(url, bean);
    }

    /**
     * A null bean skips every view update and also the base success handler, so the screen keeps
     * what it showed before.
     */
    protected void showSubject(String url, MustBuySubjectListBean bean) {
        if (bean != null) {
            buy.titleText.setText(bean.getTitle());
            // A null or empty introduction hides the whole introduction layout instead of leaving
            // a blank text line.
            if (!TextUtils.isEmpty(bean.getIntroduce())) {
                buy.introduceLayout.setVisibility(View.VISIBLE);
                buy.introduceText.setText(bean.getIntroduce());
            } else {
                buy.introduceLayout.setVisibility(View.GONE);
            }
            buy.updateList(bean.getBuy_list());
            super.onPtSucc(url, bean);
        }
    }

    @Override
    public void onNetworkComplete() {
        // The loading view is hidden only if it is still visible, because this runs after every
        // request, including refreshes where it is already gone.
        if (buy.loadingView.getVisibility() == View.VISIBLE) {
            buy.loadingView.setVisibility(View.GONE);
        }
        buy.refreshListView.h();
        buy.refreshListView.setVisibility(View.VISIBLE);
        super.onNetworkComplete();
    }

    @Override
    protected void onFail(int code, String msg) {
        buy.showError(1);
    }

    @Override
    protected void onPtError(String status, Result.ErrorMsg msg) {
        buy.showError(2);
    }
}
