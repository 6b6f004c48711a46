// Stand-in for the LeTV player SDK (com.letv.player), which no registry serves: the
// player surface with an optional fixed size (0 when not fixed).
package com.letv.player;

import android.content.Context;
import android.util.AttributeSet;

public class DefaultSurfaceView extends VideoSurfaceView {

    public int fixedWidth;
    public int fixedHeight;

    public DefaultSurfaceView(Context context) {
        super(context);
    }

    public DefaultSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
