/*
 * Shared base for post-detail presenters. Each public action builds a parameter map from the
 * current post and the cached user info, then sends a request through addRequest or
 * RequestManager2. The outcome goes to the holder's presenter through onActionSuccess,
 * onActionError or onActionFailure, tagged with a numeric action code (1001 banner ad, 1002 detail
 * ads, 1004 praise, 1006 hot replies, 1009/1010 favorites and so on) and usually the same map, so
 * one listener can tell results apart and read back the inputs. Many actions return silently while
 * post is null, so setPost must come first. Login-gated actions call checkLogin, which may open a
 * login or rename screen instead of running the action.
 */
package cn.albevex.post.detail.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.R;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.adsdk.ADUtils;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.model.ListNormalAdsModel;
import cn.albevex.adsdk.model.NormalAdsResponse;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.PmsSkipResponse;
import cn.albevex.bean.PostDetailAdsBean;
import cn.albevex.bean.PostDetailBannerADBean;
import cn.albevex.bean.PostLikeBean;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.post.bean.DetailRecommendListBean;
import cn.albevex.post.bean.GetVoteInfoBean;
import cn.albevex.post.bean.PostDetailHotReplyResponse;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.detail.callback.PostDetailActionCallback;
import cn.albevex.post.detail.callback.RecommendCallback;
import cn.albevex.response.DetailAuditingResponse;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.AdActionHelper;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CityListManager;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ReportManager;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.utils.ScrollType;

import com.android.volley.VolleyError;

import app.ads.FrequencyLimiter;
import app.post.mvp.PresenterHolder;
import app.social.AttentionHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * @desc 抽取详情页 IPresenter基类
 */
public abstract class PostDetailPresenter extends PresenterHolder implements PostDetailActionCallback ,RecommendCallback{

    /**
     * Hosting screen. It is the Context for requests, toasts and ad calls, and the origin of every
     * screen this class starts; checkLogin also writes its type field.
     */
    protected BaseActivity activity;
    /**
     * Fetched once in the constructor. Some methods (loadHotReplies, likePost, onActionTriggered,
     * sendAction, reportAdClick) fetch UserInfoUtil.getUserInfo(activity) again instead of using
     * this field.
     */
    protected UserInfoUtil userInfo;
    /**
     * Thread being shown, null until setPost is called. Nearly every request reads tid, fid,
     * siteflag, siteid or authorid from it.
     */
    protected PostsDetaiBean post;
    /**
     * Kept so loadVote can call cancel on the previous vote request before it issues a new one.
     */
    protected HttpRequest<GetVoteInfoBean> voteRequest;

    public PostDetailPresenter(BaseActivity activity){
        this.activity = activity;
        userInfo = UserInfoUtil.getUserInfo(activity);
    }

