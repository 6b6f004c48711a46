// Stand-in for the LeCloud player skin's (com.lecloud.skin) test screen play button listener, which
// no registry serves: runs the live test screen's setup.
package com.lecloud.skin.test;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    private final MainActivity activity;

    PlayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setup();
    }
}
