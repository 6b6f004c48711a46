// Stand-in for the LeCloud player skin's (com.lecloud.skin) player state callback, which no registry
// serves: what a play center tells the screen when the player's state changes.
package com.lecloud.skin;

public interface PlayerStateCallback {
    void onStateChange(int state);
}
