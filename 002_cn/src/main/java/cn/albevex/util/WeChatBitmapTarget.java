/*
 * Glide target for the WeChat thumbnail, created by ShareHelper.shareToWeChat at 270 by 200
 * together with the page URL and the timeline flag. Either the loaded bitmap or, when loading
 * fails, the share_icon resource goes to sendWeChatMessage, so the message is sent either way.
 */
package cn.albevex.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.albevex.activity.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

class WeChatBitmapTarget extends SimpleTarget {
    final ShareHelper shareHelper;
    /**
     * Kept on the target because the load completes after shareToWeChat has returned.
     */
    final String content;
    final boolean timeline;

    WeChatBitmapTarget(ShareHelper shareHelper, int x, int y, String content, boolean timeline) {
        super(x, y);
        this.shareHelper = shareHelper;
        this.content = content;
        this.timeline = timeline;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation animation) {
        this.onBitmapLoaded((Bitmap) resource, (GlideAnimation<? super Bitmap>) animation);
    }

    public void onBitmapLoaded(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

        shareHelper.sendWeChatMessage(content, timeline, bitmap);
    }


    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        shareHelper.sendWeChatMessage(content, timeline, NBSBitmapFactoryInstrumentation
                .decodeResource(shareHelper.activity.getResources(), R
                        .drawable.share_icon));
        // Releases the failed request once the fallback message has been sent.
        Glide.clear(this);
    }
}
