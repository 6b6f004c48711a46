package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The like state of a post: whether the current user likes it ("1"), the like count, and the users
 * who liked it, newest first.
 */
public class LikeBean implements Serializable {
    private String is_like;
    private String like_count;
    private List<PraisePostBean> users;

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public List<PraisePostBean> getUsers() {
        return users;
    }

    public void setUsers(List<PraisePostBean> users) {
        this.users = users;
    }
}
