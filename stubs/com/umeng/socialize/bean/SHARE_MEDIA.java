// Stand-in for the old Umeng social SDK (com.umeng.socialize), which no registry serves: the
// share and sign-in platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA
}
