/*
 * Glide listener for the launch (splash screen) image load. On failure, it logs and clears the
 * saved launch URL on the service by saving an empty string. Both callbacks return false, so
 * Glide's default handling of the target still runs.
 */
package cn.albevex.service;

import cn.albevex.util.LogUtil;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class SplashScreenListener implements RequestListener<String, GlideDrawable> {

    final AdLoadService service;

    SplashScreenListener(AdLoadService service) {
        this.service = service;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        LogUtil.log("mama", "没有加载到闪屏图片");
        service.saveLaunchUrl("");
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Success is not handled here; the target records the URL.
        return false;
    }
}
