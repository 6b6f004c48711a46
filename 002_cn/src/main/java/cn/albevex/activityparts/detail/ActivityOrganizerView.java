/*
 * Shows an activity's organizer: organization, target groups, user name, a sponsor and category
 * line, and follow and private-message buttons. Clicks arrive through AttentionClickListener and
 * MessageClickListener. Both first send users whose "is_rand" preference is "1" to the rename
 * screen. Following depends on favorite, set by the parent layout through setFavorite, and on
 * detailBean, set by bindItem. FollowTask results come back through FollowCallback and
 * UnfollowCallback, which update the button text and favorite.
 */
package cn.albevex.activityparts.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.MessageInfo;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.ActivityDetailBean;
import cn.albevex.bean.ActivityFavAttenBean;
import cn.albevex.bean.MessageListBean;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserSession;

public class ActivityOrganizerView extends CustomLinearLayout {

	public ActivityOrganizerView(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews() {
		inflate(context, R.layout.activity_layout_center_item, this);
		organizationLayout=(LinearLayout)findViewById(R.id.layout_organization);
		organizationIcon=(ImageView)findViewById(R.id.iv_gv);
		organizationName=(TextView)findViewById(R.id.tv_organization_gv);
		attentionLayout=(LinearLayout)findViewById(R.id.layout_attenion);
		targetsText=(TextView)findViewById(R.id.for_age_person);
		userNameText=(TextView)findViewById(R.id.who_organization);
		attentionText=(TextView)findViewById(R.id.tv_attention);
		messageText=(TextView)findViewById(R.id.tv_sentmsg);
		statusText=(TextView)findViewById(R.id.tv_status);
		attentionText.setOnClickListener(new AttentionClickListener(this));
		messageText.setOnClickListener(new MessageClickListener(this));
	}
	
	@Override
	public void bindItem(Object item) {
		super.bindItem(item);
		detailBean=(ActivityDetailBean)item;
		// A null or empty organization hides the row and icon and clears the text, so no earlier
		// value stays visible.
		if(detailBean.getOrganization()!=null&&!"".equals(detailBean.getOrganization())){
			organizationLayout.setVisibility(View.VISIBLE);
			organizationName.setText(detailBean.getOrganization());	
			organizationIcon.setVisibility(View.VISIBLE);
		}else {
			organizationName.setText("");
			organizationLayout.setVisibility(View.GONE);
			organizationIcon.setVisibility(View.GONE);
		}
		String targets="";
		// Joins targets with '、': ["A", "B", "C"] gives "A、B、C". The last element is added outside
		// the loop, so no trailing separator appears.
		if (StringUtil.isNotEmpty(detailBean.getTargets())&&detailBean.getTargets().size()>0) {
			for (int i = 0; i < detailBean.getTargets().size()-1; i++) {
				targets+=detailBean.getTargets().get(i).toString()+"、";
			}
			targets+=detailBean.getTargets().get(detailBean.getTargets().size()-1);
		}
		targetsText.setText(""+targets);
		userNameText.setText(detailBean.getUname());
		// The follow and message row is hidden only when the signed-in user is this organizer and
		// the role is "sponsor".
		if (UserSession.getInstance(context).getUid().equals(detailBean.getUid())&&"sponsor".equals(detailBean.getRole())) {
			attentionLayout.setVisibility(View.GONE);
		}else {
			attentionLayout.setVisibility(View.VISIBLE);
		}
		statusText.setText("【"+detailBean.getSponsor_name()+"】 "+detailBean.getCategory_name());
	}
	
	public void onAttentionClick() {
		String israndname = PrefUtil.getString(context, "is_rand");
		// Opens the rename screen with request code 600 instead of following.
		if("1".equals(israndname)){
			Intent intent = new Intent(context,
					ModifyUserName.class);
			intent.putExtra("show_type","1");
			ActivityNavigator.getInstance().startActivityForResultWithCode((Activity)context,intent ,600);
		}else if(favorite != null) {
			if("1".equals(favorite.getIs_attention())){//取消关注
				AnalyticsUtil.onEvent(context, "actUnFollow");
			unfollow();
		}else{//立即关注
				AnalyticsUtil.onEvent(context, "actFollow");
			follow();
		}
	}
	}
	
	public void onMessageClick() {
		AnalyticsUtil.onEvent(context, "actPMS");
		String israndname = PrefUtil.getString(context, "is_rand");
		// This is the same rename check as in onAttentionClick. The analytics event above is sent
		// even when the rename screen opens.
		if("1".equals(israndname)){
			Intent intent = new Intent(context,
					ModifyUserName.class);
			intent.putExtra("show_type","1");
			ActivityNavigator.getInstance().startActivityForResultWithCode((Activity)context,intent ,600);
		}else
		openMessage();		
	}
	
	private void openMessage(){
		// The organizer's uid and name fill both the author and recipient fields, with pmtype "2",
		// before the bean is passed as the "messageListBean" extra.
		MessageListBean messagesBean=new MessageListBean();
		messagesBean.setAuthorid(detailBean.getUid()); 
		messagesBean.setAuthor(detailBean.getUname()); 
		messagesBean.setTouid(detailBean.getUid()); 
		messagesBean.setTousername(detailBean.getUname()); 
		messagesBean.setPmtype("2");
		Intent intent=new Intent(context, MessageInfo.class);
		intent.putExtra("messageListBean", messagesBean);
		ActivityNavigator.getInstance().startActivityWithIntent((Activity)context,intent);
		
	}
	/**
	 * detailBean must already be bound. The callback is attached before the request starts.
	 */
	void follow(){
		FollowTask task = new FollowTask(context);
		task.setListener(new FollowCallback(this));
		task.follow(detailBean.getUid(), detailBean.getUname());
	}
	
	private void unfollow() {
		FollowTask task = new FollowTask(context);
		task.setListener(new UnfollowCallback(this));
		task.unfollow(detailBean.getUid());
	}
	
	ActivityDetailBean detailBean;
	LinearLayout organizationLayout;
	ImageView organizationIcon;
	TextView organizationName;
	LinearLayout attentionLayout;
	TextView targetsText;
	TextView userNameText;
	TextView attentionText;
	TextView messageText;
	TextView statusText;
	ActivityFavAttenBean favorite;
	/**
	 * A null favorite is stored but leaves the button text unchanged, and later follow clicks then
	 * do nothing.
	 */
	public void setFavorite(ActivityFavAttenBean favorite) {
		this.favorite=favorite;
		if(favorite != null){
		if("1".equals(favorite.getIs_attention())){
			attentionText.setText("已关注");
		}else {
			attentionText.setText("关注");
		}
	}
}
	/**
	 * Called by FollowCallback. Marking favorite as followed makes the next click unfollow.
	 */
	void onFollowSuccess(String result) {
		ToastUtil.show(context, "已经关注");
		attentionText.setText("已关注");
		favorite.setIs_attention("1");
	}
}
