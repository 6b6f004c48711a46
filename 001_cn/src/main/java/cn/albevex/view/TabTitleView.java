/*
 * Wraps a tab header made of an arrow icon, a title and a tab container. Callers set the title
 * text and colour, hide the arrow, or take the arrow and container views to customise them
 * directly.
 */
package cn.albevex.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.jssdk.R;

import app.callback.SimpleCardView;

public class TabTitleView extends SimpleCardView {

    private ImageView arrowView;
    private TextView titleView;
    private LinearLayout tabLayout;

    public TabTitleView(Context context) {
        super(context);
        initViews();
    }



    /**
     * The layout must be inflated into this view before the lookups, which is why the constructor
     * calls this method.
     */
    private void initViews() {
        inflate(context, R.layout.view_tab_title_view, this);
        arrowView = (ImageView) findViewById(R.id.iv_tab_arrow);
        titleView = (TextView) findViewById(R.id.tv_task_title);
        tabLayout = (LinearLayout) findViewById(R.id.ll_title_tab);
    }

    public void hideArrow(){
        arrowView.setVisibility(GONE);
    }



    public ImageView getmTabArrow() {
        return arrowView;
    }

    public LinearLayout getmTablayout() {
        return tabLayout;
    }

    public void setTabTitle(String title){
        titleView.setText(title);
    }

    /**
     * Takes a colour resource id, not a colour value; it is resolved through getResources() before
     * use.
     */
    public void setTitleColor(int colorRid){
        titleView.setTextColor(getResources().getColor(colorRid));
    }
}
