/*
 * Reports the Qzone share outcome from ShareHelper.shareToQzone: success posts ShareStatusBean(4,
 * 1) under "share_back", requests share credit and toasts, while failure posts (4, 0) and toasts
 * without credit.
 */
package cn.albevex.util;

import cn.albevex.bean.ShareStatusBean;

import org.simple.eventbus.EventBus;

class ShareStatusListener implements QqShareManager.BoolCallback {
    final ShareHelper shareHelper;

    ShareStatusListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onBoolResult(boolean isSuccess) {
        if (isSuccess) {
            EventBus.getDefault().post(new ShareStatusBean(4, 1), "share_back");
            shareHelper.reportShareCredit();
            ToastUtil.show(shareHelper.activity, "分享成功");
        } else {
            EventBus.getDefault().post(new ShareStatusBean(4, 0), "share_back");
            ToastUtil.show(shareHelper.activity, "分享失败");
        }
    }
}
