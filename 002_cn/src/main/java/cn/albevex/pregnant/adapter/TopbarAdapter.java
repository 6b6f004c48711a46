/*
 * Feeds a list of TopbarItemData into rows that each show one RadioButton. getView inflates a new
 * row or reuses an old one, shows the item's name and enlarges the text of the item marked as
 * checked.
 */
package cn.albevex.pregnant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import cn.albevex.pregnant.ResourceIds;
import cn.albevex.pregnant.bean.TopbarItemData;

import java.util.List;

public class TopbarAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;


	private List<TopbarItemData> items;

	/**
	 * Adapter-wide flag that picks the text colour in getView; setChecked changes it and redraws
	 * every row.
	 */
	private Boolean checked = false;

	private class ViewHolder {
		RadioButton dateView;
	}

	public TopbarAdapter(Context context, List<TopbarItemData> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		notifyDataSetChanged();
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never calls getItem or getView on it.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled views carry their ViewHolder as the tag, which saves a findViewById call per
		// row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					ResourceIds.Layout2.partentinghome_topbar_item, parent,
					false);

			holder.dateView = (RadioButton) convertView
					.findViewById(ResourceIds.Id.tv_date);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TopbarItemData data = items.get(position);

		holder.dateView.setText(data.getName());
		// The checked item is drawn at size 22 and all others at 14; setTextSize(float) reads
		// these as scaled pixels.
		if (data.isChecked()) {
			holder.dateView.setTextSize(22f);
		} else {
			holder.dateView.setTextSize(14f);
		}

		if (!checked) {
			holder.dateView.setTextColor(Color.parseColor("#ffffff"));
		} else {
			holder.dateView.setTextColor(Color.parseColor("#FFFFFF"));
		}

		return convertView;
	}

}
