package cn.albevex.friends.bean;

import java.io.Serializable;

/**
 * A comment under a friends-timeline post: its author, the user it answers (to_uname), the text,
 * when it was written, and whether the signed-in user may delete it (can_del 1).
 */
public class TalkComment implements Serializable {

    private String comment_id;
    private String uid;
    private String uname;
    private String avatar;
    private String to_uname;
    private String content;
    private String add_time;
    private int can_del;
    /** The comment list request answers a page of comments under "data". */
    public java.util.List<TalkComment> data;

    public String getComment_id() {
        return comment_id;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTo_uname() {
        return to_uname;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getCan_del() {
        return can_del;
    }
}
