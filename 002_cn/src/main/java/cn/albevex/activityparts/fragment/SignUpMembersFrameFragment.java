/*
 * Pages through the members returned by SIGN_UP_MEMBERS for the activity id and check value given
 * to newInstance, using the base_frame_list layout and twenty rows per request. A reload sets page
 * to 1 and refreshing to true, and the first non-empty reply replaces the list and clears the
 * flag. Later non-empty replies are appended and advance page. SignUpMembersFrameResponseHandler
 * sends replies and failures back here, and the adapter callback forwards status changes to the
 * host through OnStateChangeListener. The host must also be a SignUpMgrActivity, which receives
 * the rejected-list reload listener.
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
public class SignUpMembersFrameFragment extends BaseFragment {

	private View rootView;
	PullToRefreshListView listView;
	SignUpMgrAdapter memberAdapter;

	private String activityId;
	private String checkState;
	String userId;
	String cityId;
	/**
	 * Page for the next request; it grows by one per non-empty reply, so an empty or failed page
	 * is asked for again.
	 */
	public int page = 1;

	/**
	 * Set by every full reload and cleared by the first reply that has rows, which then replaces
	 * members rather than appending.
	 */
	boolean refreshing = false;

	/**
	 * The adapter holds this same list, so it is only cleared or filled in place.
	 */
	List<SignUpMgrMembers> members = new ArrayList<SignUpMgrMembers>();

	private View errorView;
	private ViewStub errorStub;
	private ErrorViewHelper stateManager;

	OnStateChangeListener listener;
	View dialogBody;

	public static SignUpMembersFrameFragment newInstance(String aid, String checked) {
		SignUpMembersFrameFragment fragment = new SignUpMembersFrameFragment();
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
			// The cast checks the host when the fragment attaches, so a missing interface fails at
			// once with a clear message.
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
			// Missing keys leave the fields null; a null check value sends showEmptyState to code
			// 23.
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
		rootView = inflater.inflate(R.layout.base_frame_list, null);
		// Order matters: initViews sets dialogBody, userId and cityId, which resetAndLoad and
		// loadMembers read.
		initViews();
		initRefresh();
		resetAndLoad();
		return rootView;
	}

	/**
	 * Registers this fragment's reload listener as the host's rejected-list listener; a refresh
	 * with reload true restarts from page 1.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((SignUpMgrActivity) getActivity())
				.setRejectedListener(new SignUpMembersFrameReloadListener(this));

	}

	private void initViews() {
		dialogBody = rootView.findViewById(R.id.dialogbody);
		userId = userManager.getUid();
		cityId = userManager.getCityId();
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.listView);
		// The adapter is built with checkState, which onCreate has already read from the
		// arguments.
		memberAdapter = new SignUpMgrAdapter(getActivity(), members, checkState, userId, cityId);
		listView.setAdapter(memberAdapter);
		memberAdapter.setCallback(new SignUpMembersFrameActionListener(this));
		errorStub = (ViewStub) rootView.findViewById(R.id.vs_error);

		stateManager = new ErrorViewHelper(getActivity());
		stateManager.setResultCallback(new SignUpMembersFrameRetryListener(this));
	}

	private void initRefresh() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new SignUpMembersFramePullListener(this));
	}

	private void resetAndLoad() {
		page = 1;
		refreshing = true;
		dialogBody.setVisibility(View.VISIBLE);
		loadMembers();
	}

	/**
	 * Requests the page in page with perpage 20; SignUpMembersFrameResponseHandler hands the reply
	 * to onMembersLoaded. Example: after one full page, the next pull-up sends page=2.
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
				new SignUpMembersFrameResponseHandler(this, getActivity())));
	}

	/**
	 * A null or empty response changes neither page nor refreshing; an empty one during a reload
	 * clears members. The empty state is still checked below.
	 */
	public void onMembersLoaded(List<SignUpMgrMembers> data) {
		if (StringUtil.isNotEmpty(data)) {
			// Example: after a retry, refreshing is true and page is 1; a reply with 15 rows
			// replaces the list, clears the flag and sets page to 2.
			if (refreshing) {
				members.clear();
				refreshing = false;
			}
			members.addAll(data);
			page++;
			memberAdapter.notifyDataSetChanged();
		} else if (data != null && refreshing) {
			members.clear();
			memberAdapter.notifyDataSetChanged();
		}

		showEmptyState();
	}

	/**
	 * The code from showEmptyState (21 to 23) or from the handler (1 or 2) goes unchanged to the
	 * helper, and only while members is empty; the stub is inflated on first use. When rows exist,
	 * an inflated error view is hidden.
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
	 * U maps to 21 and Y to 22; every other check value, including null, maps to 23.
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
