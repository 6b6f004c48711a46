// Stand-in for Walle (com.meituan.android.walle), which no registry serves: the reader of the
// channel block in an APK's signing block. It reads nothing and reports no channel (null).
package com.meituan.android.walle;

import java.io.File;

public final class ChannelReader {

    private ChannelReader() {
    }

    public static ChannelInfo get(File apkFile) {
        return null;
    }
}
