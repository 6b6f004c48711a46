package cn.albevex.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image of the floating music entry (cover, close, playing animation). */
public class FloatImageView extends ImageView {
    public FloatImageView(Context context) {
        super(context);
    }

    public FloatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
