// Stand-in for the stream player's (com.eldanex.player) log helper, which no registry serves:
// writes player messages through android.util.Log.
package com.eldanex.player;

import android.util.Log;

class PlayerLog {

    private PlayerLog() {
    }

    static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
