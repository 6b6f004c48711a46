/*
 * HTTP callback for saving the baby's details. On a parsed success it has the activity save the
 * info, posts a "baby_info_save" event on EventBus when the response bean is non-null, then opens
 * the parenting home screen and finishes the activity. Errors and failures show a toast. When the
 * request completes, either way, the activity's loading indicator is hidden.
 */
package cn.albevex.pregnancy.activity;

import android.content.Context;
import android.content.Intent;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.pregnancy.bean.BaByInfortionBean;
import cn.albevex.util.ToastUtil;

import org.simple.eventbus.EventBus;

class BabyInfoCallback extends HttpCallback {
    final BayBayInformationActivity activity;

    BabyInfoCallback(BayBayInformationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, Object rs) {
        onInfoSaved(url, (BaByInfortionBean) rs);
    }

    protected void onInfoSaved(String url, BaByInfortionBean bean) {
        activity.saveBabyInfo();
        if (bean != null) {
            EventBus.getDefault().post(Boolean.valueOf(true), "baby_info_save");
        }
        // Navigation to ParentingHomeActivity happens even when the bean is null; only the event
        // post depends on it.
        Intent fromIntent = new Intent(activity.context, ParentingHomeActivity.class);
        activity.startActivity(fromIntent);
        activity.finish();
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
        activity.hideLoading();
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg msg) {
        super.onPtError(url, msg);
        ToastUtil.show(msg.getMsg());
    }

    @Override
    protected void onFail(int statusCode, String msg) {
        super.onFail(statusCode, msg);
        ToastUtil.show(msg);
    }
}
