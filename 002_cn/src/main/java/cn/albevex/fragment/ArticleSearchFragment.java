/*
 * Shows article search results in a pull-to-refresh list and pages through them. onCreateView
 * inflates the layout and wires the list: the history view becomes a non-selectable header, and
 * the refresh and click listeners are attached. When the fragment is lazily shown, the page resets
 * to 1 and resetAndSearch loads the history. onSearch then posts a signed request, and
 * ArticleSearchCallback passes the result to showArticles. showArticles either replaces or extends
 * the shared articles list, updates the search id, and advances pageNo.
 */
package cn.albevex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.adapter.ArticleSearchAdapter;
import cn.albevex.bean.ArticleSearchBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.SearchHistory;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleSearchFragment extends SearchResultBaseFragment {

    /**
     * Shared with ArticleSearchAdapter, so changing it and calling notifyDataSetChanged updates
     * the list.
     */
    List<ArticleSearchBean.Entry> articles = new ArrayList<ArticleSearchBean.Entry>();
    /**
     * Search id from the last response. It is sent back for every page after the first and is
     * empty until a response arrives.
     */
    private String searchId = "";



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

        readArguments();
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
        setFirstLoad(false);
        // A lazy load always starts again from the first page.
        pageNo = 1;
        searchIfCached(true);
    }


    void readArguments() {
        // Pulling stays off until a non-empty page arrives and showArticles enables PULL_FROM_END.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Passing false makes the history header unselectable. On older Android versions, headers
        // must be added before setAdapter.
        listView.getRefreshableView().addHeaderView(historyAdapter, null, false);
        listView.setOnRefreshListener(new ArticleRefreshListener(this));
        listView.setOnItemClickListener(new ArticleItemClickListener(this));
        listView.setAdapter(adapter);

    }


    @Override
    protected void initView() {
        adapter = new ArticleSearchAdapter(getActivity(), articles);
        suggestions = new ArrayList<String>();
        //读取查询历史
        historyList = SearchHistory.loadSearchHistory(getActivity(), null, "searchCirclekey");
    }

    private void searchIfCached(boolean loading) {
        // Runs only when initView loaded a history list; the loading argument is not read.
        if (historyList != null) {
            this.resetAndSearch(false);
        }
    }

    @Override
    public void onSearch(boolean showLoading, boolean refresh) {
        // A refresh restarts from page 1. Otherwise the current pageNo, already advanced by
        // showArticles, fetches the next page.
        if (refresh) {
            pageNo = 1;
        }

        requestArticles(selectedName, showLoading);
    }

    public void requestArticles(String key, boolean showLoading) {

        if (showLoading) {
            bodyLayout.setVisibility(View.VISIBLE);
        } else {
            bodyLayout.setVisibility(View.GONE);
        }

        Map<String, Object> postParams = new HashMap<String, Object>();
        postParams.put("uid", userManager.getUid());
        postParams.put("keywords",key);
        // Page 1 sends an empty sid so the server starts a new search. Later pages send the sid
        // returned earlier, so they continue that search.
        if (pageNo == 1) {
            postParams.put("sid", "");
        } else {
            postParams.put("sid", searchId);
        }
        // The page number is sent as a string, for example "2".
        postParams.put("page", "" + pageNo);
        this.addRequest(new ApiRequest(UrlSigner.signUrlMode16(ApiUrls.SEARCH_ARTICLE_URL, postParams), ArticleSearchBean.class, new ArticleSearchCallback(this, getActivity())));
    }

    public void showArticles(ArticleSearchBean bean) {
        AnalyticsUtil.onEvent(getActivity(), "search_searchuserok");
        if (bean != null) {
            List<ArticleSearchBean.Entry> result = bean.list;
            // searchId is taken even when the list is empty. A null bean leaves everything
            // unchanged.
            searchId = bean.sid;
            if (StringUtil.isNotEmpty(result)) {
                searchActivity.onResultsLoaded();


                // Page 1 replaces the results and later pages append. For example, page 1 with 10
                // entries fills the list and sets pageNo to 2, so the next pull sends page "2"
                // with the stored sid.
                if (pageNo == 1) {
                    articles.clear();
                }

                articles.addAll(result);
                ((ArticleSearchAdapter)adapter).setKeyword(selectedName);
                adapter.notifyDataSetChanged();

                pageNo++;
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                showFooter(false);
            } else {
                // An empty first page shows the footer tips, and an empty later page shows a
                // toast. Either way, pulling is turned off.
                if (pageNo == 1) {
                    showFooter(true);
                    footerView.setDesc_tips(getActivity().getResources().getString(R.string.search_article_tips));
                } else {
                    ToastUtil.show(R.string.no_more_page);
                }
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    @Override
    public void setSelectedName(String name) {
        this.selectedName = name;
    }

    /**
     * Clears the current results and loads the history saved under the article key; isAuto is
     * passed straight to loadHistory.
     */
    public void resetAndSearch(boolean isAuto) {
        if (StringUtil.isNotEmpty(articles)) {
            articles.clear();
        }
        loadHistory("search_article_key", isAuto);
    }

}
