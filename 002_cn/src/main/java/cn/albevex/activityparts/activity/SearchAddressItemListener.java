/*
 * Result list click handler for the address search: it passes the tapped row's position unchanged
 * to showPoiOnMap, between the item-click trace enter and exit calls.
 */
package cn.albevex.activityparts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchAddressItemListener implements AdapterView.OnItemClickListener {
	final SearchAddressActivity activity;

	SearchAddressItemListener(SearchAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		activity.showPoiOnMap(position);
		NBSEventTraceEngine.onItemClickExit();
	}
}
