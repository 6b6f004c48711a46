/*
 * Lists MasterBean entries with one MasterItemView per row, each bound with its bean and position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.adapteritem.MasterItemView;
import cn.albevex.bean.MasterBean;

import java.util.List;

public class MasterListAdapter extends BaseAdapter {

	Context context;
	List<MasterBean> masters;

	public MasterListAdapter(Context context, List<MasterBean> masters) {
		this.context = context;
		this.masters = masters;
	}

	@Override
	public int getCount() {
		return masters.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MasterItemView itemView;
		if (convertView == null) {
			itemView = new MasterItemView(context);
		} else {
			// A recycled view is cast straight to MasterItemView, so this adapter must only ever
			// be handed back its own rows.
			itemView = (MasterItemView) convertView;
		}
		itemView.bindWithPosition(masters.get(position), position);
		return itemView;
	}
}
