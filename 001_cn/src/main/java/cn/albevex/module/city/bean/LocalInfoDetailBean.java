/*
 * Serializable detail record of one local post, holding its author, content, images, times, order,
 * view count and share info. Every field is stored as a string, including the Unix times and
 * numeric counts, so callers parse them. Each private field has a plain getter and setter, while
 * share_info is a public field with no accessor.
 */
package cn.albevex.module.city.bean;

import java.io.Serializable;

/**
 * Description :  同城本地左鄰右舍详情实体类
 */

public class LocalInfoDetailBean implements Serializable {
    private String attachedimage;//attachedimage string 文章配图
    private String author;//author string 作者名
    private String authorid;//authorid string 作者ID
    private String avatar;//avatar string 文章头像
    /**
     * Times arrive as Unix-time strings and are never parsed here, so a caller that converts them
     * must handle null or non-numeric text.
     */
    private String dateline;//dateline string unix时间格式
    /**
     * This is held as a string although it is documented as an integer, so any numeric sort on it
     * needs a parse first.
     */
    private String displayorder;//displayorder integer 显示顺序
    private String fup;//fup string 管理者名字
    private String lastupdate;//lastupdate string unix时间格式
    private String lid;//lid string 文章ID
    private String message;//message string 文章内容
    /**
     * The nested class must also be Serializable, because Java serialization of this bean writes
     * share_info and would throw NotSerializableException otherwise.
     */
    public ShareInfo share_info;
    private String stick_expire;//stick_expire integer 到期时间 0表示永久
    private String subject;//subject string 标题
    private String summary;//summary string 摘要
    private String views;//views string 浏览数


    /**
     * Plain share payload of title, description, link and image, filled directly through its
     * public fields.
     */
    public static class ShareInfo implements Serializable {
        public String mshareTitle;
        public String mshareDesc;
        public String mshareUrl;
        public String mshareImage;
    }

    /**
     * The getters and setters below only read and write fields, with no checks or conversion.
     */
    public String getAttachedimage() {
        return attachedimage;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public String getFup() {
        return fup;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public String getLid() {
        return lid;
    }

    public String getMessage() {
        return message;
    }

    public String getStick_expire() {
        return stick_expire;
    }

    public String getSubject() {
        return subject;
    }

    public String getSummary() {
        return summary;
    }

    public String getViews() {
        return views;
    }

    public void setAttachedimage(String attachedimage) {
        this.attachedimage = attachedimage;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public void setFup(String fup) {
        this.fup = fup;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStick_expire(String stick_expire) {
        this.stick_expire = stick_expire;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
