/*
 * Groups one page of threads with its text total, an int sid and an ad entry.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class SameCityThreadListBean implements Serializable {
    public String total;
    public List<PostsListBean> threads;
    public int sid;
    public AdBean ad;

    /**
     * Inner, not static: each AdBean needs an enclosing SameCityThreadListBean, e.g. outer.new
     * AdBean(), and serializing it also writes that enclosing object.
     */
    public class AdBean implements Serializable {
        public String ad_link;
        public String title;
        public String subtitle;
        public String nickname;
        public String icon;
        public String create_time;
        public String pv_monitor_link;
        public String click_monitor_link;
    }
}
