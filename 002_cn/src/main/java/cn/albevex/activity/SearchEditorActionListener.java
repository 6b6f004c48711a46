/*
 * Runs UniversalSearch.search when the keyboard's search or go action fires or an Enter key event
 * arrives, then returns true to consume it. The null check covers actions delivered without a key
 * event, and any other action returns false.
 */
package cn.albevex.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final UniversalSearch activity;

    SearchEditorActionListener(UniversalSearch activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.search();
            return true;
        }
        return false;
    }
}
