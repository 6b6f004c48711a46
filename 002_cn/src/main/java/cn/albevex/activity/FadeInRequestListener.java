/*
 * Glide request listener that fades UniversalSearch's image view in once its drawable is ready;
 * both callbacks return false, so Glide still performs its default handling, setting the resource
 * or the error drawable on the target.
 */
package cn.albevex.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class FadeInRequestListener implements RequestListener {
    final UniversalSearch search;

    FadeInRequestListener(UniversalSearch search) {
        this.search = search;
    }

    @Override
    public boolean onException(Exception e, Object o, Target target, boolean isEx) {
        return handleException(e, (String) o, target, isEx);
    }

    @Override
    public boolean onResourceReady(Object object1, Object object2, Target target, boolean imageSize, boolean longString) {
        return showFadeIn((GlideDrawable) object1, (String) object2, target, imageSize, longString);
    }

    public boolean handleException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }



    /**
     * The alpha animation runs from fully transparent to opaque over 1000 ms, and the view is made
     * visible so the animation can be seen.
     */
    public boolean showFadeIn(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // 渐变展示
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(1000);

        search.imageView.startAnimation(aa);
        search.imageView.setVisibility(View.VISIBLE);
        return false;
    }
}
