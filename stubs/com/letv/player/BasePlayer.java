// Stand-in for the LeTV player SDK (com.letv.player), which no registry serves: the
// base of a player. A subclass does the playing; the convenience calls below hand on to it. No
// status is reported to the status listener here.
package com.letv.player;

import android.view.SurfaceView;

public abstract class BasePlayer {

    public abstract boolean play();

    public abstract void stop();

    public abstract void pause();

    public abstract void resume();

    public abstract void forceStop();

    public abstract void pausePlayback();

    public abstract void resumePlayback();

    public abstract void seekTo(float position);

    public abstract float getPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercent();

    public abstract boolean isPlayable();

    public abstract float getVideoWidth();

    public abstract float getVideoHeight();

    public abstract void enableVideoChannel(boolean enable);

    public abstract void setViewSize(int width, int height);

    public abstract void setSurfaceView(SurfaceView surfaceView);

    public abstract void setListener(PlayerListener listener);

    public void setStatusListener(PlayerStatusListener listener) {
    }

    public void setVideoEnabled(boolean enabled) {
        enableVideoChannel(enabled);
    }

    public void setSurfaceSize(int width, int height) {
        setViewSize(width, height);
    }

    public int getBufferPercentage() {
        return getBufferedPercent();
    }

    public boolean isPlaying() {
        return isPlayable();
    }
}
