/*
 * Binds each city row by writing the item's display name into the cityName text view inside
 * infoRowContainer, with all ASCII letters removed.
 */
package cn.albevex.util.choosecity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.util.StringUtil;

import java.util.List;

public class CityAdapter extends CityNameAdapter{

	public CityAdapter(Context context, int resourceId, List<CityItem> data) {
		super(context, resourceId, data);
	}

	@Override
	public void bindNameView(View view, CityItem contact, int position){
		View container = view.findViewById(R.id.infoRowContainer);
		
		TextView textViewName = (TextView) container.findViewById(R.id.cityName);
		String city = contact.getDisplayName();
		// Removing [a-zA-Z] drops any Latin letters from the name. A null or empty name is passed
		// through unchanged.
		textViewName.setText((!StringUtil.isEmpty(city)) ? city.replaceAll("[a-zA-Z]", "") : city);
	}
}
