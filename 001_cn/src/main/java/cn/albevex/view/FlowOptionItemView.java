/*
 * A card item that shows one option's text and a selection icon, with one of three colour themes
 * picked by index. Callers set the text, theme, id and click listener. setSelect shows the icon
 * and animates it in, or hides it. The click listener goes on the text view only, so taps
 * elsewhere on the card do not reach it.
 */
package cn.albevex.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.SimpleCardView;

public class FlowOptionItemView extends SimpleCardView {

    private TextView textView;
    private ImageView iconView;
    /**
     * Stored only for callers to read back; nothing in this class uses it.
     */
    private String optionId;

    public FlowOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, 2131427569, this);
        textView = (TextView) findViewById(2131297677);
        iconView = (ImageView) findViewById(2131297056);
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOption(String option) {
        textView.setText(option);
    }

    public void setOptionBackground(int index) {

        // Indexes above 2 wrap through the three themes: 3 becomes 0, 4 becomes 1, 5 becomes 2. A
        // negative index skips the modulo and falls into the default case, for example -1 gets
        // theme 0.
        if (index > 2) {
            index = index % 3;
        }

        switch (index) {
            case 0:
            default:
                textView.setBackgroundResource(2131232767);
                textView.setTextColor(context.getResources().getColor(2131099777));
                iconView.setImageResource(2131233112);
                break;
            case 1:
                textView.setBackgroundResource(2131232768);
                textView.setTextColor(context.getResources().getColor(2131099814));
                iconView.setImageResource(2131233110);
                break;
            case 2:
                textView.setBackgroundResource(2131232769);
                textView.setTextColor(context.getResources().getColor(2131099815));
                iconView.setImageResource(2131233111);
                break;
        }
    }

    public void setOptionClickListener(View.OnClickListener listener) {
        textView.setOnClickListener(listener);
    }

    public void setOptionId(String option_id) {
        this.optionId = option_id;
    }

    /**
     * Hiding sets GONE with no animation and leaves the icon at the scale the last animation
     * reached.
     */
    public void setSelect(boolean select) {
        iconView.setVisibility(select ? VISIBLE : GONE);
        if (select) {
            // The icon grows from 0 to 0.9 scale over 200 ms. The overshoot interpolator briefly
            // takes it past 0.9 before it settles.
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 0.9f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0f, 0.9f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(iconView, scaleXHolder, scaleYHolder);
            animator.setDuration(200).setInterpolator(new OvershootInterpolator());
            animator.start();
        }
    }
}
