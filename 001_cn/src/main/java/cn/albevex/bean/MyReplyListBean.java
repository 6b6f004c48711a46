package cn.albevex.bean;

import java.io.Serializable;

/**
 * One reply the user wrote: the post it answers (where and by whom), the reply text and when it was
 * written.
 */
public class MyReplyListBean implements Serializable {

    private String tid;
    private String fid;
    private String siteflag;
    private String subject;
    private String groupname;
    private String author;
    private String authorid;
    private String message;
    private String replytime;

    public String getTid() {
        return tid;
    }

    public String getFid() {
        return fid;
    }

    public String getSiteflag() {
        return siteflag;
    }

    public String getSubject() {
        return subject;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getMessage() {
        return message;
    }

    public String getReplytime() {
        return replytime;
    }
}
