/*
 * Receives the Sina result of ShareHelper.shareToSinaDirect and tells the user by toast; unlike
 * SinaPostListener it requests no credit and posts no event.
 */
package cn.albevex.util;

import android.widget.Toast;

import cn.albevex.activity.R;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SnsPostResultListener implements SocializeListeners.SnsPostListener {
    final ShareHelper shareHelper;

    SnsPostResultListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // Only 200 is success; DensityUtil.onShareSuccess gets the anchor view before the toast.
        if (eCode == 200) {
            DensityUtil.onShareSuccess(shareHelper.activity, shareHelper.anchorView, true);
            Toast.makeText(shareHelper.activity, shareHelper.activity.getString(R.string.share_success), Toast.LENGTH_SHORT).show();
        } else {
            String eMsg = "";
            // Only -101 adds the no_authorize text; for example code 500 shows just the share_fail
            // message formatted with 500.
            if (eCode == -101) {
                eMsg = shareHelper.activity.getString(R.string.no_authorize);
            }
            Toast.makeText(shareHelper.activity, shareHelper.activity.getString(R.string.share_fail, Integer.valueOf(eCode)) + eMsg,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
