package cn.albevex.lantero.activity;

import cn.albevex.friends.upload.LiveUploader;
import cn.albevex.module.activityparts.bean.PhotoBean;

/** A picked picture is stored: the chat server gets it as an image packet. */
class PhotoUploadCallback implements LiveUploader.UploadListener {
    private final DrCDetailActivity activity;

    PhotoUploadCallback(DrCDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemUploaded(PhotoBean photoBean) {
        activity.sendImageMessage(photoBean.getRealPath());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFailed() {
    }
}
