/*
 * Compound view that inflates read_edit_view into itself and turns its top-right image by 45
 * degrees on expand and back to 0 on collapse. Each turn takes 500 ms and pivots on the image
 * centre.
 */
package cn.albevex.read.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.albevex.activity.R;

public class EditView extends FrameLayout {
    private ImageView rightTopImage;
    private RotateAnimation expandAnimation;
    private RotateAnimation collapseAnimation;

    public EditView(Context context) {
        super(context);
        initView();
    }

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Lets children draw past this view's own bounds, so the turned image is not cut off.
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.read_edit_view, this);
        rightTopImage = (ImageView) findViewById(R.id.iv_right_top);
        expandAnimation = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        expandAnimation.setDuration(500);
        // Holds the image at 45 degrees after the animation ends; without fill-after it would snap
        // back to 0.
        expandAnimation.setFillAfter(true);
        collapseAnimation = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation.setDuration(500);
        collapseAnimation.setFillAfter(true);
    }


    public void expand() {
        rightTopImage.startAnimation(expandAnimation);
    }

    public void collapse() {
        // Always starts from 45 degrees, whatever angle the image is at.
        rightTopImage.startAnimation(collapseAnimation);
    }
}
