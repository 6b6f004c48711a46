/*
 * Holds one user's profile data for display: identity, avatar and cover images, counters, badge
 * icons, a rank list and flags about that user's relation to the viewer. Most fields are private
 * and have getter and setter pairs that store and return the same reference without copying. Three
 * fields are public and have no accessors. Java serialization of an instance also writes the rank
 * list and live object, so each object they hold must itself be serializable when not null.
 */
package cn.albevex.bean;

import cn.albevex.module.friends.bean.FriendLiveBean;

import java.io.Serializable;
import java.util.List;

public class OnesInfoBean implements Serializable {
    /**
     * This flag is a String, not a boolean, so callers compare text values and must handle null
     * when the field was never filled.
     */
    private String is_banned;//判断查看对象是否被主人加入小黑屋  0代表没有  1 代表加入小黑屋
    private String cover;//查看人背景
    private String description;//最新审核状态的个人时光
    private String avatar;//查看人头像
    private String uid;//查看ID
    private String username;//查看人名字
    /**
     * This counter and the two below are Strings as well, so numeric use needs parsing, which
     * throws on null or non-digit text.
     */
    private String statuses_count;//个人时光
    private String follow_count;//查看人关注数
    private String fans_count;//查看人被关注书
    private String cityname;//城市
    private String introduction;//蜂蜜签名
    private String admin_icon;//管理员标志
    private String star_icon;//明星标志
    private String t;
    private String bb_message;//我的宝宝
    private String credit_icon;//用户头像特效
    private String is_attention;//是否关注
    /**
     * This is a primitive int, so it reads 0 when never set, while the String fields read null.
     */
    private int is_show_interest;//右上角兴趣是否显示
    /**
     * The getter and setter pass this list by reference, so a caller's changes to it show up in
     * this bean.
     */
    private List<MedalUserInfoBean> rank_icon;//用户等级
    /**
     * This field and the two below are public with no accessors, so code reads and writes them
     * directly.
     */
    public String brand_zone_link;//品牌专区
    public String brand_cert_pic;//官方认证
    public FriendLiveBean live;//直播间

    public String getIs_banned() {
        return is_banned;
    }

    public void setIs_banned(String is_banned) {
        this.is_banned = is_banned;
    }

    public String getBb_message() {
        return bb_message;
    }

    public void setBb_message(String bb_message) {
        this.bb_message = bb_message;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStatuses_count() {
        return statuses_count;
    }

    public void setStatuses_count(String statuses_count) {
        this.statuses_count = statuses_count;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAdmin_icon() {
        return admin_icon;
    }

    public void setAdmin_icon(String admin_icon) {
        this.admin_icon = admin_icon;
    }

    public String getStar_icon() {
        return star_icon;
    }

    public void setStar_icon(String star_icon) {
        this.star_icon = star_icon;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public int getIs_show_interest() {
        return is_show_interest;
    }

    public void setIs_show_interest(int is_show_interest) {
        this.is_show_interest = is_show_interest;
    }

    public List<MedalUserInfoBean> getRank_icon() {
        return rank_icon;
    }

    public void setRank_icon(List<MedalUserInfoBean> rank_icon) {
        this.rank_icon = rank_icon;
    }

    public String getCredit_icon() {
        return credit_icon;
    }

    public void setCredit_icon(String credit_icon) {
        this.credit_icon = credit_icon;
    }
}
