/*
 * Binds OtherAttentionBean rows into attention_list_item, showing friend name, optional bb_status,
 * a city that falls back to the province, and an icon. Unlike the other list adapters, it attaches
 * one OtherAttentionClickListener to every row, and that listener decides at click time whether to
 * follow or unfollow. The button's left icon is noaddbg when attention is "1" and addbg for any
 * other value. The context must be a BaseActivity.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.R;
import cn.albevex.bean.OtherAttentionBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.widget.ScaleImageView;

import java.util.List;

public class OtherAttentionAdapter extends BaseAdapter {
	Context context;
	BaseActivity activity;
	private List<OtherAttentionBean> beans;
	private Resources resources;

	public OtherAttentionAdapter(Context context, List<OtherAttentionBean> beans) {
		this.context = context;
		this.beans = beans;
		resources = context.getResources();
		// Throws ClassCastException if the context is not a BaseActivity.
		activity = (BaseActivity) context;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.attention_list_item, null);
		}
		ScaleImageView head = (ScaleImageView) ViewCache.findCachedView(convertView, R.id.user_head);
		TextView name = (TextView) ViewCache.findCachedView(convertView, R.id.user_name);
		TextView birthday = (TextView) ViewCache.findCachedView(convertView, R.id.user_text1);
		TextView cityName = (TextView) ViewCache.findCachedView(convertView, R.id.user_text2);
		TextView attentionButton = (TextView) ViewCache.findCachedView(convertView, R.id.tv_attention);
		
		final OtherAttentionBean bean = beans.get(position);
		name.setText(bean.getFriend_name());
		
		
		// TextUtils.isEmpty hides the line for both null and ""; visibility is set in both
		// branches because rows are recycled.
		if (TextUtils.isEmpty(bean.getBb_status())) {
			birthday.setVisibility(View.GONE);
		} else {
			birthday.setVisibility(View.VISIBLE);
			birthday.setText(bean.getBb_status());
		}
		
		// Only an exact empty city falls back to the province. For example, residecity "" with a
		// province shows the province, while a null residecity is passed on unchanged.
		String cityname = "".equals(bean.getResidecity()) ? bean.getResideprovince():bean.getResidecity();
		cityName.setText(cityname);
		
		// Only "1" counts as followed; null, "0" or any other value shows addbg.
		if ("1".equals(bean.getAttention())) {
			Drawable followed = context.getResources().getDrawable(R.drawable.noaddbg);
			attentionButton.setCompoundDrawablesWithIntrinsicBounds(followed, null, null, null);
		} else {
			Drawable follow = context.getResources().getDrawable(R.drawable.addbg);
			attentionButton.setCompoundDrawablesWithIntrinsicBounds(follow, null, null, null);
		}
		// The same listener type is set for both states because it reads attention when clicked,
		// not when bound.
		attentionButton.setOnClickListener(new OtherAttentionClickListener(this, bean));

		ImageLoader.loadImage(context, head, bean.getIcon());
		
		return convertView;
	}
}
