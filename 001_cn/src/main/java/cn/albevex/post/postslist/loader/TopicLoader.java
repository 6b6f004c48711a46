/*
 * Builds the HTTP and ad requests behind a topic list screen and turns each result into calls on a
 * LoadCallback. Request parameters come from the shared TopicListEntry (fid, site flag, ad fields)
 * and from the user's stored profile. Each HTTP request is queued through addRequest under one tag
 * per loader instance. The paged list methods send dateline for pages after the first and turn a
 * numeric type into a string through getTypeKey. Methods differ in what they forward: some pass on
 * errors, failures and finish, while others pass on only success.
 */
package cn.albevex.post.postslist.loader;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.albevex.adsdk.ADUtils;
import cn.albevex.ad.banner.VerticalViewPager;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.bean.NewTopicListResponse;
import cn.albevex.post.postslist.bean.TopicFristEnterResponse;
import cn.albevex.post.postslist.callback.LoadCallback;
import cn.albevex.response.CircleBeanResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 帖子列表加载基类
 */
public abstract class TopicLoader {
    /**
     * Used for resource lookups, profile reads and the ad SDK; the ad methods cast it to Activity.
     */
    protected Context context;
    /**
     * Read once in the constructor; the list methods read uid again through
     * UserInfoUtil.getUserInfo on each call, while every other user field comes from this cached
     * copy.
     */
    protected UserInfoUtil userInfo;
    /**
     * The same object the controller filled with ad settings; it is read when each request is
     * built, so changes made to it show up in the next request.
     */
    protected TopicListEntry entry;
    /**
     * 上一页最后一个条目的日期
     */
    protected String dateline;
    /**
     * Built lazily from hashCode, so all requests from one loader share a tag, and requests from
     * different loaders get different tags unless their hash codes match.
     */
    private String requestTag;

    public TopicLoader(Context context, TopicListEntry entry) {
        this.context = context;
        this.entry = entry;
        userInfo = UserInfoUtil.getUserInfo(context);
    }

    private Object getRequestTag() {
        if (requestTag == null)
            requestTag = String.valueOf(hashCode());
        return requestTag;
    }

