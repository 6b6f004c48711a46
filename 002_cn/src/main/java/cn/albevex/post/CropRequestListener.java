/*
 * On a crop request, remembers the photo item on the activity and opens the crop screen for its
 * path with request code 9288, so that the result can be matched back to that item.
 */
package cn.albevex.post;

import cn.albevex.post.view.PhotoItemView;

class CropRequestListener implements PhotoItemView.OnCroppedListener {
    final PostsActivity activity;

    CropRequestListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropped(PhotoItemView view, String path) {
        activity.pathView = view;
        CropImageActivity.launchForResult(activity, path, 9288);
    }
}
