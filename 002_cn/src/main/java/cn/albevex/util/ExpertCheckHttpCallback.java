/*
 * Handles an expert-check reply. The base success handling runs first; then an expert result opens
 * the returned URL as a web page through the navigator, and any other result reports back through
 * ExpertCheckCallback.onChecked.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.albevex.bean.CheckExpertBean;
import cn.albevex.http.HttpCallback;

class ExpertCheckHttpCallback extends HttpCallback {

    final ActivityNavigator listener;
    final Activity activity;
    final ActivityNavigator.ExpertCheckCallback expertCallback;

    ExpertCheckHttpCallback(ActivityNavigator listener, Context context, Activity activity, ActivityNavigator.ExpertCheckCallback expertCallback) {
        super(context);
        this.listener = listener;
        this.activity = activity;
        this.expertCallback = expertCallback;
    }

    @Override
    public void onPtSucc(String request, Object result) {
        handleExpertCheck(request, (CheckExpertBean) result);
    }

    protected void handleExpertCheck(String request, CheckExpertBean bean) {
        super.onPtSucc(request, bean);
        // A null result stops after the base handling, so neither the page nor the callback fires.
        if (bean != null) {
            if (bean.is_expert) {
                Intent intent = new Intent();
                intent.putExtra("urlpath", bean.url);
                listener.openWebPage(activity, intent);
            } else {
                expertCallback.onChecked();
            }
        }
    }
}
