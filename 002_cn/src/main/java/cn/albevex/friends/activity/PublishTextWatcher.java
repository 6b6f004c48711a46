package cn.albevex.friends.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albevex.activity.R;

/**
 * Keeps the send button and the remaining-character counter in step with the text on every change.
 */
class PublishTextWatcher implements TextWatcher {
    private final PublishTalkActivity activity;

    PublishTextWatcher(PublishTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The send button's state is refreshed first, whatever the length.
        activity.updateSendButton();
        // The counter stays grey up to maxLength and turns red once the text is longer.
        if (s.length() <= activity.maxLength) {
            activity.countText.setTextColor(activity.getResources().getColor(R.color.gray6));
        } else {
            activity.countText.setTextColor(activity.getResources().getColor(R.color.red));
        }
        // Shows maxLength minus the length, which goes negative past the limit. With maxLength
        // 140, 150 characters show -10 in red, and 140 show 0 in grey.
        activity.countText.setText("" + (activity.maxLength - s.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
