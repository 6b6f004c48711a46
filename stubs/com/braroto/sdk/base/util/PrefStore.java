// Stand-in for the LeCloud play SDK's (com.braroto.sdk) preference store, which no registry serves:
// the named SharedPreferences file the player keeps its settings in ("player_config").
package com.braroto.sdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
    private final SharedPreferences prefs;

    public PrefStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
