package cn.albevex.oneShotPerDay.activity;

import android.view.View;

/** The add button shown before any photo is picked opens the picker. */
class AddPhotoClickListener implements View.OnClickListener {
    private final OneShotPerEditActivity activity;

    AddPhotoClickListener(OneShotPerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickPhotos();
    }
}
