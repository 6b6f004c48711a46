/*
 * Turns an activity's review status and sign-up flag into a coloured badge by picking a background
 * drawable and a label, and hides the whole card when no case applies.
 */
package cn.albevex.view;
import cn.albevex.activity.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;

public class ActivityItemStatusView extends SimpleCardView {
    private TextView statusText;

    public ActivityItemStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.view_item_status, this);
        statusText = (TextView) findViewById(R.id.text_status);
    }

    public void updateStatus(String status, String signFlag) {
        // Zero means no case matched. Android resource ids are never 0, so this value doubles as
        // the hide signal at the end.
        int colorId = 0;
        String statusString = "";
        // For flags 1 to 3, a review status of Y, N or U takes precedence; otherwise the flag
        // itself picks the label, so these three flags always end visible. Example: flag 2 with
        // status null gives bg_check and 报名满.
        if ("1".equals(signFlag) || "2".equals(signFlag) || "3".equals(signFlag)) {
            if ("Y".equals(status)) {
                colorId = R.drawable.bg_joining;
                statusString = "已通过";
            } else if ("N".equals(status)) {
                colorId = R.drawable.bg_no_pass;
                statusString = "未通过";
            } else if ("U".equals(status)) {
                colorId = R.drawable.bg_check;
                statusString = "待审核";
            } else if ("2".equals(signFlag)) {
                colorId = R.drawable.bg_check;
                statusString = "报名满";
            } else if ("3".equals(signFlag)) {
                colorId = R.drawable.bg_joining;
                statusString = "进行中";
            } else if ("1".equals(signFlag)) {
                colorId = R.drawable.bg_joining;
                statusString = "报名中";
            }
        } else if ("4".equals(signFlag)) {
            colorId = 2131230824;
            statusString = "已结束";
        } else if ("7".equals(signFlag)) {
            colorId = 2131230824;
            statusString = "已下架";
        }
        if (colorId != 0) {
            statusText.setBackgroundResource(colorId);
            statusText.setText(statusString);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
