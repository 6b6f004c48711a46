/*
 * Loads the data behind the index screen and hands results to the presenter field inherited from
 * PresenterHolder. Every load method builds a parameter map from the user info fetched in the
 * constructor. It then starts either an HTTP request, passed to addRequest, or an ad lookup
 * through ADUtils. Its callbacks call onRequestSuccess, and for some loads onRequestError or
 * onRequestFailed, with a numeric code unique to that load plus the same map, so the receiver can
 * tell results apart and see what was asked. Every report is skipped when presenter is null.
 * Besides the shared static abTestType, only the info flow keeps state across calls, through
 * firstTimeRequest and a cached knowledge_position.
 */
package app.index.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.albevex.adsdk.ADUtils;
import cn.albevex.ad.banner.VerticalViewPager;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.adsdk.model.VideoAdsResponse;
import cn.albevex.bean.BBStatusResponse;
import cn.albevex.bean.HotLineImgBean;
import cn.albevex.bean.HotManResponse;
import cn.albevex.bean.HotTopicRecommendResponse;
import cn.albevex.bean.SignInResponse;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.response.DynamicUpdateDataResponse;
import cn.albevex.response.RecommendInfoFlowResponse;
import cn.albevex.response.ToolKitListResponse;
import cn.albevex.util.MMApplication;
import cn.albevex.util.preference.IndexCachePreference;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.util.ApiUrls;

import com.android.volley.VolleyError;

