package cn.albevex.oneShotPerDay.activity;

import android.view.View;

/** The back arrow leaves the editor without saving. */
class BackClickListener implements View.OnClickListener {
    private final OneShotPerEditActivity activity;

    BackClickListener(OneShotPerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
