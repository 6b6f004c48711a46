/*
 * Shows paged user-search results in a pull-to-refresh list. onCreateView inflates and wires the
 * views. onLazyLoad resets to page 1 and reloads history, while onSearch builds the request in
 * searchUsers, whose SearchUserCallback feeds showSearchResults. pageNo is shared state:
 * showSearchResults clears the list when it is 1 and advances it after each non-empty page. The
 * refresh listener calls onSearch without resetting it, so a pull-up fetches the next page.
 */
package cn.albevex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.albevex.activity.R;
import cn.albevex.adapter.UserListAdapter;
import cn.albevex.bean.UserListBean;
import cn.albevex.http.ApiRequest;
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

public class SearchUserFragment extends SearchResultBaseFragment {
	/**
	 * Results list given to the adapter in initView; SearchUserItemClickListener reads it by
	 * index, so it must stay in step with what the list shows.
	 */
	List<UserListBean> users = new ArrayList<UserListBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView   = LayoutInflater.from(getActivity()).inflate(R.layout.search_fragment_layout, null);
		initData();
		return contentView;
	}
	/**
	 * bodyLayout starts hidden and is shown only when a search asks for loading.
	 */
	void initData() {
		headerLayout  = (RelativeLayout)contentView.findViewById(R.id.content);
		bodyLayout    =(LinearLayout)contentView.findViewById(R.id.dialogbody);
		bodyLayout.setVisibility(View.GONE);
		errorStub    = (ViewStub)contentView.findViewById(R.id.vs_error);
		listView      = (PullToRefreshListView)contentView.findViewById(R.id.listview);
		// readArguments needs listView set above, and it uses adapter and historyAdapter, so both
		// must already exist at this point.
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
		pageNo = 1;
		setFirstLoad(false);
		restartSearch(true);
	}


	private void readArguments() {
		// Paging stays off until showSearchResults gets a non-empty page. The history view is
		// added as a non-selectable header, which is why click positions are offset by the header
		// count.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.getRefreshableView().addHeaderView(historyAdapter,null,false);
		listView.setOnRefreshListener(new SearchUserRefreshListener(this));
		listView.setOnItemClickListener(new SearchUserItemClickListener(this));
		listView.setAdapter(adapter);
	}

	@Override
	protected void initView() {
		adapter    = new UserListAdapter(getActivity(),users);
		suggestions= new ArrayList<String>();
		historyList  = SearchHistory.loadSearchHistory(getActivity(), null,"searchUserkey");
	}
	
	private void restartSearch(boolean showLoading) {
		reloadSearch(false);
	}

	@Override
	public void onSearch(boolean showLoading, boolean initSuggestions) {
		// initSuggestions starts a fresh search from page 1; the pull-up refresh passes false, so
		// the current page number is kept.
		if(initSuggestions) {
			pageNo = 1;
		}
		searchUsers(selectedName,showLoading);
	}

	public void searchUsers(String name,boolean showLoading) {
		// showLoading only decides whether the loading body is shown; SearchUserCallback hides it
		// again when the call completes.
		if(showLoading){
			bodyLayout.setVisibility(View.VISIBLE);
		}else{
			bodyLayout.setVisibility(View.GONE);
		}
		Map params = new HashMap<String,String>();
		params.put("uid", userManager.getUid());
		params.put("username", name);
		params.put("appkey", "APP_KEY_PLACEHOLDER");
		params.put("is_attention", "1");
		// pageNo is the next page to fetch, sent as a string together with the page size.
		params.put("page", pageNo+"");
		params.put("perpage", perPage+"");
		addRequest(new ApiRequest(true,ApiUrls.SEARCH_USER_URL, UserListBean.class, new SearchUserCallback(this, getActivity())).setSource(1).addParams(params));
	}

	public void showSearchResults(List<UserListBean> userList) {
		AnalyticsUtil.onEvent(getActivity(), "search_searchuserok");
		listView.setVisibility(View.VISIBLE);
		// For a non-empty page, page 1 replaces old results and later pages append. Then pageNo
		// moves on and pull-up is enabled. For example, a first search with 15 users leaves pageNo
		// at 2.
		if(StringUtil.isNotEmpty(userList)){
			searchActivity.onResultsLoaded();
			if(pageNo==1){
				users.clear();
			}
			users.addAll(userList);
			adapter.notifyDataSetChanged();
			pageNo++;
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			showFooter(false);
		}else{
			// For an empty result, the first page shows the no-results tip in the footer, and
			// later pages show a no-more-pages toast. Either way, paging is turned off.
			if(pageNo==1){
				showFooter(true);
				footerView.setDesc_tips(getActivity().getResources().getString(R.string.search_user_tips));
			}else{
				ToastUtil.show(R.string.no_more_page);
			}
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		
	}
	
	@Override
	public void setSelectedName(String mSelectedName){
		this.selectedName = mSelectedName;
	}
	
	/**
	 * Drops the current results and has the base class load history under the same key the
	 * callback writes to.
	 */
	public void reloadSearch(boolean fromHistory) {
		if(StringUtil.isNotEmpty(users)){
			users.clear();
		}
		loadHistory("searchUserkey",fromHistory);
	}
	
}
