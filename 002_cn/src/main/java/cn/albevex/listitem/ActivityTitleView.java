/*
 * Renders an activity row as a status icon followed by the title. bindItem casts the data to an
 * ActivityItem, setDataBean pulls out its title and status, and setTitleWithStatusIcon builds a
 * spannable whose leading placeholder word is drawn as the icon for that status.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.ActivityItem;

/**
 * 活动状态行view
 *
 */
public class ActivityTitleView extends CustomLinearLayout {

    TextView titleView;
        
    public ActivityTitleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.activity_my_item, this);
        titleView = (TextView) findViewById(R.id.tv_content);
    }
    
    
    @Override
    public void bindItem(Object data) {
        super.bindItem(data);
        // Requires an ActivityItem or null. A null item leaves the row unchanged.
        ActivityItem bean = (ActivityItem)data;
        setDataBean(bean);
    }

    private void setDataBean(ActivityItem bean) {
        if(bean != null) {
            String title = bean.title;
            String status = bean.status;
            setTitleWithStatusIcon(titleView, title, status);
        }
    }
    
    //给标题前面加图标
    public void setTitleWithStatusIcon(TextView view, String title, String status) {
        String iconName = "iconName";//iconName这个变量之后用来定位，所以如果该值发生变化，下面的iconName也要跟着变化
        StringBuffer iconAndTitle = new StringBuffer(); 
        // The placeholder and four spaces come before the title, e.g. "iconName    Trip". A null
        // title appears as "null".
        iconAndTitle.append(iconName).append("    ").append(title);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(iconAndTitle);
        Drawable drawable = null;
        // Codes "1", "2", "3", "4" and "7" map to their own drawables. Anything else, null
        // included, uses the registration drawable, so the setBounds call below never sees null.
        if("1".equals(status)){
			drawable = context.getResources().getDrawable(
					R.drawable.active_state_registration);
		} else if("2".equals(status)){
			drawable = context.getResources().getDrawable(
					R.drawable.active_state_full);
		} else if ("3".equals(status)) {
			drawable = context.getResources().getDrawable(
					R.drawable.active_state_in);
		} else if ("4".equals(status)) {
			drawable = context.getResources().getDrawable(
					R.drawable.active_state_over);
		} else if("7".equals(status)){
			drawable = context.getResources().getDrawable(
					R.drawable.active_state_over1);
		} else{
			drawable = context.getResources().getDrawable(
					R.drawable.active_state_registration);
		}

        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());//这一步必须要做,否则不会显示.
        ImageSpan span = new ImageSpan(drawable,
                ImageSpan.ALIGN_BASELINE);
        // indexOf returns 0 here, so the span runs over the eight placeholder characters only.
        int index = iconAndTitle.indexOf(iconName);
        spannable.setSpan(span,
                index, index + iconName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }
}
