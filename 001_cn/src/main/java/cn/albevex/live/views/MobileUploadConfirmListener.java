package cn.albevex.live.views;

import cn.albevex.bean.UploadInfoBean;
import cn.albevex.live.views.customviews.ConfirmDialog;

/**
 * Off Wi-Fi the host is asked first; on OK the cover is uploaded (or, already uploaded, the room
 * is entered).
 */
class MobileUploadConfirmListener implements ConfirmDialog.OnConfirmClickListener {
    private final StartLiveActivity activity;
    private final ConfirmDialog dialog;
    private final UploadInfoBean bean;

    MobileUploadConfirmListener(StartLiveActivity activity, ConfirmDialog dialog, UploadInfoBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onConfirmClick(boolean isBack) {
        dialog.dismiss();
        if (activity.coverUploaded) {
            activity.enterAvRoom();
        } else {
            activity.uploader.upload(bean);
        }
    }
}
