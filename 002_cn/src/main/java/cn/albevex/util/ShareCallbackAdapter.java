/*
 * Runs ShareHelper.shareToQq through QqShareHelper; after the base class handles completion, it
 * posts ShareStatusBean(6, 1) under the "share_back" tag, toasts and requests share credit.
 */
package cn.albevex.util;

import android.app.Activity;

import cn.albevex.bean.ShareStatusBean;

import org.simple.eventbus.EventBus;

class ShareCallbackAdapter extends QqShareHelper {
    final ShareHelper shareHelper;

    ShareCallbackAdapter(ShareHelper shareHelper, Activity activity) {
        super(activity);
        this.shareHelper = shareHelper;
    }

    @Override
    public void onShareDone() {
        super.onShareDone();
        EventBus.getDefault().post(new ShareStatusBean(6, 1), "share_back");
        ToastUtil.show(shareHelper.activity, "分享成功");
        shareHelper.reportShareCredit();
    }
}
