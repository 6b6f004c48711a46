package cn.albevex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;

import java.util.List;

/**
 * Mothers in attention_list_item rows: avatar, name and two lines of text that the subclass fills. The
 * follow button hands the row's position to the screen's listener: add while is_attention is null or
 * "0", cancle otherwise.
 */
public abstract class FollowRowAdapter<T> extends BaseAdapter {
	final Activity activity;
	private final List<T> items;
	private final AttentionListener3 listener;

	FollowRowAdapter(Activity activity, List<T> items, AttentionListener3 listener) {
		this.activity = activity;
		this.items = items;
		this.listener = listener;
	}

	/** Fills the row's avatar, name and two text lines from the item. */
	abstract void bindRow(T item, ImageView headImage, TextView nameView, TextView text1View, TextView text2View);

	/** The item's is_attention value. */
	abstract String attentionOf(T item);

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
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.attention_list_item, null);
		}
		T item = items.get(position);
		bindRow(item, (ImageView) ViewCache.findCachedView(view, R.id.user_head),
				(TextView) ViewCache.findCachedView(view, R.id.user_name),
				(TextView) ViewCache.findCachedView(view, R.id.user_text1),
				(TextView) ViewCache.findCachedView(view, R.id.user_text2));
		TextView attentionTv = (TextView) ViewCache.findCachedView(view, R.id.tv_attention);
		String attention = attentionOf(item);
		final boolean followed = !(attention == null || "0".equals(attention));
		attentionTv.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(
				followed ? R.drawable.noaddbg : R.drawable.addbg), null, null, null);
		attentionTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (followed) {
					listener.cancle(position);
				} else {
					listener.add(position);
				}
			}
		});
		return view;
	}
}
