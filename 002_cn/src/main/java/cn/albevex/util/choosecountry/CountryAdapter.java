/*
 * Fills one country row for the shared city-list adapter. The item's name, with ASCII letters
 * removed, goes into one text view and its number into another, both inside the row's info
 * container.
 */
package cn.albevex.util.choosecountry;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.util.choosecity.CityBaseAdapter;
import cn.albevex.util.choosecity.CityItem;
import cn.albevex.util.StringUtil;

import java.util.List;

public class CountryAdapter extends CityBaseAdapter{

	public CountryAdapter(Context context, int textViewResourceId,
			List<CityItem> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public void bindView(View view, CityItem cityItem, int position) {
		View infoRowContainer =  (View) view.findViewById(R.id.infoRowContainer);
		TextView countryname =  (TextView) infoRowContainer.findViewById(R.id.countryname);
		String country=cityItem.getName();
		// Null or empty names are shown as they are; otherwise every Latin letter is stripped,
		// e.g. "Japan日本" becomes "日本".
		country=StringUtil.isEmpty(country) ? country:country.replaceAll("[a-zA-Z]", "");
		countryname.setText(country);
		TextView countryno= (TextView) infoRowContainer.findViewById(R.id.countryno);
		countryno.setText(cityItem.getNumber());
	}
}
