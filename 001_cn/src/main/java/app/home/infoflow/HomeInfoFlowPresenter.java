/*
 * Builds the home feed list for an IndexView from many separate server responses and a local
 * cache. An IndexPresenter issues every request and reports back through onRequestSuccess,
 * onRequestError and onRequestFailed, which dispatch on a numeric tag to one handler per response
 * type. Each handler stores its data in a field, often writes it to IndexCachePreference, and
 * calls rebuildDisplayList. That method merges the loaded feed items with live, ad, topic,
 * shopping, tool, baby and slider blocks into one ordered list and hands it to the view. Exposure
 * and click events for the shown items are queued or reported here.
 */
package app.home.infoflow;

import android.app.Activity;
import android.text.TextUtils;

import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.adsdk.model.VideoAdsResponse;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BBStatusBean;
import cn.albevex.bean.BBStatusResponse;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.HotLineADImgBean;
import cn.albevex.bean.HotLineImgBean;
import cn.albevex.bean.HotManBean;
import cn.albevex.bean.HotManResponse;
import cn.albevex.bean.HotTopicRecommendBean;
import cn.albevex.bean.HotTopicRecommendResponse;
import cn.albevex.bean.PushDataBean;
import cn.albevex.bean.SignInBean;
import cn.albevex.bean.SignInResponse;
import cn.albevex.bean.ToolKitListBean;
import cn.albevex.bean.VoteBean;
import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.home.bean.AdEntity;
import cn.albevex.home.bean.HotTopicBean;
import cn.albevex.home.bean.HotTopicVoteBean;
import cn.albevex.home.bean.InfoFlowParamsBean;
import cn.albevex.home.bean.LiveBean;
import cn.albevex.home.bean.PopupAdListBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.home.bean.SpecialSubjectBean;
import cn.albevex.home.bean.VideoEntity;
import cn.albevex.home.itemView.VideoItemView;
import cn.albevex.module.shopping.bean.ShoppingMustBuyBean;
import cn.albevex.post.bean.GetVoteInfoBean;
import cn.albevex.post.detail.callback.PostDetailLoadCallback;
import cn.albevex.response.DynamicUpdateDataResponse;
import cn.albevex.response.RecommendInfoFlowResponse;
import cn.albevex.response.ToolKitListResponse;
import cn.albevex.response.UserBabyListResponse;
import cn.albevex.util.AdActionHelper;
import cn.albevex.util.CacheUtils;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ExposureTracker;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.IndexCachePreference;
import cn.albevex.util.preference.UserInfoUtil;

import app.index.presenter.IndexPresenter;
import app.index.view.IndexView;
import app.repo.LoginUserRepository;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import app.post.mvp.Presenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives request results from its IndexPresenter and turns them into display state for an
 * IndexView; handlers and rebuildDisplayList share the fields below, so any handler can trigger a
 * full rebuild.
 */
public class HomeInfoFlowPresenter extends Presenter<IndexView> implements PostDetailLoadCallback {

    /**
     * Lets the host react to data it shows outside the feed list: the first popup ad of a
     * "get_new" response (or null when there is none) and the clock-in flag of a sign-in response.
     */
    public interface HomeCallback {
        void onPopupAd(PopupAdListBean popupAd);

        void onClockInState(boolean clockIn);
    }

    /**
     * Shared store for the persisted copies of the side blocks, the fetch time, the talent
     * position and the dynamic-update timestamp.
     */
    private IndexCachePreference cachePreference;
    private HomeCallback callback;
    /**
     * "0" means no fetch time is known in memory yet; getInfoFlowTime then tries the persisted
     * value, and clear sets it back to "0".
     */
    private String lastRequestTime = "0";
    private final UserInfoUtil userInfo;

    //用来存储SDK广告数据
    private List<RecommendInfoFlowBean> sdkAds = new ArrayList<>();

    /**
     * Every list and bean field from here to babyGrowList is null when its block should not be
     * shown; rebuildDisplayList passes them to the insert helpers as they are.
     */
    private List<SpecialSubjectBean> specialSubjects;
    private List<ShoppingMustBuyBean> shoppingMustBuy;
    /**
     * The list actually handed to the view; it is cleared and rebuilt from infoFlow plus the side
     * blocks on every rebuild.
     */
    private List<RecommendInfoFlowBean> displayList = new ArrayList<>();
    /**
     * Feed items read from local storage by loadCache; restoreCache copies them into infoFlow only
     * when infoFlow is empty.
     */
    private List<RecommendInfoFlowBean> cachedFlow = new ArrayList<>();
    /**
     * The real feed items from the server, kept in display order: "get_new" results go to the
     * front and "get_old" results go to the end.
     */
    private List<RecommendInfoFlowBean> infoFlow = new ArrayList<>();
    private IndexPresenter infoFlowLoader;
    /**
     * Slider contents after ads have been merged in; it is rebuilt from sliderCache on every
     * merge, so the plain images are never lost when ads change.
     */
    private List<HotLineImgBean> sliderItems = new ArrayList<>();
    private List<HotLineImgBean> sliderCache = new ArrayList<>();
    private Activity activity;
    private VideoEntity videoAd;
    private VideoEntity videoSlot;
    private AdEntity threadAd;
    private PushDataBean pushData;
    private List<HotTopicBean.HotTopicBeanListItem> hotTopics;
    private HotTopicRecommendBean hotTopicRecommend;
    private ToolKitListBean toolKitList;
    private SignInBean signIn;
    private HotManBean hotMan;
    private List<BBStatusBean.GrowBean> babyGrowList;
    private List<LiveBean> liveList;
    /**
     * Index returned by findRecommendByTypeBackIndex during the last rebuild, exposed through
     * getRecommendIndex.
     */
    private int recommendIndex = 0;
    /**
     * Feed items seen but not yet reported; addExposure caps it at 1000 and reportPendingExposure
     * flushes it.
     */
    private List<RecommendInfoFlowBean> exposureBeans = new ArrayList<>();
    /**
     * Position used for the hot-man card; updateTalentPos resets it to 10 or shifts a cached
     * value.
     */
    private Integer talentPos = 10;

