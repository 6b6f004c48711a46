package cn.albevex.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import cn.albevex.bean.ShareContent;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Hands the loaded share picture on to the Weibo share; a failed load shares the bundled Weibo
 * picture instead.
 */
class WeiboShareTarget extends SimpleTarget<Bitmap> {
    final WeiboShareActivity activity;
    final ShareContent shareContent;

    WeiboShareTarget(WeiboShareActivity activity, int width, int height, ShareContent shareContent) {
        super(width, height);
        this.activity = activity;
        this.shareContent = shareContent;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        activity.dispatchShare(shareContent, BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_bmp_weibo));
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        activity.dispatchShare(shareContent, resource);
    }
}
