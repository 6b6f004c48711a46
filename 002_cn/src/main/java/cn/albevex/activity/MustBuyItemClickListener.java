/*
 * Item click handler for MustBuyActivity's category list. While the category layout is open, a
 * click closes it, moves the pager to the clicked position and marks that category selected.
 */
package cn.albevex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MustBuyItemClickListener implements AdapterView.OnItemClickListener {
	final MustBuyActivity owner;

	MustBuyItemClickListener(MustBuyActivity owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Clicks while the layout is hidden are ignored; the same position serves as both the
		// pager index and the adapter index.
		if (owner.categoryLayout.getVisibility() == View.VISIBLE) {
			owner.hideCategoryLayout();
			owner.viewPager.setCurrentItem(position);
			owner.categoryAdapter.setSelectedIndex(position);
			owner.categoryAdapter.notifyDataSetChanged();
		}
		NBSEventTraceEngine.onItemClickExit();
	}
}
