/*
 * Shows a paged ranking of active users for one fid, with a sign-in header row above the list.
 * onCreate reads fid from the arguments that newInstance stores, onCreateView binds the views, and
 * onActivityCreated builds the dialog, adapter, header and listeners before getData triggers the
 * first load. loadActives requests the page held in page, and handleResponse either appends the
 * entries and advances page or, when a later page comes back empty, stops further pull-up loading.
 * The fields page and activeList are shared by pull-down (reset to page 1), pull-up (next page),
 * retry and the item click handler.
 */
package app.active.ui;
import cn.albevex.activity.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.adapter.ActiveAdapter;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adapteritem.ActiveHeaderView;
import cn.albevex.bean.ActiveBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.response.ActiveBeanResponse;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.GoldCoinHelper;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活跃榜列表
 */
public class ActiveListFragment extends LazyVolleyFragment {

    PullToRefreshListView pullListView;
    LinearLayout loadingLayout;
    ViewStub emptyStub;
    View emptyView;
    private ActiveAdapter adapter;
    private List<ActiveBean> activeList;
    private StatusViewHelper pagingHelper;
    /**
     * One-based number of the next page to request; it only advances after a non-empty response,
     * so a failed pull-up asks for the same page again.
     */
    private int page = 1;
    private int perPage = 100;
    private String fid;
    private LoadingDialog loadingDialog;
    /**
     * Sign-in header row, created in setupAdapter; signIn and handleResponse use it after that
     * point.
     */
    ActiveHeaderView signInItem;

    public ActiveListFragment() {
    }

