// Stand-in for the stream player's (com.eldanex.player) GL render loop, which no registry serves:
// on the "GL_Thread" it has the player render frames until a stop is requested or the player stops.
package com.eldanex.player;

class GlRenderRunnable implements Runnable {
    private static final long FRAME_INTERVAL_MS = 16L;

    private final StreamingPlayer2 player;
    private volatile boolean stopRequested = false;

    GlRenderRunnable(StreamingPlayer2 player, StreamingPlayer2 owner) {
        this.player = player;
    }

    @Override
    public void run() {
        while (!stopRequested && player.isPlayable()) {
            player.renderFrame();
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Asks the loop to end; false when a stop had already been requested. */
    boolean requestStop() {
        boolean wasRunning = !stopRequested;
        stopRequested = true;
        return wasRunning;
    }
}
