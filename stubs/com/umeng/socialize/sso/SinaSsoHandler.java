// Stand-in for the old Umeng social SDK (com.umeng.socialize), which no registry serves: the
// Sina Weibo single-sign-on handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
