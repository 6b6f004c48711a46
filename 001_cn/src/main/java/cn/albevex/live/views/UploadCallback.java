package cn.albevex.live.views;

import cn.albevex.friends.upload.LiveUploader;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.ToastUtil;

/**
 * The cover's upload: once it is stored, the host enters the room with it.
 */
class UploadCallback implements LiveUploader.UploadListener {
    private final StartLiveActivity activity;

    UploadCallback(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemUploaded(PhotoBean photoBean) {
        activity.coverUrl = photoBean.getName();
        activity.coverUploaded = true;
    }

    @Override
    public void onComplete() {
        if (activity.coverUploaded) {
            activity.enterAvRoom();
        }
    }

    @Override
    public void onFailed() {
        activity.hideProgress();
        ToastUtil.show("封面上传失败");
    }
}
