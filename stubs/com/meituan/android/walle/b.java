// Stand-in for Walle (com.meituan.android.walle), which no registry serves: the channel information
// written into an APK, under the short name f_2 uses.
package com.meituan.android.walle;

public class b {
    private final String channel;

    public b(String channel) {
        this.channel = channel;
    }

    /** The channel name. */
    public String a() {
        return channel;
    }
}
