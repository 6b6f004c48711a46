/*
 * Acts on the draft dialog's answer. Both choices log an analytics event and then finish the
 * activity: one after removing the cached draft under cacheKey, the other after storing partBean
 * there.
 */
package cn.albevex.activityparts.utils;

import android.app.Activity;

import cn.albevex.activityparts.bean.PartBean;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.CacheHelper;
import cn.albevex.view.OperationDialogHelper;

/**
 * 草稿弹出框监听器
 *
 */
final class DraftDialogListener implements OperationDialogHelper.OnOperationDialogListener {
    final String cacheKey;
    final PartBean partBean;
    final Activity activity;

    DraftDialogListener(Activity activity, String cacheKey, PartBean partBean) {
        this.activity = activity;
        this.cacheKey = cacheKey;
        this.partBean = partBean;
    }

    @Override
    public void onConfirm() {
        // 不保存
        AnalyticsUtil.onEvent(activity, "clearAct");
        // Removing the entry leaves nothing under cacheKey to refill the form from.
        CacheHelper.removeCache(cacheKey);
        activity.finish();

    }

    @Override
    public void onCancel() {
        // 保存
        AnalyticsUtil.onEvent(activity, "saveAct");
        // Stores the form contents given to showSaveDraftDialog under cacheKey before the activity
        // closes.
        CacheHelper.putCache(cacheKey, partBean);
        activity.finish();
    }

}
