/*
 * Renders one row of a topic list as a compound view. The constructor inflates a layout into the
 * view itself and caches the child views. bindItem then fills them from a PublishPostsBean with
 * the group name, a relative time and a shortened title. It hides the avatar, author, reply icon
 * and count views on every bind.
 */
package cn.albevex.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.PublishPostsBean;
import cn.albevex.util.DateUtil;
import cn.albevex.util.SpannableUtil;

public class MyTopicListItem extends CustomLinearLayout {
    
	
	
	ImageView avatarView;
	
    TextView authorView;
    TextView titleView;
	ImageView replyIcon;
    ImageView hotIcon;
	TextView groupAgeView;
	TextView timeView;
    TextView countView;
    
    public MyTopicListItem(Context context) {
		super(context);
		this.initViews();
    }

    private void initViews(){
		// inflate attaches the layout to this view, so the findViewById calls below must run after
		// it or they find nothing.
		inflate(context, R.layout.my_topic_lv_item, this);
		
        avatarView = (ImageView) findViewById(R.id.avatar_img);
        hotIcon = (ImageView) findViewById(R.id.iv_is_hot);
        replyIcon = (ImageView) findViewById(R.id.iv_reply);
        authorView = (TextView) findViewById(R.id.author);
        titleView = (TextView) findViewById(R.id.title);
        timeView = (TextView) findViewById(R.id.time);
        countView = (TextView) findViewById(R.id.count);
		groupAgeView= (TextView) findViewById(R.id.bb_age);
    }
    
	@Override
	public void bindItem(Object obj) {
		super.bindItem(obj);
		// obj must be a PublishPostsBean. getAttachedimage() must be non-null, since equals is
		// called on it.
		PublishPostsBean item = (PublishPostsBean)obj;
        avatarView.setVisibility(View.GONE);
		authorView.setVisibility(View.GONE);

		groupAgeView.setText(item.getGroupname()==null?"":item.getGroupname());
		timeView.setText(DateUtil.formatRelativeTime(item.getDateline()));

		// Subjects longer than 30 characters are cut to their first 30 plus an ellipsis, so a
		// 45-character subject shows 33 characters. A null subject goes to setText unchanged.
		if(item.getSubject()!=null&&item.getSubject().length()>30){
			titleView.setText(item.getSubject().substring(0,30)+"...");
		}else{
			titleView.setText(item.getSubject());
		}

		// Mark posts that carry an image with a trailing icon
		if (!item.getAttachedimage().equals("")) {
			// The icon is inserted at the current end of the title, so it must come after the
			// truncation above.
			SpannableUtil.insertIconsAt(context,titleView,titleView.length(),R.drawable.molistpic);
		}
		 
		// The two-line limit with an end ellipsis also applies to titles that were already cut to
		// 30 characters.
		titleView.setLines(2);
		titleView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		titleView.setLineSpacing(2f,1.2f);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		replyIcon.setVisibility(View.GONE);
		countView.setVisibility(View.GONE);
		

	}

}
