/*
 * Presenter contract for replying: three entry points choose the target, and sendReply performs
 * the post.
 */
package app.shopping.detail.view;

import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentBean;

import app.mvp.MvpPresenter;

public interface CommentReplyContract<T> extends MvpPresenter<T> {

    /**
     * All three reply methods in DelShopRcmdBasePresenter end here; recommendBean is null when
     * called from replyToRecommend.
     */
    void sendReply(String uid,
                   String username,
                   String content,
                   String cmid,
                   String tid,
                   DelShopRcmdCommentBean recommendBean);

    void replyToComment(DelShopRcmdCommentBean recommendBean, String content, String tid);

    void replyToReply(DelShopRcmdCommentBean parent,
                      DelShopRcmdCommentBean child,
                      String content,
                      String tid);

    void replyToRecommend(String content, String tid);
}
