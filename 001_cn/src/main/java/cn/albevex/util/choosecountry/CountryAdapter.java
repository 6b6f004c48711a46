/*
 * Extends the city list adapter to show country rows: each row shows the item's display name with
 * Latin letters removed, plus its id in a code field.
 */
package cn.albevex.util.choosecountry;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.util.StringUtil;
import cn.albevex.util.choosecity.CityArrayAdapter;
import cn.albevex.util.choosecity.CityItem;

import java.util.List;

/**
 * 国家/地区选择列表适配器
 **/
public class CountryAdapter extends CityArrayAdapter {

	public CountryAdapter(Context context, int resource, List<CityItem> items) {
		super(context, resource, items);
	}

	@Override
	public void bindNameView(View rowView, CityItem cityItem, int position) {
		View cItem = rowView.findViewById(R.id.entity_view);
		TextView name = (TextView) cItem.findViewById(R.id.tv_name);
		String country = cityItem.getDisplayName();
		if(!StringUtil.isEmpty(country)){
			// Strips every ASCII letter, so "中国China" is shown as "中国".
			country = country.replaceAll("[a-zA-Z]","");
		}
		name.setText(country);
		TextView code = (TextView) cItem.findViewById(R.id.tv_code);
		// The id shown here is the same value returned as the countNo extra when the row is
		// picked.
		code.setText(cityItem.getId());
	}
}
