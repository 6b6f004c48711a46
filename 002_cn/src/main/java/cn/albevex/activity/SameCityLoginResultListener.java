/*
 * Reloads the SameCity data through loadCityData once the error view reports a result.
 */
package cn.albevex.activity;

import cn.albevex.util.ErrorViewHelper;

/**
 * 结果回调监听
 *
 */
class SameCityLoginResultListener implements ErrorViewHelper.ResultCallback {
    final SameCityActivity activity;

    SameCityLoginResultListener(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Result() {
        activity.loadCityData();
    }
}
