/*
 * Holds the serializable forum payload read on first entry: a single public ForumBean with public
 * fields and no accessors, so callers read and assign them directly. Counts such as posts, threads
 * and todayposts are Strings here while members is an int, and top_star reuses
 * NewTopicListBean.TopStarBean.
 */
package cn.albevex.post.postslist.bean;

import java.io.Serializable;
import java.util.List;

public class TopicFirstEnterBean implements Serializable {

    /**
     * Null until assigned, since nothing in this class creates a ForumBean.
     */
    public ForumBean forum;

    public static class ForumBean  implements Serializable{
        public int fid;
        public String unique_fid;
        public String icon;
        public String siteflag;
        public String siteid;
        public String name;
        public String posts;
        public String threads;
        public String sharetimes;
        public String lastpost;
        public String todayposts;
        public int members;
        public String digest;
        public String description;
        public String displayorder;
        public int top_thread_extend;
        public int hall_menu_extend;
        public int isnewdigest;
        public int joined;
        public String poster;
        public String alias;
        //是否可以上传话题图片，1：可以
        public int istopic;
        public String digest_nickname;
        public String digest_link;
        public String tab_position;
        /**
         * 默认不显示
         * 0：不显示 ---底部发帖按钮
         * 1：显示 ----底部发帖按钮
         */
        public int show_thread_button = -1;
        public String thread_button_bit;
        public List<NewTopicListBean.TopStarBean> top_star;
    }


}
