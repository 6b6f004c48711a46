/*
 * Holds one reminder item: ids for user, post, thread and forum, text fields, counts, author, site
 * data and flags. Every field is public. Getters cover most of them, and only push and unread have
 * setters.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class RemindListBean implements Serializable{
    public String uid;
    public String pid;
    public String type;
    public String tid;
    public String subject;
    public String url;
    public String fid;
    public String atid;
    public String replycount;
    public String unread;
    public String note;
    public String dateline;
    public String original_url;
    /**
     * open_type is the only int field, so it reads 0 when missing while the rest read null.
     */
    public int open_type;
    public String service_id;
    public String pic;
    public String author;
    public String authorid;
    public String mnid;
    public String siteid;
    public String siteflag;
    public String comment_id;//评论Id
    /**
     * quote and push are String flags, so checks compare against text such as "0", and null must
     * be handled too.
     */
    public String quote;//是否是回复评论 0为回复评论 其他为评论
    public String nmnid;
    public String push;//是否是精彩消息 0代表是  1代表不是
    public String article_id;

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getDateline() {
        return dateline;
    }

    public String getFid() {
        return fid;
    }

    public String getNmnid() {
        return nmnid;
    }

    public String getNote() {
        return note;
    }

    public String getPic() {
        return pic;
    }

    public String getPid() {
        return pid;
    }

    public String getPush() {
        return push;
    }

    public String getQuote() {
        return quote;
    }

    public String getSiteflag() {
        return siteflag;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getSubject() {
        return subject;
    }

    public String getTid() {
        return tid;
    }

    public String getType() {
        return type;
    }

    public String getUnread() {
        return unread;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

}
