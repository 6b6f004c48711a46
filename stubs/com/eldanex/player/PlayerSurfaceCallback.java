// Stand-in for the stream player's (com.eldanex.player) surface callback, which no registry serves:
// starts StreamingPlayer2's GL thread when its surface appears, passes size changes on, and releases
// the GL thread when the surface goes away.
package com.eldanex.player;

import android.view.SurfaceHolder;

class PlayerSurfaceCallback implements SurfaceHolder.Callback {
    private final StreamingPlayer2 player;

    PlayerSurfaceCallback(StreamingPlayer2 player) {
        this.player = player;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.ensureGlThread();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        player.setViewSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        player.releaseGlThread("surface destroyed");
    }
}
