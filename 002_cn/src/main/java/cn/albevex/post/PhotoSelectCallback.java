package cn.albevex.post;

import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.friends.photoupload.PhotoUploader;
import cn.albevex.post.write.ReplyWriter;

class PhotoSelectCallback implements PhotoUploader.UploadCallback{
    final PostsActivity activity;

    PhotoSelectCallback(PostsActivity postsActivity) {
        this.activity = postsActivity;
    }

    @Override
    public void onPhotoUploaded(PhotoBean result) {
        // The image is bound for every strategy. Only a ReplyWriter also records the PhotoBean.
        activity.contentLayout.markImageUploaded(result.getRealPath(), result.getKey());
        if (activity.strategy instanceof ReplyWriter)
            ((ReplyWriter) activity.strategy).addPhoto(result);
    }

    @Override
    public void onCancelled() {
        // PhotoUploader calls this when its queue is done: the post goes out with the keys (type
        // 3), while onFinished below does nothing.
        activity.submitPost(3);
    }

    @Override
    public void onFinished() {

    }
}
