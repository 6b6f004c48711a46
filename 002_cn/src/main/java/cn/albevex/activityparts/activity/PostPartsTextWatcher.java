/*
 * Keeps the content field focused while it is edited and sets the counter to the current length
 * over 400, e.g. 25 characters show "25/400"; the before and after hooks do nothing.
 */
package cn.albevex.activityparts.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PostPartsTextWatcher implements TextWatcher {
	final PostPartsActivity activity;

	PostPartsTextWatcher(PostPartsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.contentEt.requestFocus();
		activity.contentCountTv.setText(s.length() + "/400");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {}
}
