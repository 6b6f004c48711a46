/*
 * HTTP callback that hands a loaded HappyDataBean to the pregnancy information activity for
 * display. When the request completes, either way, it ends the list view's pull-to-refresh state.
 */
package cn.albevex.pregnancy.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.pregnancy.bean.HappyDataBean;

class HappyDataCallback extends HttpCallback {
    final PregancyInformationActivity activity;

    HappyDataCallback(PregancyInformationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, Object obj) {
        onHappyDataLoaded(url, (HappyDataBean) obj);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
        this.activity.listView.onRefreshComplete();
    }

    protected void onHappyDataLoaded(String url, HappyDataBean bean) {
        PregancyInformationActivity.callShowHappyData(activity, bean);
        // The onPtSucc override does not call the base handler itself, so the base success
        // handling runs here, after the data is shown.
        super.onPtSucc(url, bean);
    }
}
