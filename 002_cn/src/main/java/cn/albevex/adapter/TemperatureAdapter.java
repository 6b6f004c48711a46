/*
 * Lists temperature records. Each row shows the bean's idmoth text, a message line with a fixed
 * prefix, and the weekday name of the bean's day. Rows are recycled, and their child views are
 * found through ViewCache.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.TemperatureBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TemperatureAdapter extends BaseAdapter {

	private Context context;
	private List<TemperatureBean> items;
	/**
	 * Formats the full weekday name in the default locale. SimpleDateFormat is not thread-safe,
	 * and this shared instance is used only from getView.
	 */
	private SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");

	/**
	 * items stays null here, so an adapter built only with this constructor throws
	 * NullPointerException in getCount.
	 */
	public TemperatureAdapter(Context context) {
		super();
		this.context = context;
	}

	public TemperatureAdapter(Context context, List<TemperatureBean> items) {
		this(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tempe_list_item, null);
		}
		TextView time = ViewCache.findCachedView(convertView, R.id.tv_time);
		TextView title = ViewCache.findCachedView(convertView, R.id.tv_title);
		TextView zhou = ViewCache.findCachedView(convertView, R.id.tv_zhou);
		TemperatureBean bean = (TemperatureBean) getItem(position);
		time.setText(bean.getIdmoth());
		title.setText("我记录了我的体温" + bean.getMessage());
		// bean.getDay() is turned into a Date, and only its weekday is shown.
		zhou.setText(weekFormat.format(new Date(bean.getDay())));
		return convertView;
	}
}
