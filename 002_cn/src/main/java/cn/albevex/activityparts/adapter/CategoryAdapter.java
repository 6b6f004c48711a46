/*
 * List adapter for category names that highlights one selected row: getView shows each item's
 * name, giving the row at selectedPosition a gray background with green text and the others no
 * background with the subtitle color. setSelectedPosition moves the highlight and redraws.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activityparts.bean.CategoryBean;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	Context context;
	List<CategoryBean.CategoryListBean>  items;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedPosition is called; it is not
	 * checked against the item count.
	 */
	int selectedPosition = 0;
	Resources resources;
	public CategoryAdapter( Context context, List<CategoryBean.CategoryListBean>  items) {
		super();
		this.context = context;
		this.items = items;
		resources = context.getResources();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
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

		// Every item reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Recycled rows reuse the ViewHolder stored in their tag, which skips the findViewById
		// lookup.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.status_list_item, null);
			holder = new ViewHolder();
			holder.label = (TextView) convertView
					.findViewById(R.id.item);
			holder.root = convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// String concatenation turns a null name into the text "null".
		holder.label.setText(items.get(position).getName() +"");
		if (selectedPosition==position) {
			holder.root.setBackgroundColor(resources.getColor(R.color.gray11));
			holder.label.setTextColor(resources.getColor(R.color.weak_green));
		} else {
			// Both branches set background and text color, since a recycled row may still carry
			// the highlight from an earlier position.
			holder.root.setBackgroundResource(0);
			holder.label.setTextColor(resources.getColor(R.color.item_subtitles2));
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView label;
		View root;
	}
}
