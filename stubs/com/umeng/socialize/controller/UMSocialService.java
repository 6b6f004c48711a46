// Stand-in for the old Umeng social SDK (com.umeng.socialize), which no registry serves: the
// social service. No one is ever signed in: a sign-in ends in onError, and a share ends with
// status -101 (not authorised).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

    /** The SDK's status code for a share made without a signed-in account. */
    static final int NOT_AUTHORISED = -101;

    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
    }

    public void setShareMedia(UMImage image) {
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(new SocializeException("no sign-in service"), platform);
        }
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onComplete(platform, NOT_AUTHORISED, null);
        }
    }

    public void postShare(Context context, SHARE_MEDIA platform, UMShareMsg message, SocializeListeners.SnsPostListener listener) {
        postShare(context, platform, listener);
    }
}
