/*
 * Holds a user's profile summary: name, icon, level title and picture, city, hospital, bb_
 * details, and values such as credits, threads, following, follower and unread. All twenty-one
 * fields are private strings behind getters and setters that store and return them unchanged, so
 * each stays null until set. No method derives one field from another, so related values such as
 * leveltitle and levelpic stay consistent only if whoever fills the bean sets both.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class UserIndexInfoBean implements Serializable {

    /**
     * Level text and its picture are independent; updating leveltitle leaves levelpic as it was.
     */
    private String leveltitle;
    private String cityname;
    private String hospital;
    private String bb_birthday;
    private String bb_type;
    private String bb_message;
    private String username;
    private String icon;
    private String levelpic;
    /**
     * Held as strings: any numeric use needs parsing, and compared as text "100" sorts before
     * "99".
     */
    private String credits;
    private String threads;
    private String following;
    private String follower;
    private String favthreads;
    private String pmnum;
    private String noticenum;
    private String replythreads;
    /**
     * uid is a string, so "007" and "7" are different ids under equals.
     */
    private String uid;
    /**
     * A string, not a boolean; calling equals on the returned value throws NullPointerException
     * while it is unset.
     */
    private String is_avatar;
    private String unread;
    private String feeds;

    public String getLeveltitle() {
        return leveltitle;
    }

    public void setLeveltitle(String leveltitle) {
        this.leveltitle = leveltitle;
    }

    public String getBb_message() {
        return bb_message;
    }

    public void setBb_message(String bb_message) {
        this.bb_message = bb_message;
    }

    public String getBb_birthday() {
        return bb_birthday;
    }

    public void setBb_birthday(String bb_birthday) {
        this.bb_birthday = bb_birthday;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBb_type() {
        return bb_type;
    }

    public void setBb_type(String bb_type) {
        this.bb_type = bb_type;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns the raw text; Integer.parseInt on it throws NumberFormatException for null or for
     * text such as "12a".
     */
    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getThreads() {
        return threads;
    }

    public void setThreads(String threads) {
        this.threads = threads;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public String getFavthreads() {
        return favthreads;
    }

    public void setFavthreads(String favthreads) {
        this.favthreads = favthreads;
    }

    public String getReplythreads() {
        return replythreads;
    }

    public void setReplythreads(String replythreads) {
        this.replythreads = replythreads;
    }

    public String getPmnum() {
        return pmnum;
    }

    public void setPmnum(String pmnum) {
        this.pmnum = pmnum;
    }

    public String getNoticenum() {
        return noticenum;
    }

    public void setNoticenum(String noticenum) {
        this.noticenum = noticenum;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIs_avatar() {
        return is_avatar;
    }

    public void setIs_avatar(String is_avatar) {
        this.is_avatar = is_avatar;
    }

    public String getLevelpic() {
        return levelpic;
    }

    public void setLevelpic(String levelpic) {
        this.levelpic = levelpic;
    }

    /**
     * Returns exactly what was stored with no default, so callers must handle null before display
     * or parsing.
     */
    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public String getFeeds() {
        return feeds;
    }

    public void setFeeds(String feeds) {
        this.feeds = feeds;
    }

}
