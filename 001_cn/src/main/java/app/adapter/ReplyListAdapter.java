/*
 * Binds reply entries to ReplyItemView rows in a ListView. The item count, item and row id come
 * from the constructor's list, and recycled rows are reused directly as ReplyItemView.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.adapteritem.ReplyItemView;

import java.util.List;

public class ReplyListAdapter<MyReplyListBean> extends UserBaseAdapter {
	
	private List<MyReplyListBean> items;

	private Context context;

	public ReplyListAdapter(Context context, List<MyReplyListBean> items) {
		super(context);
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list must be non-null; a null list throws here.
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
	public View getView(int position, View v, ViewGroup parent) {
		ReplyItemView cv;
		if (v == null) {
			cv = new ReplyItemView(context);
		} else {
			// The recycled view is the item view itself, so it is cast without a tag lookup.
			cv = (ReplyItemView) v;
		}
		cv.bind(items.get(position));
		return cv;
	}

}
