// Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback), which no registry serves:
// the hook that lets the app ask for a permission before the feedback page does.
package com.alibaba.sdk.android.feedback.util;

import android.content.Context;

public interface IPermissionRequestInterrupt {
    void interrupt(Context context, String type, String[] permissions, IPermissionRequestCallback callback);
}