    /**
     * The loader gets this presenter as its target, so all of its results come back to the handler
     * methods below.
     */
    public HomeInfoFlowPresenter(Activity activity, HomeCallback callback) {
        this.activity = activity;
        userInfo = UserInfoUtil.getUserInfo(MMApplication.getAppContext());
        cachePreference = IndexCachePreference.getInstance();
        infoFlowLoader = new IndexPresenter(activity);
        infoFlowLoader.setPresenter(this);
        this.callback = callback;
    }

    /**
     * Wraps each list ad in a HotLineADImgBean and merges it into the slider; a missing response,
     * a non-zero code or null data leaves the slider unchanged.
     */
    private void onListAdsLoaded(ListAdsResponse resp) {
        List<HotLineADImgBean> adItems = new ArrayList<>();
        if (resp != null && CommonUtil.parseIntOrZero(resp.code) == 0 && resp.data != null) {
            if (resp.data.list != null) {
                for (ListAdsModel.ListBean item : resp.data.list) {
                    HotLineADImgBean d = new HotLineADImgBean();
                    d.adBean = item;
                    adItems.add(d);
                }
            }
            mergeAdsIntoSlider(adItems);
            rebuildDisplayList();
        }
    }

    /**
     * Rebuilds sliderItems from sliderCache, then places each ad at its 1-based exact_position.
     * With three cached images, an ad at position 2 lands at index 1 and one at position 9 is
     * appended. Ads with no setting or a position of 0 or less are dropped. Because ads are placed
     * one after another, each insert shifts the items after it.
     */
    private void mergeAdsIntoSlider(List<HotLineADImgBean> adList) {
        sliderItems.clear();
        if (StringUtil.isNotEmpty(sliderCache)) {
            for (int i = 0; i < sliderCache.size(); ++i) {
                sliderItems.add(i, sliderCache.get(i));
            }
        }
        // 按指定位置插入轮播广告
        if (StringUtil.isNotEmpty(adList)) {
            for (HotLineADImgBean ad : adList) {
                if (ad.adBean == null || ad.adBean.setting == null || ad.adBean.setting.exact_position <= 0) {
                    continue;
                }
                // A position past the current end would make add(index, item) throw, so such ads
                // go to the end instead.
                if (ad.adBean.setting.exact_position > sliderItems.size()) {
                    sliderItems.add(ad);
                } else {
                    sliderItems.add(ad.adBean.setting.exact_position - 1, ad);
                }
            }
        }
    }

    /**
     * Shows the plain slider images at once by merging with no ads, while loadIndexAds fetches the
     * ads that onListAdsLoaded merges in later.
     */
    private void onSliderLoaded(List<HotLineImgBean> res) {
        sliderCache.clear();
        sliderCache.addAll(res);
        infoFlowLoader.loadIndexAds();
        mergeAdsIntoSlider(null);
        reportSliderExposure();
    }

    /**
     * A null data field removes the hot-man card at the next rebuild.
     */
    private void onHotManLoaded(HotManResponse resp) {
        hotMan = resp.data != null ? resp.data : null;
        rebuildDisplayList();
    }

    /**
     * Only a non-empty tool list is kept. Otherwise null is stored, which also clears the cached
     * copy read by loadCache.
     */
    private void onToolKitLoaded(ToolKitListResponse resp) {
        if (resp.data != null && resp.data.list != null && resp.data.list.size() > 0) {
            toolKitList = resp.data;
            toolKitList.setObject_type(BaseSortBean.TYPE_TOOL);
        } else {
            toolKitList = null;
        }
        cachePreference.setCacheData(IndexCachePreference.getRealKey("HOME_TOOL_KIT_LIST_PREFIX"), toolKitList);
        if (toolKitList != null) {
            toolKitList.isStartAnimation = false;
        }
        rebuildDisplayList();
    }

    /**
     * Fires the monitor URLs of the thread ad, if one is set; called from onResume.
     */
    private void reportThreadMonitor() {
        if (threadAd != null) {
            AdActionHelper.requestUrls(activity, threadAd.getMonitor());
        }
    }

