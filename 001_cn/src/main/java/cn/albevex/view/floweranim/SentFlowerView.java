package cn.albevex.view.floweranim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * The flower button of a detail page (favourite / like): shows a selected or plain state, pops
 * and turns to the other state when tapped, and tells the callback that new state (a caller puts
 * it back with setImageSelect if the server refuses).
 */
public class SentFlowerView extends ImageView implements View.OnClickListener {

    private FlowerClickCallback callback;
    private boolean imageSelected;

    public SentFlowerView(Context context) {
        this(context, null);
    }

    public SentFlowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setImageSelect(boolean selected) {
        imageSelected = selected;
        setSelected(selected);
    }

    public void setFlowerClickCallback(FlowerClickCallback callback) {
        this.callback = callback;
    }

    public boolean getClickable() {
        return isClickable();
    }

    @Override
    public void onClick(View v) {
        ScaleAnimation pop = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, getWidth() / 2f, getHeight() / 2f);
        pop.setDuration(150);
        pop.setRepeatCount(1);
        pop.setRepeatMode(ScaleAnimation.REVERSE);
        startAnimation(pop);
        setImageSelect(!imageSelected);
        if (callback != null) {
            callback.onFlowerClick(imageSelected);
            callback.onFlowerSent(imageSelected);
        }
    }
}
