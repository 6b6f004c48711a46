/*
 * Header row for a post list. It inflates post_list_top_item, stretches it to full width and adds
 * it as its only child; setTextData then sets the title text.
 */
package cn.albevex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;

public class PostListTopView extends LinearLayout {

    private Context context;
    private TextView titleView;
    private LinearLayout topView;

    public PostListTopView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        // Inflated with no parent, so the params below are set by hand before adding it.
        topView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.post_list_top_item, null);
        titleView = (TextView) topView.findViewById(R.id.top_title1);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        topView.setLayoutParams(params);
        addView(topView);
    }

    public void setTextData(String title) {
        // A null title is ignored and the previous text stays.
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }
}
