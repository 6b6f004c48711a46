/*
 * Delivers search-page ad results to UniversalSearch. The success bean, cast to a list of AdBean,
 * goes to showAds before the base success handling. Network completion just defers to the base
 * class.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.bean.AdBean;
import cn.albevex.http.HttpCallback;

import java.util.List;

class SearchAdCallback extends HttpCallback {
    final UniversalSearch activity;

    SearchAdCallback(UniversalSearch activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String tag, Object bean) {
        handleAds(tag, (List<AdBean>) bean);
    }

    protected void handleAds(String tag, List<AdBean> bean) {
        activity.showAds(bean);
        super.onPtSucc(tag, bean);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
    }
}
