// Stand-in for the Qiniu upload SDK (com.qiniu.android), which is not used here: the
// process-wide settings.
package com.qiniu.android.storage;

public class GlobalConfiguration {

    private static final GlobalConfiguration INSTANCE = new GlobalConfiguration();

    public boolean isDnsOpen = true;

    public static GlobalConfiguration getInstance() {
        return INSTANCE;
    }
}
