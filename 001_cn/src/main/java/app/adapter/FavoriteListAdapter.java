/*
 * Shows favorite entries from MyFavoriteBean in a ListView, reusing CollectionItemView as the row
 * widget. The list passed in drives getCount, getItem and getView, and the row id equals the
 * position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.adapteritem.CollectionItemView;
import cn.albevex.bean.MyFavoriteBean;

import java.util.List;

public class FavoriteListAdapter<FavoriteBean> extends UserBaseAdapter {

	private List<MyFavoriteBean.FavoriteBean>	items;

	private Context	context;

	public FavoriteListAdapter(Context context, List<MyFavoriteBean.FavoriteBean> items) {
		super(context);
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, which keeps getItem and getView from being reached.
		return items == null || items.size() <= 0 ? 0 : items.size();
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
	public View getView(int position, View v, ViewGroup parent) {
		CollectionItemView cv;
		if (v == null) {
			cv = new CollectionItemView(context);
			// The row stores itself as its tag; the recycled-view branch below reads it back
			// through getTag.
			cv.setTag(cv);
		} else {
			cv = (CollectionItemView) v.getTag();
		}
		cv.bind(items.get(position));
		return cv;
	}

}
