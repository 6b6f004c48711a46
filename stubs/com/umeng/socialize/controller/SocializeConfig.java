// Stand-in for the old Umeng social SDK (com.umeng.socialize), which no registry serves: the
// service settings; no sign-in is ever pending, so no handler is handed back.
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.SinaSsoHandler;

public class SocializeConfig {
    public void setSinaSsoHandler(SinaSsoHandler handler) {
    }

    public void setSsoHandler(com.umeng.socialize.sso.UMSsoHandler handler) {
    }

    public UMSsoHandler getSinaSsoHandler() {
        return null;
    }

    public com.umeng.socialize.sso.UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    public void cleanListeners() {
    }
}
