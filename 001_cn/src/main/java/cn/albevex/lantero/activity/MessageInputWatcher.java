package cn.albevex.lantero.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The send button and the picture entry share a place: the picture entry shows while the input is blank. */
class MessageInputWatcher implements TextWatcher {
    private final DrCDetailActivity activity;

    MessageInputWatcher(DrCDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean blank = s.toString().trim().isEmpty();
        activity.sendButton.setVisibility(blank ? View.GONE : View.VISIBLE);
        activity.uploadLayout.setVisibility(blank ? View.VISIBLE : View.GONE);
    }
}
