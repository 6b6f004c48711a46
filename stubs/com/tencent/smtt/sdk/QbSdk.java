// Stand-in for the X5/TBS web view SDK (com.tencent.smtt), which no registry serves: start-up of the X5
// core. No X5 core is loaded here: pages use the system WebView, so the callback is told the core is
// ready and that the X5 view is not in use.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
