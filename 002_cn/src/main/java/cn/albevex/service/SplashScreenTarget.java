/*
 * Fixed-size Glide target for the launch image. A non-null drawable saves this target's URL as the
 * launch URL on the service, and null saves an empty string. The drawable itself is not displayed
 * or kept here.
 */
package cn.albevex.service;

import cn.albevex.util.LogUtil;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class SplashScreenTarget extends SimpleTarget {

    final AdLoadService service;
    final String imageUrl;

    SplashScreenTarget(AdLoadService service, int width, int height, String imageUrl) {
        super(width, height);
        this.service = service;
        this.imageUrl = imageUrl;
    }

    public void onResourceReady(Object resource, GlideAnimation animation) {
        // The raw SimpleTarget hands over an Object, which is cast to GlideDrawable.
        showImage((GlideDrawable) resource, animation);
    }

    public void showImage(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {

        if (drawable != null) {
            LogUtil.log("mama", "有闪屏图片" + drawable);
            // The launch URL is stored only once Glide has delivered its image.
            service.saveLaunchUrl(imageUrl);
        } else {
            LogUtil.log("mama", "没有加载到闪屏图片");
            service.saveLaunchUrl("");
        }
    }
}
