// Stand-in for the Umeng common SDK (com.umeng.commonsdk), which is not used here: configuration is
// accepted, nothing starts, and no OAID is ever reported.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void enableImeiCollection(boolean enabled) {
    }

    public static void enableImsiCollection(boolean enabled) {
    }

    public static void enableIccidCollection(boolean enabled) {
    }

    public static void enableWiFiMacCollection(boolean enabled) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
    }
}
