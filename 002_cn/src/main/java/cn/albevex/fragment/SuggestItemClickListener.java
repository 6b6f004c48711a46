/*
 * Handles taps on suggestion rows in the shared search view by running a first-page search for the
 * tapped suggestion.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.header.SearchRecordView;

class SuggestItemClickListener extends SearchRecordView {
	final SearchResultBaseFragment owner;
 
	SuggestItemClickListener(SearchResultBaseFragment owner, Context context) {
		super(context);
		this.owner = owner;
	}
 
	@Override
	protected void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes owner.suggestions directly, so the rows must follow that list's order.
		owner.selectedName = owner.suggestions.get(position);
		owner.searchActivity.searchInput.setText(owner.selectedName);
		owner.searchActivity.searchInput.setSelection(owner.searchActivity.searchInput.length());
		owner.onSearch(true, true);
	}
}
