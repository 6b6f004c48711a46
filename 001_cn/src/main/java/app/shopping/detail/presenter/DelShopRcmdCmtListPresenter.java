/*
 * Drives the standalone comment list by asking the shared model to load the first page or further
 * pages, or to post a reply. On each success it reads the model's comment items back and pushes
 * them, the count text and the paging state to the DelShopRcmdCmtListView. The list itself is
 * always taken from the model rather than from the response objects.
 */
package app.shopping.detail.presenter;

import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCmtReplayResp;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentListResp;
import cn.albevex.util.StringUtil;

import app.net.callback.ResultCallback;
import app.shopping.detail.view.CommentReplyContract;
import app.shopping.detail.view.DelShopRcmdCmtListView;

import java.util.List;

public class DelShopRcmdCmtListPresenter extends DelShopRcmdBasePresenter<DelShopRcmdCmtListView> implements CommentReplyContract<DelShopRcmdCmtListView> {

    @Override
    public void sendReply(String uid, String username, String content, String cmid, String tid, DelShopRcmdCommentBean recommendBean) {
        model.postCommentReply(uid, username, content, cmid, tid, recommendBean, new ResultCallback<DelShopRcmdCmtReplayResp>() {


            @Override
            public void onSuccess(DelShopRcmdCmtReplayResp resp) {
                // The response is unused; items are re-read from the model after the post, and an
                // empty list is skipped so the shown list stays.
                List<DelShopRcmdBean> items = model.getCommentItems();
                if(StringUtil.isNotEmpty(items)) {
                    getView().showRecommends(items);
                }
                String commentCount = model.getCommentCountText();
                getView().showCommentCount(commentCount);
                getView().showContent();
                getView().onReplySuccess();
                getView().showtoast("回复成功");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void complete() {
                // Hidden in complete rather than in onSuccess, which leaves onError only showing
                // the message.
                getView().hideReplyLoading();
            }

            @Override
            public void onError(String msg) {
                getView().showtoast(msg);
            }
        });
    }

    /**
     * Re-renders from the model's current items without a request; an empty list leaves the view
     * unchanged.
     */
    public void refreshReplies() {
        List<DelShopRcmdBean> items = model.getCommentItems();
        if(StringUtil.isNotEmpty(items)) {
            getView().showRecommends(items);
        }
    }


    public DelShopRcmdCommentBean getFirstComment(){
        return model.getFirstComment();
    }

    public DelShopRcmdCommentBean getLastComment(){
        return model.getLastComment();
    }


    /**
     * Loads a comment page into the model, passing the page string through as given.
     */
    public void loadComments(String id, final String page) {
        model.loadCommentList(id, page, new ResultCallback<DelShopRcmdCommentListResp>() {

            @Override
            public void onSuccess(DelShopRcmdCommentListResp resp) {
                List<DelShopRcmdBean> items = model.getCommentItems();
                if(StringUtil.isNotEmpty(items)) {
                    getView().finishRefresh();
                    getView().showContent();
                    // More pages are offered only when the model's count exceeds 19, so 20 gives
                    // true and 19 gives false.
                    getView().setHasMore(model.getCommentCount() > 19);
                    getView().showRecommends(items);
                    getView().showCommentCount(model.getCommentCountText());
                } else {
                    getView().finishRefresh();
                    // Empty result: the refresh indicator is stopped and a fixed string resource
                    // is shown as a message, leaving the list untouched.
                    getView().showMessage(context.getString(2131624204), false);
                }
            }

            @Override
            public void onStart() {}

            @Override
            public void complete() {
                getView().hideLoading();
            }

            @Override
            public void onError(String msg) {
                getView().showMessage(msg, false);
            }
        });
    }

    /**
     * Loads a further page after latest_cmid; the page string also decides which indicator
     * complete resets.
     */
    public void loadReplyPage(String article_id, String latest_cmid, final String page){
        model.loadMoreComments(article_id, page,latest_cmid, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                List<DelShopRcmdBean> items = model.getCommentItems();
                if(StringUtil.isNotEmpty(items)) {
                    // Here the count comes from the callback's Integer, not from the model, with
                    // the same above-19 rule.
                    getView().setHasMore(integer.intValue() > 19);
                    getView().showRecommends(items);
                }else {
                    getView().showMessage(context.getString(2131624204), false);
                    // On page "1" an empty result also hides the load-more footer.
                    if("1".equals(page)) {
                        getView().showLoadMore(false);
                    }
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void complete() {
                // Page "0" is treated as the initial load and hides the main loading view; every
                // other page re-enables load-more.
                if("0".equals(page)) {
                    getView().hideLoading();
                } else {
                    getView().showLoadMore(true);
                }
            }

            @Override
            public void onError(String msg) {
                getView().showtoast(msg);
            }
        });
    }

}
