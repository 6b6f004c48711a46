/*
 * Decodes the picture at CropView's imagePath scaled to fit the view and hands it to the crop
 * image view. It reads only the bounds first and picks the side that limits the fit. It then
 * decodes with a whole-number sample size and scales exactly to the view's width or height, with
 * the other side keeping the ratio. Because it runs through CropView's post, it is on the UI
 * thread and can set the bitmap directly.
 */
package cn.albevex.post.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import cn.albevex.post.view.AdaptiveCropImageView.Type;
import cn.albevex.util.LogUtil;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

class CropImageLoadRunnable implements Runnable {
    final CropView view;

    CropImageLoadRunnable(CropView cropView) {
        this.view = cropView;
    }

    @Override
    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(view.imagePath, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        LogUtil.debug("PostsTag", "run: outWidth=" + outWidth);
        LogUtil.debug("PostsTag", "run: outHeight=" + outHeight);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        LogUtil.debug("PostsTag", "run: measuredWidth=" + measuredWidth);
        LogUtil.debug("PostsTag", "run: measuredHeight=" + measuredHeight);

        Type type;
        // Compares the image's height at full view width with the view height. Example: a
        // 1080x1500 view and a 3000x4000 image give 1080*4000/3000 = 1440, which is not above
        // 1500, so width limits the fit and inSampleSize = 3000/1080 = 2.
        if (measuredWidth * outHeight / outWidth > measuredHeight) {
            LogUtil.debug("PostsTag", "run: height");
            type = Type.HEIGHT;
            options.inSampleSize = (outHeight / (measuredHeight));
        } else {
            LogUtil.debug("PostsTag", "run: width");
            type = Type.WIDTH;
            options.inSampleSize = (outWidth / (measuredWidth));
        }
        LogUtil.debug("PostsTag", "run: inSampleSize=" + options.inSampleSize);

        options.inJustDecodeBounds = false;
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(view.imagePath, options);
        // The sampled bitmap is then sized exactly. Continuing the example, 1500x2000 becomes 1080
        // wide and 2000*1080/1500 = 1440 high.
        if (type == Type.HEIGHT) {
            int width = bitmap.getWidth() * measuredHeight / bitmap.getHeight();
            int height = measuredHeight;
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        } else {
            int width = measuredWidth;
            int height = bitmap.getHeight() * measuredWidth / bitmap.getWidth();
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        }
        LogUtil.debug("PostsTag", "run: bitmap.getWidth()=" + bitmap.getWidth());
        LogUtil.debug("PostsTag", "run: bitmap.getHeight()=" + bitmap.getHeight());

        // The crop view gets the final bitmap size and the fitting side, so its frame matches the
        // shown image.
        view.cropImageView.setAdaptiveRatio(type, bitmap.getWidth(), bitmap.getHeight());
        view.cropImageView.setImageBitmap(bitmap);
    }

}
