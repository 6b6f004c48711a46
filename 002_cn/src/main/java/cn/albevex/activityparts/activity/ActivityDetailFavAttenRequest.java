/*
 * Passes the result of a favorite/attention request to ActivityDetail.onFavoriteResult and then to
 * the base success handling. The activity's handler runs before the superclass's onPtSucc, and
 * onNetworkComplete adds nothing to the base behaviour.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;

import cn.albevex.bean.ActivityFavAttenBean;
import cn.albevex.http.HttpCallback;

class ActivityDetailFavAttenRequest extends HttpCallback {
    final ActivityDetail activity;

    ActivityDetailFavAttenRequest(ActivityDetail activityDetail, Context context) {
        super(context);
        this.activity = activityDetail;
    }

    @Override
    protected void onPtSucc(String oriurl, Object obj) {
        handleFavAtten(oriurl, (ActivityFavAttenBean) obj);
    }

    protected void handleFavAtten(String oriurl, ActivityFavAttenBean favAttenBean) {
        ActivityDetail.onFavoriteResult(this.activity, favAttenBean);
        super.onPtSucc(oriurl, favAttenBean);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
    }
}