    /**
     * Returns true only when a uid exists and IsRand() is not "1". With no uid it opens Login
     * (show_type "8") for request code 500. With IsRand() equal to "1" it sets activity.type to 2
     * and opens ModifyUserName (show_type "1") for request code 600. Either way it returns false
     * and the caller drops the action; nothing here resumes it after that screen closes.
     */
    protected boolean checkLogin(){
        if(StringUtil.isEmpty(userInfo.getUid())){
            Intent intent = new Intent(activity, Login.class);
            intent.putExtra("show_type", "8");
            ActivityStack.getInstance().startActivityForResultWithCode(activity, intent, 500);
            return false;
        }else if("1".equals(userInfo.IsRand())){
            activity.type = 2;
            Intent intent = new Intent(activity, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityStack.getInstance().startActivityForResultWithCode(activity, intent, 600);
            return false;
        }
        return true;
    }


    /**
     * 加载详情页广告
     * */
    public void loadPostDetailAds(){
        // No post means no tid to query, so nothing is requested and no callback fires.
        if(post == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // tid is the only query parameter for the thread ad lookup.
        params.put("tid", post.getTid());
        String url = UrlBuilder.buildUrl(ApiUrls.adThreadUrl, params);

        // Both outcomes are reported under code 1002 with the params map. Errors are passed on
        // with the request tag and the ErrorMsg.
        HttpRequest<PostDetailAdsBean> request = new HttpRequest<>(url, PostDetailAdsBean.class , new HttpCallback2<PostDetailAdsBean>(activity){
            @Override
            public void onPtSucc(String tag, PostDetailAdsBean model) {
                if(presenter != null){
                    presenter.onActionSuccess(1002 , params , model);
                }
            }
            @Override
            public void onPtError(String tag, Result.ErrorMsg msg) {
                if(presenter != null){
                    presenter.onActionError(1002, params, tag, msg);
                }
            }
        });
        // No error toast for this request, so failures reach the user only through the listener's
        // onActionError.
        request.setShowErrorToast(false);
        addRequest(request);
    }

    /**
     * 加载广告
     * @param adType 广告types
     * */
    protected void loadNormalAds(String adTypes , String adType){
        // adTypes and adType are handed to ADUtils together, and adType alone later decides how
        // the returned ad is shaped.
        if(post == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // An empty author id is sent as "0", so the ad request never carries an empty authorid.
        String uid = post.getAuthorid();
        params.put("trackType" , "trackType");
        params.put("bb_type", userInfo.getBB_type());
        params.put("authorid", TextUtils.isEmpty(uid) ? "0" : uid);
        params.put("pub_time" , post.getPosttime());
        params.put("tid" , post.getTid());

        // City, baby birthday and uid come from userInfo. Any outcome other than onNormalLoaded
        // ends in the super handlers and reaches no listener.
        ADUtils.INSTANCE.getNormalAds(activity, adTypes, adType, userInfo.getCityId(),
                userInfo.getBb_brithday(), userInfo.getUid(), params, new AdCallback() {

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                    }

                    @Override
                    public void onNormalLoaded(NormalAdsResponse response, String tag) {
                        super.onNormalLoaded(response, tag);
                        // The loop may visit several entries, but model is rebuilt for each entry
                        // whose content is non-null. The last such entry therefore wins. Example:
                        // with three entries where only the second and third have content, the
                        // banner comes from the third. Entries with null content are skipped.
                        List<ListNormalAdsModel.NormalAdsModel> list = null;
                        ListNormalAdsModel mListAdsModel = response.data;
                        PostDetailBannerADBean model = null;
                        // Prefix for the frequency-limit key. It stays "" when no entry produced a
                        // model, but that case returns early below.
                        String interAdBean = "";
                        if (mListAdsModel != null) {
                            list = mListAdsModel.list;
                            if (StringUtil.isNotEmpty(list)) {
                                for (ListNormalAdsModel.NormalAdsModel mNormalAdsModel : list) {
                                    if (mNormalAdsModel.content != null) {
                                        model = new PostDetailBannerADBean();
                                        model.setExternal(mNormalAdsModel.external);
                                        model.setAdControlBean(mNormalAdsModel.getAdControlBean());
                                        // Icon first takes content.pic. The "tie_jian_guang_gao_1"
                                        // branch below replaces it with content.img.
                                        model.setIcon(mNormalAdsModel.content.pic);
                                        model.setLink(mNormalAdsModel.adlink);
                                        model.setMonitor(mNormalAdsModel.pv_code);
                                        model.setCb(mNormalAdsModel.cb);
                                        model.setClick_monitor(mNormalAdsModel.click_code);
                                        model.setAd_type(mNormalAdsModel.adflag);
                                        // Fid comes from the current post, not from the ad, so the
                                        // banner is tied to this forum.
                                        model.setFid(post.getFid());

                                        model.setWatermark(mNormalAdsModel.watermark);
                                        model.setLuke_tag(mNormalAdsModel.luke_tag);
                                        model.setTrack_type(mNormalAdsModel.track_type);
                                        model.setPv(mNormalAdsModel.pv_code);

                                        // max_show and restriction are copied only when the ad
                                        // carries a setting block; otherwise the bean keeps its
                                        // own defaults.
                                        ListNormalAdsModel.NormalAdsModel.Setting settingModel = mNormalAdsModel.setting;
                                        if (settingModel != null) {
                                            model.setMax_show(settingModel.max_show);
                                            model.setRestriction(settingModel.restriction);
                                        }

                                        // adType picks the banner kind and the key prefix.
                                        // "tie_jian_guang_gao_1" gives isWhatAD 2 with full image,
                                        // brand and title fields. "tiezi_inner_banner" gives 3.
                                        // Anything else gives 1 and no message.
                                        if ("tie_jian_guang_gao_1".equalsIgnoreCase(adType)) {//帖内图片广告
                                            model.setIcon(mNormalAdsModel.content.img);
                                            model.setBrand(mNormalAdsModel.content.brand_name);
                                            model.setPic(mNormalAdsModel.content.pic);
                                            model.setSubject(mNormalAdsModel.content.title);
                                            model.setSubheading(mNormalAdsModel.content.subtitle);
                                            model.setIsWhatAD(2);
                                            model.setMessage("  ");
                                            interAdBean = "tlq_ad_conut";
                                        } else if ("tiezi_inner_banner".equalsIgnoreCase(adType)) {//城市 内贴广告
                                            model.setIsWhatAD(3);
                                            model.setMessage("  ");
                                            interAdBean = "city_ad_conut";
                                        } else {
                                            model.setIsWhatAD(1);
                                            interAdBean = "mmq_ad_conut";
                                        }
                                    }
                                }
                            }
                        }
                        // The frequency key is prefix + uid + fid joined with no separator.
                        // Example: prefix "city_ad_conut", uid "123", fid "45" gives
                        // "city_ad_conut12345". canShow is checked against the bean's max_show.
                        // When no bean was built or the limit says no, the method ends with no
                        // callback.
                        if (model == null || !FrequencyLimiter.getInstance(activity).canShow(interAdBean + userInfo.getUid() + post.getFid(), model.max_show)) {
                            return;
                        }
                        // The surviving bean is reported as code 1001 with the ad request params.
                        if (model != null && presenter != null) {
                            presenter.onActionSuccess(1001 , params , model);
                        }
                    }
                });
    }

    /**
     * 更新关注
     * @param authorid 作者
     * @param pid 主贴id
     * */
    public void addFollow(String authorid , String pid){

        // Requires a logged-in, non-random-name user. It also requires post to be set, because
        // post.is_article is read next without a null check.
        if(!checkLogin()){
            return;
        }

        // 文章-关注用户
        if (post.is_article == 1) {
            EventUtil.onEvent(activity, "article_follow");
        }
        // AttentionHelper performs the follow. Its onRefresh is the only signal passed on: code
        // 1014, null params and "1".
        AttentionHelper attentionHelper = new AttentionHelper(activity);
        attentionHelper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                if(presenter != null){
                    presenter.onActionSuccess(1014 , null , "1");
                }
            }
        });
        // pid is passed through unchanged with the author id.
        attentionHelper.attentionUser(authorid, pid);
    }

    /**
     * 添加收藏
     * */
    public void addFavorite(){

        // Login is checked before the post check, so a missing login opens the login screen even
        // when no post is loaded.
        if(!checkLogin()){
            return;
        }

        if(post == null){
            return;
        }

        // The map is both the request body and the value handed back to the listener, so the
        // listener sees exactly what was sent.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("site", post.getSiteflag());
        params.put("tid", post.getTid());
        params.put("fid", post.getFid());
        params.put("uid", userInfo.getUid());
        params.put("hash", userInfo.getHash());
        params.put("author", post.getAuthor());
        params.put("authorid", post.getAuthorid());
        params.put("subject", post.getSubject());
        params.put("dateline", post.getDateline());

        // Sites that CityListManager marks as special use the alternate add endpoint; all others
        // use the regular city endpoint.
        boolean isCityAlt = CityListManager.isSpecialCity(post.getSiteflag());
        String url = isCityAlt ? ApiUrls.favoritAddCityAltUrl : ApiUrls.favoritAddCityUrl;
        HttpRequest<String> request = new HttpRequest<>(true, url, String.class, new HttpCallback2<String>(activity) {
            @Override
            public void onFail(int errno, String errStr) {
                // Both failure paths report code 1009. onFail passes the error string, while
                // onPtError passes the ErrorMsg object in the same argument position, so the
                // listener must accept either type.
                super.onFail(errno, errStr);
                if(presenter != null){
                    presenter.onActionError(1009 , params , errStr , null);
                }
            }
            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
                onStop();
            }

            @Override
            public void onPtError(String tag, Result.ErrorMsg msg) {
                super.onPtError(tag, msg);
                if(presenter != null){
                    presenter.onActionError(1009 , params , msg , null);
                }
            }

            @Override
            public void onPtSucc(String tag, String model) {
                super.onPtSucc(tag, model);
                if(presenter != null){
                    // On success the listener gets "1", the favorited state. removeFavorite sends
                    // "0" under 1010 for the opposite state.
                    presenter.onActionSuccess(1009 , params , "1");
                }
            }
        });
        request.setParams(params);
        addRequest(request);
        onDestroy();
    }

    /**
     * Unlike most loaders there is no post null check, so post must already be set.
     */
    public void loadAuditing(int curPage){
        final HashMap<String, Object> params = new HashMap<>();
        params.put("tid", post.getTid());
        params.put("siteflag", post.getSiteflag());
        params.put("fid", post.getFid());
        String url = UrlBuilder.buildUrl(ApiUrls.auditingRepliesUrl, params, true);
        // MMResponseRequest parses DetailAuditingResponse. Only success is forwarded; errors get
        // no unexpected-error toast and no listener call.
        BaseGsonRequest<DetailAuditingResponse> request = new MMResponseRequest<DetailAuditingResponse>(url, DetailAuditingResponse.class){
            @Override
            protected void onSuccess(@NonNull DetailAuditingResponse response) {
                super.onSuccess(response);

                if(presenter != null){
                    // curPage is added to the map only after the URL is built. It is never sent to
                    // the server; it only tells the listener (code 1020) which page the result
                    // belongs to.
                    params.put("curPage", curPage);
                    presenter.onActionSuccess(1020 ,params , response);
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
     * 上报广告访问物料
     * */
    public void reportAdClick(PostDetailBannerADBean pdbADBean){
        // Only beans whose track type is exactly "normal" are tracked. The PV monitor urls are
        // sent with the current uid, fetched fresh from UserInfoUtil.
        if(pdbADBean != null && "normal".equals(pdbADBean.getTrack_type())){
            AdTracker.trackUrlsWithType(activity, pdbADBean.getPv(), UserInfoUtil.getUserInfo(activity).getUid());
        }
    }

    /**
     * 移除收藏
     * */
    public void removeFavorite(){

        // Same flow as addFavorite, but with the cancel endpoints and without author, subject and
        // dateline in the body. Failures and success report code 1010, and success hands back "0".
        if(!checkLogin()){
            return;
        }

        if(post == null){
            return;
        }

        final HashMap<String, Object> params = new HashMap<>();
        params.put("site", post.getSiteflag());
        params.put("tid", post.getTid());
        params.put("fid", post.getFid());
        params.put("uid", userInfo.getUid());
        params.put("hash", userInfo.getHash());
        boolean isCityAlt = CityListManager.isSpecialCity(post.getSiteflag());
        // The special-city check chooses between the alternate and regular cancel endpoints,
        // mirroring addFavorite.
        String url = isCityAlt ? ApiUrls.favoritCancelCityAltUrl : ApiUrls.favoritCancelCityUrl;
        HttpRequest<String> request = new HttpRequest<>(true, url, String.class, new HttpCallback2<String>(activity) {
            @Override
            public void onFail(int errno, String errStr) {
                super.onFail(errno, errStr);

                if(presenter != null){
                    presenter.onActionError(1010 , params , errStr , null);
                }
            }
            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
                onStop();
            }

            @Override
            public void onPtError(String tag, Result.ErrorMsg msg) {
                super.onPtError(tag, msg);

                if(presenter != null){
                    presenter.onActionError(1010 , params , msg , null);
                }
            }

            @Override
            public void onPtSucc(String tag, String model) {
                super.onPtSucc(tag, model);

                if(presenter != null){
                    presenter.onActionSuccess(1010 , params , "0");
                }
            }
        });
        request.setParams(params);
        addRequest(request);
        onDestroy();
    }

    /**
     * 屏蔽该用户所有贴
     * @param authorid 作者id
     * */
    public void shieldPost(String authorid){

        // Gated by checkLogin. The only effect passed on is code 1015 with "0", sent once
        // AttentionHelper refreshes after cancelAttention.
        if(!checkLogin()){
            return;
        }

        AttentionHelper attentionHelper = new AttentionHelper(activity);
        attentionHelper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();

                if(presenter != null){
                    presenter.onActionSuccess(1015 ,null, "0");
                }
            }
        });
        attentionHelper.cancelAttention(authorid);
    }

    /**
     * 举报帖子
     * @param complainType 投诉类型
     * @param isComplain 是否有效投诉
     * */
    public void complainPost(String complainType , int isComplain){
        // Fixed entry point; sendComplaint takes the endpoint as a parameter so the same
        // parameters can go to another api.
        sendComplaint(ApiUrls.mmqUserComplainUrl , complainType , isComplain);
    }

    /**
     * Fire-and-forget: the listener gets no result for a complaint, whatever the outcome.
     */
    protected void sendComplaint(String api , String complainType, int isComplain){
        if(post == null) return;

        final Map<String , Object> params = new HashMap<>();
        params.put("site" , post.getSiteflag());
        params.put("uid" , userInfo.getUid());
        params.put("hash" , userInfo.getHash());
        params.put("tid" , post.getTid());
        params.put("type" , complainType);
        // Concatenating with "" sends the int as text, e.g. 1 becomes "1".
        params.put("iscomplain" , "" + isComplain);
        String url = UrlBuilder.buildUrl(api , params);
        addRequest(new HttpRequest<String>(url, String.class , new HttpCallback2<String>(activity){
            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
                onStop();
            }
        }));
        onDestroy();
    }

    /**
     * 删除回复
     * @param pid 回复id
     * */
    public void deleteReply(String pid){
        // Uses the post's posttableid for the reply. Nothing is sent while post is null.
        if(post != null){
            deleteByType("reply" , pid , post.getPosttableid());
        }
    }

    /**
     * 删除帖子
     * */
    public void removeThread(){
        // Sends uid, hash, tid, siteid and fid as POST params to the thread delete endpoint.
        if (post == null) return;
        final HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userInfo.getUid());
        params.put("hash", userInfo.getHash());
        params.put("tid", post.getTid());
        params.put("siteid", post.getSiteid());
        params.put("fid", post.getFid());

        BaseGsonRequest<MMResponse> request = new MMResponseRequest<MMResponse>(true, ApiUrls.deleteThreadUrl, MMResponse.class){
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull MMResponse response) {
                super.onError(error, response);
                // Only errno -2 reaches the listener, as code 1011 with the ErrorMsg and its
                // message. Any other error is toasted: the server message when it is not blank,
                // otherwise the delete_fail string.
                if(error != null && error.errno == -2){
                    if (presenter != null) {
                        presenter.onActionError(1011, params, error, error.msg);
                    }
                } else if(error != null && !StringUtil.isBlank(error.msg)){
                    ToastUtil.show(mActivity,error.msg);
                } else {
                    ToastUtil.show(mActivity,mActivity.getString(R.string.delete_fail));
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                onStop();
            }

            @Override
            protected void onSuccess(@NonNull MMResponse response) {
                super.onSuccess(response);

                // Success gives no listener callback. It toasts, then posts 0 to EventBus under
                // the tag "detail_delete", so subscribers of that tag handle the removal.
                ToastUtil.showText("删除成功");
                EventBus.getDefault().post(0 , "detail_delete");
                onPause();
            }
        };
        request.setShowToastOnUnexpected(false);
        request.setPostParams(params);
        addRequest(request);
        onDestroy();
    }

    /**
     * 删除主贴
     * */
    public void deleteThread(){
        // Thread deletion needs no reply id or post table, so both are sent as null.
        deleteByType("thread" , null, null);
    }

    /**
     * @param deleteType 删除类型
     * @param pid postid
     * @param posttableid posttableid
     * */
    public void deleteByType(final String deleteType , String pid , String posttableid){
        // The same endpoint serves both kinds, told apart by deltype. For "thread", pid and
        // posttableid go into the map as null values.
        if(post == null) return;
        final HashMap<String, Object> params = new HashMap<>();
        params.put("tid", post.getTid());
        params.put("siteid", post.getSiteid());
        params.put("deltype", deleteType);
        params.put("hash", userInfo.getHash());
        params.put("authorid", post.getAuthorid());
        params.put("pid", pid);
        params.put("posttableid", posttableid);

        HttpRequest<String> request = new HttpRequest<>(true, ApiUrls.managerDeleteThreadUrl, String.class, new HttpCallback2<String>(activity) {
            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
                onStop();
            }

            @Override
            public void onPtSucc(String tag, String model) {
                super.onPtSucc(tag, model);

                // Success is handled per type. "thread" posts "detail_delete" to EventBus. "reply"
                // reports code 1019 with "0". Any other deltype gets no follow-up, and errors get
                // no listener call for any type.
                if("thread".equalsIgnoreCase(deleteType)){
                    EventBus.getDefault().post(0 , "detail_delete");
                    onPause();
                }else if("reply".equalsIgnoreCase(deleteType)){
                    if(presenter != null){
                        presenter.onActionSuccess(1019 , params , "0");
                    }
                }
            }
        });
        request.setParams(params);
        addRequest(request);
        onDestroy();
    }

    /**
     * 获取热门回复
     * @param page 当前页
     * @param pids 本地post id
     */
    public void loadHotReplies(final int page, final String pids) {
        // page and posttableid always go into the query, while pids is added only when it is not
        // blank. The uid is read fresh rather than from userInfo.
        if (post == null) return;

        final Map<String, Object> params = new HashMap<>();
        params.put("uid", UserInfoUtil.getUserInfo(activity).getUid());
        params.put("fid", post.getFid());
        params.put("tid", post.getTid());
        if (!StringUtil.isBlank(pids)) {
            params.put("pids", pids);
        }
        params.put("siteid", post.getSiteid());
        params.put("page", page);
        params.put("posttableid", post.getPosttableid());

        String url = UrlBuilder.buildUrl(ApiUrls.threadExtendUrl, params, true);
        addRequest(new MMResponseRequest<PostDetailHotReplyResponse>(url, PostDetailHotReplyResponse.class) {
            // Three outcomes are reported under code 1006. Server-side errors go to onActionError
            // with the parsed response. Success goes to onActionSuccess. Volley transport failures
            // go to onActionFailure with the VolleyError.
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull PostDetailHotReplyResponse response) {
                super.onError(error, response);
                if(presenter != null){
                    presenter.onActionError(1006 ,params , error , response);
                }
            }

            @Override
            protected void onSuccess(@NonNull PostDetailHotReplyResponse response) {
                super.onSuccess(response);
                if(presenter != null){
                    presenter.onActionSuccess(1006 , params , response);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);

                if(presenter != null){
                    presenter.onActionFailure(1006 , params , error , null);
                }
            }
        });
    }

    /**
     * callbackCode is supplied by the caller and used as the success code. Login is checked first,
     * then both beans must be present.
     */
    public void reportPost(final int callbackCode , PostsDetaiBean pmentModel){
        if(!checkLogin()){
            return;
        }

        if(post == null || pmentModel == null) return;

        String muid = pmentModel.getAuthorid();
        // A user reporting their own post only gets a toast; no report is started.
        if (muid != null && muid.equals(userInfo.getUid())) {
            ToastUtil.showText("亲，不要举报自己哦~你一定是手抖了吧！");
            return;
        }
        final ReportManager reportManager = new ReportManager(activity);
        final Map<String, Object> params = new HashMap<>();
        params.put("uid", userInfo.getUid());
        params.put("pid", pmentModel.getPid());
        params.put("fid", post.getFid());
        params.put("tid", post.getTid());
        params.put("siteflag", post.getSiteflag());
        // Timestamp from TimeUtil2 is sent as t with the other report fields.
        params.put("t", TimeUtil2.getTimestamp(activity));
        reportManager.startReport(0, params);
        reportManager.setCallback(new ReportManager.ReportCallback() {
            @Override
            public void onReported(int code) {
                if(presenter != null){
                    // The caller's callbackCode is used instead of a fixed code, so different
                    // entry points can tell their report results apart. The code returned by
                    // onReported is not passed on.
                    presenter.onActionSuccess(callbackCode , params , true);
                }

            }
        });
    }

    /**
     * 喜欢（点赞）
     * @param hasLiked 是否已经喜欢
     * */
    public void praise(boolean hasLiked) {
        // Login is checked before post, as in the favorites methods.
        if (!checkLogin()) return;
        if (post == null) return;

        // Analytics events are logged before the request is built, whatever the request's outcome:
        // one event for articles, two for ordinary posts.
        if(post.is_article == 1){ // 文章-点赞
            EventUtil.onEvent(activity, "article_likes");
        }else{ // log: 帖子-点赞
            EventUtil.onEvent(activity, "postdetail_praise");
            EventUtil.onEvent(activity, "detail_replybarfavour");
        }

        final Map<String, Object> params = new HashMap<>();
        params.put("siteflag", post.getSiteflag());
        // Articles also carry service_id and article_id.
        if (post.is_article == 1) {
            params.put("service_id", post.service_id);
            params.put("article_id", post.article_id);
        }
        params.put("tid", post.getTid());
        params.put("uid", userInfo.getUid());
        params.put("hash", userInfo.getHash());
        params.put("uname", userInfo.getUname());
        params.put("fid", post.getFid());
        // type is "2" when hasLiked is true and "1" otherwise, so the same call likes or reverses
        // a like.
        params.put("type", hasLiked ? "2" : "1");
        params.put("t", TimeUtil2.getTimestamp(activity));
        HttpRequest<String> request = new HttpRequest<>(true, ApiUrls.likeUrl, String.class, new HttpCallback2<String>(activity) {
            @Override
            public void onFail(int errno, String errStr) {
                // Transport or server failures report code 1004 through onActionFailure with the
                // errno and message.
                super.onFail(errno, errStr);
                if(presenter != null){
                    presenter.onActionFailure(1004 , params , errno , errStr);
                }
            }
            @Override
            public void onNetworkComplete() {
                onStop();
            }

            @Override
            public void onPtError(String tag, Result.ErrorMsg msg) {
                // Errno -1001 opens the phone-binding web page for request code 99 in place of the
                // default error handling. Every error, including -1001, is still reported to the
                // listener as code 1004.
                if (msg != null && msg.getErrno() == -1001) {
                    MMWebActivity.toStartActivity(activity, "绑定手机", ApiUrls.bindPhoneUrl, 99);
                } else {
                    super.onPtError(tag, msg);
                }

                if(presenter != null){
                    presenter.onActionError(1004 , params , msg , null);
                }
            }

            @Override
            public void onPtSucc(String tag, String model) {
                super.onPtSucc(tag, model);

                if(presenter != null){
                    // The raw response string is handed to the listener unparsed.
                    presenter.onActionSuccess(1004 , params , model);
                }
            }
        });
        request.setParams(params);
        addRequest(request);
        onDestroy();
    }

    /**
     * 点赞
     * @param params 帖子
     * @param lastNmnid 用于下一次分追加页
     * @param type 类型
     * */
    public void likePost(final PostsDetaiBean params , final String lastNmnid , String type) {
        // The bean to like is passed in and is named params. Results are still forwarded only
        // while the field post is non-null, so nothing is delivered after setPost(null).
        if(params == null){
            return;
        }

        final HashMap<String, Object> map = new HashMap<>();
        map.put("tid", params.getTid());
        map.put("fid", params.getFid());
        map.put("uid", UserInfoUtil.getUserInfo(activity).getUid());
        map.put("hash", UserInfoUtil.getUserInfo(activity).getHash());

        String authorid = params.getAuthorid();
        // An empty author id is sent as "0", the same rule as in loadNormalAds.
        map.put("authorid", TextUtils.isEmpty(authorid) ? "0" : authorid);
        map.put("siteflag", params.getSiteflag());
        // type and nmnid are optional query params, added only when non-empty. nmnid lets the
        // server continue from the last loaded entry.
        if( !StringUtil.isEmpty(type)) map.put("type", type);
        if (!StringUtil.isEmpty(lastNmnid)) map.put("nmnid", lastNmnid);

        // Article posts add is_article "1" plus the service and article ids.
        if (params.is_article == 1) {
            map.put("is_article", "1");
            map.put("service_id", params.service_id);
            map.put("article_id", params.article_id);
        }

        String url = UrlBuilder.buildUrl(ApiUrls.extendsUrl, map);
        // The response is parsed as PostLikeBean. All three outcomes report code 1003 with the
        // query map.
        addRequest(new HttpRequest<>(url, PostLikeBean.class, new HttpCallback2<PostLikeBean>(activity) {
            @Override
            public void onPtSucc(String tag, PostLikeBean model) {
                if (post != null && presenter != null) {
                    presenter.onActionSuccess(1003 , map , model);
                }
            }

            @Override
            public void onFail(int errno, String errStr) {
                if (post != null && presenter != null) {
                    presenter.onActionFailure(1003 , map , errno , errStr);
                }
            }

            @Override
            public void onPtError(String tag, Result.ErrorMsg msg) {
                if (post != null && presenter != null) {
                    presenter.onActionError(1003 , map , tag , msg);
                }
            }
        }));
    }

    /**
     * 点赞当前帖子
     * @param nmnid 用于下一次分追加页
     * @param type 类型
     * */
    public void likeCurrentPost(String nmnid , String type){
        // Shortcut on the field post; likePost returns at once when it is null.
        likePost(post , nmnid , type);
    }

    /**
     * 关注该用户的所有帖子
     * */
    public void toggleFollowUser(PostsDetaiBean pmeStatModel){

        // Needs both the current post and a status bean with user info. There is no login check
        // here.
        if(post == null){
            return;
        }

        if(pmeStatModel == null || pmeStatModel.getUserinfo() == null){
            return;
        }

        int is_like = pmeStatModel.getIs_like();
        final Map<String, Object> params = new HashMap<>();
        params.put("siteid", post.getSiteid());
        params.put("uid", userInfo.getUid());
        params.put("puid", pmeStatModel.getUserinfo().getUid());
        params.put("fid", post.getFid());
        params.put("tid", post.getTid());
        params.put("pid", pmeStatModel.getPid());
        params.put("hash", userInfo.getHash());
        params.put("authorid", post.getAuthorid());
        // status is derived from is_like: 1 gives "2", any other value gives "1".
        params.put("status", is_like == 1 ? "2" : "1"); // 1:为关注操作 2:为取消关注操作
        params.put("posttableid", post.getPosttableid());
        // Sent as POST params under the new API rule. Server errors, Volley failures and success
        // all report code 1016.
        BaseGsonRequest<MMResponse> request = new MMResponseRequest<MMResponse>(true, ApiUrls.postLikeUrl, MMResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull MMResponse response) {
                super.onError(error, response);
                if(presenter != null){
                    presenter.onActionError(1016 , params , error , response);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                if (presenter != null) {
                    presenter.onActionFailure(1016 , params , error , null);
                }
            }

            @Override
            protected void onSuccess(@NonNull MMResponse response) {
                super.onSuccess(response);
                if(presenter != null){
                    presenter.onActionSuccess(1016, params, response);
                }

            }
        };
        request.setNewAPIRule(true);
        request.setPostParams(params);
        addRequest(request);
    }

    @Override
    public void onActionTriggered(String opid, String message) {
        // Two-step flow. A user sync request goes first, and sendAction posts the action to
        // newReplyUrl once the sync ends in onPtSucc or onPtError, so the action is sent whatever
        // the sync result. post must be set, since site and every sendAction field read it.
        final String newReplyUrl = ApiUrls.newReplyUrl;
        final Map<String, Object> params = new HashMap<>();
        params.put("site", post.getSiteflag());
        params.put("uid", UserInfoUtil.getUserInfo(activity).getUid());
        String url = ApiUrls.userSyncUrl;

        HttpCallback2 callback = new HttpCallback2<String>(activity) {
            @Override
            public void onPtError(String tag, Result.ErrorMsg msg) {
                super.onPtError(tag, msg);
                sendAction(newReplyUrl, opid, message);
            }

            @Override
            public void onPtSucc(String tag, String model) {
                super.onPtSucc(tag, model);
                sendAction(newReplyUrl, opid, message);
            }
        };
        // Queued straight on RequestManager2 rather than through addRequest, and without an error
        // toast.
        HttpRequest<String> request = new HttpRequest<String>(true, url, String.class, callback);
        request.setToken(14);
        request.setShowErrorToast(false);
        request.setParams(params);
        RequestManager2.getInstance(activity).add(request);
    }

    /**
     * 加载跳转信息
     * */
    public void loadPmsSkip(){
        // Requests the skip info for this tid and siteid with type "1". Only success is forwarded,
        // as code 1017.
        if (post == null) return;
        final Map<String, Object> params = new HashMap<>();
        params.put("tid", post.getTid());
        params.put("siteid", post.getSiteid());
        params.put("type", "1");
        String url = UrlBuilder.buildUrl(ApiUrls.pmsSkipUrl, params, true);
        addRequest(new MMResponseRequest<PmsSkipResponse>(url, PmsSkipResponse.class) {
            @Override
            protected void onSuccess(@NonNull PmsSkipResponse response) {
                super.onSuccess(response);
                if(presenter != null){
                    presenter.onActionSuccess(1017 , params , response);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                onStop();
            }
        });
        onDestroy();
    }

    /**
     * 上报帖子访问监测
     * */
    public void requestThreadMonitor(){
        // Only the site flag (sent as source) and tid are passed to the thread monitor in ADUtils.
        if (post == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", post.getSiteflag());
        map.put("tid", post.getTid());
        ADUtils.INSTANCE.requestThreadMonitor(activity, map);
    }

    /**
     * 上报详情页广告曝光
     * */
    public void reportAdPv(PostDetailAdsBean adsBean){
        // A null bean is ignored. Otherwise its PV monitor url is requested through
        // AdActionHelper.
        if (adsBean != null) {
            AdActionHelper.requestUrl(activity, adsBean.getPv_monitor());
        }
    }

    /**
     * 发送动作
     * @param url 网络地址
     * @param opid 动作id
     * @param message 提示信息
     * */
    public void sendAction(String url , String opid , String message){
        // No post null check, so post must be set. site and siteflag both carry the same site
        // flag, and reppost is always sent empty.
        final Map<String, Object> params = new HashMap<>();
        params.put("uid", UserInfoUtil.getUserInfo(activity).getUid());
        params.put("hash", UserInfoUtil.getUserInfo(activity).getHash());
        params.put("tid", post.getTid());
        params.put("fid", post.getFid());
        params.put("subject", post.getSubject());
        params.put("siteflag", post.getSiteflag());
        params.put("site", post.getSiteflag());
        params.put("authorid", post.getAuthorid());
        params.put("reppost", "");
        params.put("message", message);
        params.put("opid", opid);
        // Only success is forwarded, as code 1008 with "1". Errors reach the listener through no
        // path.
        HttpRequest<String> request = new HttpRequest<>(true, url, String.class, new HttpCallback2<String>(activity) {
            @Override
            public void onNetworkComplete() {
                onStop();
            }

            @Override
            public void onPtSucc(String tag, String model) {
                super.onPtSucc(tag, model);
                if(presenter != null){
                    presenter.onActionSuccess(1008 ,params , "1");
                }
            }
        });
        request.setParams(params);
        // Queued on RequestManager2 directly, like the sync request in onActionTriggered.
        RequestManager2.getInstance(activity).add(request);
        onDestroy();
    }

    /**
     * 加载投票
     * @param hasVote 是否已投票
     */
    public void loadVote(final String hasVote) {
        // Any earlier vote request is cancelled before a new one is made, so overlapping loads do
        // not both stay pending.
        if (post == null) return;
        if (voteRequest != null) voteRequest.cancel();
        final HashMap<String, Object> params = new HashMap<>();
        params.put("tid", post.getTid());
        String url = UrlBuilder.buildUrl(ApiUrls.getVoteInfoUrl, params);
        voteRequest = new HttpRequest<>(url, GetVoteInfoBean.class, new HttpCallback2<GetVoteInfoBean>(activity) {
            @Override
            public void onPtSucc(String tag, GetVoteInfoBean model) {
                if (presenter != null) {
                    // The listener receives the model before has_vote is overwritten with hasVote,
                    // so the value it reads right away is the server's. The EventBus
                    // "MMQ_VOTE_INFO" subscribers get the same object with the caller's hasVote.
                    // The broadcast happens only while presenter is non-null.
                    presenter.onActionSuccess(1007 , params , model);
                    model.has_vote = hasVote;
                    EventBus.getDefault().post(model, "MMQ_VOTE_INFO"); // 消息队列通知回复(投票)
                }
            }

            @Override
            public void onFail(int errno, String errStr) {
                if (presenter != null) {
                    // Failures and server errors both report code 1007 with the tid map.
                    presenter.onActionFailure(1007 ,params , errno , errStr);
                }
            }

            @Override
            public void onPtError(String tag, Result.ErrorMsg msg) {
                if (presenter != null) {
                    presenter.onActionError(1007 ,params , msg , null);
                }
            }
        });
        addRequest(voteRequest);
    }

    /**
     * 更新[post]属性
     * */
    public void setPost(PostsDetaiBean post) {
        // Stores the reference as given; the request builders read it later, when each action is
        // called.
        this.post = post;
    }

    /**
     * The base class has no recommendations and returns null, so callers must handle null unless a
     * subclass overrides this.
     */
    public List<DetailRecommendListBean.DetailRecommendBean> getRecommendList(){
        return null;
    }

    /**
     * No-op in the base class; subclasses that show recommendations supply the loading.
     */
    @Override
    public void loadRecommendList(String tid) {

    }

    /**
     * Subclass hook for redrawing the detail screen.
     */
    public abstract void refreshView();

    /**
     * Subclass hook that draws one detail entry for the given scroll type. It receives the current
     * reply id and the old and new positions.
     */
    public abstract void renderEntry(ScrollType scrollType, DetailEntry detailEntry, String mCurReplyId, int oldPos, int newPos);
}
