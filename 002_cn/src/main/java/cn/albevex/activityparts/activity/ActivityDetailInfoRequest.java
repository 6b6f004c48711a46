/*
 * Loads the activity detail and controls which of ActivityDetail's views are visible. A successful
 * payload is cast to ActivityDetailBean and goes to ActivityDetail.onDetailResult before the base
 * success handling. A server error toasts its message and hides the list and bottom bar. A network
 * failure shows the error link instead.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.ActivityDetailBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.ToastUtil;

class ActivityDetailInfoRequest extends HttpCallback {
    final ActivityDetail activity;

    ActivityDetailInfoRequest(ActivityDetail activityDetail, Context context) {
        super(context);
        this.activity = activityDetail;
    }

    @Override
    protected void onPtSucc(String oriurl, Object obj) {
        handleDetail(oriurl, (ActivityDetailBean) obj);
    }

    /**
     * The list and bottom bar are shown while the loading and error views are hidden.
     */
    @Override
    public void onNetworkComplete() {
        // The pull-to-refresh animation is stopped here, so it ends whichever way the request came
        // out.
        this.activity.listView.onRefreshComplete();
        this.activity.listView.setVisibility(View.VISIBLE);
        this.activity.dialogBody.setVisibility(View.GONE);
        this.activity.errorLink.setVisibility(View.GONE);
        this.activity.bottomLayout.setVisibility(View.VISIBLE);
        super.onNetworkComplete();
    }

    protected void handleDetail(String oriurl, ActivityDetailBean bean) {
        // The activity's handler runs before the base success handling, so the detail is applied
        // first.
        ActivityDetail.onDetailResult(this.activity, bean);
        super.onPtSucc(oriurl, bean);
    }

    @Override
    protected void onPtError(String oriurl, Result.ErrorMsg msg) {
        ToastUtil.show(this.activity, msg.getMsg());
        this.activity.listView.setVisibility(View.GONE);
        this.activity.bottomLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onFail(int errno, String oriurl) {
        // Unlike onPtError, no toast is shown; the error link is made visible in place of the list
        // and bottom bar.
        this.activity.errorLink.setVisibility(View.VISIBLE);
        this.activity.listView.setVisibility(View.GONE);
        this.activity.bottomLayout.setVisibility(View.GONE);
    }
}
