/*
 * Shows a paged must-buy product list for one tag; on the home page it also shows a banner header
 * and a label header. loadList resets listLoaded, bannerLoaded and labelLoaded and starts the
 * requests, each callback sets its flag on completion, and showContentIfReady hides the overlay
 * and ends the refresh only once all three are set. page and items are shared with the listener
 * classes: a pull-down resets page to 1 so the next load replaces the rows, while other loads
 * append. Like changes arrive through likeReceiver, registered in onCreate and unregistered in
 * onDestroy.
 */
package cn.albevex.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.adapter.MustBuyListAdapter;
import cn.albevex.bean.MustBuyBannerBean;
import cn.albevex.bean.MustBuyLabelBean;
import cn.albevex.bean.MustBuyListBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.MustBuyBannerView;
import cn.albevex.view.MustBuyLabelView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 必买列表页的Fragment
 *
 */
public class MustBuyListFragment extends BaseFragment {
    /**
     * Tag id sent as tagId with every list request, read from the "mtagID" argument.
     */
    String mtagId;
    /**
     * When true, banner and label headers are added and requested alongside the list.
     */
    boolean isHomePage;

    PullToRefreshListView listView;
    ImageView topImage;
    LinearLayout dialogBody;
    ViewStub errorStub;
    MustBuyBannerView bannerView;
    MustBuyLabelView labelView;

    /**
     * Inflated from errorStub the first time an empty state is needed, and null until then.
     */
    View errorView;
    private ErrorViewHelper loadingHelper;

    /**
     * Rows shown by the adapter; the callbacks and LikeReceiver read and change this list.
     */
    List<MustBuyListBean> items = new ArrayList<MustBuyListBean>();
    MustBuyListAdapter adapter;
    private String birthday;
    private String bbType;
    /**
     * Next page to request, starting at 1. It advances only when a page returns rows.
     */
    int page = 1;
    private final int perPage = 20;

    /**
     * One flag per request, all three reset in loadList; showContentIfReady waits until every one
     * is true.
     */
    boolean listLoaded;
    boolean bannerLoaded;
    boolean labelLoaded;

    /** A tag page of the must-buy screen, not the home page. */
    public static MustBuyListFragment newInstance(String mtagId) {
        return newInstance(mtagId, false);
    }

