package cn.albevex.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A view that shows one item: subclasses inflate their layout into it and fill it in setData.
 */
public class ItemView extends LinearLayout {
    protected Context context;
    protected Object data;

    public ItemView(Context context) {
        super(context);
        this.context = context;
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
