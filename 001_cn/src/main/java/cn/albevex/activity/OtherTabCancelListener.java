package cn.albevex.activity;

import android.view.View;

/**
 * The picker's cancel button closes it and keeps the category chosen before.
 */
class OtherTabCancelListener implements View.OnClickListener {

    final WritePosts4HotCityOtherTab activity;

    OtherTabCancelListener(WritePosts4HotCityOtherTab activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.typePopup.dismiss();
    }
}
