package cn.albevex.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * 直播列表：正在直播的房间与规则链接
 */
public class LiveListInfo implements Serializable {
    private List<ListInfo> list;
    private String ruleUrl;

    public List<ListInfo> getList() {
        return list;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public static class ListInfo implements Serializable {
        private String avRoomId;
        private String chatRoomId;
        private String title;
        private String cover;
        private String watchCount;
        private User userInfo;

        public String getAvRoomId() {
            return avRoomId;
        }

        public String getChatRoomId() {
            return chatRoomId;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getWatchCount() {
            return watchCount;
        }

        public User getUserInfo() {
            return userInfo;
        }
    }

    /** 主播 */
    public static class User implements Serializable {
        private String uid;
        private String username;
        private String avatar;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
