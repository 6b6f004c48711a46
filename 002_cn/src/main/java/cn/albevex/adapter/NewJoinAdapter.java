/*
 * Binds NewJoinMamaBean rows into the shared attention_list_item layout, showing name, optional
 * authorbbinfo text, city name, avatar and a follow button. Row views come from ViewCache on every
 * bind instead of from a holder tag. A null or "0" is_attention attaches
 * NewJoinFollowClickListener, and any other value attaches NewJoinCancelClickListener; their
 * callbacks rewrite is_attention and call notifyDataSetChanged so the row rebinds. The context
 * must be an Activity because of the constructor cast.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.NewJoinMamaBean;
import cn.albevex.http.ImageLoader;

import java.util.List;

public class NewJoinAdapter extends BaseAdapter{
	
	Activity activity;
	Context context;
	private List<NewJoinMamaBean> beans;
	private Resources resources;
	
	public NewJoinAdapter(Context context, List<NewJoinMamaBean> beans){
		// Throws ClassCastException if the context is not an Activity.
		this.activity = (Activity) context;
		this.context = context;
		this.beans = beans;
		resources = context.getResources();
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every row, and getItemId returns 0; getView reads beans by position
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.attention_list_item, null);
		}
		// Each bind fetches the five views through ViewCache by id instead of keeping a ViewHolder
		// tag.
		ImageView head = (ImageView)ViewCache.findCachedView(convertView, R.id.user_head);
		TextView name = (TextView)ViewCache.findCachedView(convertView, R.id.user_name);
		TextView birthday = (TextView)ViewCache.findCachedView(convertView, R.id.user_text1);
		TextView cityName = (TextView)ViewCache.findCachedView(convertView, R.id.user_text2);
		TextView attentionButton = (TextView)ViewCache.findCachedView(convertView, R.id.tv_attention);
		// The city line is made visible on every bind, even when the city name is empty.
		cityName.setVisibility(View.VISIBLE);
		
		final NewJoinMamaBean bean = beans.get(position);
		name.setText(bean.getUsername());
		// TextUtils.isEmpty treats null and "" alike, so either value hides the line; both
		// branches set visibility because rows are recycled.
		if (TextUtils.isEmpty(bean.getAuthorbbinfo())) {
			birthday.setVisibility(View.GONE);
		} else {
			birthday.setVisibility(View.VISIBLE);
			birthday.setText(bean.getAuthorbbinfo());
		}
		cityName.setText(bean.getCityname());
		ImageLoader.loadImage(context, head, bean.getPic());
		
		// Null and "0" both mean not followed and get the add icon with the follow listener; any
		// other value gets the arrow icon with the cancel listener.
		if("0".equals(bean.getIs_attention()) || bean.getIs_attention() == null){
			Drawable follow = context.getResources().getDrawable(R.drawable.addbg);
			attentionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, follow, null);
			attentionButton.setOnClickListener(new NewJoinFollowClickListener(this, bean));
		}else{
			Drawable followed = context.getResources().getDrawable(R.drawable.arrow);
			attentionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, followed, null);
			attentionButton.setOnClickListener(new NewJoinCancelClickListener(this, bean));
		}
		return convertView;
	}
}
