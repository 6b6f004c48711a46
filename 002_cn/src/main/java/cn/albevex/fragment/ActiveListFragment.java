/*
 * Shows a paged list of activities for one forum id, with a header bound to each response and an
 * error view when the list is empty. newInstance puts the id in the "fid" argument and onCreate
 * reads it back. onCreateView finds the views, then onActivityCreated builds data, adapter and
 * listeners and requests page 1. loadData signs a request for the current page and queues an
 * ActiveCallback. onDataLoaded merges the returned items, advances page and switches the pull
 * mode, then updateState decides whether the error view shows. performAction sends a separate
 * signed action request behind a loading dialog.
 */
package cn.albevex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import app.adapter.ActiveAdapter;
import cn.albevex.bean.ActiveBean;
import cn.albevex.http.UrlSigner;
import cn.albevex.http.response.MMResponse;
import cn.albevex.listitem.ActivePlateHeadView;
import cn.albevex.response.ActiveBeanResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.ScorePopup;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveListFragment extends BaseFragment {

    public static ActiveListFragment newInstance(String fid) {
        ActiveListFragment fragment = new ActiveListFragment();
        Bundle args = new Bundle();
        args.putString("fid", fid);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("fid")) {
                forumId = args.getString("fid");
            }
        }
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_list, container, false);
		initViews(view);

		return view;
	}

	/**
	 * Order matters: initAdapter uses the views found in initViews and creates headerView, and
	 * loadFirstPage needs forumId, the adapter and the listeners in place.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initData();
		initAdapter();
		setListeners();
		loadFirstPage();
	}
	
	private void initViews(View contentView) {
		bodyLayout = (LinearLayout) contentView.findViewById(R.id.dialogbody);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.listView);
        // One dimension sets both the gap between rows and the list's left and right padding.
        int spacing = (int) getContext().getResources().getDimension(R.dimen.w_6);
        listView.getRefreshableView().setDividerHeight(spacing);
        listView.getRefreshableView().setPadding(spacing, 0, spacing, 0);
        
        errorStub = (ViewStub) contentView.findViewById(R.id.vs_error);
	}
	
    private void initData() {
        username = userManager.getUsername();
        progressDialog = new LoadingDialog(getActivity());
    }
    
    private void initAdapter() {
        activeList = new ArrayList<ActiveBean>();
        adapter = new ActiveAdapter(getActivity(), activeList);
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set. createHeader also assigns headerView, which the
        // lines below hide until data arrives.
        listView.getRefreshableView().addHeaderView(createHeader());
        listView.setAdapter(adapter);

        listView.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        bodyLayout.setVisibility(View.VISIBLE);
        pageHelper = new ErrorViewHelper(getActivity());
        pageHelper.setResultCallback(new FragmentRefreshCallback(this));
    }
    
	private View createHeader() {
        headerView = new ActivePlateHeadView(getActivity(), userManager.getUsername());
        headerView.setSignOnclick(new SigninListener(this));
        return headerView;
    }

    private void setListeners() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullRefreshModeListener(this));
        listView.setOnItemClickListener(new ActiveUserItemClickListener(this));
    }

    private void loadFirstPage() {
        page = 1;
        bodyLayout.setVisibility(View.VISIBLE);
        loadData(true);
    }

    /** 请求数据 */
    void loadData(boolean showProgress) {
        showList(showProgress);

        // Asks for the page held in page, with up to perPage (100) items. UrlSigner signs the
        // whole map into the URL, so every parameter must be added before signUrl.
        Map<String, String> params = new HashMap<String, String>();
        params.put("siteflag", "mmq");
        params.put("fid", forumId);
        params.put("page", page + "");
        params.put("perpage", perPage+ "");
        String url = UrlSigner.signUrl(ApiUrls.ACTIVE_LIST_URL, params);
		this.addRequest(new ActiveCallback(this, url, ActiveBeanResponse.class));
    }
    
    /**
     * A non-empty page 1 replaces the list and a non-empty later page appends. Either way page
     * advances, so a first load of 100 items makes the next pull-up ask for page 2. An empty later
     * page turns off pulling from the end and shows a no-more toast. An empty page 1 leaves the
     * list as it is and falls through to updateState.
     */
    public void onDataLoaded(ActiveBeanResponse response) {
        headerView.setVisibility(View.VISIBLE);
        /** 最新活动列表数据 */
        List<ActiveBean> data = response.data;
        headerView.bindItem(response);
        // 弹窗提示
        String tips = response.tips;
        // A tip, when present, is shown in a delayed popup anchored to the list.
        if (!StringUtil.isEmpty(tips)) {
            new ScorePopup(getActivity()).showTipDelayed(listView, "" + tips);
        }
        if (StringUtil.isNotEmpty(data)) {
            if (page == 1) {
                activeList.clear();
            }
            activeList.addAll(data);
            page++;
            listView.setMode(Mode.BOTH);
        } else if (page != 1) {
            listView.setMode(Mode.PULL_FROM_START);
            ToastUtil.showRes(R.string.no_message_more);
        }
        adapter.notifyDataSetChanged();
        updateState(2);
    }

    /**
     * 更新状态
     * 
     * @param state 状态
     */
    void updateState(int state) {

        // The stub is inflated once and the result kept in errorView, because a ViewStub can be
        // inflated only a single time. state passes unchanged to ErrorViewHelper.
        if (!StringUtil.isNotEmpty(activeList)) {
            if (null != errorStub && null == errorView) {
                errorView = errorStub.inflate();
            }
            if (null != errorView) {
            	pageHelper.showErrorView(listView, bodyLayout, errorView, state);
            }
        } else {
            if (null != errorView) {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新listView并显示加载动画
     * 
     */
    private void showList(boolean isShowProgress) {
        // The list is made visible on every call. bodyLayout is only turned visible here, when
        // progress is wanted.
        listView.setVisibility(View.VISIBLE);
        if (isShowProgress) {
            bodyLayout.setVisibility(View.VISIBLE);
        }
    }

    // 列表
    int page = 1;
    /**
     * page is the next page to request. It starts at 1 and, in this class, moves only in
     * loadFirstPage and onDataLoaded. perPage stays at 100.
     */
    private int perPage = 100;
    private ErrorViewHelper pageHelper;
    private ActiveAdapter adapter;
    List<ActiveBean> activeList;
    PullToRefreshListView listView;
    ActivePlateHeadView headerView;
    LoadingDialog progressDialog;
    ViewStub errorStub;
    View errorView;// 空页面
    LinearLayout bodyLayout;
    String username = "";
    private String forumId;


    /**
     * 执行操作
     */
    final void performAction() {
        // The dialog is shown with its hint before the request is queued. The params carry the
        // forum id and the username captured in initData.
        progressDialog.show();
        progressDialog.hideSoftInput("操作中...");

        Map<String, String> params = new HashMap<String, String>();
        params.put("fid", forumId);
        params.put("username", username);
        params.put("siteflag", "mmq");
        String url = UrlSigner.signUrl(ApiUrls.ACTIVE_ACTION_URL, params);
		this.addRequest(new DismissingRequestCallback(this, url, MMResponse.class));
    }
}
