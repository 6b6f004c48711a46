/*
 * Adapter that shows a list of CommonValue entries as label and value rows, reusing each recycled
 * row's views through a holder stored in the row's tag.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activityparts.bean.CommonValue;

import java.util.List;

public class BaseInfoAdapter extends BaseAdapter {

	private List<CommonValue> items;
	private Context context;

	class BaseInfoViewHolder {
		TextView nameView;
		TextView valueView;
	}

	public BaseInfoAdapter(Context context, List<CommonValue> items) {
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseInfoViewHolder viewHolder;
		// A null convertView means there is no recycled row, so the layout is inflated once and
		// its two text views are looked up and cached in the tag; later calls only read the tag
		// back.
		if (convertView == null) {
			viewHolder = new BaseInfoViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.part_sigup_mgr_base_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.base_name_tv);
			viewHolder.valueView = (TextView) convertView.findViewById(R.id.base_value_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BaseInfoViewHolder) convertView.getTag();
		}
		bindView(position, viewHolder);
		return convertView;
	}

	private void bindView(int position, BaseInfoViewHolder viewholder) {
		// The label gets a trailing colon, so a text of "Age" shows as "Age:"; the value is shown
		// as given.
		viewholder.nameView.setText(items.get(position).getText() + ":");
		viewholder.valueView.setText(items.get(position).getValue());
	}

}
