/*
 * Holds a list of topics, each carrying strings for author, title and counts, plus a list of vote
 * options with their descriptions, counts and ids.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class HotTopicListBean implements Serializable {
    public List<HotTopicBean> hot_topic;

    public static class HotTopicBean implements Serializable {
        public String tid;
        public String author;
        public String avatar;
        public String fid;
        /**
         * null when a topic has no vote data; nothing here fills in an empty list.
         */
        public List<VoteInfoBean> vote_info;
        public String title;
        public String introduction;
        /**
         * Kept as a string, so callers compare text such as "1" rather than test a boolean.
         */
        public String has_voted;//是否已对该主题下的投票进行了投票0否1是
        public String replies;//评论数
        public String entrance;//入口编号
        public String siteflag;//是否为本地客户端帖子根据本地客户端模块状态判断

        public static class VoteInfoBean implements Serializable {
            public String description;
            public String turnout;//投票数
            public String opid;//投票选项id
        }
    }
}
