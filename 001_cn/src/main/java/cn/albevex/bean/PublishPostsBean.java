/*
 * Extends SameCityBaseBean with the data of one post: ids, author, subject, reply and view counts,
 * site fields, images and opening settings. Private fields go through getter and setter pairs.
 * attachedimage, dateline and pic are public and also have accessors that touch the same field.
 * The other public fields have no accessors.
 */
package cn.albevex.bean;

import cn.albevex.module.city.bean.SameCityBaseBean;

import java.util.List;

public class PublishPostsBean extends SameCityBaseBean {
    private String tid;
    private String author;
    private String fid;
    private String subject;
    /**
     * This single String and the attachedimages list are set independently, and nothing keeps them
     * in step.
     */
    public String attachedimage;
    /**
     * replies and views are Strings, so counting or sorting by them needs parsing, which throws on
     * null.
     */
    private String replies;
    private String views;
    private String groupname;
    private String site;
    /**
     * This field is public and also wrapped by getDateline and setDateline, so a direct write and
     * a setter call change the same value.
     */
    public String dateline;
    private String authorid;
    private String siteid;
    private String siteflag;
    private String authorbbinfo;
    public String pic;
    private String mtid;
    public String article_id;
    public String original_url;
    /**
     * open_type and feed_type are primitive ints and read 0 when not set, while the String fields
     * read null.
     */
    public int open_type;
    public int feed_type;
    public String service_id;
    /**
     * This public list has no getter, so every caller shares the same list object.
     */
    public List<String> attachedimages;

    public String getAttachedimage() {
        return attachedimage;
    }

    public void setAttachedimage(String attachedimage) {
        this.attachedimage = attachedimage;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getSiteflag() {
        return siteflag;
    }

    public void setSiteflag(String siteflag) {
        this.siteflag = siteflag;
    }

    public String getAuthorbbinfo() {
        return authorbbinfo;
    }

    public void setAuthorbbinfo(String authorbbinfo) {
        this.authorbbinfo = authorbbinfo;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMtid() {
        return mtid;
    }

    public void setMtid(String mtid) {
        this.mtid = mtid;
    }


}
