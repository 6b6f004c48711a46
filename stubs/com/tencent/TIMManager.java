// Stand-in for the Tencent IM SDK (com.tencent.TIMManager), which no registry serves: no one is
// signed in to IM.
package com.tencent;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public String getLoginUser() {
        return null;
    }
}
