package cn.albevex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.albevex.util.PrefUtil;

/**
 * With the search box empty the screen shows the keyword cloud of the saved searches (and hides
 * the clear button); as soon as there is text the clear button shows.
 */
class MustbuySearchInputWatcher implements TextWatcher {
	private final MustbuySearchActivity owner;

	MustbuySearchInputWatcher(MustbuySearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			owner.clearButton.setVisibility(View.VISIBLE);
			return;
		}
		owner.clearButton.setVisibility(View.GONE);
		owner.resultList.setVisibility(View.GONE);
		owner.keywordsLayout.setVisibility(View.VISIBLE);
		owner.keywords = PrefUtil.getArray(owner, "", "mustbuy_search_keyword");
		owner.keywordsFlow.clearKeywords();
		owner.showRandomKeywords(owner.keywordsFlow, owner.keywords);
		owner.keywordsFlow.showKeywords(1);
	}
}
