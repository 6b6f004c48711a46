/*
 * Holds one serializable star entry for NewTopicListBean.recomend_stars: two int ids, a username,
 * avatar, icon, introduction, an is_attention flag and two counts, each behind a plain getter and
 * setter.
 */
package cn.albevex.post.postslist.bean;

import java.io.Serializable;

public class TopicStartsBean implements Serializable {

    private int star_id;
    /**
     * An int, whereas NewTopicListBean.TopStarBean keeps its uid as a String, so the two need a
     * conversion to be compared.
     */
    private int uid;
    private String username;
    /**
     * Counts are held as ints, so a value the payload never set reads as 0 rather than null.
     */
    private int fans_count;
    private String avatar;
    private String icon;
    private String introduction;
    /**
     * An int flag that reads 0 when unset; the bean does not limit it to any set of values.
     */
    private int is_attention;
    private int statuses_count;

    public String getAvatar() {
        return avatar;
    }

    public int getFans_count() {
        return fans_count;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public int getStar_id() {
        return star_id;
    }

    public int getStatuses_count() {
        return statuses_count;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public void setStar_id(int star_id) {
        this.star_id = star_id;
    }

    public void setStatuses_count(int statuses_count) {
        this.statuses_count = statuses_count;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
