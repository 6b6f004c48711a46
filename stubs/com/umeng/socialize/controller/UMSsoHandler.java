// Stand-in for the old Umeng social SDK (com.umeng.socialize), which no registry serves: a
// single-sign-on handler; it has no sign-in of its own to finish.
package com.umeng.socialize.controller;

import android.content.Intent;

public class UMSsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
