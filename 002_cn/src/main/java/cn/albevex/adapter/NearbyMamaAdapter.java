package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.NearlyMamaBean;
import cn.albevex.http.ImageLoader;

import java.util.List;

/**
 * Mothers near the user, in attention_list_item rows: avatar, name, the baby's birthday and the
 * distance. The follow button hands the row's position to the screen's listener: add while
 * is_attention is null or "0", cancle otherwise.
 */
public class NearbyMamaAdapter extends BaseAdapter {
	private final Activity activity;
	private final List<NearlyMamaBean> mamas;
	private final AttentionListener3 listener;

	public NearbyMamaAdapter(Context context, Activity activity, List<NearlyMamaBean> mamas,
			AttentionListener3 listener) {
		this.activity = activity;
		this.mamas = mamas;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return mamas.size();
	}

	@Override
	public Object getItem(int position) {
		return mamas.get(position);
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
		NearlyMamaBean mama = mamas.get(position);
		ImageView headImage = (ImageView) ViewCache.findCachedView(view, R.id.user_head);
		TextView nameView = (TextView) ViewCache.findCachedView(view, R.id.user_name);
		TextView text1View = (TextView) ViewCache.findCachedView(view, R.id.user_text1);
		TextView text2View = (TextView) ViewCache.findCachedView(view, R.id.user_text2);
		TextView attentionTv = (TextView) ViewCache.findCachedView(view, R.id.tv_attention);
		nameView.setText(mama.getUsername());
		text1View.setText(mama.getBb_birthday());
		text2View.setText(mama.getKilo());
		ImageLoader.loadImage(activity, headImage, mama.getPic());
		final boolean followed = !(mama.getIs_attention() == null || "0".equals(mama.getIs_attention()));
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
