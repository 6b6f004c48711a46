package cn.albevex.bean;

import java.io.Serializable;

/**
 * One post in the user's collection: the post, where it was posted and how it opens (feed_type 2
 * with open_type 2 is an article that opens as a web page).
 */
public class MyCollectListBean implements Serializable {

    private String tid;
    private String fid;
    private String subject;
    private String author;
    private String authorid;
    private String dateline;
    private String replies;
    private String views;
    private String groupname;
    private String siteid;
    private String siteflag;
    public int feed_type;
    public int open_type;
    public String service_id;
    public String original_url;
    public String article_id;

    public String getTid() {
        return tid;
    }

    public String getFid() {
        return fid;
    }

    public String getSubject() {
        return subject;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getDateline() {
        return dateline;
    }

    public String getReplies() {
        return replies;
    }

    public String getViews() {
        return views;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getSiteflag() {
        return siteflag;
    }
}
