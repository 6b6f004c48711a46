/*
 * Presenter for ordinary post details. renderEntry loads a page of the thread by fid and tid
 * through the mmq thread endpoint and reports under id 1013. addFavorite and removeFavorite
 * require a login and send the post's ids with the user's uid and hash. loadRecommendList fetches
 * recommendations, caches the data and reports under 1005. getRecommendList reads that cache back
 * under a key built the same way, so the two share cacheKey and the "cahe_help_detail" prefix. Ads
 * are keyed by the post's forum id.
 */
package cn.albevex.post.detail.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.albevex.activity.BaseActivity;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.post.bean.DetailRecommendListBean;
import cn.albevex.post.bean.PostDetailResponse;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.response.DetailRecommendResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.utils.ScrollType;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情，一般
 */
public class PostDetailMainPresenter extends PostDetailPresenter {
    /**
     * Holds the key from post.getFid() + post.getTid(). It is recomputed before every cache read
     * and write, so a stale value is never used.
     */
    private String cacheKey;

    public PostDetailMainPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 从缓存取推荐列表
     * @return 推荐列表
     */
    @Override
    @Nullable
    public List<DetailRecommendListBean.DetailRecommendBean> getRecommendList() {
        // post must be set before this is called, because it is read here without a check.
        cacheKey = post.getFid() + post.getTid();
        // Reads the entry loadRecommendList stores. Returns null when nothing is cached or the
        // cached bean is missing.
        DetailRecommendListBean recommendListBean = (DetailRecommendListBean) CacheUtil2.get("cahe_help_detail" + cacheKey);
        return recommendListBean != null ? recommendListBean.list : null;
    }

    @Override
    public void refreshView() {
        if (post == null) return;
        // Ads are looked up by the post's forum id with the inner-banner slot.
        super.loadNormalAds(post.getFid(), "tiezi_inner_banner");
    }

