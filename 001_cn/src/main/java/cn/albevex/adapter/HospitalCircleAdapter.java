package cn.albevex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.bean.MyHospitalListBean;

import java.util.List;

/**
 * Rows of the hospital circle list: the hospital's name.
 */
public class HospitalCircleAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<MyHospitalListBean> items;

	public HospitalCircleAdapter(Activity context, Activity activity, List<MyHospitalListBean> items) {
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(items.get(position).getName());
		return view;
	}
}
