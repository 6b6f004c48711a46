/*
 * Shows the discovery list: a header built from the top items, with the lower items as groups
 * below it. onCreate reads the last response from a cache key. onActivityCreated then either
 * fetches with the loader covering the list, or shows the cached data at once and refreshes
 * quietly. FindRequestCallback writes each success back to the field and the cache and calls
 * showData. A city or uid change drops the cache, so the next load starts from the network.
 */
package cn.albevex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.albevex.activity.R;
import cn.albevex.adapter.FindListAdapter;
import cn.albevex.bean.NewFindBean;
import cn.albevex.header.FindTopListView;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheHelper;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.UserManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFragment extends BaseFragment implements AdapterView.OnItemClickListener, UserManager.CityListener, UserManager.UidListener {
    private FindListAdapter adapter;
    private List<NewFindBean.Item> topItems = new ArrayList<>();
    private List<List<NewFindBean.Item>> lowerItems = new ArrayList<>();
    private FindTopListView headerView;

    LinearLayout loadingLayout;
    PullToRefreshListView listView;

    /**
     * Holds the response last stored; null makes loadCachedOrFetch show the loader. initData and
     * the request callback set it, and errors or city and uid changes clear it.
     */
    NewFindBean cachedFindBean;
    boolean needsReload = false;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run here, before onActivityCreated reads cachedFindBean.
        userManager.addCityListener(this);
        userManager.addUidListener(this);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.find_fragment_layout, container, false);
        initViews(v);
        return v;
    }

    private void initViews(View view) {
        loadingLayout = (LinearLayout) view.findViewById(R.id.dialogbody);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        loadingLayout.setVisibility(View.VISIBLE);

        headerView = new FindTopListView(getActivity());
        ListView listRefreshable = listView.getRefreshableView();
        listRefreshable.addHeaderView(headerView);
        adapter = new FindListAdapter(getActivity());
        listView.setAdapter(adapter);
        // Pull-to-refresh gestures are disabled for this list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadCachedOrFetch();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * With a cache, the data appears at once and a second request refreshes it without the loader.
     * Without one, the loader covers the list until the callback's completion swaps them.
     */
    private void loadCachedOrFetch() {
        if (this.cachedFindBean == null) {
            requestData(true);
        } else {
            showData(cachedFindBean);
            listView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            requestData(false);
        }
    }


    private void initData() {
        uid = userManager.getUid();
        cachedFindBean = (NewFindBean) CacheHelper.getCache("cache_find_data_v_6_0");
    }

    private void requestData(boolean showLoader) {
        if (showLoader) {
            loadingLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        Map<String, String> map = new HashMap<>();
        // The request always asks for the first page of 20 items; bb_message carries the stored
        // bb_birthday preference.
        map.put("onlytime", "0");
        map.put("channel", MMApplication.getInstance().getChannel());
        map.put("cityid", userManager.getCityId());
        map.put("page", "1");
        map.put("perpage", "20");
        map.put("bb_type", PrefUtil.getString(getActivity(), "bb_type"));
        map.put("bb_message", PrefUtil.getString(getActivity(), "bb_birthday"));
        String url = UrlSigner.signUrl(ApiUrls.FIND_URL, map);

        // Hiding the loader again is left to the callback's onNetworkComplete.
        addRequest(new ApiRequest(url, NewFindBean.class,new FindRequestCallback(this, getActivity())));
    }

    void showData(NewFindBean newFindBean) {
        // A null bean leaves the current header and list untouched.
        if (newFindBean == null) {
            return;
        }

        topItems = newFindBean.getTop();
        headerView.bindItem(topItems);
        lowerItems = newFindBean.getLower();
        adapter.setGroups(lowerItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCityChanged(String city) {
        clearCache();
    }

    @Override
    public void onUidChanged(String newUid) {
        clearCache();
    }

    private void clearCache() {
        // Clears both the field and the stored entry, so no later load reuses data for the old
        // city or user. The views keep what they show until the next response.
        cachedFindBean = null;
        CacheHelper.removeCache("cache_find_data_v_6_0");
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        NBSEventTraceEngine.onItemClickEnter(view,position,this) ;
        // Positions count the header views, so their count is subtracted. For example, position 1
        // with one header gives 0.
        int realpostion = position - listView.getRefreshableView().getHeaderViewsCount();
        if (realpostion == 0) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
