/*
 * LinearLayout subclass whose three constructors only store the given Context in a public field.
 * The tag field is never set here. bind and bindWithPosition have empty bodies, so calling them on
 * this class changes nothing.
 */
package app.callback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SimpleCardView extends LinearLayout {

    public String tag;
    public Context context;

    public SimpleCardView(Context context) {
        super(context);
        this.context = context;
    }

    public SimpleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public SimpleCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    public void bind (Object dataObj)
    {

    }

    public void bindWithPosition(Object data, int position)
    {

    }


}
