// Stand-in for the LeCloud play SDK's (com.braroto.sdk) stop task, which no registry serves: run on
// the TaskExecutor after PlayController stops the player, it writes the stop to the play log off the
// main thread.
package com.braroto.sdk.play.control;

class StopTask implements Runnable {
    private final PlayController controller;

    StopTask(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.buildLog("stop definition " + controller.definition);
    }
}
