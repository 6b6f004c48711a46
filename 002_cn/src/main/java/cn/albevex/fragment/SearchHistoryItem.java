/*
 * A single search-history row. Tapping it puts its keyword into the search activity's input and
 * runs a search. Deleting it removes the row from the shared history view and the entry from
 * stored search history.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.SearchHistory;
import cn.albevex.view.SearchRecordView;

class SearchHistoryItem extends SearchRecordView {
	final SearchResultBaseFragment owner;
	final String historyKey;
 
	/**
	 * flag is the row index from loadHistory. historyKey is the keyword the history was loaded
	 * with, and it is reused when deleting.
	 */
	SearchHistoryItem(SearchResultBaseFragment owner, Context context, String keyword, int flag, String historyKey) {
		super(context, keyword, flag);
		this.owner = owner;
		this.historyKey = historyKey;
	}
 
	@Override
	protected void onKeywordClicked(String keyword) {
		owner.setSelectedName(keyword);
		owner.searchActivity.searchInput.setText(keyword);
		// Moves the cursor after the last character so the user can keep typing.
		owner.searchActivity.searchInput.setSelection(owner.searchActivity.searchInput.length());
		KeyboardUtil.hideKeyboard(owner.searchActivity);
		// Requests the first page flagged as a suggestion search, with the same arguments the
		// suggestion click uses.
		owner.onSearch(true, true);
	}
 
	@Override
	protected void onDeleteClicked(View v, String delKeyword, int flag) {
		// The visible row is removed by keyword and row index first, then the stored entry.
		owner.historyAdapter.removeRecord(delKeyword, flag);
		SearchHistory.removeSearchHistory(owner.getActivity(), delKeyword, historyKey);
	}
}
