/*
 * Receives the boolean outcome of the QQ site share started by QqLoginCallback: success calls
 * DensityUtil.onShareSuccess with the helper's anchor and toasts, failure only toasts.
 */
package cn.albevex.util;

import cn.albevex.activity.R;

class QqShareResultListener implements QqShareManager.BoolCallback {
    final ShareHelper shareHelper;

    QqShareResultListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onBoolResult(boolean isSuccess) {
        if (isSuccess) {
            DensityUtil.onShareSuccess(shareHelper.activity, shareHelper.anchorView, true);
            ToastUtil.show(R.string.share_success);
        } else {
            ToastUtil.show(R.string.qq_share_fail);
        }
    }
}
