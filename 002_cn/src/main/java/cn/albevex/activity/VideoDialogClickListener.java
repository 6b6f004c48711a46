/*
 * Routes a click on any button of the dialog to VideoActivity.handleDialogClick; the button index
 * is not checked.
 */
package cn.albevex.activity;

import android.content.DialogInterface;

class VideoDialogClickListener implements DialogInterface.OnClickListener {
    final VideoActivity videoActivity;

    VideoDialogClickListener(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        videoActivity.handleDialogClick();
    }
}
