/*
 * Binds users into attention_list_item rows with name, birthday, city, avatar and a follow toggle.
 * By default, the toggle gets UserFollowClickListener or UserUnfollowClickListener according to
 * is_attention, and these run FollowTask themselves. When an AttentionListener3 was given, a
 * lambda replaces that listener and reports the row position to add or cancle instead.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.UserListBean;
import cn.albevex.http.ImageLoader;

import java.util.List;

public class UserListAdapter extends BaseAdapter{
	private List<UserListBean> users;
	private Resources resources;
	/**
	 * Package-visible so the click listeners can use it for preferences, login and FollowTask.
	 */
	Activity activity;
	/**
	 * Null unless the four-argument constructor supplied it.
	 */
	private AttentionListener3 attentionListener;

	public UserListAdapter(Activity actiy, List<UserListBean> users) {
		activity = actiy;
		this.users = users;
		resources = activity.getResources();
	}

	/** The screen does the follow and unfollow itself through the listener. */
	public UserListAdapter(Context context, Activity actiy, List<UserListBean> users, AttentionListener3 listener) {
		this(actiy, users);
		attentionListener = listener;
	}
	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		if (arg1 == null) {
			arg1 = LayoutInflater.from(activity).inflate(R.layout.attention_list_item, null);
		}
		UserListBean user = users.get(arg0);
		ImageView headImage = (ImageView) ViewCache.findCachedView(arg1, R.id.user_head);
		TextView nameView = (TextView) ViewCache.findCachedView(arg1, R.id.user_name);
		TextView text1View = (TextView) ViewCache.findCachedView(arg1, R.id.user_text1);
		TextView text2View = (TextView) ViewCache.findCachedView(arg1, R.id.user_text2);
		TextView attentionTv = (TextView) ViewCache.findCachedView(arg1, R.id.tv_attention);
		
		nameView.setText(user.getUsername());
		if (TextUtils.isEmpty(user.getBb_birthday())) {
			text1View.setVisibility(View.GONE);
		}else{
			text1View.setVisibility(View.VISIBLE);
			text1View.setText(user.getBb_birthday());
		}
		// The city shows only when the birthday is non-null. A null birthday blanks text2, while
		// an empty birthday hides text1 but still shows the city.
		text2View.setText(user.getBb_birthday() == null ? "" : user.getCity());
		ImageLoader.loadImage(activity, headImage, user.getIcon());
		
		// Null or "0" counts as not followed and shows addbg with the follow listener; any other
		// value shows noaddbg with the unfollow listener.
		if ("0".equals(user.getIs_attention()) || user.getIs_attention() == null) {
			attentionTv.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.addbg),null,null,null);	
			attentionTv.setOnClickListener(new UserFollowClickListener(this, user));
		}else{
			attentionTv.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.noaddbg),null,null,null);	
			attentionTv.setOnClickListener(new UserUnfollowClickListener(this, user));
		}
		// Copied to a final local so the lambda can capture it.
		final int position = arg0;
		// Set after the default listener, so it replaces that listener. It reads the flag at tap
		// time, so it follows any change made after the bind.
		if (attentionListener != null) attentionTv.setOnClickListener(v -> {
			if ("0".equals(user.getIs_attention()) || user.getIs_attention() == null) attentionListener.add(position);
			else attentionListener.cancle(position);
		});
		
		
		
		return arg1;
	}	
}