    @Override
    public void addFavorite() {
        // A logged-out user sends nothing. After this check userInfo supplies the uid and hash.
        if (!checkLogin()) return;
        if (post == null) return;
        final Map<String, Object> params = new HashMap<>();
        params.put("tid", post.getTid());
        params.put("fid", post.getFid());
        params.put("uid", userInfo.getUid());
        params.put("hash", userInfo.getHash());
        params.put("subject", post.getSubject());
        // Article posts (is_article == 1) also send service_id and atid.
        if (post.is_article == 1) {
            params.put("service_id", post.service_id);
            params.put("atid", post.atid);
        }
        // Both fail paths and the success path report id 1009. Success passes the string "1" as
        // data, while removeFavorite passes "0".
        HttpRequest request = new HttpRequest<String>(true, ApiUrls.favoritAddUrl, String.class, new HttpCallback2<String>(activity) {
            @Override
            public void onFail(int statusCode, String statusMessage) {
                super.onFail(statusCode, statusMessage);
                if (presenter != null) {
                    presenter.onRequestError(1009, params, statusMessage, null);
                }
            }

            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
                PostDetailMainPresenter.this.onPause();
            }

            @Override
            public void onPtError(String statusMessage, Result.ErrorMsg errorMessage) {
                super.onPtError(statusMessage, errorMessage);
                if (presenter != null) {
                    presenter.onRequestError(1009, params, errorMessage, null);
                }
            }

            @Override
            public void onPtSucc(String statusMessage, String body) {
                super.onPtSucc(statusMessage, body);
                if (presenter != null) {
                    presenter.onRequestSuccess(1009, params, "1");
                }
            }

        });
        // The same params map is attached to the request and captured by the callbacks, so
        // presenter receives exactly the values that were sent.
        request.setParams(params);
        addRequest(request);
        onDestroy();
    }

    @Override
    public void removeFavorite() {
        if (!checkLogin()) return;
        if (post == null) return;
        // Builds the same parameters as addFavorite. Success reports id 1010 with "0", while both
        // error paths still report 1009.
        final Map<String, Object> params = new HashMap<>();
        params.put("tid", post.getTid());
        params.put("fid", post.getFid());
        params.put("uid", userInfo.getUid());
        params.put("hash", userInfo.getHash());
        params.put("subject", post.getSubject());
        if (post.is_article == 1) {
            params.put("service_id", post.service_id);
            params.put("atid", post.atid);
        }
        HttpRequest request = new HttpRequest<String>(true, ApiUrls.favoritCancelUrl, String.class, new HttpCallback2<String>(activity) {
            @Override
            public void onFail(int statusCode, String statusMessage) {
                super.onFail(statusCode, statusMessage);
                if (presenter != null) {
                    presenter.onRequestError(1009, params, statusMessage, null);
                }
            }

            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
                PostDetailMainPresenter.this.onPause();
            }

            @Override
            public void onPtError(String statusMessage, Result.ErrorMsg errorMessage) {
                super.onPtError(statusMessage, errorMessage);
                if (presenter != null) {
                    presenter.onRequestError(1009, params, errorMessage, null);
                }
            }

            @Override
            public void onPtSucc(String statusMessage, String body) {
                super.onPtSucc(statusMessage, body);
                if (presenter != null) {
                    presenter.onRequestSuccess(1010, params, "0");
                }
            }
        });
        request.setParams(params);
        addRequest(request);
        onDestroy();
    }


    /**
     * 自定义 action
     */
    @Override
    public void onActionTriggered(String type, String action) {
        // Custom actions go to the mmq reply URL through the shared sendAction helper.
        String url=ApiUrls.mmqNewReplyUrl;
        sendAction(url,type,action);
    }

    /**
     * 加载推荐列表
     *
     * @param type
     */
    @Override
    public void loadRecommendList(String type) {
        // Nothing is requested when no post is loaded or when the post is an article.
        if (post == null) return;
        if (post.is_article == 1) {
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("fid", post.getFid());
        params.put("tid", post.getTid());
        params.put("type", type);
        params.put("siteflag", post.getSiteflag());
        String url = UrlBuilder.buildUrl(ApiUrls.helpRecommendUrl, params, true);
        this.addRequest(new MMResponseRequest<DetailRecommendResponse>(url, DetailRecommendResponse.class) {
            @Override
            protected void onSuccess(@NonNull DetailRecommendResponse mmResponse) {
                super.onSuccess(mmResponse);
                // Only a non-null data block is cached, with a lifetime argument of 24 * 60 * 60 =
                // 86400. presenter still gets the whole response either way.
                if (mmResponse != null) {
                    DetailRecommendListBean data = mmResponse.data;
                    if (data != null) {
                        // cacheKey is rebuilt here because post may have changed since the request
                        // was sent.
                        cacheKey = post.getFid() + post.getTid();
                        CacheUtil2.putCacheTimed("cahe_help_detail" + cacheKey, data, 24 * 60 * 60);
                    }
                }
                // Only onSuccess is overridden, so presenter receives no callback when this load
                // does not succeed.
                if (presenter != null)
                    presenter.onRequestSuccess(1005, params, mmResponse);
            }
        });
    }

    /**
     * 加载帖子详情
     */
    @Override
    public void renderEntry(ScrollType type, final DetailEntry entry, final String action, int page, int max) {
        // The thread is addressed by fid and tid rather than site, and the entry's send time goes
        // as dateline.
        final Map<String, Object> params = new HashMap<>();
        params.put("uid", UserInfoUtil.getUserInfo(activity).getUid());
        params.put("fid", entry.getFid());
        params.put("tid", entry.getTid());
        params.put("perpage", "20");
        // pid takes precedence over page. With pid "88" no page is sent. With a blank pid and page
        // 2 the request asks for page "3".
        if (!StringUtil.isBlank(entry.getPid())) {
            params.put("pid", entry.getPid());
        } else {
            params.put("page", "" + (page + 1));
        }
        if (!StringUtil.isEmpty(action)) {
            params.put("entrance", action);
        }
        params.put("first", "1");
        params.put("dateline", entry.getSendline());
        params.put("parsemessage","2");
        params.put("owner", entry.getOwner());
        //排序
        params.put("order",entry.getOrder());
        //是否只看有图
        params.put("only_pic",entry.getOnly_pic());
        String url = UrlBuilder.buildUrl(ApiUrls.mmqThreadUrl, params);
        this.addRequest(new MMResponseRequest<PostDetailResponse>(url, PostDetailResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull PostDetailResponse what) {
                super.onError(errorMsg, what);
                if (presenter != null) {
                    presenter.onRequestError(1013, params, errorMsg, what);
                }
            }

            @Override
            protected void onSuccess(@NonNull PostDetailResponse mmResponse) {
                super.onSuccess(mmResponse);
                if (presenter != null) {
                    // scroll_type goes into params after the URL is built, so it reaches presenter
                    // but never the server.
                    params.put("scroll_type", type);
                    presenter.onRequestSuccess(1013, params, mmResponse);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                if (presenter != null) {
                    // A network failure passes the VolleyError as what and null as the error
                    // string.
                    presenter.onRequestFailed(1013, params, error, null);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (presenter != null) {
                    // The argument is the request id 1013, not a page number.
                    presenter.onPageChanged(1013);
                }
            }
        });
    }
}
