package cn.albevex.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the content box shows its length against the limit in the count view, e.g. "12/800".
 */
class OtherTabContentWatcher implements TextWatcher {

    final WritePosts4HotCityOtherTab activity;

    OtherTabContentWatcher(WritePosts4HotCityOtherTab activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.countText.setText(activity.contentET.getText().toString().length() + "/" + activity.contentMaxLength);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
