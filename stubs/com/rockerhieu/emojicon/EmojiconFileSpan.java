// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// an emoji span whose image is a drawable or, when isFile is true, a downloaded image file.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class EmojiconFileSpan extends EmojiconSpan {
    private final String mPath;

    public EmojiconFileSpan(Context context, int resourceId, int size, int textSize, boolean isFile) {
        super(context, resourceId, size, textSize);
        mPath = null;
    }

    public EmojiconFileSpan(Context context, String path, int size, int textSize, boolean isFile) {
        super(context, 0, size, textSize);
        mPath = isFile ? path : null;
    }

    @Override
    Drawable loadDrawable() {
        if (mPath == null) {
            return super.loadDrawable();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(mPath);
        return bitmap == null ? null : new BitmapDrawable(mContext.getResources(), bitmap);
    }
}
