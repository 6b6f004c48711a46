/*
 * A GridView that, unless set scrollable, measures its height against a very large AT_MOST limit,
 * so it takes the full height of all its rows.
 */
package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

    private boolean scrollable = false;
	
	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scrollable) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Shifting right by two keeps the size inside the bits a MeasureSpec keeps for size,
            // since its top two bits hold the mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
	}

    /**
     * Takes effect on the next measure pass, because no layout is requested here.
     */
    public void setScrollaable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
