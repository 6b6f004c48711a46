// Stand-in for Walle (com.meituan.android.walle), which no registry serves: the reader of the
// channel block in an APK's signing block, under the short name f_2 uses. It reads nothing and
// reports no channel (null).
package com.meituan.android.walle;

import java.io.File;

public final class c_2 {

    private c_2() {
    }

    public static ChannelInfo a(File apkFile) {
        return null;
    }
}
