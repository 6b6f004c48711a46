/*
 * The default upload listener for ImageUploader2 when no custom callback is set. It passes each
 * uploaded image to the uploader's ResultListener only when both the bitmap and the result are
 * non-null, and it ignores the url, pause and finish events.
 */
package cn.albevex.util;

import android.graphics.Bitmap;

class ImageUploadListener implements ImageUploader.UploadListener {
    final ImageUploader2 uploader;

    ImageUploadListener(ImageUploader2 uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onImageUploaded(Bitmap b, String uploadResult, String url) {
        if (b != null && uploadResult != null) {
            if (uploader.resultListener != null) {
                uploader.resultListener.onImageUploaded(b, uploadResult);
            }
        }
    }
}