import app.post.mvp.PresenterHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexPresenter extends PresenterHolder {
    /**
     * Fetched once in the constructor; each load calls its getters at the moment the load runs.
     */
    private final UserInfoUtil userInfo;
    /**
     * Static and public, so one value is shared by every instance and a change affects the next
     * load of any of them; every load except loadSignIn sends it as ab_test_type.
     */
    public static String abTestType = "ab_840";
    public static String abTestTypeOld = "ab_821";
    private Activity activity;
    /**
     * Sent as if_first_time_request, "1" while true. It is cleared only when an info-flow success
     * reaches a non-null presenter, so errored or failed loads keep sending "1". Being public, a
     * caller can set it back to true.
     */
    public boolean firstTimeRequest = true;

    public IndexPresenter(Activity activity) {
        this.activity = activity;
        userInfo = UserInfoUtil.getUserInfo(MMApplication.getAppContext());
    }

    /**
     * 加载热点列表图
     */
    public void loadHotLineImages() {
        // The same map is handed back with the result, so the receiver gets exactly the values the
        // URL was built from.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userInfo.getUid());
        params.put("bb_type", userInfo.getBB_type());
        params.put("bb_message", userInfo.getBabyBirth());
        params.put("ab_test_type", abTestType);
        String url = UrlBuilder.buildUrl(ApiUrls.focusPicUrl, params);
        HttpRequest<List<HotLineImgBean>> httpRequest = new HttpRequest<>(url, HotLineImgBean.class, new HttpCallback2<List<HotLineImgBean>>(activity) {
            @Override
            public void onPtSucc(String url, List<HotLineImgBean> respList) {
                super.onPtSucc(url, respList);
                if (presenter != null) {
                    // onRequestSuccess takes a Serializable here, so the delivered list is cast;
                    // this relies on the list's runtime class implementing Serializable.
                    presenter.onRequestSuccess(2004, params, (Serializable) respList);
                }
            }

            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
            }
        });
        // Error toasts are off, and only onPtSucc reports, so a failed load gives the receiver no
        // call for code 2004.
        httpRequest.setShowErrorToast(false);
        addRequest(httpRequest);
    }

    /**
     * 加载广告
     */
    public void loadIndexAds() {
        // These params go to the ad lookup and also come back with the result under code 2005.
        final Map<String, Object> params = new HashMap<>();
        params.put("bb_type", userInfo.getBB_type());
        params.put("ab_test_type", abTestType);
        // Arguments in order: the activity, a fixed id string, the ad position name, then city,
        // birthday and uid from the user info, the extra params and the callback.
        ADUtils.INSTANCE.getListAds(activity,
                "9999999",
                "index_hot",
                userInfo.getCityId(),
                userInfo.getBb_brithday(),
                userInfo.getUid(),
                params,
                new AdCallback() {
                    @Override
                    public void onAdLoaded(VerticalViewPager vvp, ListAdsResponse bean, String adPosition) {
                        super.onAdLoaded(vvp, bean, adPosition);
                        if (presenter != null) {
                            presenter.onRequestSuccess(2005, params, bean);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(String s) {
                        // An ad error is reported as code 2005 through onRequestError with both
                        // message and bean null, so the receiver must accept nulls there.
                        super.onError(s);
                        if (presenter != null) {
                            presenter.onRequestError(2005, params, null, null);
                        }
                    }
                });
    }

    /**
     * 热门推荐
     */
    public void loadHotMen() {
        Map<String, Object> params = new HashMap<>();
        params.put("ab_test_type", abTestType);
        String url = UrlBuilder.buildUrl(ApiUrls.hotStarUrl, params, true);
        // onError is overridden but reports nothing, so only a success reaches the receiver, as
        // code 2006.
        BaseGsonRequest<HotManResponse> request = new MMResponseRequest<HotManResponse>(url, HotManResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg msg, @NonNull HotManResponse bean) {
                super.onError(msg, bean);

            }

            @Override
            protected void onSuccess(@NonNull HotManResponse bean) {
                super.onSuccess(bean);
                if (presenter != null) {
                    presenter.onRequestSuccess(2006, params, bean);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        // Toasts on unexpected responses are off here, as for every other request in this class
        // except loadDynamicUpdate.
        request.setShowToastOnUnexpected(false);
        addRequest(request);
    }

    /**
     * 加载广场广告
     */
    public void loadSquareAds() {
        final Map<String, Object> params = new HashMap<>();
        params.put("bb_type", userInfo.getBB_type());
        params.put("trackType", "trackType");
        params.put("ab_test_type", abTestType);
        // Unlike loadIndexAds, only onAdLoaded is overridden: a square ad error reports nothing,
        // and success arrives as code 2002.
        ADUtils.INSTANCE.getListAds(activity,
                "9999999",
                "square_hot_bb",
                userInfo.getCityId(),
                userInfo.getBb_brithday(),
                userInfo.getUid(),
                params,
                new AdCallback() {
                    @Override
                    public void onAdLoaded(VerticalViewPager vvp, ListAdsResponse bean, String adPosition) {
                        super.onAdLoaded(vvp, bean, adPosition);
                        if (presenter != null) {
                            presenter.onRequestSuccess(2002, params, bean);
                        }
                    }

                }

        );
    }


    /**
     * 加载bb显示数据
     */
    public void loadBBStatus(final boolean show) {
        Map<String, Object> params = new HashMap<>();
        params.put("ab_test_type", abTestType);
        String url = UrlBuilder.buildUrl(ApiUrls.bbStatusUrl, params, true);
        BaseGsonRequest<BBStatusResponse> request = new MMResponseRequest<BBStatusResponse>(url, BBStatusResponse.class) {
            @Override
            protected void onSuccess(@NonNull BBStatusResponse bean) {
                super.onSuccess(bean);
                if (presenter != null) {
                    // show is not sent to the server: it is added to params inside onSuccess,
                    // after the URL was built, so only the receiver sees it, under key "show" with
                    // code 2007.
                    params.put("show", show);
                    presenter.onRequestSuccess(2007, params, bean);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        request.setShowToastOnUnexpected(false);
        addRequest(request);
    }

    /**
     * 加载签到
     */
    public void loadSignIn() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userInfo.getUid());
        // The sign-in request carries only uid, with no ab_test_type.
        String url = UrlBuilder.buildUrl(ApiUrls.clockInGetUrl, params);
        // Errors are swallowed; only a success is reported, as code 2008.
        BaseGsonRequest<SignInResponse> request = new MMResponseRequest<SignInResponse>(url, SignInResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg msg, @NonNull SignInResponse bean) {
                super.onError(msg, bean);

            }

            @Override
            protected void onSuccess(@NonNull SignInResponse bean) {
                super.onSuccess(bean);
                if (presenter != null) {
                    presenter.onRequestSuccess(2008, params, bean);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        request.setShowToastOnUnexpected(false);
        addRequest(request);
    }

    /**
     * 加载动态更新数据
     */
    public void loadDynamicUpdate(String atid,
                                  String act_id,
                                  String task_id,
                                  String article_id,
                                  String shopping_guide_id) {
        // The five ids go in as given; a null argument still lands in the HashMap as a null value,
        // and UrlBuilder decides how it is written.
        final Map<String, Object> params = new HashMap<>();
        params.put("atid", atid);
        params.put("act_id", act_id);
        params.put("task_id", task_id);
        params.put("article_id", article_id);
        params.put("shopping_guide_id", shopping_guide_id);
        params.put("ab_test_type", abTestType);
        String url = UrlBuilder.buildUrl(ApiUrls.dynamicUpdateDataUrl, params, true);
        BaseGsonRequest<DynamicUpdateDataResponse> request = new MMResponseRequest<DynamicUpdateDataResponse>(url, DynamicUpdateDataResponse.class) {
            @Override
            protected void onSuccess(@NonNull DynamicUpdateDataResponse bean) {
                super.onSuccess(bean);
                if (presenter != null) {
                    presenter.onRequestSuccess(2012, params, bean);
                }
            }
        };
        // The one request with unexpected-response toasts on; it overrides only onSuccess,
        // reported as code 2012.
        request.setShowToastOnUnexpected(true);
        addRequest(request);
    }

    /**
     * 热门话题推荐
     */
    public void loadHotTopicRecommend() {
        Map<String, Object> params = new HashMap<>();
        params.put("ab_test_type", abTestType);
        String url = UrlBuilder.buildUrl(ApiUrls.recommendTopicUrl, params, true);
        // Only success is reported, as code 2010.
        BaseGsonRequest<HotTopicRecommendResponse> request = new MMResponseRequest<HotTopicRecommendResponse>(url, HotTopicRecommendResponse.class) {
            @Override
            protected void onSuccess(@NonNull HotTopicRecommendResponse bean) {
                super.onSuccess(bean);
                if (presenter != null) {
                    presenter.onRequestSuccess(2010, params, bean);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        request.setShowToastOnUnexpected(false);
        addRequest(request);
    }

    /**
     * 资讯流
     */
    public void loadInfoFlow(final String operation, final String dateline, String lastDateline) {
        Log.e("getInfoFlowParams", "reqInformationFlow dateline : " + dateline);
        // operation, dateline and lastDateline go out unchanged as operation, dateline and
        // last_request_dateline; the map is final because all four callbacks report it.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("bb_type", userInfo.getBB_type());
        params.put("bb_message", userInfo.getBabyBirth());
        params.put("dateline", dateline);
        params.put("operation", operation);
        params.put("last_request_dateline", lastDateline);
        params.put("cityid", userInfo.getCityId());
        params.put("siteflag", userInfo.getCitySite());
        params.put("ab_test_type", abTestType);
        // Read when the URL is built, so two loads started before the first success both send "1".
        params.put("if_first_time_request", firstTimeRequest ? "1" : "0");
        // TextUtils.isEmpty treats null and zero length alike, so with no cached position the
        // request sends -1. Otherwise it sends whatever the last successful response stored: after
        // a response with knowledge_position 7, the next call sends 7.
        params.put("knowledge_position", TextUtils.isEmpty(IndexCachePreference.getInstance().getSpString("knowledge_position")) == false ?
                IndexCachePreference.getInstance().getSpString("knowledge_position") : "-1");


        String url = UrlBuilder.buildUrl(ApiUrls.informationFlowUrl, params, true);
        // Every outcome is reported under 2001: an error through onRequestError with message and
        // bean, a Volley failure through onRequestFailed, a success through onRequestSuccess, then
        // onFinish as onPageChanged.
        BaseGsonRequest<RecommendInfoFlowResponse> request = new MMResponseRequest<RecommendInfoFlowResponse>(url, RecommendInfoFlowResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg msg, @NonNull RecommendInfoFlowResponse bean) {
                super.onError(msg, bean);
                if (presenter != null) {
                    presenter.onRequestError(2001, params, msg, bean);
                }
            }

            @Override
            protected void onSuccess(@NonNull RecommendInfoFlowResponse bean) {
                super.onSuccess(bean);
                if (presenter != null) {
                    // Flag and cache change only when presenter is non-null, and before the
                    // receiver is called, so a reload started from onRequestSuccess already sends
                    // if_first_time_request 0 and the new position.
                    firstTimeRequest = false;
                    IndexCachePreference.getInstance().setSpString("knowledge_position", bean.data.knowledge_position);
                    presenter.onRequestSuccess(2001, params, bean);
                }

            }


            @Override
            protected void onFailure(VolleyError volleyError) {
                super.onFailure(volleyError);
                if (presenter != null) {
                    // A transport failure carries a VolleyError and no bean, so null is passed in
                    // the bean slot.
                    presenter.onRequestFailed(2001, params, volleyError, null);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (presenter != null) {
                    // Only the info flow reports error, failure and finish; finish comes as
                    // onPageChanged(2001), which closes the loading dialog, after the outcome callback.
                    presenter.onPageChanged(2001);
                }
            }
        };
        request.setShowToastOnUnexpected(false);
        addRequest(request);
    }

    //加载视频广告
    public void loadVideoAds(){
        final Map<String, Object> params = new HashMap<>();
        params.put("bb_type", userInfo.getBB_type());
        params.put("ab_test_type", abTestType);
        // Same argument order as getListAds, but for video ads; only onVideoLoaded is overridden,
        // so just a success reaches the receiver, as code 2003.
        ADUtils.INSTANCE.getVideoAds(activity,
                "9999999",
                "index_hot_video_bb",
                userInfo.getCityId(),
                userInfo.getBb_brithday(),
                userInfo.getUid(),
                params,
                new AdCallback() {
                    @Override
                    public void onVideoLoaded(VideoAdsResponse response, String adPosition) {
                        super.onVideoLoaded(response, adPosition);
                        if (presenter != null) {
                            presenter.onRequestSuccess(2003, params, response);
                        }
                    }
                });
    }

    //加载工具列表
    public void loadToolKitList() {

        // Sends the same baby fields as loadHotLineImages, without uid; success comes back as code
        // 2009.
        Map<String, Object> params = new HashMap<>();
        params.put("bb_type", userInfo.getBB_type());
        params.put("bb_message", userInfo.getBabyBirth());
        params.put("ab_test_type", abTestType);
        String url = UrlBuilder.buildUrl(ApiUrls.toolkitListUrl, params, true);
        BaseGsonRequest<ToolKitListResponse> request = new MMResponseRequest<ToolKitListResponse>(url, ToolKitListResponse.class) {
            @Override
            protected void onSuccess(@NonNull ToolKitListResponse bean) {
                super.onSuccess(bean);
                if (presenter != null) {
                    presenter.onRequestSuccess(2009, params, bean);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        request.setShowToastOnUnexpected(false);
        addRequest(request);
    }

}
