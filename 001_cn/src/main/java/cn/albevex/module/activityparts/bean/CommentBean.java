package cn.albevex.module.activityparts.bean;

import java.io.Serializable;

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
}
