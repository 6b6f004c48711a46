// Stand-in for the LeTV player SDK (com.letv.player), which no registry serves: the
// listener a player is given for its render surface.
package com.letv.player;

public interface PlayerListener {
}
