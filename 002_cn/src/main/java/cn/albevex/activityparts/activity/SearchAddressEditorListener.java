/*
 * Runs the address search when the keyboard reports the search action or action id 0, the value of
 * KeyEvent.KEYCODE_UNKNOWN. Returning true marks those actions consumed, and other actions pass
 * through.
 */
package cn.albevex.activityparts.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchAddressEditorListener implements TextView.OnEditorActionListener {
	final SearchAddressActivity activity;

	SearchAddressEditorListener(SearchAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == KeyEvent.KEYCODE_UNKNOWN) {
			activity.search();
			return true;
		}
		return false;
	}
}
