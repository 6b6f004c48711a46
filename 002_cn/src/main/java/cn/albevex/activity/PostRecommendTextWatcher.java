/*
 * Keeps the post editor's send button and remaining-character counter in step with the text as it
 * is typed, reading maxLength and the views from PostRecommendActivity.
 */
package cn.albevex.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本编辑变化监听器
 * 
 */
class PostRecommendTextWatcher implements TextWatcher {
    final PostRecommendActivity activity;

    PostRecommendTextWatcher(PostRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.contentEdit.requestFocus();

        // Empty text greys the send button, and any text turns it green.
        if (s.length() == 0) {
            activity.sendButton.setTextColor(activity.getResources().getColor(R.color.gray1));
        } else {
            activity.sendButton.setTextColor(activity.getResources().getColor(R.color.green_menu_text));
        }
        // Text exactly at maxLength still counts as within the limit and stays black.
        if (s.length() <= activity.maxLength) {
            activity.remainCountText.setTextColor(activity.getResources().getColor(R.color.black1));
        } else {
            activity.remainCountText.setTextColor(activity.getResources().getColor(R.color.red));
        }
        // Shows maxLength minus the length, which goes negative once over the limit: with a
        // maximum of 140 and 145 characters it shows -5 in red.
        activity.remainCountText.setText("" + (activity.maxLength - s.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
