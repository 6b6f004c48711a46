/*
 * A Serializable comment whose public fields mirror its JSON keys, with reply_list holding nested
 * quoted replies of the same type. updateBean copies the server fields from a fresh object onto an
 * existing one, so references already held elsewhere see the new values. The local showAllQuote
 * flag and the parentBean link are left untouched.
 */
package cn.albevex.module.shopping.detail.bean;

import java.io.Serializable;
import java.util.List;

public class DelShopRcmdCommentBean implements Serializable {

    /**
     * "is_audit": 1,
     * "show_at": 0,
     * "cmid": "39422",
     * "to_uid": "0",
     * "to_username": "",
     * "parent_id": "0",
     * "show_time": "2天前",
     * "message": "121",
     */
    public String uid;
    public String cmid;
    public String parent_id;
    public String username;
    public String to_uid;
    public String to_username;
    public String message;
    public String show_time;
    public List<DelShopRcmdCommentBean> reply_list; //引用评论列表
    public String avatar;
    public int show_at;
    public int is_audit;

    /**
     * Client-side state only: it is not copied by updateBean and defaults to false.
     */
    public boolean showAllQuote;

    /**
     * reply_list is copied by reference, so both beans share one list afterwards; a null argument
     * throws NullPointerException.
     */
    public static void updateBean(DelShopRcmdCommentBean curBean, DelShopRcmdCommentBean newBean) {
        curBean.is_audit = newBean.is_audit;
        curBean.show_at = newBean.show_at;
        curBean.cmid = newBean.cmid;
        curBean.uid = newBean.uid;
        curBean.to_uid = newBean.to_uid;
        curBean.username = newBean.username;
        curBean.to_username = newBean.to_username;
        curBean.parent_id = newBean.parent_id;
        curBean.avatar = newBean.avatar;
        curBean.show_time = newBean.show_time;
        curBean.message = newBean.message;
        curBean.reply_list = newBean.reply_list;
    }

    /**
     * This links a reply to its top-level comment; showReplyTarget in the activity refuses a reply
     * whose parentBean is null.
     */
    private DelShopRcmdCommentBean parentBean;

    public DelShopRcmdCommentBean getParentBean() {
        return parentBean;
    }

    public void setParentBean(DelShopRcmdCommentBean parentBean) {
        this.parentBean = parentBean;
    }
}
