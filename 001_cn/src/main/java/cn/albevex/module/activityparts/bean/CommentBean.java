package cn.albevex.module.activityparts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A comment the user wrote on an event: the event (title, picture, page), the comment and its
 * author, and when it was written.
 */
public class CommentBean implements Serializable {

    private String title;
    private String url;
    private String activity_pic;
    private String content;
    private String user_name;
    private String user_pic;
    private String add_time;
    private String id;
    private String user_id;
    private String activity_id;
    private String comment_id;
    private String reply_num;
    private String reply_user_name;
    private List<String> attachimg;
    /** Whether the picture grid of this comment shows all pictures; kept on the screen only. */
    private transient boolean expand;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getActivity_pic() {
        return activity_pic;
    }

    public String getContent() {
        return content;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getReply_user_name() {
        return reply_user_name;
    }

    public List<String> getAttachimg() {
        return attachimg;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
