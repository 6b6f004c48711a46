/*
 * Binds users into attention_list_item rows showing the name, an optional birthday, the residence
 * city, the avatar and a follow control. Each bind picks the control's icon, its drawable slot and
 * its click listener from the user's is_attention flag. The listener is therefore replaced every
 * time the row is redrawn, and it reflects the flag as it was at bind time.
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
import cn.albevex.bean.SyngeneticLotListBean;
import cn.albevex.http.ImageLoader;

import java.util.List;

public class SyngeneticLotAdapter extends BaseAdapter {

	/**
	 * Package-visible, as is activity, which holds the same object cast to Activity.
	 */
	Context context;
	private List<SyngeneticLotListBean> lots;
	Activity activity;
	private Resources resources;

	public SyngeneticLotAdapter(Context context, List<SyngeneticLotListBean> lots) {
		this.context = context;
		// The context must be an Activity; any other context throws ClassCastException at
		// construction.
		activity = (Activity)context;
		resources = context.getResources();
		this.lots = lots;
		
		
	}
	@Override
	public int getCount() {
		return lots.size();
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
			arg1 = LayoutInflater.from(context).inflate(R.layout.attention_list_item, null);
		}
		// The bean is held by the listeners created below, so a flag change on it shows up on the
		// next bind.
		SyngeneticLotListBean user = lots.get(arg0);
		ImageView headImage = (ImageView) ViewCache.findCachedView(arg1, R.id.user_head);
		TextView nameView = (TextView) ViewCache.findCachedView(arg1, R.id.user_name);
		TextView text1View = (TextView) ViewCache.findCachedView(arg1, R.id.user_text1);
		TextView text2View = (TextView) ViewCache.findCachedView(arg1, R.id.user_text2);
		TextView attentionTv = (TextView) ViewCache.findCachedView(arg1, R.id.tv_attention);
		// Shown on every bind because text2 always carries the city, while text1 hides when there
		// is no birthday.
		text2View.setVisibility(View.VISIBLE);
		nameView.setText(user.getUsername());
		if (TextUtils.isEmpty(user.getBb_birthday())) {//没有生日则隐藏
			text1View.setVisibility(View.GONE);
		}else{
			text1View.setVisibility(View.VISIBLE);
			text1View.setText(user.getBb_birthday());
		}
		// Set without an emptiness check, so a missing city leaves the line visible but blank or
		// null-filled as TextView renders it.
		text2View.setText(user.getResidecity());
		
		
		ImageLoader.loadImage(context, headImage, user.getIcon());
		
		// A null or "0" flag means not followed: addbg goes in the right drawable slot with
		// AttentionClickListener2, which follows. Any other value puts arrow in the left slot with
		// FollowClickListener, which unfollows. The listener is chosen at bind time.
		if ("0".equals(user.getIs_attention()) || user.getIs_attention() == null) {
			attentionTv.setCompoundDrawablesWithIntrinsicBounds(null,null,context.getResources().getDrawable(R.drawable.addbg),null);
			attentionTv.setOnClickListener(new AttentionClickListener2(this, user));
		}else{
			attentionTv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.arrow),null,null,null);	
			attentionTv.setOnClickListener(new FollowClickListener(this, user));
		}
		
		
		
		return arg1;
	}	
}
