package cn.albevex.activityparts.bean;

import java.io.Serializable;
import java.util.List;

import cn.albevex.module.activityparts.bean.CommentBean;

/**
 * A comment of an event with the replies written under it.
 */
public class CommentSubBean implements Serializable {

    private CommentBean comment;
    private List<CommentBean> list;

    public CommentBean getComment() {
        return comment;
    }

    public List<CommentBean> getList() {
        return list;
    }
}
