package cn.albevex.pregnancy.activity;

import android.view.View;

/**
 * The previous arrow moves the day gallery one day back.
 */
class PreviousClickListener implements View.OnClickListener {
    final PregancyInformationActivity activity;

    PreviousClickListener(PregancyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PregancyInformationActivity.callMoveGallery(activity, false);
    }
}
