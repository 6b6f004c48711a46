/*
 * Serializable holder for one ranked user entry: identity and avatar, ranking date and rank, and
 * counts of threads, replies, digests, top posts and check-in days. Every value is kept as a
 * String, numeric ones included, so callers must parse counts and ranks before comparing or
 * summing them.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class ActiveBean implements Serializable {
    private String rankdate;
    private String username;
    private String uid;
    /**
     * Credit arrives as text. An empty or non-numeric value only fails when a caller parses it.
     */
    private String credit;
    private String rank;
    private String up;
    private String avatar;
    /**
     * Left as a raw string. This bean gives it no meaning and does not constrain its values.
     */
    private String is_attention;
    private String thread;   //发表数

    private String reply;     //回复
    private String digest;    //精华
    private String topset;    //置顶
    private String checkin;   //签到天数
    private String icon;

    /**
     * The accessors pass values through unchanged, with no parsing or defaulting, so a field
     * missing from the source stays null.
     */
    public String getRankdate() {
        return rankdate;
    }

    public void setRankdate(String rankdate) {
        this.rankdate = rankdate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getTopset() {
        return topset;
    }

    public void setTopset(String topset) {
        this.topset = topset;
    }

    public String getCheckin() {
        return checkin;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
