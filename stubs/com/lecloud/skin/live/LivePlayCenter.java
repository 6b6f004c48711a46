// Stand-in for the LeCloud player skin's (com.lecloud.skin) live play center, which no registry
// serves. The live player (service and renderer) is not rebuilt: the player view stays empty, and
// pause, resume and destroy have nothing to act on.
package com.lecloud.skin.live;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class LivePlayCenter {
    private final FrameLayout playerView;

    public LivePlayCenter(Activity activity) {
        this.playerView = new FrameLayout(activity);
    }

    public View getPlayerView() {
        return playerView;
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void destroyVideo() {
    }
}
