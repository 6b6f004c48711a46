// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// an EditText that shows the face codes typed or pasted into it as emoji images of the text size.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (getText() != null) {
            int textSize = (int) getTextSize();
            EmojiconHandler.addEmojis(getContext(), getText(), textSize, textSize);
        }
    }
}
