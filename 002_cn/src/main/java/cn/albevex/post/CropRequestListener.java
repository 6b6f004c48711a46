package cn.albevex.post;

import cn.albevex.post.view.ContentImageView;

class CropRequestListener implements ContentImageView.OnImageCroppedListener {
    final PostsActivity activity;

    CropRequestListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropped(ContentImageView view, String path) {
        // The view is stored before the crop screen opens, so it is already set when that screen
        // returns.
        activity.pathView = view;
        CropImageActivity.launchForResult(activity, path, 9288);
    }
}
