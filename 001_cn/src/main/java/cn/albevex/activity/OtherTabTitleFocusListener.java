package cn.albevex.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * The title box shows R.string.topic_theme_msg as a placeholder: gaining focus clears it, and losing focus
 * with nothing typed puts it back.
 */
class OtherTabTitleFocusListener implements View.OnFocusChangeListener {

    final WritePosts4HotCityOtherTab activity;

    OtherTabTitleFocusListener(WritePosts4HotCityOtherTab activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String hint = activity.getResources().getString(R.string.topic_theme_msg);
        if (hasFocus) {
            if (activity.titleET.getText().toString().equals(hint)) {
                activity.titleET.setText("");
            }
        } else if (TextUtils.isEmpty(activity.titleET.getText().toString())) {
            activity.titleET.setText(R.string.topic_theme_msg);
        }
    }
}
