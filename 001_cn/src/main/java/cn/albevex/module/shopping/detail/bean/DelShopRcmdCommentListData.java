/*
 * A page of top-level comments, with total, a found flag with tip text, and a list that starts
 * empty rather than null.
 */
package cn.albevex.module.shopping.detail.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主评论列表
 */
public class DelShopRcmdCommentListData implements Serializable {
    /**
     * "total": "58",
     * "found_tips": "",
     * "is_found": 0,
     */
    public String found_tips;
    public int is_found;
    public int total;
    public List<DelShopRcmdCommentBean> list = new ArrayList<>();
}
