package cn.albevex.receiver.push;

import java.io.Serializable;

/**
 * The "mqtt" part of a message or reminder push: who wrote it, the text, and the post or page it
 * leads to. Handed to MMHomeActivity in the notification's intent ("bean").
 */
public class MsgTipBean implements Serializable {
    private String author;
    private String authorid;
    private String title;
    private String msg;
    private String url;
    private String fid;
    private String tid;
    private String pid;
    private String siteflag;
    private String nmnid;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public String getFid() {
        return fid;
    }

    public String getTid() {
        return tid;
    }

    public String getPid() {
        return pid;
    }

    public String getSiteFlag() {
        return siteflag;
    }

    public String getNmnid() {
        return nmnid;
    }
}
