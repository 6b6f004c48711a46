// Stand-in for Walle (com.meituan.android.walle), which no registry serves: the channel information
// written into an APK.
package com.meituan.android.walle;

public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    /** The channel name. */
    public String getChannel() {
        return channel;
    }
}
