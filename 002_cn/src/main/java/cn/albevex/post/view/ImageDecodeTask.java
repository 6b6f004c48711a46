/*
 * Decodes the owning ContentImageView's file off the UI thread, then posts the result back through
 * ImageBitmapApplier. It reads only the bounds first and sets the sample size from the image width
 * over the view's measured width. Both decodes are timed for the debug log.
 */
package cn.albevex.post.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.albevex.util.LogUtil;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

class ImageDecodeTask implements Runnable {
    final ContentImageView owner;

    ImageDecodeTask(ContentImageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        long time = System.currentTimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(owner.path, options);
        int outWidth = options.outWidth;
        LogUtil.debug("PostsTag", "decodeFile in just decode bounds : " + (System.currentTimeMillis() - time));
        options.inJustDecodeBounds = false;
        // Example: a 4000-pixel-wide image in a 1000-pixel-wide view gives 4; a view wider than
        // the image gives 0, which BitmapFactory treats as 1.
        options.inSampleSize = outWidth / (owner.getMeasuredWidth());
        LogUtil.debug("PostsTag", "onAddImage: inSampleSize=" + options.inSampleSize);
        time = System.currentTimeMillis();
        final Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(owner.path, options);
        LogUtil.debug("PostsTag", "decodeFile : " + (System.currentTimeMillis() - time));
        // setImageBitmap changes views, so it is posted to the UI thread instead of being called
        // from this thread.
        owner.post(new ImageBitmapApplier(this, bitmap));
    }
}
