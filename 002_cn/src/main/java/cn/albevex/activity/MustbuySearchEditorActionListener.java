/*
 * Starts a search from the keyboard: only the IME search action calls owner.startSearch and
 * returns true to consume the event, and other actions return false so default handling applies.
 */
package cn.albevex.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MustbuySearchEditorActionListener implements TextView.OnEditorActionListener {
	final MustbuySearchActivity owner;

	MustbuySearchEditorActionListener(MustbuySearchActivity owner) {
		this.owner = owner;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			owner.startSearch();
			return true;
		}
		return false;
	}

}
