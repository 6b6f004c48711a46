// Stand-in for the LeCloud play SDK's (com.braroto.sdk) load task, which no registry serves: run on
// the TaskExecutor when PlayController starts loading a stream, it starts the load timer and writes
// the load to the play log off the main thread.
package com.braroto.sdk.play.control;

class LoadTask implements Runnable {
    private final PlayController controller;

    LoadTask(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.loadStartTime = System.currentTimeMillis();
        controller.buildLog("load definition " + controller.definition);
    }
}
