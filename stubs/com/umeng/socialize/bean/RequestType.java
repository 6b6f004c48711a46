// Stand-in for the old Umeng social SDK (com.umeng.socialize), which no registry serves: the
// kind of service asked for.
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
