/*
 * Glide listener for the ad image load. When the load fails, it logs and clears the ad image URL
 * on the owning service by saving an empty string. Both callbacks return false, so Glide still
 * runs its own default handling of the target.
 */
package cn.albevex.service;

import cn.albevex.util.LogUtil;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class AdImageListener implements RequestListener<String, GlideDrawable>{

    final AdLoadService service;

    AdImageListener(AdLoadService service) {
        this.service = service;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        LogUtil.log("mama", "没有加载到图片");
        service.saveAdImageUrl("");
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Success does nothing here; recording the URL of a loaded image is left to the request's
        // target.
        return false;
    }
}
