/*
 * Lists the members returned by the SIGN_UP_MEMBERS request for one activity id and check value,
 * twenty per page, with pull-to-refresh. Every full reload sets page to 1 and refreshing to true
 * before calling loadMembers. The first non-empty reply then replaces members instead of appending
 * and clears the flag, and each non-empty reply advances page. SignUpMembersResponseHandler routes
 * replies and failures back here, and showEmptyState picks the state code from checkState. The
 * host activity must implement OnStateChangeListener and must be a SignUpMgrActivity.
 */
package cn.albevex.activityparts.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import cn.albevex.activity.R;
import cn.albevex.activityparts.activity.SignUpMgrActivity;
import cn.albevex.activityparts.adapter.SignUpMgrAdapter;
import cn.albevex.activityparts.bean.SignUpMgrMembers;
import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.fragment.BaseFragment;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.StringUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理后台,已报名列表
 */
public class SignUpMembersFragment2 extends BaseFragment {

	private View rootView;
	PullToRefreshListView listView;
	SignUpMgrAdapter memberAdapter;

	private String activityId;
	private String checkState;
	String userId;
	String cityId;
	public int page = 1;

	/**
	 * True from the start of a full reload until a non-empty reply arrives; while it is true,
	 * incoming rows replace members instead of being added.
	 */
	boolean refreshing = false;

	/**
	 * Shared with memberAdapter and only cleared or filled in place, so the adapter keeps the same
	 * list.
	 */
	List<SignUpMgrMembers> members = new ArrayList<SignUpMgrMembers>();

	private View errorView;
	private ViewStub errorStub;
	private ErrorViewHelper stateManager;

	OnStateChangeListener listener;
	View dialogBody;

	public static SignUpMembersFragment2 newInstance(String aid, String checked) {
		SignUpMembersFragment2 fragment = new SignUpMembersFragment2();
		Bundle args = new Bundle();
		args.putString("aid", aid);
		args.putString("check", checked);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host without the interface fails here, at attach time, rather than at the first
			// status change.
			listener = (OnStateChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnStateChangeListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Absent keys leave the fields null; a null check value makes showEmptyState use 23.
			if (bundle.containsKey("aid")) {
				activityId = bundle.getString("aid");
			}
			if (bundle.containsKey("check")) {
				checkState = bundle.getString("check");
			}
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_base_list, null);
		// initViews must run before resetAndLoad, because it sets dialogBody, which resetAndLoad
		// shows, and userId and cityId, which loadMembers sends.
		initViews();
		initRefresh();
		resetAndLoad();
		return rootView;
	}

	/**
	 * Registers a passed-list listener with the host SignUpMgrActivity; a refresh with reload true
	 * restarts from page 1.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((SignUpMgrActivity) getActivity())
				.setPassedListener(new SignUpMembersReloadListener(this));

	}

	private void initViews() {
		dialogBody = rootView.findViewById(R.id.dialogbody);
		userId = userManager.getUid();
		cityId = userManager.getCityId();
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.listView);
		// The adapter receives checkState as parsed in onCreate, so the arguments are read before
		// the view is built.
		memberAdapter = new SignUpMgrAdapter(getActivity(), members, checkState, userId, cityId);
		listView.setAdapter(memberAdapter);
		memberAdapter.setCallback(new SignUpMembersActionListener(this));
		errorStub = (ViewStub) rootView.findViewById(R.id.vs_error);

		stateManager = new ErrorViewHelper(getActivity());
		stateManager.setResultCallback(new SignUpMembersRetryListener(this));
	}

	private void initRefresh() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new SignUpMembersPullListener(this));
	}

	private void resetAndLoad() {
		page = 1;
		refreshing = true;
		dialogBody.setVisibility(View.VISIBLE);
		loadMembers();
	}

	/**
	 * Sends the current page, and the reply reaches onMembersLoaded through
	 * SignUpMembersResponseHandler. Example: after two full pages, page is 3, so the request
	 * carries page=3 and perpage=20.
	 */
	public void loadMembers() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userId);
		params.put("aid", activityId);
		params.put("check", checkState);
		params.put("page", "" + page);
		params.put("perpage", "20");
		params.put("cityID", cityId);
		params.put("code", PassportUtil.getPassportCode(getActivity()));
		String url = UrlSigner.signUrlWithAppParams(ApiUrls.SIGN_UP_MEMBERS, params);
		addRequest(new ApiRequest(url, SignUpMgrMembers.class,
				new SignUpMembersResponseHandler(this, getActivity())));
	}

	/**
	 * A null or empty response leaves page and refreshing unchanged; an empty one during a reload
	 * clears members. The empty state is still checked afterwards.
	 */
	public void onMembersLoaded(List<SignUpMgrMembers> data) {
		if (StringUtil.isNotEmpty(data)) {
			// Example: a pull-down sets refreshing and page 1; a reply of 20 rows clears the old
			// rows, stores the 20 and leaves page at 2, and a later pull-up appends the next page.
			if (refreshing) {
				members.clear();
				refreshing = false;
			}
			if(data.size()!=0){
				members.addAll(data);
				page++;	
			}
			memberAdapter.notifyDataSetChanged();
		} else if (data != null && refreshing) {
			members.clear();
			memberAdapter.notifyDataSetChanged();
		}

		showEmptyState();
	}

	/**
	 * errorState comes either from showEmptyState (21 to 23) or from the response handler (1 or 2)
	 * and is passed on unchanged. With no members, the error stub is inflated on first use and the
	 * helper shows the state; otherwise an already inflated error view is hidden.
	 */
	void showState(int errorState) {
		if (!StringUtil.isNotEmpty(members)) {
			if (errorStub != null && errorView == null) {
				errorView = errorStub.inflate();
			}
			if(errorView != null){
				stateManager.showErrorView(listView, dialogBody, errorView,
					errorState);	
			}
		} else if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps checkState to a state code: U gives 21, Y gives 22, and any other value, null included,
	 * gives 23.
	 */
	final void showEmptyState() {
		if ("U".equals(checkState)) {
			showState(21);
		} else if ("Y".equals(checkState)) {
			showState(22);
		} else {
			showState(23);
		}
	}

	public interface OnStateChangeListener {
		public void onStateChange(String state);
	}
}