    /**
     * Reports page-view and callback URLs for each SDK list ad whose track_type is not
     * "visibility"; those ads are left to be reported elsewhere.
     */
    private void reportSdkAdExposure() {
        if (StringUtil.isNotEmpty(sdkAds)) {
            for (RecommendInfoFlowBean recommendInfoFlowBean : sdkAds) {
                Object object = recommendInfoFlowBean.getCustomObject();
                if (object != null && object instanceof ListAdsModel.ListBean) {
                    ListAdsModel.ListBean bean = (ListAdsModel.ListBean) object;
                    if (!"visibility".equals(bean.track_type)) {
                        AdTracker.trackUrlsWithType(activity, bean.pv_code, userInfo.getUid());
                        AdTracker.trackUrlsWithType(activity, bean.cb, userInfo.getUid());
                    }
                }
            }
        }
    }

    private void reportVideoExposure() {
        reportVideoAd(videoSlot, videoAd);
    }

    /**
     * Reports newV when present. Only without it is oldV reported: type 3 goes through AdTracker
     * with the user id, every other type goes through AdActionHelper. Nothing is reported without
     * an activity or user info.
     */
    private void reportVideoAd(VideoEntity oldV, VideoEntity newV) {
        if (activity == null || userInfo == null) {
            return;
        }
        String uid = userInfo.getUid();
        if (newV != null) {
            AdTracker.trackUrlsWithType(activity, newV.getData().getPv_code(), uid);
            AdTracker.trackUrlsWithType(activity, newV.getData().getPv_code_extra(), uid);
        } else if (oldV != null) {
            if (oldV.getData().getAdType() == 3) {
                AdTracker.trackUrlsWithType(activity, oldV.getData().getPv_code(), uid);
                AdTracker.trackUrlsWithType(activity, oldV.getData().getPv_code_extra(), uid);
            } else {
                AdActionHelper.requestUrls(activity, oldV.getData().getPv_code());
                AdActionHelper.requestUrls(activity, oldV.getData().getPv_code_extra());
            }
        }
    }

