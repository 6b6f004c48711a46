package cn.albevex.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * The content box shows R.string.topic_msg as a placeholder: gaining focus clears it, and losing focus
 * with nothing typed puts it back.
 */
class OtherTabContentFocusListener implements View.OnFocusChangeListener {

    final WritePosts4HotCityOtherTab activity;

    OtherTabContentFocusListener(WritePosts4HotCityOtherTab activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String hint = activity.getResources().getString(R.string.topic_msg);
        if (hasFocus) {
            if (activity.contentET.getText().toString().equals(hint)) {
                activity.contentET.setText("");
            }
        } else if (TextUtils.isEmpty(activity.contentET.getText().toString())) {
            activity.contentET.setText(R.string.topic_msg);
        }
    }
}
