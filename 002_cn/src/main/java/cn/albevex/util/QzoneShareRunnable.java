/*
 * Runnable that clears the shared illegal-credit flag and then starts a Qzone share with the
 * manager's Tencent instance.
 */
package cn.albevex.util;

import android.app.Activity;
import android.os.Bundle;

class QzoneShareRunnable implements Runnable {

    final QqShareManager manager;
    final Bundle params;

    QzoneShareRunnable(QqShareManager manager, Bundle params) {
        this.manager=manager;
        this.params=params;
    }

    @Override
    public void run() {
        DensityUtil.illegalCredit = false;//非法积分
        // The manager's context must be an Activity, because of this cast.
        manager.tencent.shareToQzone((Activity) manager.context, params, new QzoneShareListener(this));
    }
}