    /**
     * Reads the persisted side blocks and feed items once; a non-empty cachedFlow means this
     * already ran, so later calls return at once. Any read failure is printed and leaves the
     * fields as far as they were filled.
     */
    private void loadCache() {
        if (StringUtil.isNotEmpty(cachedFlow)) {
            return;
        }
        try {
            babyGrowList = (List<BBStatusBean.GrowBean>) cachePreference.getCacheData(IndexCachePreference.getRealKey("home_baby_list_key"), new TypeToken<List<BBStatusBean.GrowBean>>() {
            }.getType());
            hotTopicRecommend = cachePreference.getCacheData(IndexCachePreference.getRealKey("HOME_HOT_TOPIC_RECOMMEND_BEAN_PREFIX"), HotTopicRecommendBean.class);
            signIn = cachePreference.getCacheData(IndexCachePreference.getRealKey("HOME_DAY_STATUS_BEAN_PREFIX"), SignInBean.class);
            toolKitList = cachePreference.getCacheData(IndexCachePreference.getRealKey("HOME_TOOL_KIT_LIST_PREFIX"), ToolKitListBean.class);
            cachedFlow.clear();
            List<RecommendInfoFlowBean> flowList = RecommendInfoFlowBean.getCacheData(activity);
            if (StringUtil.isNotEmpty(flowList)) {
                cachedFlow.addAll(flowList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last fetch time sent with feed requests, reading the persisted value only while
     * the in-memory one is still "0"; with no persisted value it stays "0".
     */
    private String getInfoFlowTime() {
        if ("0".equals(lastRequestTime)) {
            String time = cachePreference.getCacheData(IndexCachePreference.getRealKey("home_info_flow_get_time_key"), String.class);
            if (!StringUtil.isEmpty(time)) {
                lastRequestTime = time;
            }
        }
        return lastRequestTime;
    }

    /**
     * A null data field is ignored, keeping the old list and cache. An empty grow list becomes
     * null and is persisted as such. With show set, the grow data also goes straight to the view
     * before the rebuild.
     */
    private void onBabyStatusLoaded(boolean show, BBStatusResponse res) {
        if (res.data != null) {
            if (res.data.grow != null && res.data.grow.size() > 0) {
                babyGrowList = res.data.grow;
            } else {
                babyGrowList = null;
            }
            cachePreference.setCacheData(IndexCachePreference.getRealKey("home_baby_list_key"), babyGrowList);
            if (show) {
                IndexView v = getView();
                if (v != null) {
                    v.showGrowData(babyGrowList);
                }
            }
            rebuildDisplayList();
        }
    }

    /**
     * Nothing happens when the switch response carries no data; otherwise the event is logged and
     * the new baby info is saved through LoginUserRepository.
     */
    private void onBabySwitched(UserBabyListResponse response) {
        if (response.data == null) {
            return;
        }
        EventUtil.onEvent(activity, "state_switchsucceed");
        LoginUserRepository repository = new LoginUserRepository(MMApplication.getAppContext());
        repository.updateBabyInfo(activity, response.data, 10003, 10001);
    }

    /**
     * The clock-in state is sent to the callback only when data is present; a null result still
     * clears signIn and its cache.
     */
    private void onSignInLoaded(SignInResponse res) {
        if (res.data != null) {
            signIn = res.data;
            callback.onClockInState(signIn.clock_in);
        } else {
            signIn = null;
        }
        cachePreference.setCacheData(IndexCachePreference.getRealKey("HOME_DAY_STATUS_BEAN_PREFIX"), signIn);
        rebuildDisplayList();
    }

    /**
     * Applies fresh counters from the server to the loaded feed items. The cache is rewritten only
     * when at least one item changed. The timestamp is written either way, and
     * reportDynamicUpdateIds uses it to wait five minutes before asking again.
     */
    private void onDynamicUpdated(DynamicUpdateDataResponse resp) {
        if (resp.data == null) {
            return;
        }
        int updateCount = RecommendInfoFlowBean.dynamicUpdateInfoFlow(infoFlow, resp.data);
        if (updateCount > 0) {
            RecommendInfoFlowBean.addCacheData(activity, infoFlow);
        }
        cachePreference.setCacheData(IndexCachePreference.getRealKey("home_dynamic_update_data_tp"), System.currentTimeMillis());
        rebuildDisplayList();
    }

    /**
     * The recommend block needs at least four entries; with fewer it is cleared and its cache is
     * reset to null.
     */
    private void onHotTopicRecommendLoaded(HotTopicRecommendResponse resp) {
        if (resp.data != null) {
            if (resp.data.list != null && resp.data.list.size() >= 4) {
                hotTopicRecommend = resp.data;
            } else {
                hotTopicRecommend = null;
            }
            cachePreference.setCacheData(IndexCachePreference.getRealKey("HOME_HOT_TOPIC_RECOMMEND_BEAN_PREFIX"), hotTopicRecommend);
            rebuildDisplayList();
        }
    }

    /**
     * Merges one feed response into infoFlow and tells the view how many items were added. Only a
     * "get_new" response refreshes the hot topics, subjects, live list, popup ad and shopping
     * block; a "get_old" response leaves them as they were.
     */
    public void onInfoFlowLoaded(String operation, RecommendInfoFlowResponse res) {
        if (res != null && res.data != null) {
            int counter = 0;
            if ("get_new".equals(operation)) {
                if (res.data.hot_topic != null && res.data.hot_topic.size() > 0) {
                    hotTopics = res.data.hot_topic;
                } else {
                    hotTopics = null;
                }
                if (res.data.special_subject != null && res.data.special_subject.size() > 0) {
                    specialSubjects = res.data.special_subject;
                } else {
                    specialSubjects = null;
                }

                if (res.data.video != null && res.data.video.size() > 0) {
                    liveList = res.data.video;
                } else {
                    liveList = null;
                }
                if (res.data.popup_ad_list != null && res.data.popup_ad_list.size() > 0) {
                    callback.onPopupAd(res.data.popup_ad_list.get(0));
                } else {
                    callback.onPopupAd(null);
                }
                if (res.data.today_good_price != null && res.data.today_good_price.size() > 0) {
                    shoppingMustBuy = res.data.today_good_price;
                } else {
                    shoppingMustBuy = null;
                }
            }
            // The server-sent fetch time is kept and persisted even when the response carries no
            // new feed items.
            String if_clear_cache = res.data.if_clear_cache;
            this.lastRequestTime = res.data.last_request_dateline;
            cachePreference.setCacheData(IndexCachePreference.getRealKey("home_info_flow_get_time_key"), this.lastRequestTime);
            List<RecommendInfoFlowBean> res_infoFlow = res.data.information_flow;

            if (StringUtil.isNotEmpty(res_infoFlow)) {
                EventUtil.onEventWithLabel(activity, "home_hotread", "1");
                // When the server asks for a clean start, its list replaces infoFlow entirely and
                // the talent position goes back to its default.
                if ("1".equals(if_clear_cache)) {
                    infoFlow.clear();
                    infoFlow.addAll(res_infoFlow);
                    updateTalentPos(true, 0);
                    counter = res_infoFlow.size();
                } else {
                    // Otherwise only items not already in infoFlow are added, and counter counts
                    // just those items.
                    List<RecommendInfoFlowBean> list = RecommendInfoFlowBean.removeDuplicateInfoFlow(operation, infoFlow, res_infoFlow);
                    if (list != null) {
                        counter = list.size();
                        if ("get_new".equals(operation)) {
                            // New items go in above the existing ones, so the talent position is
                            // pushed down by the same count. For example, a card at 10 with 6 new
                            // items moves to 16. On an empty list there is nothing to keep
                            // aligned.
                            if (infoFlow.size() != 0) {
                                updateTalentPos(false, counter);
                            }
                            infoFlow.addAll(0, list);
                        } else if ("get_old".equals(operation)) {
                            infoFlow.addAll(list);
                        }
                    }
                }
                RecommendInfoFlowBean.addCacheData(activity, infoFlow);
            }
            rebuildDisplayList();

            //数据请求完成回调
            IndexView view = getView();
            if (view != null) {
                view.onRequestDone(counter);
            }
        }
    }

    /**
     * Gives each SDK ad a feed position of min_position + position_spacing × i. With min 3,
     * spacing 5 and max 15, the first three ads go to 3, 8 and 13, and the fourth (18) ends the
     * loop. The list is cleared first, so a response with no ads or no setting leaves no SDK ads
     * for the next rebuild.
     */
    public void onSdkAdsLoaded(ListAdsResponse response) {
        sdkAds.clear();
        if (response == null || response.data == null || response.data.list == null || !StringUtil.isNotEmpty(response.data.list)) {
            return;
        }
        ListAdsModel.ListSetting setting = response.data.list_setting;
        if (setting == null) {
            return;
        }
        for (int i = 0; i < response.data.list.size(); ++i) {
            int pos = setting.min_position + setting.position_spacing * i;
            if (pos > setting.max_position) {
                break;
            }
            RecommendInfoFlowBean item = new RecommendInfoFlowBean();
            item.setObject_type(BaseSortBean.TYPE_AD_SDK_NORMAL);
            item.customSdkAd = response.data.list.get(i);
            item.customSdkAd.min_position = pos;
            sdkAds.add(item);
        }
        rebuildDisplayList();
    }

    /**
     * A failed or non-zero response keeps the previous video ad, while a success with no content
     * removes it.
     */
    public void onVideoAdLoaded(VideoAdsResponse resp) {
        if (resp == null || CommonUtil.parseIntOrZero(resp.code) != 0) {
            return;
        }
        if (resp.data != null && resp.data.content != null) {
            videoAd = VideoEntity.copyFrom(resp.data);
            videoAd.setObject_type(BaseSortBean.TYPE_AD_SDK_VIDEO);
        } else {
            videoAd = null;
        }
        // Clearing the reported ids lets VideoItemView report exposure again for the new video ad.
        if (VideoItemView.reportedIds != null) {
            VideoItemView.reportedIds.clear();
        }
        rebuildDisplayList();
    }

    /**
     * Starts every home request at once. Results arrive separately through onRequestSuccess, and
     * each one rebuilds the list on its own.
     */
    public void resetAndReload() {
        infoFlowLoader.loadBBStatus(false);
        infoFlowLoader.loadHotMen();
        infoFlowLoader.loadSignIn();
        infoFlowLoader.loadToolKitList();
        infoFlowLoader.loadSquareAds();
        infoFlowLoader.loadHotLineImages();
        reloadInfoFlow();
    }

    /**
     * Rewinds and stops any playing video and drops the old video ad and SDK ads before asking
     * again, so stale ads are not shown with the new feed.
     */
    public void reloadInfoFlow() {
        if (videoAd != null) {
            videoAd.mCurrentPosition = 0;
            videoAd.mAutoComplete = false;
        }
        GSYVideoView.releaseAllVideos();
        videoAd = null;
        infoFlowLoader.loadVideoAds();
        sdkAds.clear();
        infoFlowLoader.loadSquareAds();
        requestInfoFlow("get_new");
    }

    /**
     * Removes the hot-man card from the list.
     */
    public void clearHotMan() {
        hotMan = null;
        rebuildDisplayList();
    }

    /**
     * Synchronized because several handlers and the exposure methods call it. Feed items are
     * copied first and live items are inserted at 2. Positioned blocks then collect in
     * bigDataList, which is sorted by position and merged, and the whole list is sorted again.
     * Last come the header blocks, each inserted at position 0 in the order written, and then the
     * recommend index and line marks are computed.
     */
    public synchronized void rebuildDisplayList() {
        displayList.clear();
        displayList.addAll(infoFlow);
        RecommendInfoFlowBean.insertLiveBean(displayList, liveList, 2);
        RecommendInfoFlowBean.insertAllDatasPos(displayList);
        List<RecommendInfoFlowBean> bigDataList = new ArrayList<>();
        // show_type 2 places the topic recommend card inside the feed (arguments 5 and 14);
        // show_type 1 puts it at the top next to the hot topics. Any other value shows only the
        // hot topics, with the last argument true.
        if (hotTopicRecommend != null && hotTopicRecommend.show_type == 2) {
            RecommendInfoFlowBean.insertHotTopicRecommendView(bigDataList, hotTopicRecommend, 5, 14);
        }
        RecommendInfoFlowBean.insertDayPriceData(bigDataList, shoppingMustBuy, 9);
        RecommendInfoFlowBean.insertSubjectData(bigDataList, specialSubjects);
        RecommendInfoFlowBean.insertHotManView(bigDataList, this.hotMan, this.talentPos);
        RecommendInfoFlowBean.insertSDKAdData(bigDataList, sdkAds);
        RecommendInfoFlowBean.insertVideoSDKAdData(bigDataList, videoAd);
        Collections.sort(bigDataList, new BaseSortBean.SortByPos());
        RecommendInfoFlowBean.insertExtraData(displayList, bigDataList);
        Collections.sort(this.displayList, new BaseSortBean.SortByPos());
        RecommendInfoFlowBean.insertUserMessageView(this.displayList, pushData, 0);
        RecommendInfoFlowBean.insertSliderView(this.displayList, sliderItems, 0);
        if (hotTopicRecommend != null && hotTopicRecommend.show_type == 1) {
            RecommendInfoFlowBean.insertHotTopicData(this.displayList, hotTopics, 0, false);
            RecommendInfoFlowBean.insertHotTopicRecommendView(this.displayList, hotTopicRecommend, 0, 0);
        } else {
            RecommendInfoFlowBean.insertHotTopicData(this.displayList, hotTopics, 0, true);
        }
        RecommendInfoFlowBean.insertToolView(this.displayList, toolKitList, 0);
        RecommendInfoFlowBean.insertBabyStatusView(this.displayList, babyGrowList, 0);
        recommendIndex = RecommendInfoFlowBean.findRecommendByTypeBackIndex(this.displayList, 0);
        RecommendInfoFlowBean.findRecommendSetLine(this.displayList);

        IndexView v = getView();
        if (v != null) {
            v.showInfoFlow(this.displayList);
        }
    }

    /**
     * Copies new vote counts into the matching hot topic. The loop stops at the first matching
     * tid, and an empty has_vote ends it with no change. The topic is marked voted before the size
     * check. Options are copied by index only when both lists have the same length, and only then
     * is the view updated.
     */
    public void onVoteUpdated(GetVoteInfoBean bean) {
        if (hotTopics == null) {
            return;
        }
        for (HotTopicBean.HotTopicBeanListItem topic : hotTopics) {
            if (topic.tid != null && topic.tid.equals(bean.tid)) {
                if (TextUtils.isEmpty(bean.has_vote)) {
                    break;
                }
                topic.has_voted = "1";
                if (bean.getVote_info().size() != topic.vote_info.size()) {
                    break;
                }
                for (int index = 0; index < topic.vote_info.size(); ++index) {
                    HotTopicVoteBean topicVote = topic.vote_info.get(index);
                    VoteBean vote = bean.getVote_info().get(index);
                    topicVote.turnout = vote.turnout;
                    topicVote.opid = vote.opid;
                    topicVote.description = vote.description;
                }
                IndexView v = getView();
                if (v != null) {
                    v.showProgress();
                }
                break;
            }
        }
    }

    /**
     * Reports the video ad, thread monitor, SDK list ads and slider ads again each time the page
     * resumes.
     */
    public void onResume() {
        reportVideoExposure();
        reportThreadMonitor();
        reportSdkAdExposure();
        reportSliderExposure();
    }

    /**
     * Sends the ids of loaded feed items to fetch fresh counters, at most once per five minutes
     * (300000 ms) after the last update. Up to 50 ids per type are joined with a trailing comma,
     * e.g. "12,34,". No request goes out when no item matched any type.
     */
    public void reportDynamicUpdateIds() {
        Long updateTime = cachePreference.getCacheData(IndexCachePreference.getRealKey("home_dynamic_update_data_tp"), Long.class);
        if (updateTime != null && System.currentTimeMillis() - updateTime <= 300000L) {
            return;
        }
        String threadIds = "", tryCenterIds = "", rewardIds = "", articleIds = "", shoppingGuideIds = "";
        int threads = 0, tryCenters = 0, rewards = 0, articles = 0, shoppingGuides = 0;
        for (RecommendInfoFlowBean bean : infoFlow) {
            if (threads < 50 && bean.thread != null && "thread".equals(bean.type)) {
                threadIds += bean.thread.atid + ",";
                ++threads;
            }
            if (tryCenters < 50 && bean.try_center != null && "try_center".equals(bean.type)) {
                tryCenterIds += bean.try_center.act_id + ",";
                ++tryCenters;
            }
            if (rewards < 50 && bean.reward != null && "reward".equals(bean.type)) {
                rewardIds += bean.reward.taskid + ",";
                ++rewards;
            }
            if (articles < 50 && bean.article != null && "article".equals(bean.type)) {
                articleIds += bean.article.getArticle_id() + ",";
                ++articles;
            }
            if (shoppingGuides < 50 && bean.shopping_guide != null && "shopping_guide".equals(bean.type)) {
                shoppingGuideIds += bean.shopping_guide.getId() + ",";
                ++shoppingGuides;
            }
        }
        if (threads + tryCenters + rewards + articles + shoppingGuides > 0) {
            infoFlowLoader.loadDynamicUpdate(threadIds, tryCenterIds, rewardIds, articleIds, shoppingGuideIds);
        }
    }

    /**
     * The paging parameters come from the current infoFlow, so "get_old" continues from the items
     * already loaded. A "get_new" call also triggers the counter refresh.
     */
    public void requestInfoFlow(String operation) {
        infoFlowLoader.loadInfoFlow(operation, InfoFlowParamsBean.getInfoFlowParams(operation, infoFlow), getInfoFlowTime());
        if ("get_new".equals(operation)) {
            reportDynamicUpdateIds();
        }
    }

    /**
     * Resets the talent position to 10 and restarts the 12-hour window (43200000 ms) when asked,
     * when no time is stored or when the window has passed. Otherwise the cached position plus
     * offset is used, e.g. 10 + 6 = 16. The result is persisted either way.
     */
    public void updateTalentPos(boolean needReset, int offset) {
        Long updateTime = cachePreference.getCacheData(IndexCachePreference.getRealKey("home_talent_info_pos_tp"), Long.class);
        talentPos = 10;
        if (needReset || updateTime == null || System.currentTimeMillis() - updateTime >= 43200000L) {
            cachePreference.setCacheData(IndexCachePreference.getRealKey("home_talent_info_pos_tp"), System.currentTimeMillis());
        } else {
            Integer cacheTalentPos = cachePreference.getCacheData(IndexCachePreference.getRealKey("home_talent_info_pos"), Integer.class);
            if (cacheTalentPos != null) {
                talentPos = cacheTalentPos;
            }
            talentPos += offset;
        }
        cachePreference.setCacheData(IndexCachePreference.getRealKey("home_talent_info_pos"), talentPos);
    }

    /**
     * Shows the given grow list until loadBBStatus returns, with the show flag false so only the
     * rebuild picks it up.
     */
    public void setBabyList(List<BBStatusBean.GrowBean> grows) {
        this.babyGrowList = grows;
        this.infoFlowLoader.loadBBStatus(false);
    }

    @Override
    public void cancelRequest() {}

    @Override
    public void onRequestStart() {}

    @Override
    public void onRequestFinish() {}

    /**
     * Ad slides from the list-ad response are reported through AdTracker with the user id; plain
     * slides are reported only when isad is "1".
     */
    public void reportSliderExposure() {
        if (sliderItems != null && sliderItems.size() > 0) {
            for (int i = 0; i < sliderItems.size(); i++) {
                HotLineImgBean bean = sliderItems.get(i);
                if (bean instanceof HotLineADImgBean) {
                    HotLineADImgBean t = (HotLineADImgBean) bean;
                    AdTracker.trackUrlsWithType(activity, t.adBean.pv_code, userInfo.getUid());
                    AdTracker.trackUrlsWithType(activity, t.adBean.cb, userInfo.getUid());
                } else if ("1".equals(bean.isad)) {
                    AdActionHelper.reportAdPv(activity, bean);
                }
            }
        }
    }

    /**
     * Shows cached feed items only when nothing has been loaded from the server yet.
     */
    public void restoreCache() {
        loadCache();
        if (infoFlow.size() == 0 && cachedFlow.size() > 0) {
            infoFlow.addAll(cachedFlow);
            rebuildDisplayList();
        }
    }

    /**
     * With items on screen the view is only refreshed. On an empty feed it shows the tab index for
     * the flag: 1 after a request failure, 2 after a request error.
     */
    public void showEmptyOrRetry(int flag) {
        IndexView v = getView();
        if (v != null) {
            if (infoFlow != null && infoFlow.size() > 0) {
                v.refreshView();
            } else {
                v.showTabIndex(flag);
            }
        }
    }

    public void setPushData(PushDataBean bean) {
        pushData = bean;
        rebuildDisplayList();
    }

    /**
     * Tag 2001 is the feed request, so its dialog and progress indicator are dismissed here.
     */
    @Override
    public void onPageChanged(int requesttag) {
        if (requesttag == 2001) {
            IndexView v = getView();
            if (v != null) {
                v.dismissDialog();
                v.hideProgress();
            }
        }
    }

    /**
     * With a name, the bean's item_mark is set to {"item_name": name} before the click is
     * recorded. If building that JSON fails, nothing is recorded.
     */
    public void reportEvent(ReportEventBean reportEventBean, String name) {
        if (reportEventBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(name) && reportEventBean.getProperties() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("item_name", name);
                reportEventBean.getProperties().setItem_mark(jsonObject.toString());
            } catch (Exception e) {
                return;
            }
        }
        HashMap<String, Object> itemViewData = new HashMap<>();
        itemViewData.put("report_event", reportEventBean);
        ExposureTracker.recordClickOrClose(activity, itemViewData, 1);
    }

    /**
     * Records one impression with a fixed home-page context type; the value is used as written,
     * including its trailing space.
     */
    public void reportEventBean(ReportEventBean reportEventBean) {
        if (reportEventBean == null) {
            return;
        }
        HashMap<String, Object> itemViewData = new HashMap<>();
        itemViewData.put("report_event", reportEventBean);
        itemViewData.put("context_type", "mmq_homepage ");
        ExposureTracker.recordImPression(activity, itemViewData);
    }

    @Override
    public void onRequestFailed(int urltag, Map<String, Object> params, Serializable lastRequest, String info) {
        if (urltag == 2001) {
            showEmptyOrRetry(1);
        }
    }

    @Override
    public void setRequest(Request requeset) {
        IndexView v = getView();
        if (v != null) {
            v.addRequest(requeset);
        }
    }

    // 上报所有暂存的曝光数据并清空队列
    public void reportPendingExposure() {
        if (StringUtil.isNotEmpty(exposureBeans)) {
            for (int i = 0; i < exposureBeans.size(); i++) {
                RecommendInfoFlowBean bean = exposureBeans.get(i);
                if (bean != null) {
                    reportEventBean(RecommendInfoFlowBean.getReportEvent(bean, -1));
                }
            }
            ExposureTracker.requestListExposure();
            exposureBeans.clear();
        }
    }

    @Override
    public void onRequestSuccess(int urltag, Map<String, Object> params, Serializable serializer) {
        if (serializer == null) {
            return;
        }
       switch (urltag){
           case 2001:{
               onInfoFlowLoaded((String) params.get("operation"), (RecommendInfoFlowResponse) serializer);
           }
           break;
           case 2002:{
               onSdkAdsLoaded((ListAdsResponse) serializer);
           }
           break;
           case 2003:{
               onVideoAdLoaded((VideoAdsResponse) serializer);
           }
           break;
           case 2004:{
               onSliderLoaded((List<HotLineImgBean>) serializer);
           }
           break;
           case 2005:{
               onListAdsLoaded((ListAdsResponse) serializer);
           }
           break;
           case 2006:{
               onHotManLoaded((HotManResponse) serializer);
           }
           break;
           case 2007:{
               onBabyStatusLoaded((Boolean) params.get("show"), (BBStatusResponse) serializer);
           }
           break;
           case 2008:{
               onSignInLoaded((SignInResponse) serializer);
           }
           break;
           case 2009:{
               onToolKitLoaded((ToolKitListResponse) serializer);
           }
           break;
           case 2010:{
               onHotTopicRecommendLoaded((HotTopicRecommendResponse) serializer);
           }
           break;
           case 2011:{
               onBabySwitched((UserBabyListResponse) serializer);
           }
           break;
           case 2012:{
               onDynamicUpdated((DynamicUpdateDataResponse) serializer);
           }
           break;
       }
    }

    @Override
    public void onRequestError(int urltag, Map<String, Object> params, Serializable lastRequest, Serializable serializer) {
        if (urltag == 2001) {
            showEmptyOrRetry(2);
        } else if (urltag == 2005) {
            mergeAdsIntoSlider(null);
            rebuildDisplayList();
        }
    }

    /**
     * Position -1 means no list position, so a day-price item from here is queued rather than
     * reported at once.
     */
    public synchronized void onItemExposed(RecommendInfoFlowBean data) {
        addExposure(data, -1);
    }

    /**
     * Subject items, and day-price items with a real position, are reported immediately. All
     * others are queued. Past 1000 queued items the oldest is reported and removed, so the queue
     * never grows beyond 1000.
     */
    public synchronized void addExposure(RecommendInfoFlowBean data, int dataPosition) {
        if (data == null) {
            return;
        }
        if (!(data.getObject_type() == BaseSortBean.TYPE_SUBJECT || (data.getObject_type() == BaseSortBean.TYPE_DAYPRICE && dataPosition != -1))) {
            exposureBeans.add(data);
            if (exposureBeans.size() > 1000) {
                ReportEventBean bean = RecommendInfoFlowBean.getReportEvent(exposureBeans.get(0), -1);
                reportEventBean(bean);
                exposureBeans.remove(0);
            }
        } else {
            ReportEventBean bean = RecommendInfoFlowBean.getReportEvent(data, dataPosition);
            reportEventBean(bean);
        }
    }

    /**
     * Resets the presenter to a first-load state. In memory and in the cache, the fetch time goes
     * back to "0", the talent position to 10 with a new timestamp, and the side blocks and feed
     * items are cleared. The knowledge position is set to "-1", and the emptied list is shown. A
     * later reload then starts from scratch.
     */
    public void clear() {
        if (infoFlowLoader != null) {
            infoFlowLoader.firstTimeRequest = true;
        }
        lastRequestTime = "0";
        updateTalentPos(true, 0);
        if (sliderItems != null) {
            sliderItems.clear();
        }
        if (infoFlow != null) {
            cachedFlow.clear();
            infoFlow.clear();
            displayList.clear();
        }
        cachePreference.setCacheData(IndexCachePreference.getRealKey("home_baby_list_key"), null);
        cachePreference.setCacheData(IndexCachePreference.getRealKey("HOME_HOT_TOPIC_RECOMMEND_BEAN_PREFIX"), null);
        cachePreference.setCacheData(IndexCachePreference.getRealKey("HOME_DAY_STATUS_BEAN_PREFIX"), null);
        cachePreference.setCacheData(IndexCachePreference.getRealKey("HOME_TOOL_KIT_LIST_PREFIX"), null);
        cachePreference.setCacheData(IndexCachePreference.getRealKey("home_info_flow_get_time_key"), lastRequestTime);
        RecommendInfoFlowBean.removeCacheData(activity);
        pushData = null;
        hotTopics = null;
        hotTopicRecommend = null;
        signIn = null;
        specialSubjects = null;
        videoAd = null;
        videoSlot = null;
        threadAd = null;
        toolKitList = null;
        hotMan = null;
        babyGrowList = null;
        liveList = null;
        IndexCachePreference.getInstance().setSpString("knowledge_position", "-1");
        IndexView v = getView();
        if (v != null) {
            v.showInfoFlow(displayList);
        }
    }

    public void clearPushData() {
        pushData = null;
        rebuildDisplayList();
    }

    public SignInBean getSignIn() {
        return signIn;
    }

    /**
     * Removes the stored exposure URL list; a failure is only printed.
     */
    public void clearExposureCache() {
        try {
            CacheUtils.clearByKey(activity, "cache_exposure_url_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only valid after at least one rebuild, since it is set there.
     */
    public int getRecommendIndex() {
        return recommendIndex;
    }

    /**
     * Null before a video ad loads, after a failed load with no content, and after reloadInfoFlow
     * or clear.
     */
    public VideoEntity getVideoAd() {
        return videoAd;
    }
}
