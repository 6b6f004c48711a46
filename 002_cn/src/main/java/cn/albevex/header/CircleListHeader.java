/*
 * Inflates the circle_list_head layout into this view and exposes its icon, member count, today's
 * post count, add button and horizontal icon strip as public fields for callers to fill.
 * setAddButtonState switches the add button between two backgrounds, and setHotIcons passes a
 * non-empty icon list on to the scroll strip.
 */
package cn.albevex.header;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.HRIcoBean;
import cn.albevex.util.StringUtil;
import cn.albevex.view.CircleImageView;
import cn.albevex.view.CustomsHorizontalScrollView;

import java.util.List;

public class CircleListHeader extends CustomLinearLayout{
	public CircleListHeader(Context context) {
		super(context);
		// initViews runs in the constructor so every public field is set before any caller or
		// setter touches it; setAddButtonState and setHotIcons dereference them without null
		// checks.
		initViews();
	}
	public CircleImageView icon;
	public TextView members;
	public TextView todayPosts;
	public ImageView addButton;
	public CustomsHorizontalScrollView hotLayout;
	
	private void initViews(){
		inflate(context, R.layout.circle_list_head, this);
		icon = (CircleImageView) findViewById(R.id.iv_icon);
		members = (TextView) findViewById(R.id.tv_members);
		todayPosts = (TextView) findViewById(R.id.tv_todayposts);
		addButton = (ImageView) findViewById(R.id.iv_add);
		hotLayout = (CustomsHorizontalScrollView) findViewById(R.id.hr_ico_layout);
	}
	
	@Override
	public void bindItem(Object item) {
		super.bindItem(item);
	}


	/**
	 * The button is made visible on every call. Only the exact string "1" selects
	 * add_btn_selected; any other value, including null, falls back to add_btn.
	 */
	public void setAddButtonState(String follow) {
		if (addButton.getVisibility() !=View.VISIBLE) {
			addButton.setVisibility(View.VISIBLE);
		}
		if ("1".equals(follow)) {
			addButton.setBackgroundResource(R.drawable.add_btn_selected);
		}else {
			addButton.setBackgroundResource(R.drawable.add_btn);
		}
	}

	/**
	 * 设置热度图标
	 * @param item_hrList
	 * @param uid
	 * @param forum
	 * @param ruleLink
	 */
	public void setHotIcons(List<HRIcoBean> item_hrList, String uid,
			String forum,String ruleLink) {
		// When StringUtil.isNotEmpty rejects the list, bindData is skipped and the strip keeps
		// whatever it showed before.
		if (StringUtil.isNotEmpty(item_hrList)) {
			hotLayout.bindData(item_hrList, uid, forum,ruleLink);
		}
	}

}
