/*
 * Serializable holder with public mutable fields and no methods: seven strings plus a nested
 * UserInfo that is serialized with it.
 */
package cn.albevex.module.friends.bean;

import java.io.Serializable;

public class FriendLiveBean implements Serializable {

    public String avRoomId;
    public String avStatus;
    public String chatRoomId;
    public String cover;
    public String detailUrl;
    public String title;
    public UserInfo userInfo;
    public String watchCount;
}
