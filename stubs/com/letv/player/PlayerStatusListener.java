// Stand-in for the LeTV player SDK (com.letv.player), which no registry serves: the
// receiver of a player's status reports.
package com.letv.player;

public interface PlayerStatusListener {
    void videoStatus(int status, int extra1, int extra2);
}
