/*
 * Renders an activity's rich-text body through EmojiRichTextBuilder into the body container. For
 * detail beans that have a review, it also shows a look-back link that opens the review screen.
 * bindItem accepts either a detail bean or a plain content string, and the id setters only feed
 * the intent built on click.
 */
package cn.albevex.activityparts.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activityparts.activity.PostReviewActivity;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.ActivityDetailBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.EmojiRichTextBuilder;

public class ActivityContentView extends CustomLinearLayout {
	
	public ActivityContentView(Context context) {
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
		inflate(context, R.layout.activity_layout_content, this);
		bodyLayout=(LinearLayout)findViewById(R.id.body);
		lookbackView=(TextView)findViewById(R.id.tv_lookback);
		topView=findViewById(R.id.ll_top);
		lookbackView.setOnClickListener(new LookbackClickListener(this));
	}
	
	@Override
	public void bindItem(Object item) {
		super.bindItem(item);
		// A null item fails instanceof and falls to the String branch, where the null check skips
		// rendering. An item that is neither a bean nor a String throws ClassCastException at the
		// cast.
		if (item instanceof ActivityDetailBean) {
			ActivityDetailBean bean=(ActivityDetailBean)item;
			if (bean!=null) {
				new EmojiRichTextBuilder(context).renderContent(bodyLayout, bean.getContent(), bean.getStatus());
				// Only the exact string "1" shows the link; null or any other value hides it.
				if ("1".equals(bean.getHasreview())) {
					lookbackView.setVisibility(View.VISIBLE);
				}else {
					lookbackView.setVisibility(View.GONE);
				}
			}
		}else {
			String content= (String)item;
			if (content != null) {
				// Plain content is rendered with no status.
				new EmojiRichTextBuilder(context).renderContent(bodyLayout, content,null);
			}
		}
	}

	public void openPostReview(){
		Intent intent=new Intent(context, PostReviewActivity.class);
		intent.putExtra("aid", aid);
		intent.putExtra("cityID", cityId);
		ActivityNavigator.getInstance().startActivityWithIntent((Activity)context, intent);
	}

	String aid;
	String cityId;
	View topView;
	TextView lookbackView;
	LinearLayout bodyLayout;
	public void setTopVisibility(boolean visible) {
		// This only ever hides the top section; passing true leaves its current visibility
		// unchanged.
		if(!visible) topView.setVisibility(View.GONE);
	}
}
