/*
 * HTTP callback that replaces the nutrition list screen's category items with the list from a
 * loaded NutritionTypeBean. It then refreshes both the tab strip and the pager adapter.
 */
package cn.albevex.pregnancy.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.pregnancy.bean.NutritionTypeBean;

class NutritionTypeCallback extends HttpCallback {
    final NutritionHelperListActivity activity;

    NutritionTypeCallback(NutritionHelperListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
    @Override
    protected void onPtSucc(String url, Object rs) {
        onTypeLoaded(url, (NutritionTypeBean) rs);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
    }

    protected void onTypeLoaded(String url, NutritionTypeBean nutritionTypeBean) {
        // A null bean or a null list leaves the current items untouched. An empty list clears
        // them.
        if (nutritionTypeBean != null && nutritionTypeBean.getList() != null) {
            activity.items.clear();
            activity.items.addAll(nutritionTypeBean.getList());
            // Both views are notified after the list is replaced, so they rebuild from the same
            // items.
            activity.tabStrip.notifyDataSetChanged();
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
