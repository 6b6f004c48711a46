/*
 * Drives a circle's post-list screen. It builds signed request URLs for the post list, same-city
 * posts, the quit action and two ad positions, sends a join request, queues callbacks on the
 * activity, and merges each response into the shared items list behind the activity's adapter.
 * Paging state lives in inherited fields (pageNow, groupId, loadedCount): a request reads it, and
 * a successful render advances pageNow and stores the server's dateline as the cursor for the next
 * page. Page one is cleared and rebuilt with headers, a star-recommend entry, banner ads, video
 * ads and an optional placeholder at computed positions, while later pages append. A post-list
 * error, an empty result or a rendered page each start the chained text-ad and popup-ad requests,
 * and join or quit results are broadcast on EventBus.
 */
package cn.albevex.post.postslist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.albevex.activity.PostsListActivity;
import cn.albevex.activity.R;
import cn.albevex.activity.RedPeopleActivity;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.activity.web.WebViewDetail;
import cn.albevex.adapter.LocalGalleryAdapter;
import cn.albevex.adapter.PostsListAdapter2;
import cn.albevex.bean.AdBean;
import cn.albevex.bean.CircleBean;
import cn.albevex.bean.CirclePostListAllBean;
import cn.albevex.bean.CirclePostListAllBean.AdEntity;
import cn.albevex.bean.CirclePostListAllBean.AdEntity.DataEntity;
import cn.albevex.bean.CirclePostListAllBean.VideoADBean;
import cn.albevex.bean.CirclePostListAllResponse;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.EssenceBean;
import cn.albevex.bean.HRIcoBean;
import cn.albevex.bean.SameCityPostsBean;
import cn.albevex.bean.SameCityPostsBean.SameCityPostsListBean;
import cn.albevex.bean.SameCityPostsResponse;
import cn.albevex.bean.StartsRecommendBean;
import cn.albevex.header.FeatureHeaderView;
import cn.albevex.header.LocalPostsRecommendHeader;
import cn.albevex.header.PostsCreamTitleHeader;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.UrlSigner;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.response.CircleBeanResponse;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AdManager;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheHelper;
import cn.albevex.util.JsonParser;
import cn.albevex.util.LogUtil;
import cn.albevex.util.SpanLinkHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.Talking;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class PostsListPresenter<T> extends PostsListStrategy {


    public PostsListPresenter(PostsListActivity activity) {
        super(activity);
        // Registers with the default EventBus right after the superclass has stored the activity,
        // so this object's subscriber methods can receive events while it stays registered.
        EventBus.getDefault().register(this);

    }

    /**
     * Data of the latest post-list response. showPostList reads isNewDigest and the next-page
     * dateline from this field rather than from its parameter, so the field must be set first, as
     * handlePostListResponse does.
     */
    CirclePostListAllBean postListAll;
    /**
     * Banner ad block of the latest rendered page; insertAdEntries spreads its entries through
     * items.
     */
    public AdEntity adEntity;
    /**
     * Only checked for null by openUserInfo, which does nothing while it is null.
     */
    private HRIcoBean hrIco;

    /**
     * Data of the latest same-city response; when it is null, handleSameCityResponse returns
     * without touching the list.
     */
    private SameCityPostsBean sameCityPosts;
    /**
     * Video ads of the latest rendered page, each placed at its one-based position shifted by
     * topNum.
     */
    private List<VideoADBean> videoAds;
    /**
     * Row offset from the server that is added to banner-ad and video-ad positions and used as the
     * placeholder index, so inserted items move down by that many rows.
     */
    private int topNum;
    /**
     * Flag string from the latest response. Only the value "1" builds and re-attaches the feature,
     * recommend and title headers, and it also changes which load state is set.
     */
    private String isNewDigest;

    /**
     * 加载数据入口
     *
     * @param isFirst
     * @param listEntry
     */
    @Override
    public void loadData(boolean isFirst, final PostsListEntry listEntry) {
        // A null entry is ignored before any state changes, so pageNow and the ad listeners stay
        // as they were.
        if (listEntry == null) {
            return;
        }

        // A pull-to-refresh restarts paging. Otherwise pageNow already holds the next page to
        // fetch, because showPostList advanced it after the last successful render.
        if (listEntry.isRefresh()) {
            pageNow = 1;
        }

        // Each ad listener is reset in the cycle where its item is placed: gdtAdListener's item is
        // appended on page one and adViewListener's on page two, so each is prepared just before
        // that page is requested.
        if (pageNow == 1) {
            gdtAdListener.refresh();
        } else if (pageNow == 2) {
            adViewListener.onReset();
        }

        // firstLoad is recorded on the activity before onLoadStart, which receives the same flag.
        activity.firstLoad = isFirst;
        activity.onLoadStart(activity.firstLoad);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("uid", listEntry.getUid());
        postData.put("fid", listEntry.getFid());
        postData.put("type", listEntry.getType());
        postData.put("top", listEntry.getTop());
        postData.put("digest", listEntry.getDigest());
        postData.put("page", pageNow + "");
        postData.put("perpage", pageSize + "");

        // From page two on, the dateline returned with the previous page (kept in groupId) is sent
        // as the paging cursor; page one omits it.
        if (pageNow > 1) {
            postData.put("dateline", groupId);
        }

        postData.put("tagid", listEntry.getTagid());
        postData.put("cityid", listEntry.getCityid());

        String url = UrlSigner.signUrl(ApiUrls.POSTS_LIST, postData);

        // loadedCount takes the entry's check type before the request is queued. The handlers
        // treat 0 as the case that loads star data, tab labels and the cache, and 1 as the case
        // that may build the feature, recommend and title headers.
        this.loadedCount = listEntry.getCheckType();

        // The request only goes onto the activity's queue; nothing here waits for the result.
        requestPostList(url, listEntry);

    }

    /**
     * 刷新
     */
    final void resetRefresh() {
        // firstLoad is cleared so later loads are not treated as the first one; the state view is
        // hidden and the list shown before the pull indicator is closed.
        activity.firstLoad = false;
        activity.stateView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.onRefreshComplete();
    }

    void handlePostsError(ErrorMsg exception, PostsListEntry listEntry) {
        // An errno of -1 also closes the refresh indicator and allows only pull-from-start, which
        // blocks pulling up for more pages. For every error, the ad chain is still requested and
        // load state 2 is set.
        if (exception.errno == -1) {
            listView.onRefreshComplete();//关闭刷新
            listView.setMode(Mode.PULL_FROM_START);
        }
        requestPositionInfo(listEntry);
        activity.setLoadState(2);
    }

    final void onNoData(PostsListEntry listEntry) {
        // The ad chain is requested even without posts. Rows are cleared and redrawn only when
        // activity.listData is not empty, then load state 1 is set.
        requestPositionInfo(listEntry);
        if (StringUtils.isNotEmpty(activity.listData)) {
            items.clear();
            activity.adapter.notifyDataSetChanged();
        }
        activity.setLoadState(1);
    }

    private void requestPostList(final String url, final PostsListEntry listEntry) {
        // The callback is built with this presenter, the signed URL, the response class to parse
        // into and the entry, and is then handed to the activity's queue.
        CirclePostsCallback callback = new CirclePostsCallback(this, url, CirclePostListAllResponse.class, listEntry);
        activity.addQueue(callback);
    }



    void handlePostListResponse(CirclePostListAllResponse response, PostsListEntry listEntry ) {
        // Null data gives a null thread list instead of an exception, and showPostList handles
        // that case in its first branch.
        postListAll = response.data;
        List<CirclePostListBean> circlePostListBeens = postListAll != null ? postListAll.getThreads() : null;
        // 载入本版头条的信息
        if (loadedCount == 0 && postListAll != null) {
            activity.topStars = postListAll.getTop_star();//本版头条
            if (StringUtils.isNotEmpty(postListAll.getStars())) {
                activity.starsRecommend = new StartsRecommendBean();
                activity.starsRecommend.setStarEntries(postListAll.getStars());
            }

            pageCount = postListAll.getStar_position();
            if (pageCount > 0) {
                // For example, a star position of 3 becomes index 2. A value of 0 is kept, so the
                // entry would go first.
                pageCount--;//是顺序值，实际调用的是下表，所以要减一
            }
        }

        showPostList(circlePostListBeens, postListAll, listEntry);

    }


    /**
     * 显示帖子列表
     */
    public void showPostList(List<CirclePostListBean> circlePostLists,
                             CirclePostListAllBean CirclePostListAll, PostsListEntry entry) {
        // Three outcomes: no data at all, a page to render (non-empty threads, or page one even
        // when empty), or an empty later page, which ends paging.
        if (CirclePostListAll == null) {
            // Missing data on page one empties the list and sets the load state by list type. On
            // later pages the rows already loaded stay untouched.
            if (pageNow == 1) {
                items.clear();
                updateLoadState();
            }

        } else if (StringUtils.isNotEmpty(circlePostLists) || pageNow <= 1) {

            // The three headers are detached before page one is rebuilt because they are attached
            // again further down; without this a refresh would attach the same header views a
            // second time.
            if (activity.featureHeader != null
                    && pageNow == 1) {
                listView.getRefreshableView()
                        .removeHeaderView(activity.featureHeader);
            }
            if (activity.recommendHeader != null
                    && pageNow == 1) {
                listView.getRefreshableView()
                        .removeHeaderView(activity.recommendHeader);
            }
            if (activity.creamTitleHeader != null
                    && pageNow == 1) {
                listView.getRefreshableView()
                        .removeHeaderView(activity.creamTitleHeader);
            }
            if (pageNow == 1) {
                // 清空样板数据
                items.clear();
                // 第一页
                if (loadedCount == 0) {
                    // The rule link and hot icons are set only when loadedCount is 0 and topStars
                    // is not empty; otherwise the scroller keeps its previous icons.
                    activity.starRuleLink = CirclePostListAll.getStar_rule_link();
                    if (StringUtils.isNotEmpty(activity.topStars)) {
                        scroller.setHotIcons(activity.topStars, activity.getUid(), activity.fid, activity.starRuleLink);

                    }
                }
                // Membership is stored as a string. updateJoinState and postCircleEvent read it
                // later.
                activity.isMyGroup = CirclePostListAll.getIsmygroup() + "";
                // title and tagId take the getMembers and getTodayposts values, and null members
                // are shown as empty text.
                title = CirclePostListAll.getMembers();
                scroller.members.setText(title != null ? title : "");
                tagId = CirclePostListAll.getTodayposts() + "";
                scroller.todayPosts.setText(tagId);
                ImageLoader.loadImage(activity,scroller.icon,entry.getImgUrl());
                if (loadedCount == 0) {
                    // Tab labels come from the server when loadedCount is 0 and fall back to fixed
                    // labels when the names are empty. The inline and floating tab bars always get
                    // the same text.
                    activity.extendName = CirclePostListAll.getExtend_name();
                    if (!StringUtils.isEmpty(activity.extendName)) {
                        activity.latestTab.setText(activity.extendName);
                        activity.latestTabFloat.setText(activity.extendName);
                    } else {
                        activity.latestTab.setText(" 最新 ");
                        activity.latestTabFloat.setText(" 最新 ");
                    }
                    activity.extendLink = CirclePostListAll.getExtend_link();
                    activity.digestLink = CirclePostListAll.getDigest_link();
                    activity.digestNickname = CirclePostListAll.getDigest_nickname();
                    if (!StringUtils.isEmpty(activity.digestNickname)) {
                        // For the forum whose fid is "133", both digest tabs get layout weight
                        // 1.5. Existing params are reused when present, otherwise wrap-width,
                        // match-height ones are created; the cast needs the tabs to sit in a
                        // LinearLayout.
                        if ("133".equals(activity.fid)) {
                            LinearLayout.LayoutParams cParm = (LayoutParams) activity.digestTab
                                    .getLayoutParams();
                            if (cParm == null) {
                                cParm = new LinearLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT,
                                        LayoutParams.MATCH_PARENT, 1.5f);
                            } else {
                                cParm.weight = 1.5f;
                            }
                            activity.digestTab.setLayoutParams(cParm);


                            LinearLayout.LayoutParams dParm = (LayoutParams) activity.digestTabFloat
                                    .getLayoutParams();
                            if (dParm == null) {
                                dParm = new LinearLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT,
                                        LayoutParams.MATCH_PARENT, 1.5f);
                            } else {
                                dParm.weight = 1.5f;
                            }
                            activity.digestTabFloat.setLayoutParams(dParm);
                        }
                        activity.digestTab.setText(activity.digestNickname);
                        activity.digestTabFloat.setText(activity.digestNickname);
                    } else {
                        activity.digestTab.setText(" 精华 ");
                        activity.digestTabFloat.setText(" 精华 ");

                    }
                }
                // 精华标签数据
                if ("1".equals(entry.getDigest())) {
                    // Essence tags load only once: when the entry asks for digest "1" and the
                    // activity's tag list is still empty, the server tags are stored and the bar
                    // is built through loadMore(true). An empty server list instead removes the
                    // panel's padding.
                    if (!StringUtils.isNotEmpty(activity.essenceTags)) {
                        List<EssenceBean> data = CirclePostListAll
                                .getTag_list();
                        if (StringUtils.isNotEmpty(data)) {
                            activity.essenceTags.addAll(data);
                            //展示精华数据
                            loadMore(true, entry);
                            LogUtil.debug("mama", data.toString());
                        } else {
                            activity.essencePanel.setPadding(0, 0, 0, 0);
                        }
                    }
                }
                isNewDigest = postListAll.getIsNewDigest();
                // With loadedCount 1 and isNewDigest "1", the local gallery and recommend lists
                // are rebuilt and new header views are created. They are attached only further
                // down, after the rows are in place.
                if (loadedCount == 1) {
                    if ("1".equals(isNewDigest)) {
                        // Because localInfos is cleared first, the emptiness check below passes
                        // whenever the server sent local info, and a new FeatureHeaderView with a
                        // new gallery adapter is made.
                        activity.localInfos.clear();
                        if (StringUtils
                                .isNotEmpty(postListAll.getLocalInfo())) {
                            if (!StringUtils.isNotEmpty(activity.localInfos)) {
                                activity.localInfos = postListAll
                                        .getLocalInfo();
                                activity.featureHeader = new FeatureHeaderView(activity);
                                activity.galleryAdapter = new LocalGalleryAdapter(activity, activity.localInfos);
                                activity.featureHeader.setGalleryAdapter(activity.galleryAdapter);
                            }
                        }
                        // recommendTags is cleared before it is replaced, so a response without
                        // tags leaves it empty; that empty list then decides the load state at the
                        // end.
                        activity.recommendTags.clear();
                        if (StringUtils.isNotEmpty(postListAll.getTagList())) {
                            activity.recommendTags = postListAll.getTagList();
                            if (StringUtils.isNotEmpty(activity.recommendTags)) {
                                activity.recommendHeader = new LocalPostsRecommendHeader(
                                        activity);
                                activity.recommendHeader.setDigestSubject(postListAll.getDigestSubject());
                                activity.recommendHeader.setParams(entry.getFid(),entry.getFidName(), isNewDigest, entry.getUid(),entry.getDateline());
                                activity.recommendHeader.bindItem(activity.recommendTags);
                            }
                        }
                        // The title header is created only when this page has threads.
                        if (StringUtils.isNotEmpty(circlePostLists)) {
                            activity.creamTitleHeader = new PostsCreamTitleHeader(
                                    activity);
                        }
                    }
                }

                // Runs after isMyGroup has been refreshed, so the join button reflects this
                // response.
                activity.updateJoinState();
            }
            // Banner and video ad blocks are taken from every rendered page, not only page one.
            adEntity = CirclePostListAll.getAd();
            videoAds = CirclePostListAll.getAd_video();
            // 第一页数据设置缓存
            if (loadedCount == 0) {
                // The cache write depends only on loadedCount, so any rendered page with
                // loadedCount 0 replaces the entry under activity.cacheKey.
                CacheHelper.putCache(activity.cacheKey,CirclePostListAll);
            }
            // The ad chain is requested for every rendered page.
            requestPositionInfo(entry);

            // 第一页加载的话，要判断条数
            if (StringUtils.isNotEmpty(circlePostLists)) {
                items.addAll(circlePostLists);
                if (pageNow == 1) {
                    // A short first page (size at or below minPageSize) hides the footer tag. Then
                    // the page-one ad item is appended after the threads, and the star entry is
                    // inserted.
                    if (circlePostLists.size() <= activity.minPageSize) {
                        activity.footerTagView.setVisibility(View.GONE);
                        activity.showFooterTag = false;
                    }
                    CirclePostListBean onlyFootView = gdtAdListener.getCirclePostList();
                    if (onlyFootView != null) {
                        items.add(onlyFootView);
                    }
                    // 插入本版头条
                    if (items.size() >= pageCount && activity.starsRecommend != null) {
                        items.add(pageCount, activity.starsRecommend);
                    }
                }

                // The page-two ad item is appended after that page's threads; the contains check
                // keeps one copy of it in items.
                if (pageNow == 2 && adViewListener.getCirclePostList() != null) {
                    if (!items.contains(adViewListener.getCirclePostList())) {
                        items.add(adViewListener.getCirclePostList());
                    }
                }
            }
            // cityId holds the forum name shown in the title. refreshList later sends it as
            // forumname, and it also serves as an analytics label.
            cityId = CirclePostListAll.getForum_name();
            activity.forumNameText.setText(cityId);
            // topNum is read before any insertion, because banner ads, video ads and the
            // placeholder are all offset by it.
            topNum = CirclePostListAll.getTopNum();
            // Banner ads are inserted and their monitors reported only when the adapter exists and
            // the block has entries.
            if (adEntity != null && StringUtils.isNotEmpty(adEntity.getList())) {
                if (activity.adapter != null) {
                    insertAdEntries();
                    // 发送广告展示的监控
                    reportAdMonitors(adEntity.getList());
                }
            }

            // Video ads go in after banner ads, so their positions count the banner rows already
            // inserted.
            insertVideoAds(videoAds);

            if (entry.isShowbbView()) {
                if (pageNow == 1) {
                    CirclePostListBean infos = new CirclePostListBean();
                    String fname = entry.getFidName();
                    if (fname != null && fname.equals("怀孕妈妈圈")) {
                        infos.setDisplayorder("100");
                    } else if (fname != null && fname.equals("婴幼育儿圈")) {
                        infos.setDisplayorder("101");
                    }
                    // List.add needs an index within 0..items.size(), so topNum is held in that
                    // range. The placeholder bean's display order is 100 or 101 depending on the
                    // circle name, and it stays unset for other circles.
                    items.add(Math.max(0, Math.min(topNum, items.size())), infos);
                }
            }

            // Headers are re-attached only on page one with isNewDigest "1"; with any other value
            // they stay detached after the removal above.
            if ("1".equals(isNewDigest)) {
                if (activity.featureHeader != null
                        && pageNow == 1) {
                    listView.getRefreshableView()
                            .addHeaderView(activity.featureHeader);
                }
                if (activity.recommendHeader != null
                        && pageNow == 1) {
                    listView.getRefreshableView()
                            .addHeaderView(activity.recommendHeader);
                }
                if (activity.creamTitleHeader != null
                        && pageNow == 1) {
                    listView.getRefreshableView()
                            .addHeaderView(activity.creamTitleHeader);
                }
            }

            // The next loadData requests this new pageNow and sends this dateline as its cursor.
            pageNow++;
            groupId = postListAll.getDateline();
            // 再设置模式
            listView.setMode(Mode.BOTH);
            activity.adapter.notifyDataSetChanged();
            // Load state: with loadedCount 1 and isNewDigest "1", the list is shown directly when
            // recommend tags exist and state 16 is set otherwise; loadedCount 1 alone gives 16,
            // and every other case gives 2.
            if (loadedCount == 1 && "1".equals(isNewDigest)) {
                if (StringUtils.isNotEmpty(activity.recommendTags)) {
                    listView.setVisibility(View.VISIBLE);
                } else {
                    activity.setLoadState(16);
                }
            } else if (loadedCount == 1) {
                activity.setLoadState(16);
            } else {
                activity.setLoadState(2);
            }
        } else if (!StringUtils.isNotEmpty(circlePostLists) && pageNow > 1) {
            // An empty later page shows the last-page message and allows only pull-from-start, so
            // pulling up stops requesting pages until a later render sets BOTH again.
            ToastUtil.showMessage("已经到最后一页");
            listView.setMode(Mode.PULL_FROM_START);
        }
    }


    public void openUserInfo() {
        // Does nothing while hrIco is null. Otherwise the intent carries hrIco's uid as "onesuid"
        // and goes to ActivityNavigator.checkExpertThenStart with a StartActivityCallback that
        // wraps the same intent.
        if (hrIco != null) {
            Intent intent = new Intent(activity,
                    UserInfoActivity.class);
            intent.putExtra("onesuid", hrIco.getUid());
            ActivityNavigator.getInstance().checkExpertThenStart(activity,intent,null,
                    new StartActivityCallback(this,intent));
        }
    }

    public void openRedPeople() {
        // The analytics event is logged before RedPeopleActivity is opened with the current fid.
        AnalyticsUtil.onEvent(activity, "postlist_darentang");
        Intent redintent = new Intent(activity,
                RedPeopleActivity.class);
        redintent.putExtra("fid", activity.fid);
        ActivityNavigator.getInstance().startActivityWithIntent(activity,redintent);


    }


    // 广告
    private void insertAdEntries() {
        // The step between ads is spacing plus one, because each inserted ad takes a row itself.
        // The default spacing 6 gives a step of 7, leaving six rows between ads.
        int adPosition = adEntity.getPosition_spacing() > 0 ? adEntity
                .getPosition_spacing() : 6;
        adPosition += 1;

        // 接口定义从0开始实际从1开始
        int adBeginPosition = adEntity.getMin_position() > 0 ? adEntity
                .getMin_position() - 1 : 8;

        // The start index is min_position turned zero-based (default 8), then shifted by topNum
        // unless topNum is -1. For example, min_position 3 and topNum 2 give index 4.
        if (topNum != -1) {
            adBeginPosition += topNum;
        }

        // The loop inserts until the ads run out or the next index is past the current size; an
        // index equal to the size appends. With 20 items, start 8, step 7 and four ads, inserts
        // land at 8, 15 and 22, then 29 exceeds the size of 23, so the fourth ad is not placed.
        int i = 0;
        int j = items.size();
        List<DataEntity> list = adEntity.getList();
        for (; i < list.size(); ) {
            if (j < adBeginPosition) {
                break;
            }

            items.add(adBeginPosition, list.get(i));
            adBeginPosition += adPosition;
            i++;
            j = items.size();
        }
    }

    private void reportAdMonitors(List<AdEntity.DataEntity> list) {
        // Sends the monitor URLs of each entry in the given list through AdManager, whatever
        // number of entries the insertion loop placed.
        for (int i = 0; i < list.size(); i++) {
            DataEntity entity = list.get(i);
            AdManager.sendUrls(activity, entity.getMonitor());
        }
    }

    private void insertVideoAds(List<VideoADBean> videoAds) {
        // Each position is one-based plus topNum. It is skipped when that sum is -1, when items is
        // empty, or when it exceeds items.size(). For example, position 5 with topNum 2 and 20
        // items inserts at index 6, and a sum of 0 inserts at index 0.
        if (StringUtils.isNotEmpty(videoAds)) {
            for (int i = 0; i < videoAds.size(); i++) {
                VideoADBean ads = videoAds.get(i);
                int position = ads.position + topNum;

                if (position != -1) {
                    if (StringUtils.isNotEmpty(items)) {
                        // 要添加的视频位置比所有条数多1添加到末尾，中间新插入Item的系列后移，且数组下标是从1开始的
                        if (position <= items.size()) {
                            items.add(position > 0 ? position - 1 : position,
                                    ads);
                        }
                    }
                }
            }
        }

    }

    /**
     * 显示或隐藏精华标签栏
     *
     * @param b
     * @param listEntry
     */
    @Override
    public void loadMore(boolean b, PostsListEntry listEntry) {
        // Shows or hides the inline essence panel. Its radio buttons are built only while the
        // group has no children: one per tag, with id equal to the tag's index and the bean stored
        // under R.id.val. The first button is checked before EssenceTagCheckListener is attached.
        activity.essencePanel.setVisibility(b ? View.VISIBLE : View.GONE);
        if (b) {
            activity.essenceGroup.setAnimation(AnimationUtils.loadAnimation(activity,
                    R.anim.menu_in));
            if (StringUtils.isNotEmpty(activity.essenceTags)) {
                if (activity.essenceGroup.getChildCount() == 0) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    // The right margin comes from the radio_label_right dimension and is applied
                    // to every button.
                    int margin = (int) activity.getResources().getDimension(
                            R.dimen.radio_label_right);
                    for (int i = 0; i < activity.essenceTags.size(); i++) {
                        EssenceBean item = activity.essenceTags.get(i);
                        RadioButton btn = (RadioButton) inflater.inflate(
                                R.layout.radio_label, null);
                        btn.setTag(R.id.val, item);
                        btn.setText(item.getName());
                        btn.setId(i);
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.WRAP_CONTENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = margin;
                        btn.setLayoutParams(params);
                        activity.essenceGroup.addView(btn);
                        if (i == 0) {
                            ((RadioButton) activity.essenceGroup.getChildAt(0)).setChecked(true);
                        }
                    }
                    activity.essenceGroup.setOnCheckedChangeListener(new EssenceTagCheckListener(this, listEntry));
                }

            } else {
                activity.essencePanelFloat.setVisibility(View.GONE);
            }
        }
        // The floating panel repeats the same steps with its own group and
        // EssenceTagCheckListenerAlt, so both bars list the same tags. With no tags, this block
        // hides the floating panel again, so it ends hidden.
        activity.essencePanelFloat.setVisibility(b ? View.VISIBLE : View.GONE);
        if (b) {
            activity.essenceGroup.setAnimation(AnimationUtils.loadAnimation(activity,
                    R.anim.menu_in));
            if (StringUtils.isNotEmpty(activity.essenceTags)) {
                if (activity.essenceGroupFloat.getChildCount() == 0) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    int margin = (int) activity.getResources().getDimension(
                            R.dimen.radio_label_right);
                    for (int i = 0; i < activity.essenceTags.size(); i++) {
                        EssenceBean item = activity.essenceTags.get(i);
                        RadioButton btn = (RadioButton) inflater.inflate(
                                R.layout.radio_label, null);
                        btn.setTag(R.id.val, item);
                        btn.setText(item.getName());
                        btn.setId(i);
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.WRAP_CONTENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = margin;
                        btn.setLayoutParams(params);
                        activity.essenceGroupFloat.addView(btn);
                        if (i == 0) {
                            ((RadioButton) activity.essenceGroupFloat.getChildAt(0)).setChecked(true);
                        }
                    }
                    activity.essenceGroupFloat.setOnCheckedChangeListener(new EssenceTagCheckListenerAlt(this, listEntry));
                }

            } else {
                activity.essencePanelFloat.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 加载同城帖子
     * @param isFirst
     * @param listEntry
     */
    @Override
    public void loadCache(boolean isFirst, PostsListEntry listEntry) {
        // Follows the same paging rules as loadData against SAME_CITY_POSTS. It sends only uid,
        // fid, page, perpage, cityid and the dateline cursor, and the result goes through
        // SameCityPostsCallback.
        if (listEntry == null) {
            return;
        }

        if (listEntry.isRefresh()) {
            pageNow = 1;
        }

        if (pageNow == 1) {
            gdtAdListener.refresh();
        } else if (pageNow == 2) {
            adViewListener.onReset();
        }

        activity.firstLoad = isFirst;
        activity.onLoadStart(activity.firstLoad);

        Map<String, String> data = new HashMap<String, String>();
        data.put("uid", listEntry.getUid());
        data.put("fid", listEntry.getFid());
        data.put("page", pageNow + "");
        data.put("perpage", pageSize + "");

        if (pageNow > 1) {
            data.put("dateline", groupId);
        }

        data.put("cityid", listEntry.getCityid());

        String url = UrlSigner.signUrl(ApiUrls.SAME_CITY_POSTS, data);

        this.loadedCount = listEntry.getCheckType();

        SameCityPostsCallback callback = new SameCityPostsCallback(this, url, SameCityPostsResponse.class, listEntry);
        activity.addQueue(callback);
    }

    public void handleSameCityResponse(SameCityPostsResponse response) {
        sameCityPosts = response.data;
        // Null data leaves the list and the load state untouched. An empty later page ends paging
        // in the same way as showPostList.
        if (sameCityPosts != null) {
            if (!StringUtils.isNotEmpty(sameCityPosts.getThreads()) && pageNow > 1) {
                ToastUtil.showMessage("已经到最后一页");
                listView.setMode(Mode.PULL_FROM_START);
            } else {
                List<SameCityPostsListBean> list = sameCityPosts.getThreads();
                // Here the headers are detached on every page and never re-attached, so the
                // same-city list shows none of the three headers.
                if (activity.featureHeader != null) {
                    listView.getRefreshableView()
                            .removeHeaderView(activity.featureHeader);
                }
                if (activity.recommendHeader != null) {
                    listView.getRefreshableView()
                            .removeHeaderView(activity.recommendHeader);
                }
                if (activity.creamTitleHeader != null) {
                    listView.getRefreshableView()
                            .removeHeaderView(activity.creamTitleHeader);
                }
                // Page one clears items and refreshes the join state. An empty page one still
                // leaves an empty list, advances the page and sets load state 2.
                if (pageNow == 1) {
                    items.clear();
                    activity.updateJoinState();
                }

                if (StringUtils.isNotEmpty(list)) {
                    items.addAll(list);
                    if (pageNow == 1) {
                        if (list.size() <= activity.minPageSize) {
                            activity.footerTagView.setVisibility(View.GONE);
                            activity.showFooterTag = false;
                        }
                        // The page-one and page-two ad items follow the same rules as in
                        // showPostList.
                        CirclePostListBean onlyFootView = gdtAdListener.getCirclePostList();
                        if (onlyFootView != null) {
                            items.add(onlyFootView);
                        }

                    }
                    if (pageNow == 2) {
                        if (adViewListener.getCirclePostList() != null && !items.contains(adViewListener.getCirclePostList())) {
                            items.add(adViewListener.getCirclePostList());
                        }
                    }
                }
                // 再设置模式
                listView.setMode(Mode.BOTH);
                // groupId keeps the dateline as the cursor that loadCache sends with the next
                // page.
                groupId = sameCityPosts.getDateline();
                listView.setMode(Mode.BOTH);
                // On page one, activity.adapter is bound to the list view again before the data
                // change is announced.
                if (pageNow==1) {
                    listView.setAdapter(activity.adapter);
                }
                pageNow++;
                activity.adapter.notifyDataSetChanged();
                activity.setLoadState(2);
            }
        }
    }

    /**
     * 发送事件
     * @param fid
     * @param eventTag
     */
    public void postCircleEvent(String fid, String eventTag) {
        // The map carries the fid and the activity's current isMyGroup under the given EventBus
        // tag. Callers update isMyGroup first, so subscribers receive the new membership.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fid", fid);
        map.put("ismygroup", activity.isMyGroup);
        EventBus.getDefault().post(map, eventTag);
    }

    /**
     * 退出圈子
     *
     * @param listEntry
     */
    @Override
    public void loadPosts(final PostsListEntry listEntry) {

        // Sends the quit-circle request. The progress dialog shows the canceling text, and a
        // signed QUIT_CIRCLE URL with fid, siteflag and hash goes to GenericPostsCallback, which
        // parses an MMResponse.
        activity.progressDialog.show();
        // 退出
        activity.progressDialog.setMessage(activity.getString(R.string.canceling));
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("fid", listEntry.getFid());
        postData.put("siteflag", listEntry.getSite());
        postData.put("hash", listEntry.getHash());

        String quqiturl = UrlSigner.signUrl(ApiUrls.QUIT_CIRCLE, postData);
        GenericPostsCallback callback = new GenericPostsCallback(this, quqiturl, MMResponse.class, listEntry);
        activity.addQueue(callback);
    }

    public void onQuitSuccess(PostsListEntry listEntry) {
        // isMyGroup is set to "0" before updateJoinState and before any event is posted, so the
        // button and all subscribers see the quit state. The change_circle_status map uses tag 0
        // plus the fid.
        AnalyticsUtil.onEventWithLabel(activity, "tListQuitQ", cityId);
        activity.isMyGroup = "0";
        ToastUtil.show(activity, "退出成功");
        activity.updateJoinState();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tag", 0);
        map.put("fid", listEntry.getFid());
        EventBus.getDefault().post(map, "change_circle_status");
        if (listEntry.isFromAll()) {
            postCircleEvent(listEntry.getFid(), "all_circle");
        }
    }

    /**
     * 选择加入
     */
    @Override
    public void refreshList(final PostsListEntry listEntry) {
        // Sends the join request. Unlike the quit request, the parameters go to CircleBeanCallback
        // together with the plain JOIN_CIRCLE URL. forumname is cityId, which holds the forum name
        // only after a post-list page has been rendered.
        activity.progressDialog.show();
        // 添加
        activity.progressDialog.setMessageRes(R.string.adding);

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("uid", listEntry.getUid());
        postData.put("fid", listEntry.getFid());
        postData.put("siteflag", listEntry.getSite());
        postData.put("forumname", cityId);
        CircleBeanCallback callback = new CircleBeanCallback(this, ApiUrls.JOIN_CIRCLE, postData, CircleBeanResponse.class, listEntry);
        activity.addQueue(callback);

    }

    public void onJoinSuccess(CircleBeanResponse response, PostsListEntry listEntry) {
        CircleBean bean = response.data;
        // Null data changes nothing and shows no message. Otherwise the server's message is shown,
        // isMyGroup becomes "1" before the events, and the map carries tag 1 with the returned
        // CircleBean.
        if (bean != null) {
            AnalyticsUtil.onEventWithLabel(activity, "tListJoinQ", cityId);
            String errmsg = response.errmsg.msg;
            activity.isMyGroup = "1";
            ToastUtil.show(activity, errmsg);
            activity.updateJoinState();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("tag", 1);
            map.put("circleBean", bean);
            EventBus.getDefault().post(map, "change_circle_status");
            if (listEntry.isFromAll()) {
                postCircleEvent(bean.getFid(), "all_circle");
            }
        }
    }

    public void requestPositionInfo(final PostsListEntry listEntry) {
        // First of two chained ad requests. It uses position1 with fid and bb_birthday, turns
        // caching off on the request and takes the body as a plain String for
        // StringResultCallback.
        Map<String, String> data = new HashMap<String, String>();
        data.put("position", listEntry.getPosition1());
        data.put("fid", listEntry.getFid());
        data.put("bb_birthday", listEntry.getBb_birthday());
        String url = UrlSigner.signUrl(ApiUrls.AD_LIST, data);

        ApiRequest<String> request = new ApiRequest<String>(url, String.class, new StringResultCallback(this, activity,listEntry)).setCacheEnabled(false);

        activity.addQueue(request);
    }

    public void handleAdResponse(String json, PostsListEntry listEntry) {
        // The raw JSON is reported and the second ad request starts before parsing, so the popup
        // request never depends on whether this response contains text ads.
        AdManager.reportStatJson(activity, json);
        requestAds(listEntry);
        JsonParser<AdBean> parse = new JsonParser<>(
                AdBean.class);
        activity.textAds = parse.parseList(json);
        // Each ad's attrcontent is copied into a new list for the text switcher. An empty parse
        // sets textAds to null and hides the text-ad row.
        if (StringUtils.isNotEmpty(activity.textAds)) {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < activity.textAds.size(); i++) {
                list.add(activity.textAds.get(i).getAttrcontent());
            }
            activity.adTextSwitcher.setData(new ArrayList<String>(list));
            activity.adTextLayout.setVisibility(View.VISIBLE);
            AdManager.reportAdList(activity, activity.textAds, listEntry.getUid());
        } else {
            activity.textAds = null;
            activity.adTextLayout.setVisibility(View.GONE);
        }

    }


    public void requestAds(PostsListEntry listEntry) {
        // Second ad request, using position2 with the same fid and bb_birthday, parsed as AdBean
        // by AdListCallback.
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", listEntry.getPosition2());
        params.put("fid", listEntry.getFid());
        params.put("bb_birthday", listEntry.getBb_birthday());
        String url = UrlSigner.signUrl(ApiUrls.AD_LIST, params);

        ApiRequest<AdBean> request = new ApiRequest<AdBean>(url, AdBean.class, new AdListCallback(this, activity,listEntry)).setCacheEnabled(false);

        activity.addQueue(request);
    }

    public void showTopAds(List<AdBean> ab,PostsListEntry listEntry) {
        // Only the first ad is used: the list is stored on the activity, a page view is reported
        // for that ad, and it is shown as the popup.
        if (StringUtils.isNotEmpty(ab)) {
            this.activity.popupAds = ab;
            if (this.activity.popupAds.size() > 0) {
                AdBean adBean = this.activity.popupAds.get(0);
                AdManager.reportAdPv(this.activity, adBean, listEntry.getUid());
                showAdPopup(this.activity.popupAds.get(0),listEntry);
            }
        }
    }

    void showAdPopup(final AdBean ac,PostsListEntry listEntry) {

        // The popup becomes visible with the slide-in animation. Talking shows the ad text (empty
        // when attrcontent is null) and is set up and started. The close icon hides it through
        // HideTalkingClickListener, and a tap on the popup goes to AdClickListener. Each call
        // replaces both listeners.
        Animation animation = AnimationUtils.loadAnimation(activity,
                R.anim.iphone_ui_in);
        activity.adPopupView.setVisibility(View.VISIBLE);
        activity.adPopupView.startAnimation(animation);

        Talking talking = (Talking) activity.findViewById(R.id.ad_talking_tx);
        talking.setText(ac.getAttrcontent() == null ? "" : ac.getAttrcontent());
        talking.setup(activity.getWindowManager(),activity,activity, ac);
        talking.start();
        ImageView iv = (ImageView) activity.findViewById(R.id.ad_dis);
        iv.setOnClickListener(new HideTalkingClickListener(this, talking));
        activity.adPopupView.setOnClickListener(new AdClickListener(this,ac,listEntry));
    }

    // 进入帖子详情页

    @Override
    public void onItemClick(AdapterView view, int position, PostsListEntry listEntry) {
        // Taps on header rows do nothing. For other rows, totalCount turns the list position into
        // an items index; with 2 headers, position 5 maps to index 3.
        if (position < listView.getRefreshableView()
                .getHeaderViewsCount()) {

        } else {
            totalCount = position
                    - listView.getRefreshableView()
                    .getHeaderViewsCount();

            Object obj = view.getItemAtPosition(position);
            if (obj == null) {
                return;
            }

            // The tapped row's type picks the action: a banner ad sends its click monitors and
            // opens its link, a video ad opens the web page, and a star-recommend row does
            // nothing.
            if (obj instanceof AdEntity.DataEntity) {
                AdEntity.DataEntity entity = (AdEntity.DataEntity) obj;
                AdManager.sendAdClick(activity, entity.getClick_monitor());
                SpanLinkHelper.openUrl(activity, entity.getLink());
            } else if (obj instanceof VideoADBean) {
                VideoADBean adBean = (VideoADBean) obj;
                openVideoAd(adBean);
            } else if (obj instanceof StartsRecommendBean) {
                // 不处理
            } else if (obj instanceof CirclePostListBean) {

                DetailEntry detailEntry = new DetailEntry(DetailEntry.MODE_UNKNOWN_DETAILS);
                // The bean is read from items at totalCount, so items must be in step with the
                // adapter's rows.
                CirclePostListBean bean = (CirclePostListBean) items.get(totalCount);

                // Rows whose isWhatAD is 1 or 2 open nothing here.
                if (bean.getIsWhatAD() == 1
                        || bean.getIsWhatAD() == 2) {
                } else {
                    AnalyticsUtil.onEvent(activity,"quan_detail");
                    // A non-null siteflag other than "mmq" switches to MODE_MMQ_DETAILS and uses
                    // sfid. Otherwise the mode stays MODE_UNKNOWN_DETAILS and fid is used.
                    if (bean.getSiteflag() != null
                            && !"mmq".equals(bean.getSiteflag())) {
                        detailEntry.setMode(DetailEntry.MODE_MMQ_DETAILS);
                        detailEntry.setFid(bean.getSfid());
                    } else {
                        detailEntry.setFid(bean.getFid());
                    }
                    detailEntry.setSite(bean.getSiteflag());
                    detailEntry.setPreviousFid(listEntry.getFid());
                    detailEntry.setTid(bean.getTid());
                    // fname is the forum name that showPostList stored in cityId.
                    detailEntry.setFname(cityId);
                    detailEntry.setAuthor(bean.getAuthor());
                    detailEntry.setAuthorid(bean.getAuthorid());
                    detailEntry.setTitle(bean.getSubject());
                    detailEntry.setViews(bean.getViews());
                    detailEntry.setReplies(bean.getReplies());
                    detailEntry.setSite(bean.getSiteflag());
                    detailEntry.setDateline(bean.getDateline());

                    DetailActivity.start(activity, detailEntry);
                    AnalyticsUtil.onEventWithLabel(activity, "quan322_intoDetail", cityId);
                    // enteredDetail is set only after the detail screen has been started.
                    activity.enteredDetail = true;
                }
            }
        }
    }

    public void openVideoAd(VideoADBean adBean) {
        // Opens WebViewDetail with the ad link under "urlpath" and its subject under "title".
        Intent intent = new Intent(activity, WebViewDetail.class);
        intent.putExtra("urlpath", adBean.link);
        intent.putExtra("title", adBean.getSubject());
        ActivityNavigator.getInstance().startActivityWithIntent(activity,intent);
    }

    /**
     * Ignores its argument and returns a new, empty raw ArrayList on each call.
     */
    @Override
    public List createList(Object t) {
        return new ArrayList();
    }

    @Override
    public BaseAdapter createAdapter(Context activity, List list) {

        // Both listeners get this presenter. GdtTanxAdListener is also built over the same list
        // the adapter shows, and is set as the adapter's ad tracker.
        PostsListAdapter2 adapter = new PostsListAdapter2(activity, list);
        AdViewListener listener = new AdViewListener(this);
        adapter.setAdDetailHandler(listener);
        GdtTanxAdListener gdtAdListener = new GdtTanxAdListener(this, list);
        adapter.setAdTracker(gdtAdListener);

        return adapter;
    }

    // 根据列表类型设置加载状态
    private void updateLoadState() {
        // State 16 for loadedCount 1, state 2 otherwise, the same rule showPostList uses when
        // isNewDigest is not "1".
        if (loadedCount == 1) {
            activity.setLoadState(16);
        } else {
            activity.setLoadState(2);
        }
    }

}
