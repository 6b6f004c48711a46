// Stand-in for the LeCloud player skin's (com.lecloud.skin) on-demand test screen log button listener,
// which no registry serves: shows the play log (LogUtils) in a dialog.
package com.lecloud.skin.test;

import android.app.AlertDialog;
import android.view.View;

import com.braroto.sdk.play.util.LogUtils;

class VodShowLogClickListener implements View.OnClickListener {
    private final MainActivity1 activity;

    VodShowLogClickListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setMessage(LogUtils.getLog(activity)).show();
    }
}
