// Stand-in for the old Umeng social SDK (com.umeng.socialize), which no registry serves: the
// record of a share, never filled here.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
