/*
 * Serializable bean that holds one user's index data as plain String fields plus a list of
 * UserBabyInfoBean entries, reached only through unchecked getters and setters. Each setter stores
 * its argument exactly as given, so null or empty values are kept and later returned unchanged.
 * Counts and amounts stay as text, so any arithmetic on them needs parsing by the caller. threads,
 * following and follower start at "0"; every other field starts null.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and instances serialized before the change no longer
 * deserialize into the new class.
 */
public class UserIndexInfoBean implements Serializable{

    private String username;
    private String uid;
    private String clock_in;
    /**
     * Money and coin totals are kept as strings exactly as supplied; nothing here rounds or
     * validates them, so "12.50" and "12.5" stay two different values.
     */
    private String total_wallet_money;
    private String total_coins;
    private String status_add;
    private String noticenum;
    private String pmnum;
    private String cityname;
    private String hospital;
    private String credits;
    private String leveltitle;
    private String levelpic;
    /**
     * Starts at "0" so a caller that never sets it reads "0" rather than null; this holds only
     * until setThreads is called, since setThreads(null) replaces the default with null.
     */
    private String threads = "0";
    private String replythreads;
    private String favthreads;
    private String feeds;
    private String is_avatar;
    private String is_rand;
    private String toast_message;
    private String unread;
    private String icon;
    private String user_message;
    private String bb_sex;
    private String bb_status;
    private String pregnancy_type;
    private String bb_birthday;
    private String bb_type;
    private String bb_message;
    private String bid;
    /**
     * Holds whatever list reference setStatus_info received and is null until then. For Java
     * serialization of this bean to succeed, every element in the list must itself be
     * serializable, or writing the object throws NotSerializableException.
     */
    private List<UserBabyInfoBean> status_info;
    /**
     * following and follower share the "0" default used by threads, so these counters read "0"
     * when never set, unlike replythreads or favthreads, which read null.
     */
    private String following ="0";
    private String follower ="0";

    public String getBb_birthday() {
        return bb_birthday;
    }

    public String getBb_message() {
        return bb_message;
    }

    public String getBb_sex() {
        return bb_sex;
    }

    public String getBb_status() {
        return bb_status;
    }

    public String getBb_type() {
        return bb_type;
    }

    public String getBid() {
        return bid;
    }

    public String getCityname() {
        return cityname;
    }

    public String getClock_in() {
        return clock_in;
    }

    public String getCredits() {
        return credits;
    }

    public String getFavthreads() {
        return favthreads;
    }

    public String getFeeds() {
        return feeds;
    }

    public String getFollower() {
        return follower;
    }

    public String getFollowing() {
        return following;
    }

    public String getHospital() {
        return hospital;
    }

    public String getIcon() {
        return icon;
    }

    public String getIs_avatar() {
        return is_avatar;
    }

    public String getIs_rand() {
        return is_rand;
    }

    public String getLevelpic() {
        return levelpic;
    }

    public String getLeveltitle() {
        return leveltitle;
    }

    public String getNoticenum() {
        return noticenum;
    }

    public String getPmnum() {
        return pmnum;
    }

    public String getPregnancy_type() {
        return pregnancy_type;
    }

    public String getReplythreads() {
        return replythreads;
    }

    public String getStatus_add() {
        return status_add;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's contents.
     */
    public List<UserBabyInfoBean> getStatus_info() {
        return status_info;
    }

    public String getThreads() {
        return threads;
    }

    public String getToast_message() {
        return toast_message;
    }

    public String getTotal_coins() {
        return total_coins;
    }

    public String getTotal_wallet_money() {
        return total_wallet_money;
    }

    public String getUid() {
        return uid;
    }

    public String getUnread() {
        return unread;
    }

    public String getUser_message() {
        return user_message;
    }

    public String getUsername() {
        return username;
    }


    public void setBb_birthday(String bb_birthday) {
        this.bb_birthday = bb_birthday;
    }

    public void setBb_message(String bb_message) {
        this.bb_message = bb_message;
    }

    public void setBb_sex(String bb_sex) {
        this.bb_sex = bb_sex;
    }

    public void setBb_status(String bb_status) {
        this.bb_status = bb_status;
    }

    public void setBb_type(String bb_type) {
        this.bb_type = bb_type;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setClock_in(String clock_in) {
        this.clock_in = clock_in;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setFavthreads(String favthreads) {
        this.favthreads = favthreads;
    }

    public void setFeeds(String feeds) {
        this.feeds = feeds;
    }

    /**
     * Overwrites the "0" default with whatever is passed, including null.
     */
    public void setFollower(String follower) {
        this.follower = follower;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_avatar(String is_avatar) {
        this.is_avatar = is_avatar;
    }

    public void setIs_rand(String is_rand) {
        this.is_rand = is_rand;
    }

    public void setLevelpic(String levelpic) {
        this.levelpic = levelpic;
    }

    public void setLeveltitle(String leveltitle) {
        this.leveltitle = leveltitle;
    }

    public void setNoticenum(String noticenum) {
        this.noticenum = noticenum;
    }

    public void setPmnum(String pmnum) {
        this.pmnum = pmnum;
    }

    public void setPregnancy_type(String pregnancy_type) {
        this.pregnancy_type = pregnancy_type;
    }

    public void setReplythreads(String replythreads) {
        this.replythreads = replythreads;
    }

    public void setStatus_add(String status_add) {
        this.status_add = status_add;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getStatus_info.
     */
    public void setStatus_info(List<UserBabyInfoBean> status_info) {
        this.status_info = status_info;
    }

    public void setThreads(String threads) {
        this.threads = threads;
    }

    public void setToast_message(String toast_message) {
        this.toast_message = toast_message;
    }

    public void setTotal_coins(String total_coins) {
        this.total_coins = total_coins;
    }

    public void setTotal_wallet_money(String total_wallet_money) {
        this.total_wallet_money = total_wallet_money;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public void setUser_message(String user_message) {
        this.user_message = user_message;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
