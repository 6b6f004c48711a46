/*
 * Toolbar that inflates its own layout of back and more icons, a title and a progress bar. Callers
 * switch between a transparent look, with the title hidden and light icons, and an opaque white
 * look with the title shown and dark icons. Both icons share one click listener.
 */
package cn.albevex.post.postslist.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;

public class TopicListToolbar extends Toolbar {

    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView titleView;
    private RelativeLayout container;
    private ProgressBar progressBar;

    public TopicListToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_topic_list_toolbar, this);
        leftIcon = (ImageView) findViewById(R.id.iv_toolbar_left);
        rightIcon = (ImageView) findViewById(R.id.iv_toolbar_right);
        titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        container = (RelativeLayout) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public void showProgress(){
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgress(){
        progressBar.setVisibility(GONE);
    }

    /**
     * Swaps the icons and background but leaves the progress bar as it is.
     */
    public void applyTransparentStyle() {
        titleView.setVisibility(GONE);
        leftIcon.setImageResource(R.drawable.ic_arrow_back_light);
        rightIcon.setImageResource(R.drawable.ic_more_details_light);
        container.setBackgroundColor(getResources().getColor(R.color.trans));
    }

    public void applyOpaqueStyle() {
        titleView.setVisibility(VISIBLE);
        leftIcon.setImageResource(R.drawable.ic_arrow_back_dark);
        rightIcon.setImageResource(R.drawable.ic_more_details_dark);
        container.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * The same listener handles both icons, so it must check the clicked view's id.
     */
    public void setClickListener(OnClickListener l) {
        leftIcon.setOnClickListener(l);
        rightIcon.setOnClickListener(l);
    }

    /**
     * The text is set even while the transparent style hides the title, and it appears once
     * applyOpaqueStyle runs.
     */
    public void setToolbarTitle(String forum_name) {
        titleView.setText(forum_name);
    }
}
