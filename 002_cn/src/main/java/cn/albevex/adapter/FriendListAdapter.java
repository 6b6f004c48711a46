package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.SyngeneticLotListBean;
import cn.albevex.http.ImageLoader;

import java.util.List;

/**
 * Mothers whose baby shares a birthday, in attention_list_item rows: avatar, name, the baby's
 * message and the city. The follow button hands the row's position to the screen's listener: add
 * while is_attention is null or "0", cancle otherwise.
 */
public class FriendListAdapter extends BaseAdapter {
	private final Activity activity;
	private final List<SyngeneticLotListBean> friends;
	private final AttentionListener3 listener;

	public FriendListAdapter(Context context, Activity activity, List<SyngeneticLotListBean> friends,
			AttentionListener3 listener) {
		this.activity = activity;
		this.friends = friends;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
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
		SyngeneticLotListBean friend = friends.get(position);
		ImageView headImage = (ImageView) ViewCache.findCachedView(view, R.id.user_head);
		TextView nameView = (TextView) ViewCache.findCachedView(view, R.id.user_name);
		TextView text1View = (TextView) ViewCache.findCachedView(view, R.id.user_text1);
		TextView text2View = (TextView) ViewCache.findCachedView(view, R.id.user_text2);
		TextView attentionTv = (TextView) ViewCache.findCachedView(view, R.id.tv_attention);
		nameView.setText(friend.getUsername());
		text1View.setVisibility(TextUtils.isEmpty(friend.getBb_message()) ? View.GONE : View.VISIBLE);
		text1View.setText(friend.getBb_message());
		text2View.setText(friend.getCity());
		ImageLoader.loadImage(activity, headImage, friend.getIcon());
		final boolean followed = !(friend.getIs_attention() == null || "0".equals(friend.getIs_attention()));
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