    /**
     * 加入圈子
     */
    public void loadCircleInfo(String forumname, final LoadCallback callback) {
        // These parameters are handed to the request as a map, not added to the URL as the other
        // calls do.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userInfo.getUid());
        map.put("fid", entry.getFid());
        map.put("siteflag", entry.getSiteflag());
        map.put("forumname", forumname);
        BaseGsonRequest<CircleBeanResponse> r = new MMResponseRequest<CircleBeanResponse>(ApiUrls.GROUP_ADD_URL, map, CircleBeanResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull CircleBeanResponse data) {
                super.onError(errorMsg, data);
                // A server error with errno -2 and a non-empty message passes that message on; any
                // other error, including a null errorMsg, falls back to a fixed string resource.
                if (errorMsg != null && errorMsg.errno == -2 && !StringUtil.isEmpty(errorMsg.msg))
                    callback.onError(errorMsg.msg);
                else
                    callback.onError(mContext.getString(2131624194));
            }

            @Override
            protected void onSuccess(@NonNull CircleBeanResponse data) {
                super.onSuccess(data);
                callback.onSuccess(data);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                // Network failures go to onMessage rather than onError, with a fixed string of
                // their own.
                callback.onMessage(mContext.getString(2131624357));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        r.setShowToastOnUnexpected(false);
        addRequest(r);
    }

    protected void addRequest(Request request) {
        // Every request this class builds goes through here, so they all share this loader's tag.
        RequestManager2.getInstance().addRequest(request, getRequestTag());
    }

    /**
     * 获取hash
     */
    public void loadHashInfo(final LoadCallback callback) {
        // Builds a query URL with fid, site flag and the user's hash for the group quit endpoint;
        // only onSuccess is forwarded, so the callback never hears of errors or failures.
        Map<String, String> params = new HashMap<>();
        params.put("fid", entry.getFid());
        params.put("siteflag", entry.getSiteflag());
        params.put("hash", userInfo.getHash());
        String url = UrlBuilder.buildUrl(ApiUrls.GROUP_QUIT_URL, params);
        addRequest(new MMResponseRequest<MMResponse>(url, MMResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MMResponse data) {
                super.onError(errorMsg, data);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onSuccess(@NonNull MMResponse data) {
                super.onSuccess(data);
                callback.onSuccess(data);
            }
        });
    }

    /**
     * 按标签加载帖子列表
     */
    public void loadTopicListWithTag(final int page, int position, String tag, final LoadCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserInfoUtil.getUserInfo(context).getUid());
        params.put("fid", entry.getFid());
        // position is turned into a type string by getTypeKey; for example, position 1 sends
        // "hot".
        params.put("type", getTypeKey(position));
        params.put("site", entry.getSiteflag());
        params.put("page", page + "");
        params.put("perpage", "20");
        // Page 1 sends no dateline; page 2 and later send the current dateline field.
        if (page > 1) params.put("dateline", dateline);
        params.put("tagid", tag);
        params.put("cityid", userInfo.getCityId());
        String url = UrlBuilder.buildUrl(ApiUrls.TOPIC_THREAD_LIST_URL, params, true);

        addRequest(new MMResponseRequest<NewTopicListResponse>(url, NewTopicListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull NewTopicListResponse response) {
                super.onError(errorMsg, response);
                // A null errorMsg still reaches the callback, as onError(null).
                callback.onError(errorMsg != null ? errorMsg.msg : null);
            }

            @Override
            protected void onSuccess(@NonNull NewTopicListResponse response) {
                super.onSuccess(response);
                // A response with null data counts as an error with a fixed string, not as an
                // empty success.
                if (response.data != null)
                    callback.onSuccess(response.data);
                else
                    callback.onError(mContext.getResources().getString(2131624204));
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                // Network failures go to onMessage with the VolleyError's message, which may be
                // null.
                callback.onMessage(error.getMessage());
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Finish is forwarded after the base request's own handling, and the controller
                // uses it to reset its page state.
                callback.onFinish();
            }
        });
    }


    /**
     * 首次进入圈子
     */
    public void loadFirstEnter(final LoadCallback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("uid", UserInfoUtil.getUserInfo(context).getUid());
        params.put("fid", entry.getFid());
        params.put("siteflag", entry.getSiteflag());
        // is_first is always "1"; only a success with non-null data is forwarded, and error,
        // failure and finish never reach the callback.
        params.put("is_first", "1");
        String url = UrlBuilder.buildUrl(ApiUrls.FORUM_INFO_URL, params, true);
        addRequest(new MMResponseRequest<TopicFristEnterResponse>(url, TopicFristEnterResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull TopicFristEnterResponse response) {
                super.onError(errorMsg, response);
            }

            @Override
            protected void onSuccess(@NonNull TopicFristEnterResponse response) {
                super.onSuccess(response);
                if (response.data != null)
                    callback.onSuccess(response.data);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 广告banner
     */
    public void loadBannerAds(final LoadCallback callback) {
        Map<String,Object> covertMap = new HashMap<>();
        covertMap.put("bb_type", userInfo.getBB_type());
        // context is cast to Activity here, so a loader built from a Context that is not an
        // Activity throws ClassCastException when banner ads load.
        ADUtils.INSTANCE.getListAds((Activity) context, entry.getAdFid(), entry.getAdBannerMark(), userInfo.getCityId(),
                userInfo.getBb_brithday(), userInfo.getUid(), covertMap, new AdCallback() {
                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        callback.onError(message);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onFinish is called when the ad request starts, not when it ends.
                        callback.onFinish();
                    }

                    @Override
                    public void onAdLoaded(VerticalViewPager viewPager, ListAdsResponse response, String moduleId) {
                        super.onAdLoaded(viewPager, response, moduleId);
                        // A null response, or a code that parses to a non-zero value, stops here
                        // with no callback at all.
                        if (response == null || CommonUtil.parseIntOrZero(response.code) != 0)
                            return;
                        // Null data is also dropped without a callback, while data with an empty
                        // list is reported as an error with a fixed string.
                        if (response.data != null) {
                            if (StringUtil.isNotEmpty(response.data.list))
                                callback.onSuccess(response);
                            else
                                callback.onError(context.getResources().getString(2131624204));
                        }
                    }

                });
    }

    /**
     * 信息流-列表广告
     */
    public void loadStreamAds(final LoadCallback callback) {
        Map<String,Object> covertMap = new HashMap<>();
        covertMap.put("bb_type", userInfo.getBB_type());
        // Same request as the banner one, but with the stream mark and an extra trackType entry.
        covertMap.put("trackType","trackType");
        ADUtils.INSTANCE.getListAds((Activity) context, entry.getAdFid(), entry.getAdStreamMark(), userInfo.getCityId(),
                userInfo.getBb_brithday(), userInfo.getUid(), covertMap, new AdCallback() {
                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        callback.onError(message);
                    }

                    @Override
                    public void onAdLoaded(VerticalViewPager viewPager, ListAdsResponse response, String moduleId) {
                        super.onAdLoaded(viewPager, response, moduleId);
                        // Stricter than the banner check: the code must equal the string "0"
                        // exactly, so "00" fails, and both data and its list_setting must be
                        // present; otherwise onError("") is sent.
                        if (response == null || !"0".equals(response.code)
                                || response.data == null || response.data.list_setting == null) {
                            callback.onError("");
                            return;
                        }
                        // An empty list that passed the checks above produces no callback.
                        if (response.data != null && StringUtil.isNotEmpty(response.data.list))
                            callback.onSuccess(response);
                    }
                });
    }
    /**
     * 加载指定页码的帖子列表
     */

    public void loadTopicPage(final int page, int type, final LoadCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("uid", UserInfoUtil.getUserInfo(context).getUid());
        params.put("fid", entry.getFid());
        params.put("site", entry.getSiteflag());
        params.put("page", page + "");
        params.put("perpage", "20");
        if (page > 1)
            params.put("dateline", dateline);
        // type goes through getTypeKey just as position does in the tagged call, so 2 sends
        // "digest".
        params.put("type", getTypeKey(type));
        params.put("cityid", userInfo.getCityId());
        String url = UrlBuilder.buildUrl(ApiUrls.TOPIC_THREAD_LIST_URL, params, true);
        addRequest(new MMResponseRequest<NewTopicListResponse>(url, NewTopicListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull NewTopicListResponse response) {
                super.onError(errorMsg, response);
                callback.onError(errorMsg != null ? errorMsg.msg : null);
            }

            @Override
            protected void onSuccess(@NonNull NewTopicListResponse data) {
                super.onSuccess(data);
                if (data.data != null)
                    callback.onSuccess(data.data);
                else
                    callback.onError(mContext.getResources().getString(2131624204));
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                callback.onMessage(error.getMessage());
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                callback.onFinish();
            }
        });
    }

    /**
     * 获取返回类型字符串
     */
    protected String getTypeKey(int type) {
        // Any value outside 0 to 2, for example -1 or 5, keeps the default "all".
        String key = "all";
        switch (type) {
            case 0:
                key = "all";
                break;
            case 1:
                key = "hot";
                break;
            case 2:
                key = "digest";
                break;
        }
        return key;
    }

    /**
     * 加载排序列表
     */

    public void loadSortList(String fid, final LoadCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("uid", userInfo.getUid());
        // fid comes from the caller, not from the entry.
        params.put("fid", fid);
        String url = UrlBuilder.buildUrl(ApiUrls.RECOMMEND_STAR_URL, params);
        addRequest(new HttpRequest<String>(url, String.class, new HttpCallback2<String>(context) {

            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
            }

            @Override
            public void onPtSucc(String json, String pt) {
                super.onPtSucc(json, pt);
                // The JSON text is ignored, and success always delivers a new empty BaseSortBean;
                // only this override calls the callback, so failures are never forwarded.
                callback.onSuccess(new BaseSortBean());
            }

        }));
    }

}
