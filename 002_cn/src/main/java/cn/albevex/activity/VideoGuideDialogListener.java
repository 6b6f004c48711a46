/*
 * Routes a click on any dialog button to VideoGuideActivity.handleDialogClick, ignoring which
 * button was pressed.
 */
package cn.albevex.activity;

import android.content.DialogInterface;

class VideoGuideDialogListener implements DialogInterface.OnClickListener {
    final VideoGuideActivity guideActivity;

    VideoGuideDialogListener(VideoGuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        guideActivity.handleDialogClick();
    }
}
