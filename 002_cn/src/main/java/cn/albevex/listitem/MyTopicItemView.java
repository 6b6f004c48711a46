/*
 * List row for the user's topics. bindItem fills the reply count, subject, group name and a
 * relative post time from a MyCollectListBean.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.MyCollectListBean;
import cn.albevex.util.DateUtil;

/**
 * “我的热帖"界面Listview的item
 * 
 */

public class MyTopicItemView extends CustomLinearLayout {

    ImageView avatarImg;

    TextView authorView;

    TextView titleView;
    
    TextView timeView;
    
    TextView countView;
    
    TextView groupNameView;

    public MyTopicItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.my_topic_lv_item, this);

        avatarImg = (ImageView) findViewById(R.id.avatar_img);
        authorView = (TextView) findViewById(R.id.author);
        titleView = (TextView) findViewById(R.id.title);
        timeView = (TextView) findViewById(R.id.time);
        countView = (TextView) findViewById(R.id.count);
        // The group name is shown in the view with id bb_age.
        groupNameView = (TextView) findViewById(R.id.bb_age);
    }


	@Override
	public void bindItem(Object data) {
		super.bindItem(data);
		MyCollectListBean bean = (MyCollectListBean)data;
		// A null bean leaves the row showing what it had before.
		if(bean != null){
			countView.setText(bean.getReplies());
		    titleView.setText(bean.getSubject());
			groupNameView.setText(bean.getGroupname());
			// The group label is hidden when the name is null or empty, so rows without a group
			// take no space for it.
			if(TextUtils.isEmpty(bean.getGroupname()))
			{
				groupNameView.setVisibility(View.GONE);
			}else{
				groupNameView.setVisibility(View.VISIBLE);
			}
			// The raw dateline is turned into relative text by DateUtil before display.
			timeView.setText(DateUtil.formatRelativeTime(bean.getDateline()));
		}
	}

}
