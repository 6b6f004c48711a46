/*
 * Network callback for the SameCity banner ads. A successful list of AdBean is stored with setAds
 * before the base callback runs. onPtError clears adList without calling the base handler, and
 * onFail goes to the base handler.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.bean.AdBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

/**
 * 网络请求回调
 *
 */
class SameCityAdCallback extends HttpCallback {
    final SameCityActivity activity;

    SameCityAdCallback(SameCityActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String tag, Object result) {
        handleAdSuccess(tag, (List<AdBean>) result);
    }

    protected void handleAdSuccess(String tag, List<AdBean> result) {
        activity.setAds(result);
        super.onPtSucc(tag, result);
    }

    @Override
    protected void onFail(int status, String msg) {
        super.onFail(status, msg);
    }

    @Override
    protected void onPtError(String tag, Result.ErrorMsg msg) {
        activity.adList = null;
    }
}
