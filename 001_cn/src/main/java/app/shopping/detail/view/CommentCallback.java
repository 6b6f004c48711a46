/*
 * View methods shared by both comment screens, covering loading and reply indicators, the comment
 * list and count, reply targets and toasts.
 */
package app.shopping.detail.view;

import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentBean;

import app.mvp.MvpView;

import java.util.List;

public interface CommentCallback extends MvpView {

    void hideLoading();

    void showCommentCount(String commentCount);

    void showContent();

    void showEmpty();

    void hideReplyLoading();

    void showReplyTarget(DelShopRcmdCommentBean recommendBean, String tid);

    void showDialog(String content, String source);

    void onReplySuccess();

    void updateComment(DelShopRcmdCommentBean parentBean, int positionRestore);

    /**
     * Both presenters call this only with non-empty item lists.
     */
    void showRecommends(List<DelShopRcmdBean> items);

    void showEmptyMessage(String message);

    void showCommentReplyHint(DelShopRcmdCommentBean parentBean, String hint);

    void showtoast(String msg);

    void finishRefresh();


}
