/*
 * Supplies RemindListItemView rows for a list of RemindListBean and leaves all binding to the
 * view's bindItemAt, called with the item and its position.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.bean.RemindListBean;
import cn.albevex.listitem.RemindListItemView;

import java.util.List;

public class RemindListAdapter extends BaseAdapter {

	List<RemindListBean> items;
	Context context;

	public RemindListAdapter(Context context, List<RemindListBean> item) {
		super();
		this.context = context;
		this.items = item;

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

		RemindListItemView view;
		if (convertView == null) {
			view = new RemindListItemView(context);
		} else
			view = (RemindListItemView) convertView;

		// The item comes through getItem, so a position outside items throws
		// IndexOutOfBoundsException. Every item id is 0.
		view.bindItemAt(getItem(position), position);
		return view;
	}

}
