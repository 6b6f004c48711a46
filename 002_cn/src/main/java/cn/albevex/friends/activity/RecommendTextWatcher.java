/*
 * Updates RecommendActivity's publish label and character counter on every text change, and keeps
 * focus on the content field.
 */
package cn.albevex.friends.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albevex.activity.R;

class RecommendTextWatcher implements TextWatcher {
    private final RecommendActivity activity;

    RecommendTextWatcher(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.contentEt.requestFocus();
        // Empty text makes the publish label gray1; any text makes it green.
        if (s.length() == 0) {
            activity.publishTv.setTextColor(activity.getResources().getColor(R.color.gray1));
        } else {
            activity.publishTv.setTextColor(activity.getResources().getColor(R.color.green_menu_text));
        }
        // The counter uses black1 up to maxLength and red once the text is longer.
        if (s.length() <= activity.maxLength) {
            activity.countTv.setTextColor(activity.getResources().getColor(R.color.black1));
        } else {
            activity.countTv.setTextColor(activity.getResources().getColor(R.color.red));
        }
        // Shows maxLength minus the length, which goes negative past the limit. With maxLength
        // 140, 145 characters show -5 in red.
        activity.countTv.setText("" + (activity.maxLength - s.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
