// Stand-in for the LeCloud player skin's (com.lecloud.skin) test screen exit button listener, which
// no registry serves: closes the live test screen.
package com.lecloud.skin.test;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    private final MainActivity activity;

    ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
