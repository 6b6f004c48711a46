// Stand-in for the LeCloud play SDK's (com.braroto.sdk) change-stream task, which no registry serves:
// PlayController.changeStream posts it to play the new definition once the old stream has stopped.
package com.braroto.sdk.play.control;

class ChangeStreamTask implements Runnable {
    private final PlayController controller;
    private final String definition;

    ChangeStreamTask(PlayController controller, String definition) {
        this.controller = controller;
        this.definition = definition;
    }

    @Override
    public void run() {
        controller.playVideoByDefinition(definition);
    }
}
