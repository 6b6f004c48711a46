// Stand-in for the old Umeng social SDK (com.umeng.socialize), which no registry serves: the
// single-sign-on handler under its newer package name.
package com.umeng.socialize.sso;

public class UMSsoHandler extends com.umeng.socialize.controller.UMSsoHandler {
}
