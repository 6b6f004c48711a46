package cn.albevex.oneShotPerDay.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albevex.activity.R;

/** The counter beside the text shows how many characters are left, red once past the limit. */
class ContentTextWatcher implements TextWatcher {
    private final OneShotPerEditActivity activity;

    ContentTextWatcher(OneShotPerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int left = activity.maxLength - s.length();
        activity.countText.setTextColor(activity.getResources().getColor(left >= 0 ? R.color.color_b0b0b0 : R.color.color_f13f3f));
        activity.countText.setText(String.valueOf(left));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
