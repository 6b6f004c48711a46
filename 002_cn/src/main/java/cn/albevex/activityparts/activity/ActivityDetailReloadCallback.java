/*
 * Reloads the activity detail when the error view helper reports its result, calling
 * ActivityDetail.reloadDetail with true, as the reload click listener does.
 */
package cn.albevex.activityparts.activity;

import cn.albevex.util.ErrorViewHelper;

class ActivityDetailReloadCallback implements ErrorViewHelper.ResultCallback {
    final ActivityDetail activity;

    ActivityDetailReloadCallback(ActivityDetail activityDetail) {
        this.activity = activityDetail;
    }

    @Override
    public void Result() {
        ActivityDetail.reloadDetail(this.activity, true);
    }
}
