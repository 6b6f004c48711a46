/*
 * Holds the details of one special subject: its title, share fields, counters, author data, image,
 * a list of recommended threads, favorite status and share entrance. Each field is private and has
 * a getter and setter that only read or assign, with no validation or copying. As a result, the
 * list handed to setThreads is the same object that getThreads returns. Int values read 0 until
 * set, while strings and the list read null.
 */
package cn.albevex.bean;

import cn.albevex.home.bean.RecommendThreadBean;

import java.io.Serializable;
import java.util.List;

public class SpecialSubjectDetail implements Serializable {
    private String subject;
    private String mshareDesc;
    private String mshareTitle;
    private String mshareImg;
    private String mshareUrl;
    /**
     * views, replies and hot are ints here, unlike the string counts in beans such as TopicBean,
     * so they need no parsing and default to 0.
     */
    private int views;
    private int replies;
    private int hot;
    /**
     * lastpost is a plain string; the class does no date parsing, so its format is whatever the
     * setter received.
     */
    private String lastpost;
    private String author;
    private String specialImg;
    private String authorid;
    private String bbinfo;
    /**
     * digest is an int here, whereas SameCityPostListBean keeps digest as a string.
     */
    private int digest;

    /**
     * The list may be null when never set or empty when set, so code that displays it has to
     * handle both cases.
     */
    private List<RecommendThreadBean> threads;

    /**
     * favorite_status defaults to 0, and this class gives its values no meaning of its own.
     */
    private int favorite_status;
    private String entrance;     //分享入口

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMshareDesc() {
        return mshareDesc;
    }

    public void setMshareDesc(String mshareDesc) {
        this.mshareDesc = mshareDesc;
    }

    public String getMshareTitle() {
        return mshareTitle;
    }

    public void setMshareTitle(String mshareTitle) {
        this.mshareTitle = mshareTitle;
    }

    public String getMshareImg() {
        return mshareImg;
    }

    public void setMshareImg(String mshareImg) {
        this.mshareImg = mshareImg;
    }

    public String getMshareUrl() {
        return mshareUrl;
    }

    public void setMshareUrl(String mshareUrl) {
        this.mshareUrl = mshareUrl;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getLastpost() {
        return lastpost;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSpecialImg() {
        return specialImg;
    }

    public void setSpecialImg(String specialImg) {
        this.specialImg = specialImg;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getBbinfo() {
        return bbinfo;
    }

    public void setBbinfo(String bbinfo) {
        this.bbinfo = bbinfo;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public int getFavorite_status() {
        return favorite_status;
    }

    public void setFavorite_status(int favorite_status) {
        this.favorite_status = favorite_status;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public List<RecommendThreadBean> getThreads() {
        return threads;
    }

    /**
     * Stores the given reference, so later edits to that list are visible through getThreads.
     */
    public void setThreads(List<RecommendThreadBean> threads) {
        this.threads = threads;
    }
}
