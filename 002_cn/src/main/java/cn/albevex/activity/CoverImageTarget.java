/*
 * Glide target for the cover image at a fixed width and height: a loaded drawable is shown in the
 * header's cover pager and the list view bounds are reset, a null or failed load clears the cover
 * with a null bitmap, and each outcome dismisses userInfo's loading dialog.
 */
package cn.albevex.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class CoverImageTarget extends SimpleTarget {
    final UserInfo userInfo;

    CoverImageTarget(UserInfo userInfo, int width, int height) {
        super(width, height);
        this.userInfo = userInfo;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        showCover((GlideDrawable) resource, glideAnimation);
    }

    /**
     * A null resource falls back to showBitmap(null), the same cleared state used when loading
     * fails.
     */
    public void showCover(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        if (resource != null) {
            userInfo.header.getCoverPagerHelper().showDrawable(resource);
            userInfo.listView.setViewsBounds(1.0);
        } else {
            userInfo.header.getCoverPagerHelper().showBitmap(null);
        }
        userInfo.loadingDialog.dismiss();

    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        userInfo.loadingDialog.dismiss();
        userInfo.header.getCoverPagerHelper().showBitmap(null);
        super.onLoadFailed(e, errorDrawable);
    }

}
