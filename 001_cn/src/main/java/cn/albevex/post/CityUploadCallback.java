package cn.albevex.post;

import cn.albevex.friends.upload.LiveUploader;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.post.write.ReplyWriter;

/**
 * The writer's Qiniu upload: each stored image's key goes into the content, and once the queue
 * is done the post is sent with the keys (type 3).
 */
class CityUploadCallback implements LiveUploader.UploadListener {
    final PostsActivity activity;

    CityUploadCallback(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemUploaded(PhotoBean photoBean) {
        activity.contentLayout.setPhotoInfo(photoBean);
        // A reply also sends its photos in the message.
        if (activity.strategy instanceof ReplyWriter)
            ((ReplyWriter) activity.strategy).addPhoto(photoBean);
    }

    @Override
    public void onFailed() {
        // The uploader calls this when its queue is done.
        activity.submitPost(3);
    }

    @Override
    public void onComplete() {
        // The progress dialog closed or an upload failed: the publish button comes back.
        activity.setPublishLoading(1);
    }
}
