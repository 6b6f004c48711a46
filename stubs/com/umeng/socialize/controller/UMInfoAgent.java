// Stand-in for the old Umeng social SDK (com.umeng.socialize), which no registry serves: no
// platform is ever signed in.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMInfoAgent {
    public static boolean isOauthed(Context context, SHARE_MEDIA platform) {
        return false;
    }
}
