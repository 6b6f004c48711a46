/*
 * Holds the serializable payload of one topic-list response: forum details, the thread list, label
 * tabs, star entries, ad items and top-star avatars. Two nested static classes model the ad items
 * and the top-star entries, and TopStarBean is also used by TopicFirstEnterBean.ForumBean. Fields
 * are private with plain accessors, except show_thread_button, which is public and has no getter
 * or setter. Every list field is null until its setter is called, and getters hand back the stored
 * reference itself, so a caller that edits a returned list changes this bean.
 */
package cn.albevex.post.postslist.bean;

import java.io.Serializable;
import java.util.List;

public class NewTopicListBean implements Serializable {

    private String digest_link;

    private String digest_nickname;
    /**
     * Held as an int here, while TopicListBean and TopicListAdVideo keep their fid as a String, so
     * comparing them needs a conversion.
     */
    private int fid;
    private String forum_name;
    /**
     * A String here, whereas ForumBean.hall_menu_extend is an int.
     */
    private String hall_menu_extend;
    private String icon;

    /**
     * 用户是否是此小组的成员
     */
    private int ismygroup;

    /**
     * 是否可以上传话题图片，1：可以
     */
    private int istopic;
    private int members;
    private String poster;

    /**
     * 明星位
     */
    private String star_rule_link;

    /**
     * Kept as a String, unlike the int counters members and todayposts.
     */
    private String total;

    /**
     * 今日发帖
     */
    private int todayposts;

    /**
     * 明星位数据
     */
    private List<TopicStartsBean> recomend_stars;
    /**
     * 明星位位置
     */
    private int star_position;

    /**
     * Thread entries for the list; null until setThreads is called.
     */
    private List<TopicListBean> threads;
    /**
     * Label tabs, each an EssenceLabel whose selectId starts at -1.
     */
    private List<EssenceLabel> tag_list;
    private String description;

    /**
     * 默认不显示
     * 0：不显示 ---底部发帖按钮
     * 1：显示 ----底部发帖按钮
     */
    public int show_thread_button = -1;
    /**
     * Ad items in the nested TopicListAdVideo form; null when never set.
     */
    private List<TopicListAdVideo> ad_video;
    /**
     * 学科长总数
     */
    private int top_num;
    /**
     * Top-star entries holding only an avatar and a uid, both Strings.
     */
    private List<TopStarBean> top_star;
    /**
     * An int, while TopicListAdVideo.dateline and TopicListBean.dateline are Strings.
     */
    private int dateline;

    /**
     * Two-String entry type shared with TopicFirstEnterBean.ForumBean.top_star, so a change to it
     * affects both payloads.
     */
    public static class TopStarBean implements Serializable {
        private String avatar;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * One ad item; its fid and dateline are Strings even though the outer bean holds fid and
     * dateline as ints.
     */
    public static class TopicListAdVideo implements Serializable {

        private int adid;
        private String brand;
        private String dateline;
        private String fid;
        private String icon;
        private String link;
        /**
         * An int slot value; the bean applies no range check, so any int set here is kept as
         * given.
         */
        private int position;
        private String subject;
        private String thumbnail;
        private String type;

        public void setAdid(int adid) {
            this.adid = adid;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getAdid() {
            return adid;
        }

        public String getBrand() {
            return brand;
        }

        public String getDateline() {
            return dateline;
        }

        public String getFid() {
            return fid;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public int getPosition() {
            return position;
        }

        public String getSubject() {
            return subject;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getType() {
            return type;
        }
    }

    public int getDateline() {
        return dateline;
    }

    /**
     * Returns the stored list reference, or null if setAd_video was never called.
     */
    public List<TopicListAdVideo> getAd_video() {
        return ad_video;
    }

    public String getDescription() {
        return description;
    }

    public String getDigest_link() {
        return digest_link;
    }

    public String getDigest_nickname() {
        return digest_nickname;
    }

    public int getFid() {
        return fid;
    }

    public String getForum_name() {
        return forum_name;
    }

    public String getHall_menu_extend() {
        return hall_menu_extend;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsmygroup() {
        return ismygroup;
    }

    public int getIstopic() {
        return istopic;
    }

    public int getMembers() {
        return members;
    }

    public String getPoster() {
        return poster;
    }

    public List<TopicStartsBean> getRecomend_stars() {
        return recomend_stars;
    }

    /**
     * Reads star_position, which is 0 when unset because the field has no initializer.
     */
    public int getStar_position() {
        return star_position;
    }

    public String getStar_rule_link() {
        return star_rule_link;
    }

    /**
     * Returns the stored EssenceLabel list as is, so changing a label's selectId through it
     * changes this bean's data.
     */
    public List<EssenceLabel> getTag_list() {
        return tag_list;
    }

    /**
     * Returns the stored thread list, or null if setThreads was never called.
     */
    public List<TopicListBean> getThreads() {
        return threads;
    }

    public int getTodayposts() {
        return todayposts;
    }

    public String getTotal() {
        return total;
    }

    public void setAd_video(List<TopicListAdVideo> ad_video) {
        this.ad_video = ad_video;
    }

    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDigest_link(String digest_link) {
        this.digest_link = digest_link;
    }

    public void setDigest_nickname(String digest_nickname) {
        this.digest_nickname = digest_nickname;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public void setHall_menu_extend(String hall_menu_extend) {
        this.hall_menu_extend = hall_menu_extend;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsmygroup(int ismygroup) {
        this.ismygroup = ismygroup;
    }

    public void setIstopic(int istopic) {
        this.istopic = istopic;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setRecomend_stars(List<TopicStartsBean> recomend_stars) {
        this.recomend_stars = recomend_stars;
    }

    public void setStar_position(int star_position) {
        this.star_position = star_position;
    }

    public void setStar_rule_link(String star_rule_link) {
        this.star_rule_link = star_rule_link;
    }

    public void setTag_list(List<EssenceLabel> tag_list) {
        this.tag_list = tag_list;
    }

    public void setThreads(List<TopicListBean> threads) {
        this.threads = threads;
    }

    public void setTodayposts(int todayposts) {
        this.todayposts = todayposts;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Reads the count described in the field comment; it is 0 when never set.
     */
    public int getTop_num() {
        return top_num;
    }

    public void setTop_num(int top_num) {
        this.top_num = top_num;
    }

    public List<TopStarBean> getTop_star() {
        return top_star;
    }

    public void setTop_star(List<TopStarBean> top_star) {
        this.top_star = top_star;
    }
}
