// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// an emoji image drawn in place of its code, sized to the emoji size and centred on the line.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public class EmojiconSpan extends DynamicDrawableSpan {
    final Context mContext;
    private final int mResourceId;
    private final int mSize;
    private Drawable mDrawable;

    public EmojiconSpan(Context context, int resourceId, int size, int textSize) {
        super(ALIGN_BASELINE);
        mContext = context;
        mResourceId = resourceId;
        mSize = size > 0 ? size : textSize;
    }

    Drawable loadDrawable() {
        try {
            return mContext.getResources().getDrawable(mResourceId, mContext.getTheme());
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public Drawable getDrawable() {
        if (mDrawable == null) {
            Drawable d = loadDrawable();
            mDrawable = d != null ? d : new ColorDrawable(0);
            int w = mDrawable.getIntrinsicWidth();
            int h = mDrawable.getIntrinsicHeight();
            mDrawable.setBounds(0, 0, w > 0 && h > 0 ? mSize * w / h : mSize, mSize);
        }
        return mDrawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        canvas.translate(x, top + (bottom - top - d.getBounds().height()) / 2f);
        d.draw(canvas);
        canvas.restore();
    }
}
