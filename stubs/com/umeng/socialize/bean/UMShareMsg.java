// Stand-in for the old Umeng social SDK (com.umeng.socialize), which no registry serves: the
// text of a share.
package com.umeng.socialize.bean;

public class UMShareMsg {
    public String text;
}
