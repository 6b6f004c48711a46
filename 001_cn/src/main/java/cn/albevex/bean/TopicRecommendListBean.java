/*
 * Carries two recommendation lists, topics and users, whose item types both extend BaseSortBean.
 * Topic items keep id, fid, version, selected and displayorder as ints, while user items keep
 * every value as a string, including selected and displayorder, so code reading both has to treat
 * those fields differently.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class TopicRecommendListBean implements Serializable {
    public List<TopicRecommend> list;
    public List<UsersRecommend> users;


    public static class UsersRecommend extends BaseSortBean {
        public String uid;
        public String username;
        public String avatar;
        public String mark;
        public String selected;

        public String id;
        public String status;
        public String displayorder;
        public String create_at;
    }

    public static class TopicRecommend extends BaseSortBean {
        public int id;
        public int fid;
        public String icon;
        public String name;
        public int version;
        public int selected;
        public int displayorder;
    }
}