    /**
     * With reset false only the list is made visible, because a pull gesture already shows its own
     * progress; true also shows the full loading overlay.
     */
    private void showLoadingState(boolean reset) {
        pullListView.setVisibility(View.VISIBLE);
        if (reset) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 签到
     */
    private void signIn() {
        // The dialog is shown before the request is queued and is dismissed in onFinish.
        loadingDialog.show();
        loadingDialog.setMessage("操作中...");
        HashMap<String, String> parMap = new HashMap<>();
        parMap.put("fid", fid);
        parMap.put("username", mUserInfoUtil.getUname());
        parMap.put("siteflag", "mmq");
        // The request URL is ApiUrls.daySignUrl with fid, username and siteflag added by
        // UrlBuilder.
        String daySignUrl = UrlBuilder.build(ApiUrls.daySignUrl, parMap);
        addQueue(new MMResponseRequest<MMResponse>(daySignUrl, MMResponse.class) {
            @Override
            protected void onFinish() {
                super.onFinish();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            protected void onSuccess(@NonNull MMResponse mmResponse) {
                super.onSuccess(mmResponse);
                // The header row shows the outcome of the sign-in.
                signInItem.onSignResult(mmResponse);
            }
        });
    }

    /**
     * 加载活跃榜
     *
     * @param reset
     */
    private void loadActives(boolean reset) {
        // The request uses whatever page the caller left in the field: pull-down and retry set it
        // to 1 first, pull-up keeps the advanced value.
        showLoadingState(reset);
        HashMap<String, String> parMap = new HashMap<>();
        parMap.put("siteflag", "mmq");
        parMap.put("fid", fid);
        parMap.put("page", page + "");
        parMap.put("perpage", perPage + "");
        String activeUrl = UrlBuilder.build(ApiUrls.activeRankUrl, parMap);
        addQueue(new MMResponseRequest<ActiveBeanResponse>(activeUrl, ActiveBeanResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull ActiveBeanResponse activeBeanResponse) {
                // An error payload passes 2 and a Volley failure in onFailure passes 1;
                // showEmptyState only shows these states while the list is still empty.
                showEmptyState(2);
            }

            @Override
            protected void onSuccess(@NonNull ActiveBeanResponse activeBeanResponse) {
                super.onSuccess(activeBeanResponse);
                handleResponse(activeBeanResponse);
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                showEmptyState(1);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Hides the overlay and ends the pull animation, so the list does not stay stuck
                // in a refreshing state.
                loadingLayout.setVisibility(View.GONE);
                pullListView.setVisibility(View.VISIBLE);
                pullListView.onRefreshComplete();
            }
        });
    }

    private void initView(View view) {
        loadingLayout = (LinearLayout) view.findViewById(R.id.transparent_view);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        // The divider dimension is converted to pixels, and the fraction is dropped by the int
        // cast.
        int dimens = (int) getContext().getResources().getDimension(R.dimen.divider_height);
        pullListView.getRefreshableView().setDividerHeight(dimens);
        // The stub is only inflated later, the first time showEmptyState needs the empty view.
        emptyStub = (ViewStub) view.findViewById(R.id.empty_stub);
    }

    /**
     * 创建签到附帯试图
     *
     * @return
     */
    private View createSignInHeader() {
        // The header gets the current user name; tapping its sign button logs an event and runs
        // signIn.
        signInItem = new ActiveHeaderView(getActivity(), mUserInfoUtil.getUname());
        signInItem.setSignOnclick(new ActiveHeaderView.SignClickListener() {
            @Override
            public void onSignClick() {
                EventUtil.onEvent(getActivity(), "huoyuebang_signin");
                ActiveListFragment.this.signIn();
            }
        });
        return signInItem;
    }

    private void createDialog() {
        // Must run before signIn can be used, which onActivityCreated ensures.
        loadingDialog = new LoadingDialog(getActivity());
    }


    private void resetPaging() {
        page = 1;
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void setupListeners() {
        // Pull-down and pull-up are both enabled here; handleResponse narrows this to
        // PULL_FROM_START once the pages run out.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                ActiveListFragment.this.loadActives(false);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Setting page to 1 makes handleResponse clear the old entries before adding the
                // fresh first page.
                ActiveListFragment.this.page = 1;
                ActiveListFragment.this.loadActives(false);
            }
        });
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String uid = null;
                String username = null;
                // The click position counts header rows. With one header, position 0 opens the
                // current user's own profile and position 3 maps to activeList.get(2).
                int headerSize = pullListView.getRefreshableView().getHeaderViewsCount();
                if (i < headerSize) {
                    uid = mUserInfoUtil.getUid();
                    username = mUserInfoUtil.getUname();
                } else {
                    ActiveBean bean = activeList.get(i - pullListView.getRefreshableView().getHeaderViewsCount());
                    if (bean != null) {
                        uid = bean.getUid();
                        username = bean.getUsername();
                    }
                }
                // A blank uid or username, including a null bean, opens nothing.
                if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(username)) {
                    return;
                }
                final Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("onesuid", uid);
                intent.putExtra("onesname", username);
                // checkExpert runs first, and the profile screen is only started from its onDone
                // callback.
                ActivityStack.getInstance().checkExpert(getActivity(), intent, getVolleyTag(), new ActivityStack.CheckExpertListener() {
                    @Override
                    public void onDone() {
                        ActivityStack.getInstance().startActivityNoResult(getActivity(), intent);
                    }
                });
            }
        });
    }


    private void showEmptyState(int type) {
        // Only an empty list gets a status view; if entries are already shown, a failed later page
        // leaves them visible and hides any empty view.
        if (!StringUtil.isNotEmpty(activeList)) {
            if (emptyStub != null && emptyView == null) {
                // A ViewStub can be inflated only once, so the inflated view is kept and reused on
                // later calls.
                emptyView = emptyStub.inflate();
            }
            if (emptyView != null) {
                pagingHelper.showStatus(pullListView, loadingLayout, emptyView, type);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }


    private void setupAdapter() {
        activeList = new ArrayList<>();
        adapter = new ActiveAdapter(getActivity(), activeList);
        // The header is added before setAdapter, and the list and header stay hidden behind the
        // overlay until the first response arrives.
        pullListView.getRefreshableView().addHeaderView(createSignInHeader());
        pullListView.setAdapter(adapter);
        pullListView.setVisibility(View.GONE);
        signInItem.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        pagingHelper = new StatusViewHelper(getActivity());
        pagingHelper.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                page = 1;
                loadActives(true);
            }
        });
    }

    public static ActiveListFragment newInstance(String fid) {
        ActiveListFragment fragment = new ActiveListFragment();
        Bundle args = new Bundle();
        args.putString("fid", fid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Example: with page 1 and 100 entries, the list is cleared, filled and page becomes 2. With
     * page 2 and no entries, pull-up is turned off and a toast says the end was reached. An empty
     * first page leaves the list and mode unchanged.
     */
    public void handleResponse(ActiveBeanResponse response) {
        signInItem.setVisibility(View.VISIBLE);
        List<ActiveBean> activeData = response.data;
        signInItem.bind(response);
        String tips = response.tips;
        if (!StringUtil.isEmpty(tips)) {
            // A non-empty tips text is shown as a delayed popup anchored to the list.
            GoldCoinHelper.getInstance().showDelayedPopup(getActivity(), pullListView, tips);
        }
        if (StringUtil.isNotEmpty(activeData)) {
            if (page == 1) {
                activeList.clear();
            }
            activeList.addAll(activeData);
            page++;
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            if (page != 1) {
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                ToastUtil.showToast(R.string.way_out_of_list);
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void getData() {
        // Starts the first load with the full overlay, then clears the initial-load flag that
        // onActivityCreated set.
        super.getData();
        loadActives(true);
        setInitLoad(false);
    }

    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  It is also useful for fragments that use
     * {@link #setRetainInstance(boolean)} to retain their instance,
     * as this callback tells the fragment when it is fully associated with
     * the new activity instance.  This is called after {@link #onCreateView}
     * and before {@link #onViewStateRestored(Bundle)}.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: the dialog and the adapter with its header must exist before the
        // listeners and paging reset use those views.
        setUserVisibleHint(true);
        setInitLoad(true);
        createDialog();
        setupAdapter();
        setupListeners();
        resetPaging();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without a "fid" argument, fid stays null and is sent that way in the requests.
        if (bundle != null && bundle.containsKey("fid")) {
            fid = bundle.getString("fid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_white_listview_layout, container, false);
        initView(view);
        return view;
    }


}
