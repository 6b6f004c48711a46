/*
 * Binds a list of NearlyMamaBean records into rows of the attention_list_item layout, showing
 * name, avatar, optional birthday text, the kilo value and a follow button. Each bind picks a
 * click listener from the row's is_attention value: null or "0" gets the follow listener, and any
 * other value gets the cancel listener. Those listeners run a FollowTask whose callback rewrites
 * is_attention on the same bean and calls notifyDataSetChanged, so the next bind swaps the icon
 * and the listener. The context passed in must be an Activity.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.NearlyMamaBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.widget.ScaleImageView;

import java.util.List;

public class AttentionAdapter extends BaseAdapter{

	/**
	 * Stored by reference, so getCount and getView read the caller's list directly; a caller that
	 * changes it must call notifyDataSetChanged.
	 */
	private List<NearlyMamaBean> beans;
	/**
	 * context and activity are package-private so the click listeners can build a FollowTask and
	 * start the login screen from them.
	 */
	Context context;
	Activity activity;
	private Resources resources;
	
	public AttentionAdapter(Context context, List<NearlyMamaBean> beans){
		this.context = context;
		this.beans = beans;
		// Throws ClassCastException if the context is not an Activity, such as an application
		// context.
		this.activity = (Activity) context;
		resources = context.getResources();
	}
	
	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every row, and getItemId returns 0; getView reads beans directly
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The row's views are looked up only when a row is first inflated and are kept in the
		// ViewHolder tag, so a recycled convertView skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.attention_list_item, null);
			holder.headImage = (ScaleImageView) convertView.findViewById(R.id.user_head);
			holder.userName = (TextView) convertView.findViewById(R.id.user_name);
			holder.birthday = (TextView) convertView.findViewById(R.id.user_text1);
			holder.cityName = (TextView) convertView.findViewById(R.id.user_text2);
			holder.attentionButton = (TextView) convertView.findViewById(R.id.tv_attention);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NearlyMamaBean bean = beans.get(position);
		holder.userName.setText(bean.getUsername());
		ImageLoader.loadImage(context, holder.headImage, bean.getPic());
		// Visibility is set in both branches because a recycled row may still carry the state of
		// an earlier bean.
		if (TextUtils.isEmpty(bean.getBb_birthday())) {
			holder.birthday.setVisibility(View.GONE);
		} else {
			holder.birthday.setVisibility(View.VISIBLE);
			holder.birthday.setText(bean.getBb_birthday());
		}
		
		holder.cityName.setText(bean.getKilo());
		// A null value counts as not followed, the same as "0"; any other value, such as "1",
		// shows the arrow icon with the cancel listener.
		if ("0".equals(bean.getIs_attention()) || bean.getIs_attention() == null) {
			Drawable follow = context.getResources().getDrawable(R.drawable.addbg);
			holder.attentionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, follow, null);
			// A new listener is set on every bind so a recycled row never keeps the previous
			// bean's listener.
			holder.attentionButton.setOnClickListener(new AttentionFollowClickListener(this, bean));
		} else {
			Drawable followed = context.getResources().getDrawable(R.drawable.arrow);
			holder.attentionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, followed, null);
			holder.attentionButton.setOnClickListener(new AttentionCancelClickListener(this, bean));
		}
		return convertView;
	}
	/**
	 * Holds the five row views found when the row is first inflated.
	 */
	static class ViewHolder {
		ScaleImageView headImage;
		TextView userName;
		TextView birthday;
		TextView cityName;
		TextView attentionButton;
	}
}
