/*
 * Click handler for search history entries in MustbuySearchActivity: the tapped TextView's trimmed
 * text fills the search box, the cursor moves to its end, and a new search is requested.
 */
package cn.albevex.activity;

import android.view.View;
import android.widget.TextView;

import cn.albevex.util.KeyboardUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MustbuySearchHistoryClickListener implements View.OnClickListener {
	final MustbuySearchActivity owner;

	MustbuySearchHistoryClickListener(MustbuySearchActivity owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Clicks on views that are not TextViews do nothing apart from the trace calls.
		if (v instanceof TextView) {
			KeyboardUtil.hide(owner);
			String text = ((TextView) v).getText().toString().trim();
			owner.searchEdit.setText(text);
			owner.searchEdit.setSelection(text.length());
			// The page is reset to 1 before requestSearch(true), so results start from the first
			// page.
			owner.page = 1;
			owner.requestSearch(true);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
