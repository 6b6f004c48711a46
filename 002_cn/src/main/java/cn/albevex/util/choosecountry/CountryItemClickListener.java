/*
 * Handles a tap on a country row. It hides the keyboard and takes the item from the search results
 * or the full list, depending on whether the activity is searching. It then returns the item's id,
 * display name and short pinyin to the caller as an OK result and closes the screen.
 */
package cn.albevex.util.choosecountry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.util.choosecity.CityItem;
import cn.albevex.util.KeyboardUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseCountryActivity activity;
    CountryItemClickListener(ChooseCountryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	NBSEventTraceEngine.onItemClickEnter(view, position, this);
    	KeyboardUtil.hideKeyboard(activity);
		// The position indexes whichever list is on screen, so the searching flag must match the
		// list the adapter is showing.
		CityItem cityItem = activity.searching ? activity.searchResults.get(position):activity.displayList.get(position);
		String countryno=cityItem.getId();
		String country=cityItem.getDisplayName();
		Intent intent=new Intent();
		intent.putExtra("countNo", countryno);
		intent.putExtra("country", country);
		intent.putExtra("countryId", cityItem.getPinyinShort());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		NBSEventTraceEngine.onItemClickExit();
    }
}
