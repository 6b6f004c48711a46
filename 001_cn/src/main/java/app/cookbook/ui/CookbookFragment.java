/*
 * Loads cookbook entries for one tag page by page and shows them three per row beneath a header
 * with HTML knowledge text and a title. lazyLoad and each pull-up refresh call loadData, which
 * derives the page number from the entries already held, queues a request through addQueue and, on
 * success, passes the data to showCookbook. showCookbook appends the new entries to items,
 * regroups all of them into CookbookGroup rows for the adapter, and turns paging off once a page
 * comes back short or empty. onFinish hides the loading bar and ends the refresh indicator.
 */
package app.cookbook.ui;
import cn.albevex.activity.R;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.active.ui.LazyVolleyFragment;
import app.pregnancy.adapter.CookbookAdapter;

import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.module.pregnancy.response.CookbookDetailModel;
import cn.albevex.module.pregnancy.response.CookbookDetailResponse;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.view.XiGuaMaMaTextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CookbookFragment extends LazyVolleyFragment {

    private PullToRefreshListView listView;
    private LinearLayout loadingLayout;
    private XiGuaMaMaTextView knowledgeView;
    private TextView titleView;
    private View headerView;
    private CookbookAdapter adapter;
    private int page = 1;
    /**
     * Page size sent to the server and the cutoff for spotting the last page; a full page of 9
     * fills three rows exactly.
     */
    private int perPage = 9;
    private String tagId;
    private ArrayList<CookbookGroup> groups = new ArrayList<>();
    /**
     * Every entry received so far, in arrival order; its size decides the next page, and groups is
     * rebuilt from it.
     */
    private ArrayList<CookbookDetailModel.CookbookBean> items = new ArrayList<>();

    private void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Arguments are kept across fragment re-creation, and onCreate reads the tag id back under
     * "mtagID".
     */
    public static CookbookFragment newInstance(String tagId, int category) {
        CookbookFragment fragment = new CookbookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mtagID", tagId);
        bundle.putInt("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View contentView) {
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.cookbook_header_item, null, false);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.listview);
        loadingLayout = (LinearLayout) contentView.findViewById(R.id.layout_loading_progress_bar);
        knowledgeView = (XiGuaMaMaTextView)headerView.findViewById(R.id.knowledge);
        titleView = (TextView) headerView.findViewById(R.id.title);
        adapter = new CookbookAdapter(mActivity, groups);
        // The header must be added before setAdapter, since older ListView versions reject headers
        // added after an adapter is set.
        listView.getRefreshableView().addHeaderView(headerView);
        // Only pulling up at the bottom triggers loadData, so refresh acts as load-more, never as
        // a reload.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
    }


    private void loadData() {
        showLoading();
        // The next page follows from the entries held: 0 gives page 1, 9 gives 2, and 12 gives 3,
        // since ceil(12/9) is 2.
        page = (int)Math.ceil(items.size() * 1.0/ perPage) + 1;
        HashMap map = new HashMap();
        map.put("cbid", tagId);
        map.put("page", page);
        map.put("perpage", perPage);

        final String url = UrlBuilder.buildUrl(ApiUrls.cookbookKnowledgeUrl, map, true);
        addQueue(new MMResponseRequest<CookbookDetailResponse>(url, CookbookDetailResponse.class) {

            @Override
            protected void onSuccess(@NonNull CookbookDetailResponse response) {
                super.onSuccess(response);
                if (response != null) {
                    showCookbook(response.data);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideLoading();
                listView.onRefreshComplete();
            }
        });
    }

    private void showCookbook(CookbookDetailModel cookbookModel) {
        // The header, knowledge text and title are rewritten on every page, not just the first.
        headerView.setVisibility(View.VISIBLE);
        showKnowledge(knowledgeView, cookbookModel.getKnowledge());
        titleView.setText("本阶段食谱推荐");
        if (cookbookModel.getCookbook().size() > 0) {
            items.addAll(cookbookModel.getCookbook());

            CookbookGroup group = new CookbookGroup();
            // Rows are rebuilt from all entries instead of appended, so new entries first fill a
            // short last row: 10 entries give rows of 3, 3, 3 and 1.
            groups.clear();
            for (int i = 0; i < items.size(); i++) {
                if (i % 3 == 0) {
                    group = new CookbookGroup();
                    groups.add(group);
                }
                group.items.add(items.get(i));
            }

            adapter.notifyDataSetChanged();
            // A page shorter than perPage marks the end: receiving 5 of 9 turns pulling off for
            // good.
            if (cookbookModel.getCookbook().size() < perPage) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            // An empty page also ends paging, while the header above still updates.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * One adapter row; showCookbook fills each with up to three entries.
     */
    public static class CookbookGroup {
        public ArrayList<CookbookDetailModel.CookbookBean> items = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless the fragment was built with newInstance, so newInstance is
        // the required way to create it.
        tagId = getArguments().getString("mtagID");
        getArguments().getInt("category");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.cookbook_fragment, container, false);

        initView(contentView);
        return contentView;
    }

    /**
     * 百科知识
     */
    public void showKnowledge(XiGuaMaMaTextView contentTextView, String text) {
        // 重置样式
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        text = "<html>" + text + "<html>";

        contentTextView.setLayoutParams(lp);
        contentTextView.setTextSize(17);
        contentTextView.setTextColor(getActivity().getResources().getColor(R.color.textColorThird));
        contentTextView.setLineSpacing(0, 1.23f); // 行间距为字号的1.23倍
        // Image tags in the knowledge HTML go through HtmlImageGetter, which is given the target
        // view; LinkMovementMethod below makes the resulting link spans clickable.
        Spanned spanned = Html.fromHtml(text, new HtmlImageGetter(contentTextView, getActivity()), null);
        contentTextView.setText(spanned);
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        AdClickHandler.attachPlainLinks(getActivity(), contentTextView);
        AdClickHandler.attachPlainLinks(getActivity(), contentTextView);
    }


    @Override
    protected void lazyLoad() {
        // With no entries held yet, loadData asks for page 1.
        loadData();
    }
}
