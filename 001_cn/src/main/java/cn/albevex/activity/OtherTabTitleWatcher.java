package cn.albevex.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the title box shows its length against the limit in the count view, e.g. "12/40".
 */
class OtherTabTitleWatcher implements TextWatcher {

    final WritePosts4HotCityOtherTab activity;

    OtherTabTitleWatcher(WritePosts4HotCityOtherTab activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.countText.setText(activity.titleET.getText().toString().length() + "/" + activity.maxTitleLength);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
