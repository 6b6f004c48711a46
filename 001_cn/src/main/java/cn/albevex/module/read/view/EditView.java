/*
 * Inflates a layout holding an arrow image and rotates that arrow 45 degrees about its center on
 * expand, and back on collapse.
 */
package cn.albevex.module.read.view;
import cn.albevex.activity.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 带箭头的编辑view
 */
public class EditView extends FrameLayout {

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private ImageView arrowImage;

    private RotateAnimation expandAnimation;

    private RotateAnimation collapseAnimation;

    private void init() {
        // Lets child views draw past their bounds while they animate.
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.read_layout_tag_edit, this);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);

        // fillAfter holds the 45 degree pose after the 500 ms run. Collapse always starts from 45
        // degrees, whatever angle the arrow is showing.
        expandAnimation = new RotateAnimation(0, 45, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        expandAnimation.setDuration(500);
        expandAnimation.setFillAfter(true);

        collapseAnimation = new RotateAnimation(45, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation.setDuration(500);
        collapseAnimation.setFillAfter(true);
    }

    /**
     * 收缩
     */
    public void collapse() {
        arrowImage.startAnimation(collapseAnimation);
    }

    /**
     * 展开
     */
    public void expand() {
        arrowImage.startAnimation(expandAnimation);
    }
}
