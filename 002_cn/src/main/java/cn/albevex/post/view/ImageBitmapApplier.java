/*
 * Carries a decoded bitmap back to the UI thread, where run hands it to the owning
 * ContentImageView's setImageBitmap.
 */
package cn.albevex.post.view;

import android.graphics.Bitmap;

class ImageBitmapApplier implements Runnable {
    final ImageDecodeTask task;
    final Bitmap bitmap;

    ImageBitmapApplier(ImageDecodeTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.owner.setImageBitmap(bitmap);
    }

}
