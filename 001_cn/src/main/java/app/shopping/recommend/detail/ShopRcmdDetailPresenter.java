/*
 * Fetches a shopping-guide article's detail, extension data, more-recommendations and comments
 * over HTTP, caches each response in a field, and turns the cached data into typed row beans for a
 * list screen. Each load method builds a parameter map with the current uid, builds the URL and
 * queues an MMResponseRequest subclass with addRequest. Each success handler stores the response
 * before it forwards it to the caller's callback. The build methods and getters only read these
 * cached fields, so they return empty lists or null until the matching load has succeeded. Posting
 * a reply and loading more comments change the cached comment list in place, and toggling a
 * favorite changes the favorite bean the caller passes in.
 */
package app.shopping.recommend.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.albevex.R;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCmtReplayResp;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentListData;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentListResp;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdData;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdExtendData;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdExtendResp;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdMoreData;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdMoreResp;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdResp;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.android.volley.VolleyError;

import app.mvp.RequestHolder;
import app.net.callback.RequestHandler;
import app.net.callback.ResultCallback;
import app.shopping.detail.view.AttentionListener;
import app.shopping.detail.view.FavoriteListener;
import app.shopping.detail.view.RequestCallback;
import app.social.AttentionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导购推荐文章详情页数据处理
 */
public class ShopRcmdDetailPresenter extends RequestHolder {
    /**
     * Read once in the constructor. Each request reads uid, hash or username from it when the
     * request is built, so a login that happens later is seen by later requests.
     */
    private UserInfoUtil userInfoUtil;
    /**
     * Set only by loadDetail's success handler. It stays null until then, and buildItems returns
     * an empty list while it is null.
     */
    private DelShopRcmdResp detailResp;
    /**
     * Set only by loadExtend's success handler. getFavInfo and getAuthorInfo read it.
     */
    private DelShopRcmdExtendResp extendResp;
    /**
     * Set only by loadMore's success handler. buildMoreItems reads it.
     */
    private DelShopRcmdMoreResp moreResp;
    /**
     * Replaced as a whole by loadCommentList, created by postCommentReply when it is still null,
     * and extended in place by postCommentReply and loadMoreComments.
     */
    private DelShopRcmdCommentListResp commentListResp;

    public ShopRcmdDetailPresenter(RequestHandler handler) {
        super(handler);
        // User info is looked up through the application context rather than a screen context, so
        // this presenter holds no reference to an Activity.
        userInfoUtil = UserInfoUtil.getUserInfo(MMApplication.getAppContext());
    }

    //文章详情接口
    public void loadDetail(String articleId, final RequestCallback<DelShopRcmdResp> callback) {
        // onStart is sent before the request is built. The matching complete call comes later from
        // onFinish.
        callback.onStart();
        Map<String, String> param = new HashMap<>();
        param.put("uid", userInfoUtil.getUid());
        param.put("article_id", articleId);
        String url = UrlBuilder.buildUrl(ApiUrls.shoppingGuideArticleDetailUrl, param, true);
        MMResponseRequest<DelShopRcmdResp> request = new MMResponseRequest<DelShopRcmdResp>(url, DelShopRcmdResp.class) {

            @Override
            protected void onSuccess(@NonNull DelShopRcmdResp response) {
                super.onSuccess(response);
                // The response is cached before the callback runs, so a callback that calls
                // buildItems, getShareInfo or the other getters already sees this response.
                detailResp = response;
                callback.onSuccess(response);
            }

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull DelShopRcmdResp response) {
                super.onError(error, response);
                // The server code "2022002" goes to onFail and every other error code goes to
                // onError. Both paths pass only the server's message text.
                if ("2022002".equals(response.code)) {
                    callback.onFail(response.msg);
                } else {
                    callback.onError(response.msg);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                // Transport failures carry no server body, so the caller gets the generic
                // request-error string resource instead.
                callback.onError(mContext.getString(R.string.text_request_error));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // complete is forwarded from onFinish so the caller can pair it with the onStart
                // sent above.
                callback.complete();
            }
        };
        addRequest(request);
    }

