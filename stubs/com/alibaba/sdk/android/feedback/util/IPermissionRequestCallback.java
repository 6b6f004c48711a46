// Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback), which no registry serves:
// how the app tells the feedback page to go on with or stop its permission request.
package com.alibaba.sdk.android.feedback.util;

public interface IPermissionRequestCallback {
    void goOnRequest();

    void stopRequest();
}
