/*
 * HTTP callback for the praise request in WebNutritionViewActivity, working like
 * NutritionHitsCallback does for WebViewActivity. On success it parses the activity's hits string
 * with DensityUtil.parseIntOrZero and passes it to the nutrition db's markShown. It then shows the
 * stored count, sets the icon to its "on" drawable and marks the article praised. The response
 * bean is not read.
 */
package cn.albevex.pregnancy.activity;

import android.content.Context;

import cn.albevex.activity.R;
import cn.albevex.http.HttpCallback;
import cn.albevex.pregnancy.bean.NutritionHitsBean;
import cn.albevex.util.DensityUtil;

class WebNutritionHitsCallback extends HttpCallback {
    final WebNutritionViewActivity activity;

    WebNutritionHitsCallback(WebNutritionViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, Object obj) {
        updateHits(url, (NutritionHitsBean) obj);
    }

    protected void updateHits(String url, NutritionHitsBean nutritionHitsBean) {
        activity.nutritionDb.markShown(activity.nutritionId, DensityUtil.parseIntOrZero(activity.hits));
        activity.praiseCount.setText(activity.nutritionDb.getShownCount(activity.nutritionId) + "");
        this.activity.praiseIcon.setBackgroundResource(R.drawable.babyeat_zanon);
        this.activity.praised = true;
    }

    @Override
    public void onNetworkComplete() {
        // The loading dialog is dismissed only if it exists and is currently showing.
        if (this.activity.loadingDialog != null
                && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
