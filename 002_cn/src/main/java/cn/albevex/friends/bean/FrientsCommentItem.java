package cn.albevex.friends.bean;

import java.io.Serializable;

/**
 * One row of the "comments to me" list of the friends timeline: who commented (comment_id "0"
 * marks a like), the text, when, and the post it is about (feed_id, with its text talk or, for a
 * picture-only post, its image).
 */
public class FrientsCommentItem implements Serializable {

    private String feed_id;
    private String comment_id;
    private String uname;
    private String avatar;
    private String content;
    private String add_time;
    private String talk;
    private String image;

    public String getFeed_id() {
        return feed_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getUname() {
        return uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getTalk() {
        return talk;
    }

    public String getImage() {
        return image;
    }
}
