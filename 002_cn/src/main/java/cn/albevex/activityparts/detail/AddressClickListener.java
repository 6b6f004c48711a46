/*
 * Opens the map screen for the bound address when the address view is clicked, passing the parsed
 * latitude, the parsed longitude and the address text.
 */
package cn.albevex.activityparts.detail;

import android.content.Intent;
import android.view.View;

import cn.albevex.activityparts.activity.DisplayInMapActivity;
import cn.albevex.bean.ActivityDetailBean;
import cn.albevex.util.AnalyticsUtil;

class AddressClickListener implements View.OnClickListener {
	final ActivityAddressView owner;
	final ActivityDetailBean bean;
	AddressClickListener(ActivityAddressView owner, ActivityDetailBean bean) {
		this.owner = owner;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {

		AnalyticsUtil.onEvent(owner.context, "actAddress");

		// A missing or non-numeric lat or lng makes parsing throw. The exception is only printed,
		// so no map opens, but the analytics event has already been sent.
		if (bean != null) {
			try {
				double latitude = Double.parseDouble(bean.getLat());
				double longitude = Double.parseDouble(bean.getLng());
				Intent intent = new Intent(owner.context,
						DisplayInMapActivity.class);
				intent.putExtra("lat_intent_key", latitude);
				intent.putExtra(DisplayInMapActivity.key, longitude);
				intent.putExtra("address_intent_key", bean.getAddress());
				owner.context.startActivity(intent);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
}
