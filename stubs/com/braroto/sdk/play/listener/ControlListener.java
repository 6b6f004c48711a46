// Stand-in for the LeCloud play SDK's (com.braroto.sdk) control listener, which no registry serves:
// PlayController reports player events (90..917) to it, some with a code (error or result).
package com.braroto.sdk.play.listener;

public interface ControlListener {
    void onEvent(int event);

    void onEvent(int event, int code);
}
