// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: push is not started,
// so no message ever arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}
