/*
 * Saves the image that Glide loads in PhotoViewActivity to the gallery. The untyped listener casts
 * the resource to GlideDrawable and the model to String, then hands off to saveImage on success or
 * onSaveFailed on error. Both paths return false, so Glide still applies its normal result
 * handling to the target.
 */
package cn.albevex.activity;

import android.graphics.Bitmap;

import cn.albevex.util.BitmapUtils;
import cn.albevex.util.DateUtil;
import cn.albevex.util.ToastUtil;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PhotoViewSaveListener implements RequestListener {
    final PhotoViewActivity activity;

    PhotoViewSaveListener(PhotoViewActivity photoviewactivity) {
        super();
        activity = photoviewactivity;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        return onSaveFailed(e, (String) model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return saveImage((GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }

    /**
     * A load error shows a toast saying the save failed. The exception itself is not reported
     * further.
     */
    public boolean onSaveFailed(Exception exception, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        ToastUtil.show(activity, "保存失败");
        return false;
    }

    /**
     * The drawable is turned into a Bitmap and saved under a name from
     * DateUtil.currentTimestampKey. The save-to-album toast appears only when saveToGallery
     * returns true. A null drawable or a failed save shows nothing.
     */
    public boolean saveImage(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (glideDrawable != null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(glideDrawable);
            String filename = DateUtil.currentTimestampKey();
            if (BitmapUtils.saveToGallery(activity, bitmap, filename))
                ToastUtil.show(activity, activity.getString(R.string.save_to_album));
        }
        return false;
    }
}
