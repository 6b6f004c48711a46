package cn.albevex.util;

import org.json.JSONObject;

/**
 * Any JSON result repeats shareToQq with the helper's current fields, including the title chosen by
 * shareToQzone.
 */
class ShareRetryCallback implements QqShareManager.JsonCallback {
    final ShareHelper shareHelper;

    ShareRetryCallback(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onJsonResult(JSONObject jsonObject) {
        shareHelper.qqShare.shareToQq(shareHelper.qzoneTitle, shareHelper.targetUrl, shareHelper.qzoneContent, shareHelper.imageUrl);
    }
}
