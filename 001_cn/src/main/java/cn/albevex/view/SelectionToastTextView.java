/*
 * Shows a short message in a centred white label on a toast background. The view starts hidden.
 * showToast sets the text, makes the view visible and plays the entry animation. When that
 * animation ends, onAnimationEnd starts the exit animation and sets the view to GONE.
 */
package cn.albevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.albevex.activity.R;

@SuppressLint("AppCompatCustomView")
public class SelectionToastTextView extends TextView implements Animation.AnimationListener {
    private Animation showAnim = null;
    private Animation hideAnim = null;

    public SelectionToastTextView(Context context,AttributeSet attrs) {
        super(context,attrs);

        initViews();
    }

    private void initViews() {
        setBackgroundResource(R.drawable.custom_toast_bg);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setVisibility(View.GONE);
        showAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.custom_toast_in);
        // Only the entry animation reports to this listener, so onAnimationEnd runs once per
        // showToast and the exit animation never triggers it again.
        showAnim.setAnimationListener(this);
        hideAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.custom_toast_out);
        // The exit animation waits 2000 ms after it is started before it runs.
        hideAnim.setStartOffset(2000);
    }


    public void showToast(CharSequence cs){
        setText(cs);
        startAnimation(showAnim);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        startAnimation(hideAnim);
        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
