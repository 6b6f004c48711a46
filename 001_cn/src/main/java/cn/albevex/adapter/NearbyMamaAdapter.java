package cn.albevex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.NearlyMamaBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Rows of the mums nearby: avatar, name, baby's birthday, distance and a follow button that hands
 * the row's position to the screen (add, or cancle when already followed).
 */
public class NearbyMamaAdapter extends BaseAdapter {
	private final Activity context;
	private final LayoutInflater inflater;
	private final List<NearlyMamaBean> items;
	private final AttentionListener2 listener;

	public NearbyMamaAdapter(Activity context, Activity activity, List<NearlyMamaBean> items, AttentionListener2 listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
		this.listener = listener;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.nearby_mama_item, null);
		final NearlyMamaBean bean = items.get(position);
		ImageView pic = ViewCache.findCachedView(view, R.id.iv_pic);
		Glide.with(context).load(bean.getPic()).into(pic);
		((TextView) ViewCache.findCachedView(view, R.id.tv_name)).setText(bean.getUsername());
		((TextView) ViewCache.findCachedView(view, R.id.tv_birthday)).setText(bean.getBb_birthday());
		((TextView) ViewCache.findCachedView(view, R.id.tv_kilo)).setText(bean.getKilo());
		final boolean followed = "1".equals(bean.getIs_attention());
		TextView attention = ViewCache.findCachedView(view, R.id.tv_attention);
		attention.setText(followed ? "已关注" : "关注");
		attention.setOnClickListener(new View.OnClickListener() {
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
