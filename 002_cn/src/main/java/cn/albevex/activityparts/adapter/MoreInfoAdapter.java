/*
 * Adapter that lists CommonValue entries as label and value rows from part_sigup_mgr_more_item,
 * reusing views through a holder kept in each row's tag; SignUpMgrAdapter nests it inside each
 * member row.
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

public class MoreInfoAdapter extends BaseAdapter {

	private List<CommonValue> items;
	private Context context;

	class MoreInfoViewHolder {
		TextView nameView;
		TextView valueView;
	}

	public MoreInfoAdapter(Context context, List<CommonValue> items) {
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
		MoreInfoViewHolder viewHolder;
		// Only a fresh row is inflated and has its views looked up; a recycled row already carries
		// its holder in the tag, so binding reads it back instead.
		if (convertView == null) {
			viewHolder = new MoreInfoViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.part_sigup_mgr_more_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.base_name_tv);
			viewHolder.valueView = (TextView) convertView.findViewById(R.id.base_value_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MoreInfoViewHolder) convertView.getTag();
		}
		bindView(position, viewHolder);
		return convertView;
	}

	private void bindView(int position, MoreInfoViewHolder viewholder) {
		// A colon is appended to the label, so "Phone" shows as "Phone:"; the value is set as
		// given.
		viewholder.nameView.setText(items.get(position).getText() + ":");
		viewholder.valueView.setText(items.get(position).getValue());
	}

}
