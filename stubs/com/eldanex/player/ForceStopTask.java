// Stand-in for the stream player's (com.eldanex.player) force-stop task, which no registry serves:
// the part of StreamingPlayer2.forceStop that runs on the pool thread (stop, then release the player).
package com.eldanex.player;

class ForceStopTask implements Runnable {
    private final StreamingPlayer2 player;

    ForceStopTask(StreamingPlayer2 player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.stop();
        player.release();
    }
}
