/*
 * Adapts a list of collection entries to a ListView, one CollectionItemView per row. The count,
 * item lookup and row binding all read the list passed to the constructor, and the row id is
 * simply the position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.adapteritem.CollectionItemView;

import java.util.List;

public class CollectListAdapter<MyCollectListBean> extends UserBaseAdapter {

	private List<MyCollectListBean>	items;

	private Context	context;

	public CollectListAdapter(Context context, List<MyCollectListBean> items) {
		super(context);
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so getView is never asked for a position.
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
			// The view is tagged with itself so that a recycled row can be recovered from its tag
			// in the else branch.
			cv.setTag(cv);
		} else {
			cv = (CollectionItemView) v.getTag();
		}
		cv.bind(items.get(position));
		return cv;
	}

}
