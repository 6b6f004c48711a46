/*
 * Binds OtherFanBean rows into attention_list_item, showing my_name, a city that falls back to the
 * province, optional bb_status and an icon. The button's left icon and listener depend on
 * attention: only "0" gives addbg with OtherFanFollowClickListener, and any other value, including
 * null, gives noaddbg with OtherFanCancelClickListener. Their callbacks rewrite attention and call
 * notifyDataSetChanged, so the row rebinds with the other icon and listener. The context must be a
 * BaseActivity.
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
import cn.albevex.bean.OtherFanBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.widget.ScaleImageView;

import java.util.List;

public class OtherFanAdapter extends BaseAdapter{

	Context context;
	BaseActivity activity;
	private List<OtherFanBean> beans;
	private Resources resources;
	
	public OtherFanAdapter(Context context, List<OtherFanBean> beans) {
		this.context = context;
		this.beans = beans;
		// Throws ClassCastException if the context is not a BaseActivity.
		activity = (BaseActivity) context;
		initResources();
	}
	
	/**
	 * Reloads resources from the stored context; the constructor calls it once.
	 */
	public void initResources() {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.attention_list_item, null);
		}
		ScaleImageView head = (ScaleImageView) ViewCache.findCachedView(convertView, R.id.user_head);
		TextView name = (TextView) ViewCache.findCachedView(convertView, R.id.user_name);
		TextView birthday = (TextView) ViewCache.findCachedView(convertView, R.id.user_text1);
		TextView cityName = (TextView) ViewCache.findCachedView(convertView, R.id.user_text2);
		TextView attentionButton = (TextView) ViewCache.findCachedView(convertView, R.id.tv_attention);
		
		final OtherFanBean bean = beans.get(position);
		// Only an exact empty city falls back to the province; a null residecity is passed on
		// unchanged.
		String cityname = "".equals(bean.getResidecity()) ? bean.getResideprovince():bean.getResidecity();
		cityName.setText(cityname);

		name.setText(bean.getMy_name());
		
		// Both null and "" hide the line; visibility is set in both branches because rows are
		// recycled.
		if (TextUtils.isEmpty(bean.getBb_status())) {
			birthday.setVisibility(View.GONE);
		} else {
			birthday.setVisibility(View.VISIBLE);
			birthday.setText(bean.getBb_status());
		}
		// This test is the reverse of OtherAttentionAdapter's: only "0" means not followed, so a
		// null attention is shown as followed and gets the cancel listener.
		if ("0".equals(bean.getAttention())) {
			Drawable follow = context.getResources().getDrawable(R.drawable.addbg);
			attentionButton.setCompoundDrawablesWithIntrinsicBounds(follow, null, null, null);
			attentionButton.setOnClickListener(new OtherFanFollowClickListener(this, bean));
		} else {
			Drawable followed = context.getResources().getDrawable(R.drawable.noaddbg);
			attentionButton.setCompoundDrawablesWithIntrinsicBounds(followed, null, null, null);
			attentionButton.setOnClickListener(new OtherFanCancelClickListener(this, bean));
		}
		
		ImageLoader.loadImage(context, head, bean.getIcon());
		
		return convertView;
	}
}
