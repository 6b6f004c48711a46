/*
 * Stacks the six activity detail sections vertically and passes data out to them. bindItem gives
 * one detail bean to every section except the comment view. The id setters push ids to the
 * sections that build intents, and setFavorite updates the follow state in the header and
 * organizer. The comment block starts hidden until setCommentVisible(true) is called.
 */
package cn.albevex.activityparts.detail;

import android.content.Context;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.ActivityDetailBean;
import cn.albevex.bean.ActivityFavAttenBean;

public class ActivityDetailLayout extends CustomLinearLayout {

	String activityId;
	
	String cityId;
	
	ActivityHeaderView titleView;

	ActivityAddressView addressView;

	ActivityOrganizerView organizerView;

	ActivityMembersView membersView;

	ActivityContentView contentView;

	public ActivityCommentView commentView;
	
	public ActivityDetailLayout(Context context) {
		super(context);
		initViews();
	}
	
	/**
	 * The address and organizer sections take no id.
	 */
	public void setActivity_id(String id) {
		this.activityId=id;
		titleView.setActivity_id(activityId);
		membersView.setActivity_id(activityId);
		commentView.setAid(activityId);
		contentView.setAid(activityId);
	}
	
	public void setCityID(String id) {
		this.cityId=id;
		titleView.setCityID(cityId);
		commentView.setCityID(cityId);
		contentView.setCityID(cityId);
	}

	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		// getDimension returns pixels, and the cast truncates them to an int.
		int marginTop = (int)context.getResources().getDimension(R.dimen.mine_margin_top);
		// One LayoutParams instance is shared by five children, so changing its margin later moves
		// all of them. The header is added without it and so gets no top margin.
		childLayoutParams.topMargin = marginTop;
		
		titleView = new ActivityHeaderView(context);
		addressView = new ActivityAddressView(context);
		organizerView = new ActivityOrganizerView(context);
		membersView = new ActivityMembersView(context);
		contentView = new ActivityContentView(context);
		commentView = new ActivityCommentView(context);
		setCommentVisible(false);
		addView(titleView);	
		addView(addressView, childLayoutParams);	
		addView(organizerView, childLayoutParams);	
		addView(membersView, childLayoutParams);
		addView(contentView, childLayoutParams);
		addView(commentView, childLayoutParams);
	}

	@Override
	public void bindItem(Object item) {
		super.bindItem(item);
		ActivityDetailBean bean=(ActivityDetailBean)item;
		titleView.bindItem(bean);
		addressView.bindItem(bean);
		organizerView.bindItem(bean);
		membersView.bindItem(bean);
		contentView.bindItem(bean);
	}

	public void setCommentVisible(boolean visible) {
		commentView.setCommentVisible(visible);
	}

	public void setFavorite(ActivityFavAttenBean bean) {
		titleView.setFavorite(bean);
		organizerView.setFavorite(bean);
	}
	
	/**
	 * Field initializers run right after super(), so this object exists before initViews runs in
	 * the constructor body.
	 */
	protected LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
}
