/*
 * Supplies ToolsItemView rows for a list of ToolsBean. The label and title set on the adapter are
 * pushed into the row on each bind, before the item itself.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.bean.ToolsBean;
import cn.albevex.listitem.ToolsItemView;

import java.util.List;

public class ToolListAdapter extends BaseAdapter {

	List<ToolsBean> items;
	Context context;
	int toolType;
	private String label;
	
	private String title;
	public void setTitle(String title) {
		this.title = title;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public ToolListAdapter(int toolType, Context context, List<ToolsBean> item) {
		super();
		this.context = context;
		this.items = item;
		this.toolType = toolType;

	}

	@Override
	public int getCount() {
		return this.items.size();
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

		ToolsItemView view;
		if (convertView == null) {
			view = new ToolsItemView(context);
		} else
			view = (ToolsItemView) convertView;
		// Both values are set on every bind, so a change made through setLabel or setTitle reaches
		// all rows at the next redraw. They stay null until set.
		view.setLabel(this.label);
		view.setTitle(this.title);
		view.bindItem(getItem(position));
		return view;
	}

}
