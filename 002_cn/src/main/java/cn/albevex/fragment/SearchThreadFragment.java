/*
 * Searches forum threads and shows them in a pull-to-refresh list with a history header and an ad
 * tag header. initView picks one data source by site: "mmq" or "tlq" use a circle thread list with
 * PostsListAdapter2, and other sites use a same-city list with PostsListAdapter. Only that list is
 * created and the other stays null. onSearch separately picks the request: flag 2 with a supported
 * city sends the same-city search, and anything else sends the circle search. The callbacks then
 * feed searchId, the matching show method, and the ad report. On a lazy load the page resets, the
 * lists and tag view are cleared, history loads and a recommendation request fills the history
 * header's grid.
 */
package cn.albevex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.adapter.PostsListAdapter;
import cn.albevex.adapter.PostsListAdapter2;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.MMQSearchThreadListResponse;
import cn.albevex.bean.PostsListBean;
import cn.albevex.bean.SameCityThreadListResponse;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.http.request.HttpRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CityManager;
import cn.albevex.util.JsonParser;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.SearchHistory;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchThreadFragment extends SearchResultBaseFragment {

    /**
     * Stays null unless initView chose the same-city adapter, so readers check it with isNotEmpty
     * or a null test.
     */
    List<PostsListBean> sameCityThreads;//同城帖子
    /**
     * Stays null unless site is "mmq" or "tlq".
     */
    List<CirclePostListBean> circleThreads;//圈子帖子
    /**
     * Set by the search callbacks from the response and sent as sid for pages after the first.
     */
    int searchId;
    /**
     * When true, the next non-empty result replaces the list instead of appending;
     * ThreadRefreshListener sets it to false.
     */
    boolean refreshing = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.search_fragment_layout, null);
        initData();
        return contentView;
    }

    void initData() {
        bodyLayout = (LinearLayout) contentView.findViewById(R.id.dialogbody);
        bodyLayout.setVisibility(View.GONE);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.listview);
        configureListView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setFirstLoad(true);
        setUserVisibleHint(true);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        pageNo = 1;
        setFirstLoad(false);
        reloadContent();
    }


    @Override
    protected void initView() {
        // The site test here chooses the list and adapter, so it decides which show method can add
        // rows.
        if (!StringUtil.isEmpty(site) && ("mmq".equals(site) || "tlq".equals(site))) {
            circleThreads = new ArrayList<CirclePostListBean>();
            adapter = new PostsListAdapter2(getActivity(), circleThreads);
            ((PostsListAdapter2) adapter).setDisplayMode("2");
        } else {
            sameCityThreads = new ArrayList<PostsListBean>();
            adapter = new PostsListAdapter(getActivity(), sameCityThreads);
            ((PostsListAdapter) adapter).setOrderType("3");
        }
        suggestions = new ArrayList<String>();
        //读取查询历史
        historyList = SearchHistory.loadSearchHistory(getActivity(), null, "searchCirclekey");
    }

    private void configureListView() {
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        // Both headers are unselectable. Their count is what ThreadItemClickListener subtracts
        // from each position.
        listView.getRefreshableView().addHeaderView(historyAdapter, null, false);
        listView.getRefreshableView().addHeaderView(tagView, null, false);

        listView.setOnRefreshListener(new ThreadRefreshListener(this));
        listView.setOnItemClickListener(new ThreadItemClickListener(this));

        // Headers are added before setAdapter, as older Android versions require.
        listView.setAdapter(adapter);

    }

    void openSameCityDetail(PostsListBean bean) {
        if (bean != null) {
            DetailEntry entry = new DetailEntry(DetailEntry.MODE_CITY_DETAILS);//同城帖子
            // Starts in city detail mode and switches to age detail mode only for the "tlq" site.
            if ("tlq".equals(site)) {
                entry.setMode(DetailEntry.MODE_AGE_DETAILS);
            }
            entry.setFid(bean.getFid());
            // The forum name comes from the fragment's fidName, not from the post.
            entry.setFname(fidName);
            entry.setTid(bean.getTid());
            entry.setAuthorid(bean.getAuthorid());
            entry.setAuthor(bean.getAuthor());
            entry.setTitle(bean.getSubject());
            entry.setViews(bean.getViews());
            entry.setReplies(bean.getReplies());
            entry.setDateline(bean.getDateline());
            entry.setSite(site);

            AnalyticsUtil.onEvent(getActivity(), "search_topicdetail");
            DetailActivity.start(getActivity(), entry);
        }
    }

    void openCircleDetail(CirclePostListBean bean) {
        if (bean != null) {
            DetailEntry entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);//圈子帖子
            // A null siteflag or "mmq" opens the circle detail with fid. Any other flag opens city
            // detail with sfid. The entry's site is set to the raw siteflag, which can be null.
            if ((bean.getSiteflag() == null || "mmq".equals(bean.getSiteflag()))) {
                entry.setMode(DetailEntry.MODE_MMQ_DETAILS);
                entry.setFid(bean.getFid());
            } else {
                entry.setMode(DetailEntry.MODE_CITY_DETAILS);
                entry.setFid(bean.getSfid());
            }

            entry.setFname(fidName);
            entry.setTid(bean.getTid());

            entry.setTitle(bean.getSubject());
            entry.setViews(bean.getViews());
            entry.setReplies(bean.getReplies());
            entry.setAuthor(bean.getAuthor());
            entry.setAuthorid(bean.getAuthorid());
            entry.setDateline(bean.getDateline());
            entry.setSite(bean.getSiteflag());

            DetailActivity.start(getActivity(), entry);
            AnalyticsUtil.onEvent(getActivity(), "search_topicdetail");
        }
    }

    /**
     * Shows loading, clears results and headers through resetAndSearch, then requests the
     * recommendation list.
     */
    private void reloadContent() {
        bodyLayout.setVisibility(View.VISIBLE);
        resetAndSearch(false);
        readArguments();
    }

    @Override
    public void onSearch(boolean showLoading, boolean refresh) {
        if (refresh) {
            pageNo = 1;
        }
        // Stored so the show method called from the callback knows whether to replace or append.
        this.refreshing = refresh;

        // For example, flag 2 on a supported city posts the same-city search, and flag 1 posts the
        // circle search whatever the site.
        if (flag == 2 && CityManager.isSupportedCity(site)) {
            requestSameCitySearch(selectedName, showLoading);
        } else {
            requestCircleSearch(selectedName, showLoading);
        }

    }

    public void requestCircleSearch(String key, boolean showLoading) {
        if (showLoading) {
            bodyLayout.setVisibility(View.VISIBLE);
        } else {
            bodyLayout.setVisibility(View.GONE);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("site", site);
        params.put("fid", fid);
        params.put("type", "all");
        params.put("uid", userManager.getUid());
        params.put("page", "" + pageNo);
        params.put("perpage", "" + perPage);
        params.put("keywords", key);
        // Page 1 sends an empty sid to start a new search. Later pages send the searchId from the
        // previous response to continue it.
        if (pageNo == 1) {
            params.put("sid", "");
        } else {
            params.put("sid", searchId);
        }
        String url = ApiUrls.SEARCH_THREAD_URL;
        // The callback object is also the request; its response class must match the type the
        // callback parses.
        MMResponseRequest<MMQSearchThreadListResponse> request = new CircleSearchCallback(this, true, url, MMQSearchThreadListResponse.class);
        request.setPostParams(params);
        this.addRequest(request);
    }

    void reportCircleAd(MMQSearchThreadListResponse response) {
        // With an ad present, the tag header is bound and shown, and a request to the ad's
        // pv_monitor_link is queued through RequestManager2 instead of addRequest. Its
        // unexpected-result toast is turned off.
        if (response.data.ad != null) {
            tagView.bindMmqResponse(response);
            tagView.show();
            HttpRequest<String> monitor = new HttpRequest<String>(response.data.ad.pv_monitor_link, String.class);
            monitor.setShowToastOnUnexpected(false);
            RequestManager2.getInstance().addWithDefaultTag(monitor);
        } else {
            tagView.hide();
        }
    }

    void reportSameCityAd(SameCityThreadListResponse response) {
        if (response.data.ad != null) {
            tagView.bindSameCityResponse(response);
            tagView.show();
            HttpRequest<String> monitor = new HttpRequest<String>(response.data.ad.pv_monitor_link, String.class);
            monitor.setShowToastOnUnexpected(false);
            RequestManager2.getInstance().addWithDefaultTag(monitor);
        } else {
            tagView.hide();
        }
    }

    void showCircleThreads(MMQSearchThreadListResponse response) {
        List<CirclePostListBean> resultThread = response.data.threads;

        AnalyticsUtil.onEvent(getActivity(), "search_searchtopicok");

        if (StringUtil.isNotEmpty(resultThread)) {
            if (circleThreads != null) {
                // On a refresh the list is cleared and pageNo reset before the append, so the
                // increment below leaves pageNo at 2.
                if (refreshing) {
                    pageNo = 1;
                    circleThreads.clear();
                }

                circleThreads.addAll(resultThread);
                ((PostsListAdapter2)adapter).setKeyword(selectedName);
                adapter.notifyDataSetChanged();

                pageNo++;
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

                // Fewer than 8 rows in total means no further page is offered. For example, a
                // refresh returning 5 threads shows the footer and disables pulling, while 20
                // threads enable pulling from the end with pageNo at 2.
                if (circleThreads.size() < 8) {
                    showFooter(true);
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    showFooter(false);
                }
            }
        } else {
            // An empty result with an ad shows no toast, since the ad header is shown instead.
            // Page 1 with no ad shows "no data" and the history header; a later page shows "no
            // more page".
            if (response.data.ad == null) {
                if (pageNo == 1) {
                    ToastUtil.show(R.string.no_data);
                    historyAdapter.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(R.string.no_more_page);
                }
            }
            // Pulling is turned off for every empty result.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    public void requestSameCitySearch(String key, boolean showLoading) {
        if (showLoading) {
            bodyLayout.setVisibility(View.VISIBLE);
        } else {
            bodyLayout.setVisibility(View.GONE);
        }

        // Unlike the circle search, no site parameter is sent.
        Map<String, Object> postParams = new HashMap<String, Object>();
        postParams.put("fid", fid);
        postParams.put("type", "all");
        postParams.put("uid", userManager.getUid());
        postParams.put("page", "" + pageNo);
        postParams.put("perpage", "" + perPage);
        postParams.put("keywords", key);
        // Page 1 sends an empty sid to start a new search; later pages send the stored searchId.
        if (pageNo == 1) {
            postParams.put("sid", "");
        } else {
            postParams.put("sid", searchId);
        }
        String url = ApiUrls.SEARCH_THREAD_URL;
        MMResponseRequest<SameCityThreadListResponse> request = new SameCitySearchCallback2(this, true, url, SameCityThreadListResponse.class);
        request.setPostParams(postParams);
        this.addRequest(request);
    }

    public void showSameCityThreads(SameCityThreadListResponse response) {
        List<PostsListBean> resultThread = response.data.threads;

        AnalyticsUtil.onEvent(getActivity(), "search_searchtopicok");

        if (StringUtil.isNotEmpty(resultThread)) {
            if (sameCityThreads != null) {
                // A refresh clears the list and resets pageNo to 1 before the append and
                // increment.
                if (refreshing) {
                    pageNo = 1;
                    sameCityThreads.clear();
                }

                // Unlike the circle path, this notifies the search activity when rows arrive.
                searchActivity.onResultsLoaded();
                sameCityThreads.addAll(resultThread);
                ((PostsListAdapter)adapter).setKeyword(selectedName);
                adapter.notifyDataSetChanged();

                pageNo++;
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

                // Fewer than 8 rows in total shows the footer and disables pulling, as in
                // showCircleThreads.
                if (sameCityThreads.size() < 8) {
                    showFooter(true);
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    showFooter(false);
                }

            }
        } else {
            // The "no data" toast and history header appear only for page 1 without an ad. Every
            // other empty result, including page 1 with an ad, shows the no-more-pages toast.
            if (pageNo == 1 && response.data.ad == null) {
                ToastUtil.show(R.string.no_data);
                historyAdapter.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.show(R.string.no_more_page);
            }
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    public void resetAndSearch(boolean showLoading) {
        // Only the list that initView created can be non-empty, so at most one of these clears.
        if (StringUtil.isNotEmpty(circleThreads)) {
            circleThreads.clear();
        }
        if (StringUtil.isNotEmpty(sameCityThreads)) {
            sameCityThreads.clear();
        }
        // Loads history under the same key that both search callbacks save to.
        loadHistory("searchCirclekey", showLoading);
        tagView.hide();
    }

    public void readArguments() {
        // Shows loading; BabyInfoCallback hides it again when the request completes.
        bodyLayout.setVisibility(bodyLayout.VISIBLE);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", userManager.getUid());
        String bb_type = PrefUtil.getString(getActivity(), "bb_type");
        String bb_birthday = PrefUtil.getString(getActivity(), "bb_birthday");
        params.put("bb_type", bb_type);
        // The stored birthday value is sent under the "bb_message" parameter.
        params.put("bb_message", bb_birthday);
        String url_ = UrlSigner.signUrl(ApiUrls.SEARCH_RECOMMEND_URL, params);
        this.addRequest(new ApiRequest(url_, String.class, new BabyInfoCallback(this, getActivity())));
    }

    void parseRecommendList(String jsonString) {
        ArrayList<String> recommend = new JsonParser<String>(String.class).parseList(jsonString, "list");
        String title = JsonParser.getString(jsonString, "title");
        // Only a non-empty "list" replaces the suggestions and fills the header grid with the
        // parsed title. Otherwise the earlier suggestions stay.
        if (StringUtil.isNotEmpty(recommend)) {
            suggestions = recommend;
            historyAdapter.setRecommend_title(title);
            historyAdapter.setGridViewData(suggestions);
        }
    }
}
