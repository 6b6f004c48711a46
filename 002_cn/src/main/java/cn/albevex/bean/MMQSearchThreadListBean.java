/*
 * Holds sid, a CirclePostListBean threads list, total and one AdBean, all as public fields.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索相关帖子
 */
public class MMQSearchThreadListBean implements Serializable {

    public int sid;
    public List<CirclePostListBean> threads;
    public String total;
    public AdBean ad;

    /**
     * Not static, so every AdBean keeps a reference to its enclosing MMQSearchThreadListBean and
     * can only be created through one.
     */
    public class AdBean implements Serializable {
        public String icon;
        public String nickname;
        public String title;
        public String subtitle;
        public String ad_link;
        public String pv_monitor_link;
        public String click_monitor_link;
        public String create_time;
    }
}
