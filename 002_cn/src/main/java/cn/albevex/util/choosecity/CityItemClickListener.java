/*
 * Handles a tap on a city row. It hides the keyboard, takes the tapped entry from either the
 * search results or the full list, strips Latin letters from its display name, and saves it
 * through the activity.
 */
package cn.albevex.util.choosecity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.util.KeyboardUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChooseCityYeahActivity activity;
	CityItemClickListener(ChooseCityYeahActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		KeyboardUtil.hideKeyboard(activity);
		// position indexes whichever list is currently shown, so inSearchMode must match the
		// adapter's data; otherwise the wrong city is picked or an IndexOutOfBoundsException is
		// thrown.
		String cityname = (activity.inSearchMode ? activity.searchResults : activity.cityList).get(position).getDisplayName().replaceAll(
				"[a-zA-Z]", "");
		activity.saveCity(cityname);
		NBSEventTraceEngine.onItemClickExit();
	}

}
