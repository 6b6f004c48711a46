// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// the emoji span under the name one caller uses.
package com.rockerhieu.emojicon;

import android.content.Context;

public class m extends EmojiconSpan {
    public m(Context context, int resourceId, int size, int textSize) {
        super(context, resourceId, size, textSize);
    }
}
