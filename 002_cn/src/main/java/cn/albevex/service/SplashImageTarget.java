/*
 * Fixed-size Glide target that records whether the ad image arrived. A non-null drawable saves
 * this target's URL on the service, and a null one saves an empty string. The drawable itself is
 * neither shown nor kept here.
 */
package cn.albevex.service;

import cn.albevex.util.LogUtil;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class SplashImageTarget extends SimpleTarget {

    final AdLoadService service;
    final String imageUrl;

    SplashImageTarget(AdLoadService service, int width, int height, String imageUrl) {
        super(width, height);
        this.service = service;
        this.imageUrl = imageUrl;
    }

    public void onResourceReady(Object resource, GlideAnimation animation) {
        // SimpleTarget is used raw, so the resource arrives as an Object and is cast to
        // GlideDrawable.
        showImage((GlideDrawable) resource, animation);
    }

    public void showImage(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        if (drawable != null) {
            LogUtil.log("mama", "有图片" + drawable);
            // The URL is stored only after Glide has actually delivered the image for it.
            service.saveAdImageUrl(imageUrl);
        } else {
            LogUtil.log("mama", "没有加载到图片");
            service.saveAdImageUrl("");
        }
    }
}
