package cn.albevex.activity;

import android.view.View;
import android.widget.TextView;

/** A tapped keyword of the cloud goes into the search box and is searched for. */
class KeywordClickListener implements View.OnClickListener {
	private final MustbuySearchActivity owner;

	KeywordClickListener(MustbuySearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			owner.searchEdit.setText(((TextView) v).getText());
			owner.startSearch();
		}
	}
}
