/*
 * Loads the grouped results for one tag and flattens them into a single list. Each group is marked
 * with a header on its first row and a footer on its last, and the first group shown has no grey
 * bar above it. tagId, typeTag and typeFrom come from the arguments, or from saved state after
 * recreation. Loading starts in onActivityCreated, after onCreateView has built the views that
 * loadData touches, and again on pull-down or a tap on the empty view. The adapter is built on the
 * items list itself, so bindData changes that list in place and then notifies the adapter.
 */
package knowledge.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.knowledge.adapter.ExpLibAdapter;
import app.active.ui.LazyVolleyFragment;

import cn.albevex.R;
import cn.albevex.bean.KnowledgeExpLibBaseBean;
import cn.albevex.bean.KnowledgeExpLibBean;
import cn.albevex.bean.KnowledgeExpLibResponse;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtil;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家库标签列表界面
 */
public class KnowledgeExpLibFragment extends LazyVolleyFragment {

    private PullToRefreshListView listView;
    private ExpLibAdapter adapter;
    private LinearLayout emptyView;
    private String typeTag;
    private String tagId;
    private View loadingView;
    //业务区分
    private String typeFrom;

    private List<KnowledgeExpLibBaseBean> items = new ArrayList<>();

    /**
     * 跳转创建该界面
     */
    public static KnowledgeExpLibFragment newInstance(String id, String details, String from) {

        // These are the same keys onCreate and onSaveInstanceState use, so a value survives
        // whichever path restores it.
        Bundle bundle = new Bundle();
        bundle.putString("type_tager", details);
        bundle.putString("tag_id", id);
        bundle.putString("type_from", from);
        KnowledgeExpLibFragment fragment = new KnowledgeExpLibFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments. A key skipped on save because its value
        // was empty reads back as null.
        if (savedInstanceState != null) {
            typeTag = savedInstanceState.getString("type_tager");
            tagId = savedInstanceState.getString("tag_id");
            typeFrom = savedInstanceState.getString("type_from");
        } else {
            typeTag = getArguments().getString("type_tager");
            tagId = getArguments().getString("tag_id");
            typeFrom = getArguments().getString("type_from");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This is the first load; by this point onCreateView has set loadingView, listView and the
        // adapter.
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_knowledge_exp_lib, null);
        initView(view);
        setupListeners();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(typeTag)) {
            outState.putString("type_tager", typeTag);
        }
        if (!TextUtils.isEmpty(tagId)) {
            outState.putString("tag_id", tagId);
        }
        if (!TextUtils.isEmpty(typeFrom)) {
            outState.putString("type_from", typeFrom);
        }
    }

    private void initView(View view) {
        loadingView = view.findViewById(R.id.loading_view);
        listView = (PullToRefreshListView) view.findViewById(R.id.refresh_listview);
        emptyView = (LinearLayout) view.findViewById(R.id.layout_empty);
        adapter = new ExpLibAdapter(mActivity, items);
        // The source is passed to the adapter before it is attached to the list.
        adapter.setFrom(typeFrom);
        listView.setAdapter(adapter);
    }

    private void setupListeners() {
        // Only pull-down is enabled, so the empty pull-up handler below is never reached through
        // the mode.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view is hidden before reloading, and it shows again if the reload
                // yields no rows.
                emptyView.setVisibility(View.GONE);
                loadData();
            }
        });
    }

    private void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        Map paramsMap = new HashMap<>();
        paramsMap.put("tag_id", tagId);
        String url = UrlBuilder.buildUrl(ApiUrls.hotTagDetailUrl, paramsMap, true);
        BaseGsonRequest<KnowledgeExpLibResponse> request = new MMResponseRequest<KnowledgeExpLibResponse>(url, KnowledgeExpLibResponse.class) {
            @Override
            protected void onSuccess(@NonNull KnowledgeExpLibResponse response) {
                super.onSuccess(response);
                KnowledgeExpLibBean bean = response.data;
                if (null != bean) {
                    bindData(bean);
                } else {
                    updateEmptyView();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                listView.onRefreshComplete();
                loadingView.setVisibility(View.GONE);
            }

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull KnowledgeExpLibResponse response) {
                super.onError(error, response);
                updateEmptyView();
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                super.onFailure(volleyError);
                updateEmptyView();
            }
        };
        // Error and failure paths show the empty view instead of a toast.
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }


    private void bindData(KnowledgeExpLibBean bean) {

        // The list is emptied so a reload replaces rows rather than adding to them.
        if (null != items && items.size() > 0) {
            items.clear();
        }
        // Each flag stays 1 while its group is null or empty and becomes 0 once that group's rows
        // are added. Later groups test these flags to know whether anything came before them.
        int bkFlag = 1;
        int knowledgeFlag = 1;
        int expertsFlag = 1;
        int mmqFlag = 1;

        //第一个有数据的分组不显示顶部灰条
        if (bean.bk != null && StringUtil.isNotEmpty(bean.bk.list)) {
            bkFlag = 0;
            bean.bk.list.get(0).itemHeader = true;
            bean.bk.list.get(0).showTopGrey = false;
            bean.bk.list.get(bean.bk.list.size() - 1).itemFoot = true;

            items.addAll(bean.bk.list);
        }
        if (bean.knowledge != null && StringUtil.isNotEmpty(bean.knowledge.list)) {
            knowledgeFlag = 0;
            // The knowledge group loses its top grey bar only when the bk group added nothing.
            // Example: bk is empty and knowledge has 3 rows, so row 0 gets showTopGrey false and
            // itemHeader true, and row 2 gets itemFoot true.
            if(bkFlag != 0){
                bean.knowledge.list.get(0).showTopGrey = false;
            }
            bean.knowledge.list.get(0).itemHeader = true;
            bean.knowledge.list.get(bean.knowledge.list.size() - 1).itemFoot = true;

            //知识库数量超过5条，设置第五条数据的显示更多标记
            int knowledgeCount = Integer.valueOf(bean.knowledge.count);
            if (knowledgeCount > 5) {
                // A count above five marks the fifth row, index 4, and copies the tag name and id
                // onto it. This relies on the list holding at least five rows whenever count
                // exceeds five. Example: count "12" with 5 rows marks row 4.
                KnowledgeExpLibBean.Knowledge.ListXXX showAllItem = bean.knowledge.list.get(4);
                if (null != showAllItem) {
                    showAllItem.showAll = true;
                    showAllItem.local_tag = typeTag;
                    showAllItem.local_tag_id = tagId;
                }
            }
            items.addAll(bean.knowledge.list);
        }
        if (bean.experts != null && StringUtil.isNotEmpty(bean.experts.list)) {
            expertsFlag = 0;
            if(bkFlag != 0 && knowledgeFlag != 0){
                bean.experts.list.get(0).showTopGrey = false;
            }
            bean.experts.list.get(0).itemHeader = true;
            bean.experts.list.get(bean.experts.list.size() - 1).itemFoot = true;

            items.addAll(bean.experts.list);
        }
        if (bean.mmq != null && StringUtil.isNotEmpty(bean.mmq.list)) {
            mmqFlag = 0;
            // The same rule applies here: the grey bar is dropped only when no earlier group added
            // rows.
            if(bkFlag != 0 && knowledgeFlag != 0 && expertsFlag != 0){
                bean.mmq.list.get(0).showTopGrey = false;
            }
            bean.mmq.list.get(0).itemHeader = true;
            // The first row of this group also carries the tag name and id.
            bean.mmq.list.get(0).local_tag = typeTag;
            bean.mmq.list.get(0).local_tag_id = tagId;
            bean.mmq.list.get(bean.mmq.list.size() - 1).itemFoot = true;

            items.addAll(bean.mmq.list);
        }

        // All four flags still at 1 means nothing was added and items is empty, so the empty view
        // is shown. Otherwise the list is made visible in case it had been hidden.
        if(bkFlag != 0 && knowledgeFlag != 0 && expertsFlag != 0 && mmqFlag != 0){
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }else{
            if (listView.getVisibility() == View.GONE) {
                listView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新空view状态
     * 列表有数据，隐藏空界面
     * 列表没数据，显示空界面
     */
    private void updateEmptyView() {

        if (emptyView != null) {
            // The decision uses the shared items list, which is the list the adapter displays.
            emptyView.setVisibility(StringUtil.isNotEmpty(items) ? View.GONE : View.VISIBLE);
        }
    }
}
