/*
 * Shows users who praised a post in attention_list_item rows, with name, avatar and a follow
 * toggle whose icon reflects the post's is_attention flag. Each bind attaches a fresh
 * AttentionClickListener. The listener reaches back through the package-visible context and host
 * fields to start login or a FollowTask. Its callbacks flip the flag and call
 * notifyDataSetChanged, so getView redraws the icon.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.R;
import cn.albevex.bean.PraisePostBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.widget.ScaleImageView;

import java.util.List;

public class PraiseUserAdapter extends BaseAdapter{
	private List<PraisePostBean> posts;
	private Resources resources;
	/**
	 * Package-visible so the click listener and its callbacks can use it.
	 */
	Context context;
	BaseActivity host;

	public PraiseUserAdapter(Context context, List<PraisePostBean> posts) {
		this.context = context;
		this.posts = posts;
		resources = context.getResources();
		// The context must be a BaseActivity; any other context throws ClassCastException at
		// construction.
		host = (BaseActivity) context;
	}	
	
	@Override
	public int getCount() {
		return posts.size();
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
		ScaleImageView headImage = (ScaleImageView) ViewCache.findCachedView(arg1, R.id.user_head);
		TextView nameView = (TextView) ViewCache.findCachedView(arg1, R.id.user_name);
		TextView attentionTv = (TextView) ViewCache.findCachedView(arg1, R.id.tv_attention);
		LinearLayout llBabyCity = (LinearLayout) ViewCache.findCachedView(arg1, R.id.ll_baby_city);
		// Hidden on every bind, so a recycled row never shows it.
		llBabyCity.setVisibility(View.GONE);
		
		final PraisePostBean post = posts.get(arg0);
		
		nameView.setText(post.getUname());
		// "1" shows noaddbg; any other value, including null, shows addbg.
		if ("1".equals(post.getIs_attention())) {
			attentionTv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.noaddbg),null,null,null);	
		}else{
			attentionTv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.addbg),null,null,null);	
		}
		attentionTv.setOnClickListener(new AttentionClickListener(this,post));
		ImageLoader.loadImage(context, headImage, post.getAvatar());
		return arg1;
	}	
}
