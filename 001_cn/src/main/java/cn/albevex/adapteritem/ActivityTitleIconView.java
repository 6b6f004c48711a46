/*
 * Shows an activity title led by a status icon: bind casts the data to ActivityItem, and
 * setTitleWithIcon builds a spannable whose leading placeholder word is replaced by a drawable
 * picked from the status code.
 */
package cn.albevex.adapteritem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.callback.SimpleCardView;

import cn.albevex.bean.ActivityItem;

public class ActivityTitleIconView extends SimpleCardView {
    TextView titleView;

    public ActivityTitleIconView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(context, 2131427402, this);
        titleView = (TextView) findViewById(2131298349);
    }

    /**
     * A null item skips the update entirely, leaving the previous title in place.
     */
    private void bindItem(TextView titleView, ActivityItem item) {
        if (item == null) {
            return;
        }
        setTitleWithIcon(titleView, item.title, item.status);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        final ActivityItem item = (ActivityItem) data;
        bindItem(titleView, item);
    }

    /**
     * Status "1", "2", "3", "4" and "7" each select their own drawable; any other value, including
     * null, falls to the same drawable as "1".
     */
    public void setTitleWithIcon(TextView textView, String title, String status) {
        // The placeholder word is eight characters and is followed by four spaces, which stay as
        // the visible gap between the icon and the title.
        String iconName = "iconName    " + title;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(iconName);
        Drawable drawable = null;
        if ("1".equals(status)) {
            drawable = context.getResources().getDrawable(2131230819);
        } else if ("2".equals(status)) {
            drawable = context.getResources().getDrawable(2131230814);
        } else if ("3".equals(status)) {
            drawable = context.getResources().getDrawable(2131230816);
        } else if ("4".equals(status)) {
            drawable = context.getResources().getDrawable(2131230817);
        } else if ("7".equals(status)) {
            drawable = context.getResources().getDrawable(2131230818);
        } else {
            drawable = context.getResources().getDrawable(2131230819);// 为了安全起见给一张默认的图片--未开始
        }
        // An ImageSpan needs bounds to draw the drawable, so it is sized to its minimum width and
        // height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());

        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The placeholder sits at the start, so indexOf returns 0 and the span covers characters 0
        // to 8, exactly the placeholder word.
        int start = iconName.indexOf("iconName");
        int end = start + 8;
        spannableStringBuilder.setSpan(span, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);

    }
}
