package cn.albevex.oneShotPerDay.activity;

import android.view.View;

/** The back arrow of the title bar closes the photo diary. */
class CloseClickListener implements View.OnClickListener {
    private final OneShotPerDayActivity activity;

    CloseClickListener(OneShotPerDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
