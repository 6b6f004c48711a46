/*
 * Holds the comment area of the detail screen: a content block, and a comment button that opens
 * the post-comment screen for a result. The activity and city ids come from setAid and setCityID.
 * The parent layout shows or hides the block and the button separately.
 */
package cn.albevex.activityparts.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activityparts.activity.PostCommentActivity;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.util.ActivityNavigator;

public class ActivityCommentView extends CustomLinearLayout {
	
	public ActivityCommentView(Context context) {
		super(context);
		initViews();
	}
	
	public void setAid(String id){
		this.aid=id;
	}
	
	public void setCityID(String id){
		this.cityId=id;
	}

	private void initViews() {
		inflate(context, R.layout.activity_detail_comment, this);
		contentLayout=findViewById(R.id.ll_content);
		commentText=(TextView)findViewById(R.id.tv_comment);
		commentText.setOnClickListener(new CommentClickListener(this));
	}

	@Override
	public void bindItem(Object item) {
		super.bindItem(item);
	}
	
	/**
	 * The context must be an Activity because of the cast. The ids are read only at click time, so
	 * an id that was never set is sent as a null extra.
	 */
	public void openPostComment() {
		Intent intent=new Intent(context, PostCommentActivity.class);
		intent.putExtra("aid", aid);
		intent.putExtra("cityID", cityId);
		intent.putExtra("need_upload_pic", true);
		ActivityNavigator.getInstance().startActivityWithIntentForResult((Activity)context,intent);
	}
	
	String aid;
	String cityId;
	TextView commentText;
	View contentLayout;
	/**
	 * GONE, not INVISIBLE, so the hidden block also gives up its space in the parent.
	 */
	public void setCommentVisible(boolean visible) {
		if(visible){
			contentLayout.setVisibility(View.VISIBLE);
		}else {
			contentLayout.setVisibility(View.GONE);
		}
	}

	public void setCommentTextVisible(boolean visible) {
		if(visible){
			commentText.setVisibility(View.VISIBLE);
		}else {
			commentText.setVisibility(View.GONE);
		}	
	}
}
