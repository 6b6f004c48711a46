// Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback), which no registry serves:
// settings are accepted and no feedback page opens.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import com.alibaba.sdk.android.feedback.util.IPermissionRequestInterrupt;

import org.json.JSONObject;

public class FeedbackAPI {

    private FeedbackAPI() {
    }

    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void setAppExtInfo(JSONObject extInfo) {
    }

    public static void setBackIcon(int resId) {
    }

    public static void setPermissionInterrupt(String type, IPermissionRequestInterrupt interrupt) {
    }

    public static void openFeedbackActivity() {
    }
}
