package cn.albevex.friends.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One friends-timeline post (a "talk") as the detail request answers it: its author, text, time, the
 * picture URLs (attachment: the thumbnails, images: the large ones, in the same order), the like
 * and comment counts, whether the signed-in user likes it (is_like 1) and the latest likers.
 */
public class TalkDetail implements Serializable {

    private String author_id;
    private String author;
    private String avatar;
    private String content;
    private String create_at;
    private int comment_count;
    private int like_count;
    private int is_like;
    private List<String> attachment = new ArrayList<String>();
    private List<String> images = new ArrayList<String>();
    private List<TalkLike> likes = new ArrayList<TalkLike>();

    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getIs_like() {
        return is_like;
    }

    public List<String> getAttachment() {
        return attachment;
    }

    public List<String> getImages() {
        return images;
    }

    public List<TalkLike> getLikes() {
        return likes;
    }
}
