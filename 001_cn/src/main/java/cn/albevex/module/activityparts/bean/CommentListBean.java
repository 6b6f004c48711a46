package cn.albevex.module.activityparts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the comments the user wrote on events, and the web address of the full list.
 */
public class CommentListBean implements Serializable {

    public String list_url;
    private List<CommentBean> list;

    public List<CommentBean> getList() {
        return list;
    }
}
