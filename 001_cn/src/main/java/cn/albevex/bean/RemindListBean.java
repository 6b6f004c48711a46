package cn.albevex.bean;

import java.io.Serializable;

/**
 * All fields are public strings except open_type, which is an int and reads 0 when absent.
 */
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
    /**
     * unread is a string, so compare it as text.
     */
    public String unread;
    public String note;
    public String dateline;
    public String original_url;
    public int open_type;
    public String service_id;
    public String pic;
    public String author;
    public String authorid;
    public String mnid;
    public String siteid;
    public String siteflag;
    public String comment_id;//评论Id
    public String quote;//是否是回复评论 0为回复评论 其他为评论
    public String nmnid;
    public String push;//是否是精彩消息 0代表是  1代表不是
    public String article_id;

}
