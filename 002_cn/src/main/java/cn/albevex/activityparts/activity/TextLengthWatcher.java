/*
 * Keeps TextDraftActivity's attachment count, "n/max" counter and length limit in step with each
 * edit: beforeTextChanged records the old text, onTextChanged the new one, and afterTextChanged
 * uses both.
 */
package cn.albevex.activityparts.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TextLengthWatcher implements TextWatcher {
    final TextDraftActivity host;
    CharSequence lastText;
    String previousText;
    int selectionStart;
    int selectionEnd;

    TextLengthWatcher(TextDraftActivity host) {
        this.host = host;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        int oldCount = 0, newCount = 0;
        int length = previousText.length();
        // Only on a shrinking edit are [attachimg]...[/attachimg] blocks counted in the old and
        // new text, and if fewer remain attachmentCount drops by one: 3 blocks before and 2 after
        // lowers it once.
        if (length > 0 && length > s.length()) {
            Pattern p = Pattern.compile("\\[attachimg\\].*?\\[\\/attachimg\\]");
            Matcher m = p.matcher(previousText);
            while (m.find()) {
                oldCount++;
            }

            m = p.matcher(s.toString());
            while (m.find()) {
                newCount++;
            }

            if (oldCount > newCount) {
                host.attachmentCount--;
            }
        }
        host.countView.setText(s.length() + "/" + host.maxLength);
        selectionStart = host.inputView.getSelectionStart();
        selectionEnd = host.inputView.getSelectionEnd();
        // Over the limit, the range from one before the selection start to the selection end is
        // deleted, the text is set back and the cursor is moved to the old selection end.
        if (lastText.length() > host.maxLength) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            host.inputView.setText(s);
            host.inputView.setSelection(tempSelection);
        }
    }
}
