package cn.albevex.activityparts.bean;

import java.io.Serializable;

/**
 * What the talk detail screen hands back to the list it was opened from: the row (itemId), its like
 * and comment counts and whether the user now likes it (isLike 1, else 0).
 */
public class TalkResultBean implements Serializable {
    private int likeNum;
    private int commentNum;
    private int itemId;
    private int isLike;

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
