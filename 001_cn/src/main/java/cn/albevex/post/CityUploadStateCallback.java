package cn.albevex.post;

import app.upload.ImageUploader;

/**
 * The user cancelled the image upload: the publish button comes back.
 */
class CityUploadStateCallback implements ImageUploader.CancelListener {
    final PostsActivity activity;

    CityUploadStateCallback(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.setPublishLoading(1);
    }
}
