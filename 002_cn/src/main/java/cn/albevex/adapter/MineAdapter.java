/*
 * Lists MineBean items, each drawn by a MineItemView that is reused when the list passes one back,
 * then bound with the item and its position.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.MineBean;
import cn.albevex.listitem.MineItemView;

import java.util.ArrayList;

public class MineAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;

	public MineAdapter(Context context, ArrayList<MineBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem is never asked for a position in that case.
		return (items != null ? items.size() : 0);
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
		CustomLinearLayout mineViewHolder = null;
		if (convertView == null) {
			mineViewHolder = new MineItemView(context);
		} else {
			// Recycled views are cast to MineItemView, the only view type this adapter creates.
			mineViewHolder = (MineItemView) convertView;
		}

		mineViewHolder.bindItemAt(getItem(position), position);

		return mineViewHolder;
	}

}
