/*
 * Glide target that receives the fragment's cover image at a fixed size and passes it to the
 * header's cover pager. When the result is null or the load fails, it shows a blank cover instead.
 * Every outcome dismisses the fragment's loading dialog.
 */
package cn.albevex.friends.fragment;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class CoverImageTarget extends SimpleTarget {
    final FriendFragment fragment;

    CoverImageTarget(FriendFragment fragment, int width, int height) {
        super(width, height);
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // Glide's raw Object is cast here, so loads into this target must yield a GlideDrawable.
        setCoverBitmap((GlideDrawable) resource, glideAnimation);
    }

    public void setCoverBitmap(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        if (resource != null) {
            fragment.headerView.getCoverPagerHelper().showDrawable(resource);
            // Resets the list's parallax bounds to 1.0 so the stretch effect starts from the new
            // image.
            fragment.listView.setViewsBounds(1.0);
        } else {
            fragment.headerView.getCoverPagerHelper().showBitmap(null);
        }
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        fragment.headerView.getCoverPagerHelper().showBitmap(null);
        fragment.loadingDialog.dismiss();
        super.onLoadFailed(e, drawable);
    }
}
