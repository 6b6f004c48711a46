/*
 * Loads the SameCity tab list into the activity's pager. A non-empty result replaces bigListBeans,
 * builds a new CityPagerAdapter over it, attaches that adapter to the view pager and tab strip,
 * and selects page 0. An empty result and onFail show error code 2, and onPtError shows code 1.
 * Completion reveals the content, hides the loading view and calls finishLoading.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.SameCityBigListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.StringUtil;

import java.util.List;

/**
 * 网络请求回调
 *
 */
class SameCityListCallback extends HttpCallback {
    final SameCityActivity activity;

    SameCityListCallback(SameCityActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String tag, Object result) {
        handleListSuccess(tag, (List<SameCityBigListBean>) result);
    }

    protected void handleListSuccess(String tag, List<SameCityBigListBean> result) {
        // The negated isNotEmpty sends an empty list down the error path; the base onPtSucc still
        // runs afterwards.
        if (!StringUtil.isNotEmpty(result)) {
            activity.showError(2);
        } else {
            activity.bigListBeans.clear();
            activity.bigListBeans.addAll(result);
            activity.pagerAdapter = activity.new CityPagerAdapter(
                    activity.getSupportFragmentManager(), activity.bigListBeans);
            activity.viewPager.setAdapter(activity.pagerAdapter);
            activity.tabStrip.setViewPager(activity.viewPager);
            activity.selectPage(0);
        }
        super.onPtSucc(tag, result);
    }

    @Override
    protected void onPtError(String tag, Result.ErrorMsg msg) {
        activity.showError(1);
    }

    @Override
    protected void onFail(int status, String msg) {
        activity.showError(2);
    }

    @Override
    public void onNetworkComplete() {
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
        super.onNetworkComplete();
        // finishLoading runs only after the base completion handling.
        activity.finishLoading();
    }
}
