// Stand-in for the LeCloud player skin's (com.lecloud.skin) test screen log button listener, which no
// registry serves: shows the play log (LogUtils) in a dialog.
package com.lecloud.skin.test;

import android.app.AlertDialog;
import android.view.View;

import com.braroto.sdk.play.util.LogUtils;

class ShowLogClickListener implements View.OnClickListener {
    private final MainActivity activity;

    ShowLogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setMessage(LogUtils.getLog(activity)).show();
    }
}
