/*
 * HTTP callback for a nutrition article's praise request in WebViewActivity. On success it records
 * the count in the activity's nutrition store, shows the stored count, switches the icon to its
 * "on" drawable and marks the article praised. On completion it dismisses the loading dialog if
 * one is showing.
 */
package cn.albevex.pregnancy.activity;

import android.content.Context;

import cn.albevex.activity.R;
import cn.albevex.http.HttpCallback;
import cn.albevex.pregnancy.bean.NutritionHitsBean;
import cn.albevex.util.DensityUtil;

class NutritionHitsCallback extends HttpCallback {
    final WebViewActivity activity;

    NutritionHitsCallback(WebViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, Object obj) {
        updateHits(url, (NutritionHitsBean) obj);
    }

    protected void updateHits(String url, NutritionHitsBean nutritionHitsBean) {
        // The response bean is not read. The count comes from the activity's hits string,
        // converted by DensityUtil.parseIntOrZero.
        activity.nutritionStore.markShown(activity.nutritionId, DensityUtil.parseIntOrZero(activity.hitCount));
        // The displayed number is read back from the store after markShown rather than taken from
        // hitCount directly.
        activity.priaseCount.setText(activity.nutritionStore.getShownCount(activity.nutritionId) + "");
        this.activity.priaseIcon.setBackgroundResource(R.drawable.baby_zangiconon);
        this.activity.priased = true;
    }

    @Override
    public void onNetworkComplete() {
        // The dialog may be null or already closed, so it is dismissed only when it exists and is
        // showing.
        if (this.activity.loadingDialog != null
                && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
