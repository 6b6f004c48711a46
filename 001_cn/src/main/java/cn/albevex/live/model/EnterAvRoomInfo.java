/*
 * Serializable join request. UserLiveView and LiveListActivity fill every field except cover and
 * title.
 */
package cn.albevex.live.model;

import java.io.Serializable;

/**
 * 进入直播间基本信息
 */
public class EnterAvRoomInfo implements Serializable {
    public String uid;
    public String cover;
    public String hostName;
    public String roomNum;
    public String title;
    public String hostAvater;
    public boolean isHost;
    public String hostId;
    public String imGroupNum;
}
