/*
 * Watches MustbuySearchActivity's search box and switches the screen between history and search
 * mode after each edit; of the three callbacks, only afterTextChanged acts.
 */
package cn.albevex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.albevex.util.PrefUtil;

class MustbuySearchTextWatcher implements TextWatcher {
	final MustbuySearchActivity owner;

	MustbuySearchTextWatcher(MustbuySearchActivity owner) {
		this.owner = owner;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// an emptied search box brings back the saved search history
		if (s.length() == 0) {
			// When the box is emptied, the results and dialog body are hidden, and the keywords
			// are reloaded from the mustbuy_search_keyword preference array and redrawn after
			// clearKeywords, so old entries are removed first.
			owner.clearButton.setVisibility(View.GONE);
			owner.keywordsLayout.setVisibility(View.VISIBLE);
			owner.resultList.setVisibility(View.GONE);
			owner.dialogBody.setVisibility(View.GONE);
			owner.keywords = PrefUtil.getArray(owner, null, "mustbuy_search_keyword");
			owner.keywordsFlow.clearKeywords();
			owner.showRandomKeywords(owner.keywordsFlow, owner.keywords);
			owner.keywordsFlow.showKeywords(2);
		} else {
			// Any non-empty text only shows the clear button.
			owner.clearButton.setVisibility(View.VISIBLE);
		}
	}
}
