/*
 * Text watcher that asks its EmEditText to run replaceEmojis on every text change; the before and
 * after hooks do nothing.
 */
package cn.albevex.view;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {
    private final EmEditText editText;

    EditTextWatcher(EmEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        editText.replaceEmojis();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
