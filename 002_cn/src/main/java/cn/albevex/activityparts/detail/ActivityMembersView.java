/*
 * Shows how many people have joined an activity and up to five member avatars in a grid, followed
 * by a placeholder "more" entry. When there are no members it shows an empty-state message
 * instead. The grid adapter also receives the activity id from setActivity_id and a column value
 * computed once at construction.
 */
package cn.albevex.activityparts.detail;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activityparts.adapter.ActivityJoinAdapter;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.ActivityDetailBean;
import cn.albevex.bean.MembersActivityBean;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMembersView extends CustomLinearLayout {

	public ActivityMembersView(Context context) {
		super(context);
		initViews();
		// The context must be an Activity. The DensityUtil.getContentWidth result is
		// integer-divided by 6 and handed to the adapter.
		columnCount = DensityUtil.getContentWidth((Activity)context, 20)/6;
	}
	
	private void initViews() {
		inflate(context, R.layout.activity_layout_love_join, this);
		joinNumText=(TextView)findViewById(R.id.tv_num);
		emptyView=(TextView)findViewById(R.id.nodata_view);
		membersGrid=(CustomGridView)findViewById(R.id.user_view);
	}
	
	public void setActivity_id(String id){
		activityId=id;
	}
	
	@Override
	public void bindItem(Object item) {
		super.bindItem(item);
		ActivityDetailBean bean=(ActivityDetailBean)item;
		String rest_num = bean.getRest_num();
		String join_num= bean.getJoin_num();
		if (bean.getJoin_num()==null) {
			join_num="0";
		}
		// A null join count is shown as 0, and both counts are placed in coloured HTML spans.
		joinNumText.setText(Html.fromHtml("(已经报名<font color='#FE984F'>"+join_num+"人</font>，剩余名额<font color='#FE984F'>"+rest_num+"人</font>)"));
		bindMembers(bean);
	}
	
	private void bindMembers(ActivityDetailBean bean){
        if(!StringUtil.isNotEmpty(bean.getMembers())){
			emptyView.setVisibility(View.VISIBLE);
			membersGrid.setVisibility(View.GONE);
			// The empty message depends on status: one text when status is "1", another otherwise.
			if ("1".equals(bean.getStatus())) {
				emptyView.setText("虚位以待，等你来报名哦~");
			}else {
				emptyView.setText("太让发起人伤心了，竟然没人报名……");
			}
		}else {
			emptyView.setVisibility(View.GONE);
			membersGrid.setVisibility(View.VISIBLE);
			List<MembersActivityBean> membersList = new ArrayList<MembersActivityBean>();
			// The list is capped at five. With 8 members the grid gets items 0–4 plus the
			// placeholder, 6 items in all; with 3 members it gets all 3 plus the placeholder.
			if(bean.getMembers().size()<5){
				membersList.addAll(bean.getMembers());
			}else {
				for (int i = 0; i < 5; i++) {
					membersList.add(bean.getMembers().get(i));
				}	
			} 
		    // In this branch the placeholder is always appended last, with uname "more" and an
		    // empty avatar.
		    MembersActivityBean moreItem = new MembersActivityBean();
			moreItem.setUname("more");
			moreItem.setAvatar("");
			membersList.add(moreItem);
			ActivityJoinAdapter adapter=new ActivityJoinAdapter(context, membersList,activityId,bean, columnCount);
			membersGrid.setAdapter(adapter);
		}
	}
	
	String activityId;
	int columnCount;
	CustomGridView membersGrid;
	TextView joinNumText;
	TextView emptyView;
}
