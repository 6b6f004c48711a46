// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// a TextView that shows the face codes in its text as emoji images of the emoji size (by default the
// text size).
package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    private int mEmojiconSize;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Applies to text set afterwards. */
    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int textSize = (int) getTextSize();
            EmojiconHandler.addEmojis(getContext(), builder, mEmojiconSize > 0 ? mEmojiconSize : textSize, textSize);
            text = builder;
        }
        super.setText(text, type);
    }
}
