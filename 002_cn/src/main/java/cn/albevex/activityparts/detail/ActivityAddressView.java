/*
 * Shows an activity's address and makes the whole view open that address on a map when clicked;
 * there is no click handling until bindItem has run.
 */
package cn.albevex.activityparts.detail;

import android.content.Context;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.ActivityDetailBean;

public class ActivityAddressView extends CustomLinearLayout {
	
	public ActivityAddressView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.activity_layout_address, this);
		addressText=(TextView)findViewById(R.id.tv_address);
	}
	
	@Override
	public void bindItem(Object item) {
		super.bindItem(item);
		final ActivityDetailBean bean=(ActivityDetailBean)item;
		addressText.setText(bean.getAddress());
		// A new listener is installed on every bind and replaces the previous one, so clicks
		// always use the most recently bound bean.
		setOnClickListener(new AddressClickListener(this, bean));
	}

	TextView addressText;
}
