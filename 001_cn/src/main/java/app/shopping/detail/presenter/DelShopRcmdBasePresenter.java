/*
 * Shared base for the detail and comment-list presenters: it owns the ShopRcmdDetailPresenter
 * model and turns the three reply entry points into calls to the subclass's sendReply.
 */
package app.shopping.detail.presenter;

import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentBean;

import app.mvp.BasePresenter;
import app.net.callback.RequestHandler;
import app.shopping.recommend.detail.ShopRcmdDetailPresenter;
import app.shopping.detail.view.CommentCallback;
import app.shopping.detail.view.CommentReplyContract;

public abstract class DelShopRcmdBasePresenter<T extends CommentCallback> extends BasePresenter<T> implements CommentReplyContract<T>, RequestHandler {

    protected ShopRcmdDetailPresenter model;

    public DelShopRcmdBasePresenter() {
        // Built once per presenter with this passed as its RequestHandler; subclass callbacks read
        // its state after each request.
        model = new ShopRcmdDetailPresenter(this);
    }

    @Override
    public void replyToComment(DelShopRcmdCommentBean recommendBean, String content, String tid) {
        sendReply(recommendBean.uid, recommendBean.username, content, recommendBean.cmid, tid, recommendBean);
    }

    @Override
    public void replyToReply(DelShopRcmdCommentBean parent, DelShopRcmdCommentBean child,
                             String content, String tid) {
        // Target user and cmid come from the child reply, but the parent comment is the bean
        // passed on.
        sendReply(child.uid, child.username, content, child.cmid, tid, parent);
    }

    @Override
    public void replyToRecommend(String content, String tid) {
        // Empty target user, cmid "0" and a null bean, so sendReply implementations receive a null
        // here.
        sendReply("", "", content, "0", tid, null);
    }

}