    public static MustBuyListFragment newInstance(String mtagId, boolean isHomePage) {
        // Both values go into the arguments bundle and are read back in onCreate.
        MustBuyListFragment fragment = new MustBuyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mtagID", mtagId);
        bundle.putBoolean("isHomePage", isHomePage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mtagId = bundle.getString("mtagID");
        isHomePage = bundle.getBoolean("isHomePage");
        // 用户baby生日信息
        birthday = PrefUtil.getString(getActivity(), "bb_birthday");
        bbType = PrefUtil.getString(getActivity(), "bb_type");

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.albevex.mustbuylist");
        // Registered on the activity; onDestroy unregisters it from the same activity.
        getActivity().registerReceiver(likeReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.must_buy_list_layout, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        topImage = (ImageView) view.findViewById(R.id.iv_top);
        dialogBody = (LinearLayout) view.findViewById(R.id.dialogbody);
        errorStub = (ViewStub) view.findViewById(R.id.vs_error);

        topImage.setOnClickListener(new TopButtonListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    public void loadData() {
        // Builds the retry helper and the list view, then requests the first page with the overlay
        // showing.
        dialogBody.setVisibility(LinearLayout.VISIBLE);
        loadingHelper = new ErrorViewHelper(getActivity());
        loadingHelper.setResultCallback(new LoadCallback(this));
        initListView();
        loadList(false);
    }

    public void scrollToTop() {
        ListView lv = listView.getRefreshableView();
        // Jumps to the first row and hides the top button; ScrollListener shows it again once the
        // list moves.
        lv.setSelection(0);

        DensityUtil.hideView(getActivity(), topImage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (likeReceiver != null) {
            getActivity().unregisterReceiver(likeReceiver);
        }
    }

    private void initListView() {
        if (isHomePage) {
            bannerView = new MustBuyBannerView(getActivity());
            bannerView.setVolleyTag(getRequestTag());
            labelView = new MustBuyLabelView(getActivity());
            // Passing false as the selectable flag means taps on the banner and label headers do
            // not reach the item listener.
            listView.getRefreshableView().addHeaderView(bannerView, null, false);
            listView.getRefreshableView().addHeaderView(labelView, null, false);
        }

        adapter = new MustBuyListAdapter(getActivity(), items);
        listView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener2(this));
        listView.setOnScrollListener(new ScrollListener(this));

        // 搜索
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.search_view, null);
        TextView title = (TextView) view.findViewById(R.id.mSearchText);
        title.setText("输入关键词");
        view.setOnClickListener(new SearchClickListener2(this));
        listView.addHeaderView(view, true);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Created with the fragment, so it already exists when onCreate registers it.
     */
    BroadcastReceiver likeReceiver = new LikeReceiver(this);

    void loadList(boolean refresh) {
        if (!refresh)
            dialogBody.setVisibility(LinearLayout.VISIBLE);

        listLoaded = false;
        // On a tag page the banner and label flags start true, so the list reply alone ends
        // loading. On the home page every load, including a pull-up for page 3, sends all three
        // requests again and waits for all three to finish.
        bannerLoaded = !isHomePage;
        labelLoaded = isHomePage ? false : true;
        requestList();

        if (!isHomePage) return;
        requestBanners();
        requestLabels();
    }

    private void requestList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", userManager.getUid());
        params.put("page", "" + page);
        params.put("perpage", "" + perPage);
        params.put("tagId", mtagId);
        params.put("bb_type", bbType);
        // Other baby types send bb_type without a birthday.
        if ("2".equals(bbType) || "3".equals(bbType)) {

            params.put("bb_birthday", birthday);

        }
        String url = UrlSigner.signUrlWithAppInfo(ApiUrls.MUST_BUY_LIST, params);
        addRequest(new ApiRequest(url, MustBuyListBean.class, new ListCallback(this, getActivity())));
    }

    /**
     * A non-empty page replaces the rows when page is 1 and otherwise appends, then advances page
     * and allows pulling both ways. An empty page keeps page as it is, shows "no more" except on
     * page 1, and turns pull-up off. For example, with page 3 an empty reply leaves page at 3.
     */
    public void onListLoaded(List<MustBuyListBean> result) {
        if (StringUtil.isNotEmpty(result)) {
            if (page == 1) {
                items.clear();
            }

            page++;
            items.addAll(result);
            adapter.notifyDataSetChanged();

            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            if (page != 1) {
                ToastUtil.show(R.string.no_message_more);
            }

            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        // Type 2 is also the type ListCallback uses in onPtError.
        showErrorView(2);
    }

    void showErrorView(int errorType) {
        // On the home page, a visible banner or label counts as content, so the error view stays
        // hidden even when items is empty.
        if (StringUtil.isNotEmpty(items)
                || (isHomePage && (bannerView.isBannerVisible() || labelView.isVisible()))) {
            if (errorView != null) errorView.setVisibility(View.GONE);
            return;
        }

        if (errorStub != null && errorView == null) {
            errorView = errorStub.inflate();
        }

        if (errorView == null) return;
        loadingHelper.showErrorView(listView, dialogBody, errorView, errorType);
    }

    private void requestBanners() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sent with an empty parameter map.
        String url = UrlSigner.signUrlWithAppInfo(ApiUrls.MUST_BUY_BANNER, params);
        addRequest(new ApiRequest(url, MustBuyBannerBean.class, new BannerCallback(this, getActivity())));
    }

    private void requestLabels() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = UrlSigner.signUrlWithAppInfo(ApiUrls.MUST_BUY_LABEL, params);
        addRequest(new ApiRequest(url, MustBuyLabelBean.class, new LabelCallback(this, getActivity())));
    }

    protected void showContentIfReady() {
        // Called after each request completes; returns until the list, banner and label are all
        // finished.
        if (!listLoaded || !bannerLoaded || !labelLoaded) return;

        if (dialogBody.getVisibility() == LinearLayout.VISIBLE) dialogBody.setVisibility(LinearLayout.GONE);
        // Ends the pull indicator for both pull-down and pull-up loads.
        listView.onRefreshComplete();
        listView.setVisibility(View.VISIBLE);
    }
}
