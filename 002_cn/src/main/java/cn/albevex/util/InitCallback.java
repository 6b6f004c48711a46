/*
 * Applies the app's init response to process-wide and saved state, then hands the response to the
 * base callback. It sets the global init bean, saves the API time, refreshes the filter list in
 * AppConstants and stores two on/off settings in preferences. Failures and errors are overridden
 * to do nothing.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.bean.InitBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

final class InitCallback extends HttpCallback {
    final Context context;

    InitCallback(Context ctx1, Context ctx2) {
        super(ctx1);
        context = ctx2;
    }

    @Override
    protected void onPtSucc(String reqKey, Object response) {
        handleInit(reqKey, (InitBean) response);
    }

    /**
     * Empty, so the base class's failure handling does not run for this request.
     */
    @Override
    protected void onFail(int status, String message) {
    }

    @Override
    protected void onPtError(String reqKey, Result.ErrorMsg errorMsg) {
    }

    /**
     * With a null bean nothing is stored, but super.onPtSucc is still called with null.
     */
    protected void handleInit(String reqKey, InitBean initBean) {
        if (initBean != null) {
            MMApplication.initBean = initBean;
            // A new API time is saved and MMApplication.lastTime is reset to 0; an empty time
            // leaves both untouched.
            if (!StringUtil.isEmpty(initBean.getApi_time())) {
                PrefUtil.saveApiTime(context, initBean.getApi_time());
                MMApplication.lastTime = 0;
            }

            // A null or empty list keeps the current filter list instead of clearing it.
            if (initBean.getFilter_mmqfids() != null && initBean.getFilter_mmqfids().size() != 0) {
                AppConstants.filterMmqfids = initBean.getFilter_mmqfids();
            }
            // Both values are stored as strings, e.g. 1 becomes "1".
            PrefUtil.save(context, "open_ting_yuns", (Object) (initBean.getOpen_ty() + ""));
            PrefUtil.save(context, "open_bonree", (Object) (initBean.getOpen_br() + ""));
        }

        super.onPtSucc(reqKey, initBean);
    }

}
