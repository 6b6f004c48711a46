/*
 * Generic list adapter that hands each item and its position to an AttentionListItemView, which
 * does all the binding. The adapter only supplies views and uses the position as the item id.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.listitem.AttentionListItemView;

import java.util.List;

public class AttentionListAdapter<T> extends BaseAdapter {

	private List<T> items;
	private Context context;

	public AttentionListAdapter(Context context, List<T> items) {
		super();
		this.context = context;
		this.items=items;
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
		AttentionListItemView listItemView;
		if(convertView == null) {
			listItemView = new AttentionListItemView(context);
		}else {
			// Assumes every recycled view came from this adapter; any other view type fails this
			// cast with ClassCastException.
			listItemView = (AttentionListItemView) convertView;
		}
		listItemView.bindItemAt(items.get(position), position);
		return listItemView;
	}
	
}
