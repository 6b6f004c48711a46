/*
 * Lists nearby users around the device's position, fetched page by page from NEARBY_MAMA_LIST
 * using the coordinates LocationHelper reports. onActivityCreated starts locating; onLocation
 * stores the coordinates and, once both are nonzero, requests the current page with the loading
 * body, and NearlyMamaCallback hands results to onPageLoaded. Tapping a row opens that user's
 * profile for a result, and onActivityResult copies a changed is_attention flag back into the
 * tapped row. Coordinates, page, the list and the location helper are package-private so the
 * listener classes in this package can read and change them.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adapter.AttentionAdapter;
import app.callback.LocationListener2;
import cn.albevex.bean.NearlyMamaBean;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.LocationHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearbyMamaFragment extends BaseFragment implements AdapterView.OnItemClickListener, LocationListener2 {
    LocationHelper locationHelper;
    PullToRefreshListView listView;
    LinearLayout dialogBody;

    private View emptyView;
    private ViewStub errorStub;
    private AttentionAdapter adapter;
    /**
     * Index in nearbyList of the last tapped row; onActivityResult updates the entry at this
     * index.
     */
    private int clickedIndex;

    /**
     * Zero stands for no fix yet: a request is sent only once both coordinates are nonzero, and
     * the refresh and retry paths restart location while either is still zero.
     */
    double latitude = 0;
    double longitude = 0;
    /**
     * Next page to request, starting at 1; onPageLoaded advances it after each non-empty page, and
     * pull-down refresh resets it to 1.
     */
    int page = 1;
    List<NearlyMamaBean> nearbyList;

    private ErrorViewHelper loader;

    @Override
    public void onLocation(boolean success, TencentLocation loc) {
        // A failed fix only shows a toast suggesting pull-to-refresh, which restarts location
        // while no coordinates are stored.
        if (success) {
            longitude = loc.getLongitude();
            latitude = loc.getLatitude();
            // A fix at exactly zero latitude or longitude is treated as no fix and sends no
            // request.
            if (latitude != 0 && longitude != 0)
                requestNearby(true);
        } else {
            ToastUtil.show(getActivity(),
                    "定位失败（ 是否没有授权定位），下拉刷新试试~");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nearly_mama, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        locationHelper = new LocationHelper(getActivity());
        locationHelper.setListener(this);
        locationHelper.startLocation();
        setUserVisibleHint(true);
        onVisibilityChanged(true);
    }

    @Override
    public void onTabVisible() {
        super.onTabVisible();
        // Passing false makes the list visible without showing the loading body.
        showLoading(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Location stops with the view, since onLocation sends requests that show and hide this
        // fragment's views.
        locationHelper.stopLocation();
    }

    private void initViews(View rootView) {
        dialogBody = (LinearLayout) rootView.findViewById(R.id.dialogbody);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        errorStub = (ViewStub) rootView.findViewById(R.id.vs_error);

        // BOTH allows pull-down refresh and pull-up load-more; onPageLoaded drops to
        // PULL_FROM_START after an empty page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new NearbyRefreshListener(this));
        listView.setOnLastItemVisibleListener(new NearbyLoadMoreListener(this));
        nearbyList = new ArrayList<>();
        adapter = new AttentionAdapter(getActivity(), nearbyList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        loader = new ErrorViewHelper(getActivity());
        loader.setResultCallback(new NearbyLocationCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position includes header rows, so the header count is subtracted; the index is kept for
        // onActivityResult.
        clickedIndex = position - listView.getRefreshableView().getHeaderViewsCount();
        NearlyMamaBean bean = nearbyList.get(clickedIndex);
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("onesuid", bean.getUid());
        intent.putExtra("onesname", bean.getUsername());
        intent.putExtra("from", getClass().getSimpleName());
        // After the expert check, NearbyUserInfoResultCallback starts the profile with request
        // code 500, which onActivityResult handles.
        ActivityNavigator.getInstance().checkExpertThenStart(getActivity(), intent, getRequestTag(), new NearbyUserInfoResultCallback(this, intent));
        NBSEventTraceEngine.onItemClickExit();
    }

    private void showLoading(boolean loading) {
        listView.setVisibility(View.VISIBLE);
        if (loading) {
            dialogBody.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true also shows the loading body; the pull and scroll paths pass false so the list stays as
     * it is.
     */
    final void requestNearby(boolean textView) {
        showLoading(textView);

        HashMap<String, String> params = new HashMap<String, String>();
        // Coordinates, page and a fixed 20 per page are signed by UrlSigner.signUrlMode1, and the
        // parsed NearlyMamaBean list goes to NearlyMamaCallback.
        params.put("lat", "" + latitude);
        params.put("lng", "" + longitude);
        params.put("appkey", "mamaquan");
        params.put("is_attention", "1");
        params.put("page", "" + page);
        params.put("perpage", "20");
        String path = UrlSigner.signUrlMode1(ApiUrls.NEARBY_MAMA_LIST, params);
        addRequest(new ApiRequest(path, NearlyMamaBean.class, new NearlyMamaCallback(this, getActivity())));
    }

    /**
     * Example: page 1 returns 20 users, so the list is cleared and filled and page becomes 2; if
     * page 2 then returns nothing, page stays 2, a no-more toast shows and pull-up is turned off.
     * An empty first page shows no toast and leaves the list as it was.
     */
    void onPageLoaded(List<NearlyMamaBean> beans) {
        if (StringUtil.isNotEmpty(beans)) {
            if (page == 1) {
                nearbyList.clear();
            }
            nearbyList.addAll(beans);
            page++;
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            adapter.notifyDataSetChanged();
        } else {
            if (page != 1)
                ToastUtil.show(R.string.no_message_more);
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // Checked after every response so the empty view appears only while nearbyList is empty.
        showEmptyState(5);
    }

    /**
     * mode goes unchanged to ErrorViewHelper.showErrorView; once the list has entries the inflated
     * view is hidden.
     */
    void showEmptyState(int mode) {
        if (!StringUtil.isNotEmpty(nearbyList)) {
            // A ViewStub can be inflated only once, so the view is cached in emptyView.
            if (errorStub != null && emptyView == null)
                emptyView = errorStub.inflate();
            if (emptyView != null)
                loader.showErrorView(listView, dialogBody, emptyView, mode);
        } else {
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 500 with result code 200 is handled; the returned OnesInfoBean's
        // is_attention is compared with the tapped row's flag.
        if (requestCode == 500 && resultCode == 200) {
            if (data != null) {
                OnesInfoBean bean = (OnesInfoBean) data.getSerializableExtra("return");
                if (bean != null) {
                    String is_attention = bean.getIs_attention();
                    NearlyMamaBean mbean = nearbyList.get(clickedIndex);
                    // When the flags differ, the row's flag flips between "1" and "0" and the
                    // adapter refreshes; a row holding "1" with a returned "0" becomes "0".
                    if (!mbean.getIs_attention().equals(is_attention)) {
                        mbean.setIs_attention(mbean.getIs_attention().equals("1") ? "0" : "1");
                        nearbyList.set(clickedIndex, mbean);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
