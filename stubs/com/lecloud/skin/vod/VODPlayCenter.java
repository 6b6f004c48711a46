// Stand-in for the LeCloud player skin's (com.lecloud.skin) on-demand play center, which no registry
// serves. The video player (service and renderer) is not rebuilt: the player view stays empty, and
// every playVideo ends in STATE_ERROR, reported to the state callback; pause and resume have nothing
// to act on.
package com.lecloud.skin.vod;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.lecloud.skin.PlayerStateCallback;

public class VODPlayCenter {
    private static final int STATE_IDLE = 0;
    private static final int STATE_ERROR = -1;

    private final FrameLayout playerView;
    private PlayerStateCallback callback = null;
    private int state = STATE_IDLE;

    public VODPlayCenter(Activity activity, boolean showControls) {
        this.playerView = new FrameLayout(activity);
    }

    public View getPlayerView() {
        return playerView;
    }

    public void setPlayerStateCallback(PlayerStateCallback callback) {
        this.callback = callback;
    }

    public int getCurrentPlayState() {
        return state;
    }

    public void playVideo(String userUnique, String videoUnique, String checkCode, String payName, String title) {
        state = STATE_ERROR;
        if (callback != null) {
            callback.onStateChange(state);
        }
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void destroyVideo() {
        callback = null;
        state = STATE_IDLE;
    }
}
