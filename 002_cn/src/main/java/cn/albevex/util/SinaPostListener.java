/*
 * Receives the Sina result of ShareHelper.shareToSinaWithImage: code 200 counts as success,
 * requests credit and posts ShareStatusBean(3, 1) under "share_back"; any other code posts (3, 0).
 */
package cn.albevex.util;

import cn.albevex.bean.ShareStatusBean;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.simple.eventbus.EventBus;

class SinaPostListener implements SocializeListeners.SnsPostListener {
    final ShareHelper shareHelper;

    SinaPostListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
            shareHelper.reportShareCredit();
            EventBus.getDefault().post(new ShareStatusBean(3, 1), "share_back");
        } else {
            EventBus.getDefault().post(new ShareStatusBean(3, 0), "share_back");
        }
    }
}
