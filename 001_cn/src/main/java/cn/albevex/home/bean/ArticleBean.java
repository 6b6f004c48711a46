/*
 * Carries one article entry for feed lists: ids, author details, counts, text, images, a link, a
 * tag and exposure and statistics data. Most fields are private and have getter and setter pairs,
 * while atid, exposure and report_event are public and read directly. Counts such as replies and
 * views, and the dateline, are kept as strings, so any number or date handling happens in calling
 * code. It is Serializable, and the nested Avatar and UserInfo classes also implement Serializable
 * so that the userInfo field can be written along with it.
 */
package cn.albevex.home.bean;

import cn.albevex.bean.BaseSortBean;
import cn.albevex.exposure.bean.ReportEventBean;

import java.io.Serializable;
import java.util.List;

public class ArticleBean extends BaseSortBean implements Serializable{
    public static final String THREAD_SOURCE_TYPE_PUSH="push";
    public static final String THREAD_SOURCE_TYPE_RECOMMEND = "recommend";

    private String article_id;

    private String author;//作者名
    private String authorid;
    private String avatar;
    private String dateline;//发表时间

    private String fid;
    private List<String> images;//相关图片

    private String replies;//回复数
    private String service_id;
    private String siteflag;
    private String siteid;

    private String subject;
    private String summary;
    private String views;

    /**
     * Public with no accessors, unlike the other id fields.
     */
    public String atid;

    private String information_type;//	上tag

    private String original_url;

    private String open_type;

    private UserInfo userInfo;

    /**
     * Public flag with no accessor; it starts as false when an instance is constructed.
     */
    public boolean exposure;

    /**
     * Statistics payload, public and read directly.
     */
    public ReportEventBean report_event;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getSiteflag() {
        return siteflag;
    }

    public void setSiteflag(String siteflag) {
        this.siteflag = siteflag;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getInformation_type() {
        return information_type;
    }

    public void setInformation_type(String information_type) {
        this.information_type = information_type;
    }

    public String getOpen_type() {
        return open_type;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public String getOriginal_url() {
        return original_url;
    }

    public void setOriginal_url(String original_url) {
        this.original_url = original_url;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getArticle_type() {
        return article_type;
    }

    public void setArticle_type(String article_type) {
        this.article_type = article_type;
    }

    /**
     * Declared after its accessors; Java lets methods use a field declared anywhere in the class.
     */
    private String article_type;

    /**
     * Three sizes of one avatar image, each held as a string.
     */
    public static class Avatar implements Serializable{
        public String big;
        public String middle;
        public String small;
    }

    /**
     * Author details stored in the userInfo field; avatar holds the size variants.
     */
    public static class UserInfo implements Serializable {
        public Avatar avatar;
        public String uid;
        public String username;
    }
}
