package cn.albevex.oneShotPerDay.activity;

import android.view.View;

/** Writing a new record first fetches an upload token; the editor opens (request 1000) once it is there. */
class WriteClickListener implements View.OnClickListener {
    private final OneShotPerDayActivity activity;

    WriteClickListener(OneShotPerDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchQiniuToken(0, 1000);
    }
}
