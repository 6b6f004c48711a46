/*
 * Groups hot topics under one tag description. Each HotTopicBeanListItem carries a topic's id,
 * title, author, images, introduction and vote options as HotTopicVoteBean entries, with has_voted
 * kept as a string.
 */
package cn.albevex.home.bean;

import java.io.Serializable;
import java.util.List;

public class HotTopicBean implements Serializable {
    public String tag_name;//	话题tag描述
    public List<HotTopicBeanListItem> list;//	热门话题列表

    public  static class HotTopicBeanListItem implements Serializable{
        public String tid;
        public String tag_name;
        public String replies;
        public String title;
        public String siteflag;
        public String avatar;
        public String author;
        public List<HotTopicVoteBean> vote_info;
        public String fid;
        public String has_voted;
        public String entrance;
        public String introduction;
        public List<String> images;
    }

}
