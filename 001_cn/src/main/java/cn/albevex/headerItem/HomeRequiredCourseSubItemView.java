/*
 * Provides a roll item that stacks the course card with an image overlay directly below it and
 * slides both vertically by scrollOffset. Child 0 is the inflated card and child 1 is the overlay
 * sized itemWidth by itemHeight. As a swipe opens, the overlay's alpha rises with how far the pair
 * has rolled. When the swipe closes, RollListener is notified and the offset is reset to 0 so both
 * children return to their start positions.
 */
package cn.albevex.headerItem;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.view.roll.RollItemView;

public class HomeRequiredCourseSubItemView extends RollItemView {
    private Context context;
    private View innerView;
    private ImageView overlayView;
    private RollListener rollListener;

    public HomeRequiredCourseSubItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRequiredCourseSubItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    protected void initViews() {
        // Clearing first keeps the card at index 0, which onLayout depends on. The card view is
        // inflated only once and then re-added.
        removeAllViews();

        if (innerView == null)
        innerView = LayoutInflater.from(context).inflate(R.layout.view_home_baby_required_course, null);
        addView(innerView);

        // The overlay is created only once and is added after the card, so it becomes child 1.
        if (null == overlayView) {
            MarginLayoutParams lp = new MarginLayoutParams(itemWidth, itemHeight);
            overlayView = new ImageView(getContext());
            addViewInLayout(overlayView, -1, lp, true);
        }

        LinearLayout lineaID = (LinearLayout) findViewById(R.id.layout_info);
        RelativeLayout rlGuide = (RelativeLayout) findViewById(R.id.layout_guide);
        ImageView ivNewTip = (ImageView) findViewById(R.id.iv_tips);
        TextView tvTopicTitle = (TextView) findViewById(R.id.tv_topic_title);
        TextView tvTopicSubtitle = (TextView) findViewById(R.id.tv_topic_subtitle);
        TextView tvSubTopicTitle = (TextView) findViewById(R.id.tv_sub_topic_title);
        TextView tvGuideTitle = (TextView) findViewById(R.id.tv_guide_title);
        TextView tvGuideSubtitle = (TextView) findViewById(R.id.tv_guide_subtitle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child sits at left 0 and is itemWidth by itemHeight. With itemHeight 100 and
        // scrollOffset -30, child 0 spans -30..70 and child 1 spans 70..170.
        int count = getChildCount();
        Log.e("tag", "onLayout: " + count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int cl = 0, ct = 0, cr = 0, cb = 0;

            // with two children the second one sits one item height below the first
            if (count > 1) {
                if (i == 1) {
                    ct = itemHeight + scrollOffset;
                } else if (i == 0) {
                    ct = scrollOffset;
                }
            } else {
                // A lone child stays at the top and ignores scrollOffset.
                ct = 0;
            }
            cr = itemWidth + cl;
            cb = itemHeight + ct;
            child.layout(cl, ct, cr, cb);
            Log.e("tag", "i cl, ct, cr, cb " + i + "," + cl + "," + ct + "," + cr + "," + cb);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with the parent's own specs, so every child is offered the same
        // space as the container.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            childView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change resets the roll so the card sits at the top.
        scrollOffset = 0;
    }

    public void setRollListener(RollListener listener) {
        this.rollListener = listener;
    }

    @Override
    protected void onSwipeEnd() {

    }

    @Override
    protected void onSwipeOpen() {
        // Alpha follows how far the card has rolled up: with itemHeight 100 and scrollOffset -30,
        // alpha is 0.3, and at -100 it reaches 1. requestLayout then moves both children to the
        // new offset.
        overlayView.setAlpha(-scrollOffset / (float) itemHeight);
        requestLayout();
    }

    @Override
    protected void onSwipeClose() {
        // The listener runs while scrollOffset still holds its final value. The reset and
        // requestLayout then return both children to their start positions.
        overlayView.setAlpha(1);
        if (rollListener != null) {
            rollListener.onRollFinished();
        }
        scrollOffset = 0;
        requestLayout();
    }
}
