// Stand-in for the LeTV player SDK (com.letv.player), which no registry serves: the
// native player, whose library is not here: it never plays and has nothing to report.
package com.letv.player;

import android.view.SurfaceView;

public class NativePlayer extends BasePlayer {

    public NativePlayer(String url, int playerId, int hardwareOrSoftware, int maxAudioFrameBufferSize,
                        int maxVideoFrameBufferSize, int samplesPerVideoFrame, int picWidthPerLine,
                        String cacheDirectory, String tempDirectory) {
    }

    @Override
    public boolean play() {
        return false;
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void forceStop() {
    }

    @Override
    public void pausePlayback() {
    }

    @Override
    public void resumePlayback() {
    }

    @Override
    public void seekTo(float position) {
    }

    @Override
    public float getPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getBufferedPercent() {
        return 0;
    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public float getVideoWidth() {
        return 0;
    }

    @Override
    public float getVideoHeight() {
        return 0;
    }

    @Override
    public void enableVideoChannel(boolean enable) {
    }

    @Override
    public void setViewSize(int width, int height) {
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
    }

    @Override
    public void setListener(PlayerListener listener) {
    }
}
