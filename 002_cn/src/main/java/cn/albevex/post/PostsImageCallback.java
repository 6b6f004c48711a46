package cn.albevex.post;

import android.graphics.Bitmap;

import cn.albevex.util.ImageUploader;

class PostsImageCallback implements ImageUploader.UploadListener{
    final PostsActivity activity;

    PostsImageCallback(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onImageUploaded(Bitmap bitmap, String path, String imgPath) {
        // imgPath is passed first and path second.
        activity.contentLayout.markImageUploaded(imgPath, path);
    }

    @Override
    public void onFinished() {
        // The member upload is done: the post is sent with the uploaded images (type 2).
        activity.submitPost(2);
    }
}
