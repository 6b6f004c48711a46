package cn.albevex.pregnancy.activity;

import android.view.View;

/**
 * The next arrow moves the day gallery one day on.
 */
class NextClickListener implements View.OnClickListener {
    final PregancyInformationActivity activity;

    NextClickListener(PregancyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PregancyInformationActivity.callMoveGallery(activity, true);
    }
}
