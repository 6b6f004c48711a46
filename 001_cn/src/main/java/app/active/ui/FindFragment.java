/*
 * Shows the find page as a grid of grouped tabs, backed by a copy held in memory and a persisted
 * cache. onCreate reads the cache, onCreateView builds the views, adapter and city-list loader,
 * and onActivityCreated calls loadData, so the views exist before loadData uses them. loadData
 * shows cached tabs at once and refreshes them quietly. Without cached data it shows the loading
 * view and fetches, first loading the city list when no city id is set. A city or user id change
 * drops both copies, so the next loadData fetches again.
 */
package app.active.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.adapter.TabGroupAdapter;
import cn.albevex.bean.CityBean;
import cn.albevex.bean.NewFindResponse;
import cn.albevex.bean.NewFindtTabBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.jssdk.R;
import cn.albevex.util.AdUrlLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.CityListManager;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.DividerDecoration;
import cn.albevex.view.FullyGridLayoutManager;
import cn.albevex.view.banner.SuspendView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找找整个页面
 */
public class FindFragment extends LazyVolleyFragment implements UserInfoUtil.OnCityChangedListener, UserInfoUtil.OnUidChangedListener {

    private LinearLayout loadingView;
    private RecyclerView recyclerView;
    private CityListManager cityPicker;

    /**
     * Last successfully loaded or cached data; null means nothing usable, which makes loadData
     * show the loading view and fetch.
     */
    private NewFindtTabBean findTabBean;

    private TabGroupAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so showTabs refills it in place rather than
     * replacing it.
     */
    private List<List<NewFindtTabBean.FindTab>> tabLists = new ArrayList<>();

    SuspendView suspendView;

    /**
     * Only drops the data; the screen keeps its current tabs until the next loadData fetches.
     */
    private void clearCache() {
        findTabBean = null;
        CacheUtil2.remove("cache_find_data_v_6_3");
    }

    private void loadData() {
        if (findTabBean == null) {
            // Without a city id the request cannot be built, so the city list is loaded first and
            // onCityListReady in initView then calls requestFindData(true).
            if (TextUtils.isEmpty(mUserInfoUtil.getCityId())) {
                cityPicker.loadCityList();
            } else {
                requestFindData(true);
            }
        } else {
            showTabs(findTabBean);
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            // Passing false keeps the cached tabs visible while the fresh copy loads in the
            // background.
            requestFindData(false);
        }
    }

    /**
     * 找页面数据
     */
    private void requestFindData(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        Map<String, String> parames = new HashMap<>();
        parames.put("onlytime", "0");
        parames.put("channel", MMApplication.getInstance().getChannelCode());
        parames.put("cityid", mUserInfoUtil.getCityId());
        parames.put("page", "1");
        // Only the first page of up to 40 entries is ever requested; there is no paging here.
        parames.put("perpage", "40");
        parames.put("bb_type", mUserInfoUtil.getBB_type());
        parames.put("bb_message", mUserInfoUtil.getBb_brithday());

        String url = UrlBuilder.buildUrl(ApiUrls.newFindListUrl, parames, true);
        addQueue(new MMResponseRequest<NewFindResponse>(url, NewFindResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull NewFindResponse response) {
                super.onError(errorMsg, response);
                // Clearing the reference makes the next loadData fetch with the loading view,
                // though the tabs already in tabLists stay on screen.
                findTabBean = null;
            }

            @Override
            protected void onSuccess(@NonNull NewFindResponse response) {
                super.onSuccess(response);
                findTabBean = response.data;
                // Persisted under the same key that loadCache reads and clearCache removes.
                CacheUtil2.save("cache_find_data_v_6_3", response.data);
                showTabs(response.data);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                findTabBean = null;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Whatever the outcome, the list is shown again and the loading view hidden.
                recyclerView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                AdUrlLauncher.openAdByPosition(getActivity(), 1);
            }
        });
    }

    public static FindFragment newInstance() {
        FindFragment fragment = new FindFragment();
        return fragment;
    }

    private void showTabs(NewFindtTabBean findTabBean) {
        // Null data or a null list leaves the current tabs untouched.
        if (findTabBean != null && findTabBean.list != null) {
            tabLists.clear();
            tabLists.addAll(findTabBean.list);
            adapter.notifyDataSetChanged();
        }

    }

    private void initView(View view) {
        loadingView = (LinearLayout) view.findViewById(R.id.loading_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity()));
        // An 8dp transparent divider acts as spacing between grid cells.
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 1, CommonUtil.dpToPx(getActivity(), 8.0F), getActivity().getResources().getColor(R.color.transparent)));

        cityPicker = new CityListManager(getActivity());
        cityPicker.setCallback(new CityListManager.CityListCallback() {
            @Override
            public void onCityListReady(List<CityBean> cityBeans) {
                requestFindData(true);
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any drag or settle of the list calls restoreState on the floating view.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (suspendView != null) {
                        suspendView.restoreState();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }


        });

        suspendView = (SuspendView) view.findViewById(R.id.sus_layout);
        suspendView.show(3, false);
        this.adapter = new TabGroupAdapter(getActivity(), tabLists);
        recyclerView.setAdapter(adapter);
    }

    private void loadCache() {
        // Whatever the cache returns becomes findTabBean; a null result makes loadData go to the
        // server.
        findTabBean = (NewFindtTabBean) CacheUtil2.getCache("cache_find_data_v_6_3");
    }

    @Override
    public void onCityChanged(String newCityId) {
        clearCache();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because cityPicker and adapter are created in
        // onCreateView.
        loadData();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserInfoUtil.addOnCityChangedListener(this);
        mUserInfoUtil.addOnUidChangedListener(this);
        // Loaded before any view exists so loadData can decide between cached display and a fresh
        // fetch.
        loadCache();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_try, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onUidChanged(String uid) {
        // A different user id also invalidates the find data, same as a city change.
        clearCache();
    }
}