    //扩展接口
    public void loadExtend(String articleId, final ResultCallback<DelShopRcmdExtendResp> callback) {
        callback.onStart();
        Map<String, String> param = new HashMap<>();
        param.put("uid", userInfoUtil.getUid());
        param.put("article_id", articleId);
        param.put("from", "detail");//指明获取扩展数据的位置
        String url = UrlBuilder.buildUrl(ApiUrls.shoppingGuideExtendUrl, param, true);
        MMResponseRequest<DelShopRcmdExtendResp> request = new MMResponseRequest<DelShopRcmdExtendResp>(url, DelShopRcmdExtendResp.class) {

            @Override
            protected void onSuccess(@NonNull DelShopRcmdExtendResp response) {
                super.onSuccess(response);
                // Cached for getFavInfo and getAuthorInfo, which both return null until this
                // response has arrived.
                extendResp = response;
                callback.onSuccess(response);
            }

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull DelShopRcmdExtendResp response) {
                super.onError(error, response);
                callback.onError(response.msg);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                callback.onError(mContext.getString(R.string.text_request_error));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                callback.complete();
            }
        };
        addRequest(request);
    }

    //更多推荐
    public void loadMore(String articleId, final ResultCallback<DelShopRcmdMoreResp> callback) {
        // Unlike loadDetail and loadExtend, this method sends no onStart. The callback gets only a
        // success or an error, and then complete.
        Map<String, String> param = new HashMap<>();
        param.put("uid", userInfoUtil.getUid());
        param.put("article_id", articleId);
        // Only the first page is requested, with at most 50 entries. No call in this class asks
        // for a later page.
        param.put("page", "1");
        param.put("perpage", "50");
        String url = UrlBuilder.buildUrl(ApiUrls.shoppingGuideRecommendArticleUrl, param, true);
        MMResponseRequest<DelShopRcmdMoreResp> request = new MMResponseRequest<DelShopRcmdMoreResp>(url, DelShopRcmdMoreResp.class) {

            @Override
            protected void onSuccess(@NonNull DelShopRcmdMoreResp response) {
                super.onSuccess(response);
                // buildMoreItems turns this cached response into rows.
                moreResp = response;
                callback.onSuccess(response);
            }

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull DelShopRcmdMoreResp response) {
                super.onError(error, response);
                callback.onError(response.msg);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                callback.onError(mContext.getString(R.string.text_request_error));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                callback.complete();
            }
        };
        addRequest(request);
    }

    //评论列表
    public void loadCommentList(String articleId, String commentId, final ResultCallback<DelShopRcmdCommentListResp> callback) {
        // The request fixes obj_type to "1" and get_type to "0". The cmid parameter is sent only
        // when commentId is non-empty.
        Map<String, String> params = new HashMap<>(4);
        params.put("uid", userInfoUtil.getUid());
        params.put("obj_id", articleId);
        params.put("obj_type", "1");
        params.put("get_type", "0");
        if (!StringUtil.isEmpty(commentId)) {
            params.put("cmid", commentId);
        }
        params.put("perpage", "20");
        String url = UrlBuilder.buildUrl(ApiUrls.commonGetCommentsUrl, params, true);

        MMResponseRequest<DelShopRcmdCommentListResp> request = new MMResponseRequest<DelShopRcmdCommentListResp>(url, DelShopRcmdCommentListResp.class) {
            @Override
            protected void onSuccess(@NonNull DelShopRcmdCommentListResp response) {
                super.onSuccess(response);
                // The whole cached response is replaced. Comments merged earlier by
                // loadMoreComments or postCommentReply are dropped in favour of this server list.
                commentListResp = response;
                callback.onSuccess(response);
            }

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull DelShopRcmdCommentListResp response) {
                super.onError(error, response);
                callback.onError(response.msg);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                callback.onError(mContext.getString(R.string.text_request_error));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                callback.complete();
            }
        };
        addRequest(request);
    }

    //收藏或取消收藏，结果通过回调通知
    public void toggleFavorite(final String id, final String title, final DelShopRcmdExtendData.FavInfoBean favInfo,
                               final FavoriteListener listener) {
        // If is_fav is 0, the request adds a favorite ("1"). Any other value removes it ("2"). The
        // same handleType later picks the local update and the message text.
        final String handleType = favInfo.is_fav == 0 ? "1" : "2";
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userInfoUtil.getUid());
        params.put("hash", userInfoUtil.getHash());
        params.put("shopping_guide_id", id);
        params.put("title", title);
        params.put("handle_type", handleType);
        // The parameters are not in a URL here. They go in the request body through setPostParams
        // below, as they do in postCommentReply.
        BaseGsonRequest<MMResponse> request = new MMResponseRequest<MMResponse>(true, ApiUrls.shoppingGuideFavoriteHandleUrl, MMResponse.class) {

            @Override
            protected void onSuccess(@NonNull MMResponse response) {
                super.onSuccess(response);
                //更新数据，UI在回调中更新
                favInfo.is_fav = "1".equals(handleType) ? 1 : 0;
                //收藏数根据收藏标志手动计算
                favInfo.count = "1".equals(handleType) ? favInfo.count + 1 : favInfo.count - 1;
                // Example: count 3 with handleType "1" becomes 4, and the title is the label
                // followed by 4. Count 1 with "2" becomes 0, and the branch below resets the title
                // to the bare label.
                favInfo.title = "收藏 " + favInfo.count;

                // This clamp also covers a remove action when the count is already 0. Then -1 is
                // set back to 0 and the title to the bare label.
                if (favInfo.count <= 0) {
                    favInfo.count = 0;
                    favInfo.title = "收藏";
                }
                // The listener gets the same favInfo object that was just changed, along with a
                // success message chosen by handleType.
                listener.onFavoriteChanged(true, favInfo, "1".equals(handleType) ? "收藏成功" : "取消收藏成功");
            }

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull MMResponse response) {
                super.onError(error, response);
                // On a server error favInfo is left unchanged, and the server's message is passed
                // through.
                listener.onFavoriteChanged(false, favInfo, response.msg);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                // A transport failure also leaves favInfo unchanged. The failure message is chosen
                // by whether the action was an add or a remove.
                listener.onFavoriteChanged(false,
                        favInfo,
                        "1".equals(handleType) ? "收藏失败，请稍后再试" : "取消收藏失败，请稍后再试");
            }
        };
        request.setNewAPIRule(true);
        request.setPostParams(params);
        addRequest(request);
    }

    /**
     * Posts a comment or a reply and merges the returned comment into the cached list. A null
     * parentBean means a top-level comment. Otherwise the new comment is merged into parentBean.
     * cmid is sent only when commentId is non-empty. callback.onSuccess runs only when
     * response.data is non-null. If it is null, the caller gets only complete.
     */
    public void postCommentReply(final String toUid, String toUsername, String content,
                                 final String commentId, final String objId, final DelShopRcmdCommentBean parentBean,
                                 final ResultCallback<DelShopRcmdCmtReplayResp> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userInfoUtil.getUid());
        params.put("username", userInfoUtil.getUname());
        params.put("hash", userInfoUtil.getHash());
        params.put("to_uid", toUid);
        params.put("to_username", toUsername);
        params.put("obj_id", objId);
        params.put("obj_type", "1");
        if (!StringUtil.isEmpty(commentId)) {
            params.put("cmid", commentId);
        }
        params.put("message", content);
        BaseGsonRequest<DelShopRcmdCmtReplayResp> request = new MMResponseRequest<DelShopRcmdCmtReplayResp>(true, ApiUrls.commonCreateCommentUrl, DelShopRcmdCmtReplayResp.class) {

            @Override
            protected void onSuccess(@NonNull DelShopRcmdCmtReplayResp response) {
                super.onSuccess(response);
                if (response.data != null) {
                    // The cache is updated before the callback, so rebuilding rows inside
                    // onSuccess already includes the new comment.
                    updateCommentList(response);
                    callback.onSuccess(response);
                }
            }

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull DelShopRcmdCmtReplayResp response) {
                super.onError(error, response);
                callback.onError(response.msg);
            }

            private void updateCommentList(@NonNull DelShopRcmdCmtReplayResp response) {
                // There are three cases. With no cached response, a new response holding just this
                // comment is created. With a cached response whose data or list is empty, the data
                // is replaced by a one-item list with total 1. Otherwise the comment is prepended
                // or merged into its parent, and total grows by one.
                DelShopRcmdCommentBean newComment = response.data;
                if (commentListResp != null) {
                    // When the list is empty, a reply with a non-null parentBean still becomes the
                    // sole top-level entry, because parentBean is not checked in this branch.
                    if (commentListResp.data == null || !StringUtil.isNotEmpty(commentListResp.data.list)) {
                        //无数据或者没有评论，说明是第一条评论
                        commentListResp.data = buildListData(newComment);
                    } else {
                        if (parentBean == null) {
                            //一级评论
                            commentListResp.data.list.add(0, newComment);
                        } else {
                            DelShopRcmdCommentBean.updateBean(parentBean, newComment);
                        }
                        // total is incremented for both top-level comments and replies. It counts
                        // posts that this code has seen, not the list size.
                        commentListResp.data.total++;
                    }
                } else {
                    //评论列表尚未获取到
                    DelShopRcmdCommentListResp resp = new DelShopRcmdCommentListResp();
                    // When the list has not been fetched yet, the new comment becomes the whole
                    // cache. A later loadCommentList replaces it with the server list.
                    resp.data = buildListData(newComment);
                    commentListResp = resp;
                }
            }

            private DelShopRcmdCommentListData buildListData(DelShopRcmdCommentBean newComment) {
                DelShopRcmdCommentListData data = new DelShopRcmdCommentListData();
                // total starts at 1 to match the single comment, which keeps getCommentLabel and
                // getCommentCountText consistent with the list.
                data.total = 1;
                List<DelShopRcmdCommentBean> commentBeans = new ArrayList<>();
                commentBeans.add(newComment);
                data.list = commentBeans;
                return data;
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                callback.onError(mContext.getString(R.string.text_request_error));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                callback.complete();
            }
        };
        request.setNewAPIRule(true);
        request.setPostParams(params);
        addRequest(request);

    }

    //关注此篇文章的作者
    public void attentionAuthor(Context context, String authorId, String authorName, final AttentionListener listener) {

        // When checkLogin returns false, it has already launched a login or rename screen, and the
        // listener is never called for this attempt.
        if (!checkLogin(context)) {
            return;
        }
        // A new helper is made for each call. The listener gets false from onError and true from
        // onRefresh, each before or after the helper's own base handling as written.
        AttentionHelper helper = new AttentionHelper(context);
        helper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public int onError(int errorcode, String msg) {
                listener.onAttentionChanged(false);
                return super.onError(errorcode, msg);
            }

            @Override
            public void onRefresh() {
                super.onRefresh();
                listener.onAttentionChanged(true);
            }
        });
        // The author's name is passed together with the id. cancelAttention below needs only the
        // id.
        helper.attentionUser(authorId, authorName);
    }

    //取消关注
    public void cancelAttention(Context context, String userId, final AttentionListener listener) {

        // Uses the same login gate as attentionAuthor, so a logged-out user is sent to log in and
        // no request is made.
        if (!checkLogin(context)) {
            return;
        }
        AttentionHelper helper = new AttentionHelper(context);
        helper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public int onError(int errorcode, String msg) {
                listener.onAttentionChanged(false);
                return super.onError(errorcode, msg);
            }

            @Override
            public void onRefresh() {
                super.onRefresh();
                listener.onAttentionChanged(true);
            }
        });
        helper.cancelAttention(userId);
    }

    /**
     * 构建所有条目
     */
    public List<DelShopRcmdBean> buildItems() {

        // Rows are added in this order: author, title, description, section headers with their
        // content, comment preview, on-sale products, then more recommendations. If the detail has
        // not loaded, the result is empty even when comments or recommendations are cached.
        List<DelShopRcmdBean> dataList = new ArrayList<>();
        if (detailResp == null || detailResp.data == null) {
            return dataList;
        }

        DelShopRcmdData data = detailResp.data;
        DelShopRcmdBean userBean = new DelShopRcmdBean();
        // The author row is always the first row when detail data exists, even when user_info is
        // null.
        userBean.setObject_type(1203);
        userBean.setCustomObject(data.user_info);
        dataList.add(userBean);


        //标题
        if (!StringUtil.isEmpty(data.title)) {
            DelShopRcmdBean normalBean = new DelShopRcmdBean();
            normalBean.setCustomObject(data.title);
            normalBean.setObject_type(1200);
            dataList.add(normalBean);
        }

        //描述
        if (!StringUtil.isEmpty(data.description)) {
            DelShopRcmdBean normalBean = new DelShopRcmdBean();
            normalBean.setCustomObject(data.description);
            normalBean.setObject_type(1201);
            dataList.add(normalBean);
        }

        //分段
        if (StringUtil.isNotEmpty(data.section_list)) {
            // total counts the non-null sections that are not forewords, before any section is
            // checked. Example: [foreword, A, B] gives total 2, so A and B are numbered 1 and 2.
            // [foreword, A] or [A, foreword] gives total 1, so A gets no number.
            int total = 0;//分段总数，不含前言
            for (DelShopRcmdData.SectionInfo section : data.section_list) {
                if (section != null && section.is_foreword != 1) {
                    total++;
                }
            }
            int curSections = 0;//分段序号
            for (int i = 0; i < data.section_list.size(); i++) {
                // Null sections were also skipped when counting total, so numbering and the total
                // agree on which sections exist.
                DelShopRcmdData.SectionInfo info = data.section_list.get(i);
                if (info == null) {
                    continue;
                }
                //前言不计入分段数

                if (info.is_foreword != 1 && !StringUtil.isEmpty(info.title)) {
                    // A non-foreword section without a title still counts toward total, but it
                    // gets no header and does not advance the number. Example: [A, untitled B, C]
                    // gives total 3, with A numbered 1 and C numbered 2.
                    if (total > 1) {//只有一个分段的时候不需要序号
                        DelShopRcmdBean sectionBean = new DelShopRcmdBean();
                        curSections++;
                        // The number is written onto the section object itself, so each call to
                        // buildItems writes the same numbers again instead of adding to them.
                        info.index = String.valueOf(curSections);
                        sectionBean.setCustomObject(info);
                        sectionBean.setObject_type(1202);
                        dataList.add(sectionBean);
                    }

                }
                // Content rows are added for every non-null section, including forewords and
                // untitled ones. The article title is passed along for the products' exposure
                // text.
                List<DelShopRcmdBean> itemList = buildContentItems(data.title, info.show_content);
                dataList.addAll(itemList);
            }
        }

        //设置最后一个条目为末尾
        if (dataList.size() > 1) {
            dataList.get(dataList.size() - 1).setBottomItem(true);
        }

        dataList.addAll(buildCommentPreview());

        //商品列表
        if (StringUtil.isNotEmpty(data.product)) {
            //过滤下架商品
            List<DelShopRcmdData.ProductInfo> waitRemove = new ArrayList<>();
            for (DelShopRcmdData.ProductInfo productInfo : data.product) {
                if (productInfo.is_on_sale == 0) {
                    waitRemove.add(productInfo);
                } else {
                    DelShopRcmdData.ExposeBean exposeBean = new DelShopRcmdData.ExposeBean();
                    // Exposure text is the goods name, " | ", and the article title. The same
                    // format is used for inline products in buildContentItems.
                    exposeBean.title = productInfo.goods_name + " | " + data.title;
                    exposeBean.report_event = productInfo.report_event;
                    productInfo.exposeBean = exposeBean;
                }

            }
            // data.product itself is changed, so getProducts returns only on-sale products once
            // buildItems has run.
            data.product.removeAll(waitRemove);
            // Checked again because every product may have been filtered out. In that case no
            // product row is added.
            if (StringUtil.isNotEmpty(data.product)) {
                DelShopRcmdBean normalBean = new DelShopRcmdBean();
                normalBean.setCustomObject(data.product);
                normalBean.setObject_type(1208);
                dataList.add(normalBean);
            }
        }

        dataList.addAll(buildMoreItems());
        return dataList;
    }

    /**
     * 更多推荐条目
     */
    public List<DelShopRcmdBean> buildMoreItems() {

        List<DelShopRcmdBean> dataList = new ArrayList<>();
        // Without a non-empty recommendation list, no rows are added, including the 1210 row.
        // Otherwise the 1210 row comes first, followed by one 1209 row for each entry in server
        // order.
        if (moreResp == null || moreResp.data == null || !StringUtil.isNotEmpty(moreResp.data.list)) {
            return dataList;
        }
        DelShopRcmdBean normalBean = new DelShopRcmdBean();
        normalBean.setObject_type(1210);
        dataList.add(normalBean);
        DelShopRcmdMoreData moreData = moreResp.data;
        for (int i = 0; i < moreData.list.size(); i++) {
            DelShopRcmdMoreData.RecommendMoreInfo info = moreData.list.get(i);
            DelShopRcmdBean moreBean = new DelShopRcmdBean();
            moreBean.setCustomObject(info);
            moreBean.setObject_type(1209);
            dataList.add(moreBean);
        }
        return dataList;
    }

    /**
     * 评论预览条目
     */
    public List<DelShopRcmdBean> buildCommentPreview() {
        List<DelShopRcmdBean> dataList = new ArrayList<>();
        // The preview layout is a 1211 count row, at most two comments each followed by their
        // replies and a 1215 footer, then a 1216 row. Both the 1211 and 1216 rows carry the server
        // total, not the list size.
        if (commentListResp == null || commentListResp.data == null || !StringUtil.isNotEmpty(commentListResp.data.list)) {
            return dataList;
        }
        DelShopRcmdCommentListData listData = commentListResp.data;
        DelShopRcmdBean countBean = new DelShopRcmdBean();
        countBean.setObject_type(1211);
        countBean.setCustomObject(listData.total);
        dataList.add(countBean);

        if (StringUtil.isNotEmpty(listData.list)) {
            //最多展示两条评论
            List<DelShopRcmdCommentBean> previewList = listData.list;
            if (previewList.size() > 2) {
                // Only the preview is limited to the first two entries. The cached list is kept
                // whole for getCommentItems, getCommentCount and getLastComment.
                previewList = previewList.subList(0, 2);
            }
            for (DelShopRcmdCommentBean comment : previewList) {
                DelShopRcmdBean commentBean = new DelShopRcmdBean();
                commentBean.setObject_type(1212);
                commentBean.setCustomObject(comment);
                dataList.add(commentBean);

                if (StringUtil.isNotEmpty(comment.reply_list)) {
                    for (int i = 0; i < comment.reply_list.size(); i++) {
                        DelShopRcmdCommentBean replyComment = comment.reply_list.get(i);
                        DelShopRcmdBean replayBean = new DelShopRcmdBean();
                        replayBean.setObject_type(1213);
                        // The parent link is set again on every build, so each reply row can reach
                        // its top-level comment. The full comment list in getCommentItems does the
                        // same.
                        replyComment.setParentBean(comment);
                        replayBean.setCustomObject(replyComment);
                        dataList.add(replayBean);

                        // The footer is added only after the last reply, so a comment without
                        // replies gets no 1215 row in the preview.
                        if (i == comment.reply_list.size() - 1) {
                            DelShopRcmdBean footerBean = new DelShopRcmdBean();
                            footerBean.setObject_type(1215);
                            footerBean.setCustomObject(comment);
                            dataList.add(footerBean);
                        }
                    }
                }
            }

            DelShopRcmdBean headerBean = new DelShopRcmdBean();
            headerBean.setObject_type(1216);
            headerBean.setCustomObject(listData.total);
            dataList.add(headerBean);
        }
        return dataList;
    }

    /**
     * 构建文章条目列表,文字，图片，商品，链接
     */
    private List<DelShopRcmdBean> buildContentItems(String articleTitle, List<DelShopRcmdData.ShowContentBean> contents) {

        // Each entry is turned into a row by its type string. Entries with an unknown type, a null
        // payload or an empty value for their type produce no row, and nothing is reported.
        List<DelShopRcmdBean> dataList = new ArrayList<>();
        if (!StringUtil.isNotEmpty(contents)) {
            return dataList;
        }
        for (int i = 0; i < contents.size(); i++) {

            DelShopRcmdData.ShowContentBean item = contents.get(i);
            if (item == null || item.data == null) {
                continue;
            }
            DelShopRcmdData.DataBean itemData = item.data;
            if ("text".equals(item.type) && !StringUtil.isEmpty(itemData.text)) {
                DelShopRcmdBean normalBean = new DelShopRcmdBean();
                normalBean.setCustomObject(itemData.text);
                normalBean.setObject_type(1205);
                dataList.add(normalBean);
            } else if ("image".equals(item.type) && !StringUtil.isEmpty(itemData.image)) {
                DelShopRcmdBean normalBean = new DelShopRcmdBean();
                normalBean.setCustomObject(itemData);
                normalBean.setObject_type(1204);
                dataList.add(normalBean);
            } else if ("product".equals(item.type) && StringUtil.isNotEmpty(itemData.list)) {
                DelShopRcmdBean normalBean = new DelShopRcmdBean();
                //相邻元素是否都是商品
                int next = i + 1;
                if (next < contents.size()) {
                    DelShopRcmdData.ShowContentBean nextItem = contents.get(next);
                    if (nextItem != null && "product".equals(nextItem.type) && nextItem.data != null && StringUtil.isNotEmpty(nextItem.data.list)) {
                        itemData.hideBottomPadding = true;
                        nextItem.data.hideTopPadding = true;
                    }
                }
                normalBean.setCustomObject(itemData);
                //可能是多个商品
                for (DelShopRcmdData.ProductInfo productInfo : itemData.list) {

                    DelShopRcmdData.ExposeBean exposeBean = new DelShopRcmdData.ExposeBean();
                    exposeBean.title = productInfo.goods_name + " | " + articleTitle;
                    exposeBean.report_event = productInfo.report_event;
                    productInfo.exposeBean = exposeBean;
                }
                // An entry with more than one product becomes a 1207 row. An entry with exactly
                // one product becomes a 1206 row.
                normalBean.setObject_type(itemData.list.size() > 1 ? 1207 : 1206);
                dataList.add(normalBean);
            } else if ("link".equals(item.type) && itemData.link != null) {
                DelShopRcmdBean normalBean = new DelShopRcmdBean();
                normalBean.setCustomObject(itemData.link);
                normalBean.setObject_type(1217);
                dataList.add(normalBean);
            }
        }
        return dataList;
    }

    /**
     * 构建评论页条目
     */
    public List<DelShopRcmdBean> getCommentItems() {
        // Builds the full comment page. It shows all cached comments, and each comment's replies
        // are collapsed or expanded by showAllQuote. Returns an empty list when nothing is cached
        // or the list is empty.
        List<DelShopRcmdBean> dataList = new ArrayList<>();
        if (commentListResp == null || commentListResp.data == null) {
            return dataList;
        }
        // found_tips is shown as a toast on every call while is_found is 0, even when comments
        // follow.
        if (commentListResp.data.is_found == 0) {
            ToastUtil.show(commentListResp.data.found_tips);
        }
        if (!StringUtil.isNotEmpty(commentListResp.data.list)) {
            return dataList;
        }
        DelShopRcmdCommentListData listData = commentListResp.data;
        if (StringUtil.isNotEmpty(listData.list)) {
            for (DelShopRcmdCommentBean comment : listData.list) {
                DelShopRcmdBean commentBean = new DelShopRcmdBean();
                commentBean.setObject_type(1212);
                commentBean.setCustomObject(comment);
                dataList.add(commentBean);

                // Example with 5 replies and showAllQuote false: reply0, reply1, a 1214 row and a
                // 1215 footer, and the loop breaks. With showAllQuote true: all 5 replies, then
                // 1214 and 1215. With 2 or fewer replies: all replies, then only 1215.
                int previewSize = 2;
                if (StringUtil.isNotEmpty(comment.reply_list)) {
                    for (int i = 0; i < comment.reply_list.size(); i++) {
                        DelShopRcmdCommentBean replyComment = comment.reply_list.get(i);
                        DelShopRcmdBean replayBean = new DelShopRcmdBean();
                        replayBean.setObject_type(1213);
                        replyComment.setParentBean(comment);
                        replayBean.setCustomObject(replyComment);
                        dataList.add(replayBean);

                        if (!comment.showAllQuote && comment.reply_list.size() > previewSize && i == previewSize - 1) {
                            //预览情况下当前子评论之后有展开
                            DelShopRcmdBean expandBean = new DelShopRcmdBean();
                            expandBean.setObject_type(1214);
                            expandBean.setCustomObject(comment);
                            dataList.add(expandBean);
                            DelShopRcmdBean footerBean = new DelShopRcmdBean();
                            footerBean.setObject_type(1215);
                            footerBean.setCustomObject(comment);
                            dataList.add(footerBean);
                            break;
                        }

                        if (i == comment.reply_list.size() - 1) {
                            // The 1214 row is added here whenever there are more than two replies,
                            // so it appears in the expanded state as well as in the collapsed one.
                            if (comment.reply_list.size() > previewSize) {
                                DelShopRcmdBean expandBean = new DelShopRcmdBean();
                                expandBean.setObject_type(1214);
                                expandBean.setCustomObject(comment);
                                dataList.add(expandBean);
                            }
                            DelShopRcmdBean footerBean = new DelShopRcmdBean();
                            footerBean.setObject_type(1215);
                            footerBean.setCustomObject(comment);
                            dataList.add(footerBean);
                        }
                    }
                }
            }
        }
        return dataList;

    }

    /**
     * check登录，未登录跳转登录页，随机用户名跳转修改用户名页
     */
    private boolean checkLogin(Context context) {
        // An empty uid opens the login screen with request code 500. A user whose IsRand is "1"
        // opens the rename screen with code 600. context is cast to Activity, so it must be an
        // Activity or the cast throws.
        if (StringUtil.isEmpty(UserInfoUtil.getUserInfo(context).getUid()))
        {
            Intent intent = new Intent(context, Login.class);
            intent.putExtra("show_type", "8");
            ActivityStack.getInstance().startActivityForResultWithCode((Activity) context, intent, 500);
            return false;
        } else if ("1".equals(UserInfoUtil.getUserInfo(context).IsRand())) {
            Intent intent = new Intent(context, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityStack.getInstance().startActivityForResultWithCode((Activity) context, intent, 600);
            return false;
        }
        return true;
    }

    /**
     * Returns the head of the cached list. This changes when loadMoreComments adds to the front or
     * postCommentReply adds a top-level comment.
     */
    public DelShopRcmdCommentBean getFirstComment() {
        if (commentListResp != null && commentListResp.data != null && StringUtil.isNotEmpty
                (commentListResp.data.list)) {
            return commentListResp.data.list.get(0);
        }
        return null;
    }

    public DelShopRcmdCommentBean getLastComment() {
        if (commentListResp != null && commentListResp.data != null && StringUtil.isNotEmpty
                (commentListResp.data.list)) {
            // The last index is list size minus one. A non-empty list is guaranteed by the check
            // above.
            int last = commentListResp.data.list.size() - 1;
            return commentListResp.data.list.get(last);
        }
        return null;
    }

    /**
     * Fetches a page of comments starting from key (sent as from_id) in the direction given by
     * actionType (sent as get_type), and merges it into the cache. The callback gets the number of
     * comments fetched, or 0 when the page is empty.
     */
    public void loadMoreComments(String id, final String actionType, String key,
                                 final ResultCallback<Integer> callback) {
        Map<String, String> params = new HashMap<>(4);
        params.put("uid", userInfoUtil.getUid());
        params.put("obj_id", id);
        params.put("obj_type", "1");
        params.put("get_type", actionType);
        params.put("from_id", key);
        params.put("perpage", "20");
        String url = UrlBuilder.buildUrl(ApiUrls.commonGetCommentsUrl, params, true);

        MMResponseRequest<DelShopRcmdCommentListResp> request = new MMResponseRequest<DelShopRcmdCommentListResp>(url,
                DelShopRcmdCommentListResp.class) {
            @Override
            protected void onSuccess(@NonNull DelShopRcmdCommentListResp response) {
                super.onSuccess(response);
                if (response.data != null && StringUtil.isNotEmpty(response
                        .data.list)) {
                    List<DelShopRcmdCommentBean> temp = response.data.list;
                    // Fetched comments are merged only when a cached response with data exists.
                    // Otherwise they are counted in the callback but not stored. total is not
                    // changed in either case.
                    if (commentListResp != null && commentListResp.data != null) {
                        if (commentListResp.data.list != null) {
                            //get_type为"0"时插入到头部，否则追加到末尾
                            if ("0".equals(actionType)) {
                                // Example: cached [c3, c4] and fetched [c1, c2]. With get_type "0"
                                // the list becomes [c1, c2, c3, c4]. Any other value gives [c3,
                                // c4, c1, c2].
                                commentListResp.data.list.addAll(0, temp);
                            } else {
                                commentListResp.data.list.addAll(temp);
                            }
                        } else {
                            commentListResp.data.list = temp;
                        }
                    }
                    callback.onSuccess(temp.size());
                } else {
                    callback.onSuccess(0);
                }
            }

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull DelShopRcmdCommentListResp response) {
                super.onError(error, response);
                callback.onError(response.msg);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                callback.onError(mContext.getString(R.string.text_request_error));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                callback.complete();
            }
        };
        addRequest(request);
    }

    /**
     * Returns the live cached list, so callers see the on-sale filtering done by buildItems. When
     * nothing is cached, the fresh empty list is not stored.
     */
    public List<DelShopRcmdData.ProductInfo> getProducts() {
        if (detailResp != null && detailResp.data != null && StringUtil.isNotEmpty
                (detailResp.data.product)) {
            return detailResp.data.product;
        } else {
            return new ArrayList<>();
        }
    }

    public DelShopRcmdData.ShareInfo getShareInfo() {
        if (detailResp != null && detailResp.data != null) {
            return detailResp.data.share_info;
        } else {
            return null;
        }
    }

    /**
     * The title is rebuilt from count on every call. A count of exactly 0 gives the bare label,
     * and any other count, including a negative one, is appended after a space.
     */
    public DelShopRcmdExtendData.FavInfoBean getFavInfo() {
        if (extendResp != null && extendResp.data != null) {
            if (extendResp.data.fav_info == null) {
                return null;
            }

            extendResp.data.fav_info.title = "收藏 " + extendResp.data.fav_info.count;
            if (extendResp.data.fav_info.count == 0) {
                extendResp.data.fav_info.title = "收藏";
            }
            return extendResp.data.fav_info;
        } else {
            return null;
        }
    }

    public String getId() {
        if (detailResp != null && detailResp.data != null) {
            return detailResp.data.id;
        } else {
            return null;
        }
    }

    public String getTitle() {
        if (detailResp != null && detailResp.data != null) {
            return detailResp.data.title;
        } else {
            return null;
        }
    }

    public DelShopRcmdData.UserInfoBean getAuthorInfo() {
        // Returns null until both detail and extension data have loaded. The follow flag is copied
        // from the extension response onto the detail's user object each time.
        if (extendResp != null && extendResp.data != null && detailResp != null && detailResp.data != null && detailResp.data.user_info != null) {
            detailResp.data.user_info.is_attention = extendResp.data.is_attention;
            return detailResp.data.user_info;
        }
        return null;
    }

    public DelShopRcmdData.ExposeBean getFavExpose() {
        if (detailResp != null && detailResp.data != null && detailResp.data.fav_expose != null) {
            // The exposure title is overwritten with the article title on every call.
            // getShareExpose below does the same for the share bean.
            detailResp.data.fav_expose.title = detailResp.data.title;
            return detailResp.data.fav_expose;
        }
        return null;
    }

    public DelShopRcmdData.ExposeBean getShareExpose() {
        if (detailResp != null && detailResp.data != null && detailResp.data.share_expose != null) {
            detailResp.data.share_expose.title = detailResp.data.title;
            return detailResp.data.share_expose;
        }
        return null;
    }

    public int getCommentCount() {
        if (commentListResp != null && commentListResp.data != null && StringUtil.isNotEmpty
                (commentListResp.data.list)) {
            // This counts comments held locally.
            // It can differ from the server total used by the labels below.
            return commentListResp.data.list.size();
        } else {
            return 0;
        }
    }

    public String getCommentCountText() {
        // A total of 0 gives an empty string, while a total of 12 gives "(12条)". The server total
        // is used, not the local list size.
        if (commentListResp != null && commentListResp.data != null && commentListResp.data.total != 0) {
            return "(" + commentListResp.data.total + "条)";
        } else {
            return "";
        }
    }

    public String getCommentLabel() {
        // Uses the same total rule as getCommentCountText. For example, 12 gives "评论 12", and 0 or
        // no data gives the bare label.
        if (commentListResp != null && commentListResp.data != null && commentListResp.data.total != 0) {
            return "评论 " + commentListResp.data.total;
        } else {
            return "评论";
        }
    }


}
