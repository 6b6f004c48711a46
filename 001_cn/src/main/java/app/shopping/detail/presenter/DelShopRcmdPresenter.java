/*
 * Drives the recommendation detail screen through the shared model. loadDetail fetches the article
 * and fills share, expose, comment items and products into the view, then from its completion
 * starts loadExtendData for author and favorite info. Comment loading, replies and paging re-read
 * items and labels from the model after each request. Following the author and favoriting go
 * through model calls whose listeners update the bean or the view.
 */
package app.shopping.detail.presenter;

import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCmtReplayResp;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentListResp;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdData;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdExtendData;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdExtendResp;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdMoreResp;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdResp;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import app.net.callback.ResultCallback;
import app.shopping.detail.view.AttentionListener;
import app.shopping.detail.view.CommentReplyContract;
import app.shopping.detail.view.DelShopRcmdView;
import app.shopping.detail.view.FavoriteListener;
import app.shopping.detail.view.RequestCallback;

import java.util.List;

public class DelShopRcmdPresenter extends DelShopRcmdBasePresenter<DelShopRcmdView>
        implements CommentReplyContract<DelShopRcmdView> {

    public void loadCommentList(String tid) {
        // Always requests page "0"; failures are not reported to the view.
        model.loadCommentList(tid, "0", new ResultCallback<DelShopRcmdCommentListResp>() {
            @Override
            public void onSuccess(DelShopRcmdCommentListResp resp) {
                // Items are rebuilt from the model's state; an empty list leaves the view as it
                // is, but the count label is still shown.
                List<DelShopRcmdBean> items = model.buildItems();
                if(StringUtil.isNotEmpty(items)) {
                    getView().showRecommends(items);
                }
                String commentCount = model.getCommentLabel();
                getView().showCommentCount(commentCount);
            }

            @Override
            public void onStart() {}

            @Override
            public void complete() {}

            @Override
            public void onError(String msg) {}
        });
    }

    @Override
    public void sendReply(String uid, String username, String content, String cmid, String tid, DelShopRcmdCommentBean recommendBean) {
        // Unlike the comment-list version, success does not call showContent, and items and label
        // come from buildItems and getCommentLabel.
        model.postCommentReply(uid, username, content, cmid, tid, recommendBean, new ResultCallback<DelShopRcmdCmtReplayResp>() {

            @Override
            public void onSuccess(DelShopRcmdCmtReplayResp resp) {
                List<DelShopRcmdBean> items = model.buildItems();
                if(StringUtil.isNotEmpty(items)) {
                    getView().showRecommends(items);
                }
                String commentCount = model.getCommentLabel();
                getView().showCommentCount(commentCount);
                getView().onReplySuccess();
                getView().showtoast("回复成功");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void complete() {
                getView().hideReplyLoading();
            }

            @Override
            public void onError(String msg) {
                getView().showtoast(msg);
            }
        });
    }

    public void loadDetail(final String id) {
        // Uses RequestCallback, so besides onError there is an onFail path that shows the detail
        // error view.
        model.loadDetail(id, new RequestCallback<DelShopRcmdResp>() {

            @Override
            public void onSuccess(DelShopRcmdResp resp) {
                // Share info is optional, while both expose setters are called unconditionally
                // with whatever the model returns.
                DelShopRcmdData.ShareInfo shareInfo = model.getShareInfo();
                if(shareInfo != null) {
                    getView().showShareInfo(shareInfo);
                }
                getView().showExposeDetail(model.getFavExpose());
                getView().showExpose(model.getShareExpose());
                List<DelShopRcmdBean> items = model.buildItems();
                // finishRefresh and showContent run only when there are items; otherwise the fixed
                // string resource is shown as a message.
                if(StringUtil.isNotEmpty(items)) {
                    getView().finishRefresh();
                    getView().showContent();
                    getView().showRecommends(items);
                } else {
                    getView().showMessage(context.getString(2131624204), false);
                }

                // Products are handled separately from items, so a detail with comments but no
                // products shows the no-products state.
                List<DelShopRcmdData.ProductInfo> products = model.getProducts();
                if(StringUtil.isNotEmpty(products)) {
                    getView().showProducts(products);
                } else {
                    getView().showNoProducts();
                }
            }

            @Override
            public void onStart() {}

            @Override
            public void complete() {
                // The extend request is started from complete, before the loader is hidden, so it
                // follows the detail request rather than running alongside it.
                loadExtendData(id);
                getView().hideLoading();
            }

            @Override
            public void onError(String msg) {
                getView().showMessage(msg, false);
            }

            @Override
            public void onFail(String msg) {
                getView().showDetailError();
            }
        });
    }

    /**
     * Loads author and favorite info into the model; null parts are skipped and errors are not
     * reported.
     */
    public void loadExtendData(String id) {
        model.loadExtend(id, new ResultCallback<DelShopRcmdExtendResp>() {

            @Override
            public void onSuccess(DelShopRcmdExtendResp resp) {
                DelShopRcmdData.UserInfoBean author = model.getAuthorInfo();
                if(author != null) {
                    getView().showUserInfo(author);
                }
                DelShopRcmdExtendData.FavInfoBean favInfo = model.getFavInfo();
                if (favInfo != null) {
                    getView().showFavorite(favInfo);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void complete() {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Fetches more comments into the model and re-renders when the rebuilt list is non-empty; no
     * paging flag or error reaches the view.
     */
    public void loadMoreComments(String id) {
        model.loadMore(id, new ResultCallback<DelShopRcmdMoreResp>() {
            @Override
            public void onSuccess(DelShopRcmdMoreResp resp) {
                List<DelShopRcmdBean> items = model.buildItems();
                if(StringUtil.isNotEmpty(items)) {
                    getView().showRecommends(items);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void complete() {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * True whenever the model holds any comments, so 1 gives true and 0 false, unlike the comment
     * list's above-19 rule.
     */
    public boolean hasMoreComments() {
        return model.getCommentCount() > 0;
    }

    /**
     * Any is_attention other than 0 takes the cancel branch; both listeners write the new state
     * into the same bean the caller passed, so that object changes in place before it is re-shown.
     */
    public void toggleAttention(DelShopRcmdData.UserInfoBean authorInfo) {
        // Follow when not yet followed, otherwise unfollow.
        if(authorInfo.is_attention == 0) {
            model.attentionAuthor(context, authorInfo.uid, authorInfo.username, new AttentionListener() {
                @Override
                public void onAttentionChanged(boolean newState) {
                    // newState true stores 1, false stores 0.
                    authorInfo.is_attention = newState ? 1 : 0;
                    getView().showUserInfo(authorInfo);
                }
            });
        } else {
            model.cancelAttention(context, authorInfo.uid, new AttentionListener() {
                @Override
                public void onAttentionChanged(boolean newState) {
                    // Here newState true stores 0 and false stores 1.
                    authorInfo.is_attention = !newState ? 1 : 0;
                    getView().showUserInfo(authorInfo);
                }
            });
        }
    }

    public void toggleFavorite(DelShopRcmdExtendData.FavInfoBean favInfo) {
        // Passes the model's current id and title with the bean; the listener's favInfo parameter
        // shadows the method's, so the view gets the bean supplied by the model callback, and the
        // model's message is toasted.
        model.toggleFavorite(model.getId(), model.getTitle(), favInfo, new FavoriteListener() {


            @Override
            public void onFavoriteChanged(boolean newState, DelShopRcmdExtendData.FavInfoBean favInfo, String toast) {
                if(newState) {
                    getView().showFavorite(favInfo);
                } else {
                    getView().showFavorite(favInfo);
                }
                ToastUtil.show(toast);
            }
        });
    }
}
