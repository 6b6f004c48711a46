/*
 * Manager view of the members signed up for one activity, filtered by check state, in a
 * pull-to-refresh list of 20 per page. Each request carries the user id, city id and passport
 * code. The host must implement OnStateChangeListener, which onAttach enforces, and must be a
 * SignUpMgrActivity so it can trigger reloads through SignUpMgrRefreshListener. page and
 * refreshing are shared with that listener and with ListRefreshListener and ListReloadCallback.
 * Adapter actions come back through MemberActionCallback, which redraws the list and re-checks the
 * empty view.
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

public class SignUpMgrMembersFragment extends BaseFragment {

	PullToRefreshListView listView;
	View dialogBody;
	/**
	 * The adapter wraps this same list object, so it is only changed in place.
	 */
	List<SignUpMgrMembers> members = new ArrayList<SignUpMgrMembers>();
	SignUpMgrAdapter adapter;
	/**
	 * Set in onAttach and used by MemberActionCallback to pass action results up to the host.
	 */
	OnStateChangeListener listener;
	private ErrorViewHelper stateHelper;
	String userId;
	String cityId;
	private View rootView;
	private String activityId;
	private String checkState;

	/**
	 * Receives the json string returned by an adapter action on a member.
	 */
	public interface OnStateChangeListener {
		public void onStateChange(String state);
	}

	public static SignUpMgrMembersFragment newInstance(String aid, String check) {
		SignUpMgrMembersFragment fragment = new SignUpMgrMembersFragment();
		Bundle args = new Bundle();
		args.putString("aid", aid);
		args.putString("check", check);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails fast with a message naming the activity, because member actions could not report
		// back without this listener.
		try {
			listener = (OnStateChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnStateChangeListener");
		}
	}

	/**
	 * Next page to request; it rises only after a non-empty response.
	 */
	public int page = 1;
	boolean refreshing = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// The containsKey checks leave a field null when its argument is missing; a null value
			// is then sent in the request map.
			if (args.containsKey("aid")) {
				activityId = args.getString("aid");
			}
			if (args.containsKey("check")) {
				checkState = args.getString("check");
			}
		}
	}

	private ViewStub errorStub;
	private View errorView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout_ attributes on the layout's root are ignored.
		rootView = inflater.inflate(R.layout.base_frame_list, null);
		initViews();
		setupRefresh();
		// The first request goes out here, before onActivityCreated registers the pending-list
		// listener.
		resetAndLoad();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((SignUpMgrActivity) getActivity()).setPendingListener(new SignUpMgrRefreshListener(this));
	}

	private void initViews() {
		dialogBody = rootView.findViewById(R.id.dialogbody);
		// Read once and reused by every request and by the adapter, so a later change in
		// userManager is not picked up.
		userId = userManager.getUid();
		cityId = userManager.getCityId();
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		// checkState must already be set, which onCreate does before onCreateView runs.
		adapter = new SignUpMgrAdapter(getActivity(), members, checkState, userId, cityId);
		listView.setAdapter(adapter);
		adapter.setCallback(new MemberActionCallback(this));

		errorStub = (ViewStub) rootView.findViewById(R.id.vs_error);
		stateHelper = new ErrorViewHelper(getActivity());
		stateHelper.setResultCallback(new ListReloadCallback(this));
	}

	private void setupRefresh() {
		// Both directions stay enabled; unlike the grid fragment, an empty page never turns
		// pull-up off.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new ListRefreshListener(this));
	}

	private void resetAndLoad() {
		page = 1;
		refreshing = true;
		dialogBody.setVisibility(View.VISIBLE);
		loadMembers();
	}

	public void loadMembers() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", userId);
		map.put("aid", activityId);
		map.put("check", checkState);
		map.put("page", "" + page);
		map.put("perpage", "20");
		map.put("cityID", cityId);
		map.put("code", PassportUtil.getPassportCode(getActivity()));
		String url = UrlSigner.signUrlWithAppParams(ApiUrls.SIGN_UP_MGR_MEMBERS, map);
		addRequest(new ApiRequest(url, SignUpMgrMembers.class, new SignUpMgrMembersCallback(this, getActivity())));
	}

	/**
	 * Example: with refreshing set, a first reply of 20 items replaces members and page becomes 2.
	 * A pull-up that returns 5 items brings the total to 25 and page to 3. An empty reply during a
	 * refresh clears the list, and a null reply changes nothing. The empty view is always
	 * re-checked afterwards.
	 */
	public void onMembersLoaded(List<SignUpMgrMembers> list) {
		if (StringUtil.isNotEmpty(list)) {
			if (refreshing) {
				members.clear();
				refreshing = false;
			}
			members.addAll(list);
			page++;
			adapter.notifyDataSetChanged();
		} else if (list != null && refreshing) {
			members.clear();
			adapter.notifyDataSetChanged();
		}
		updateCheckState();
	}

	/**
	 * Inflates the error stub at most once, since a ViewStub cannot be inflated twice, and shows
	 * the code only while members is empty. Otherwise it hides any error view already shown.
	 */
	void showErrorView(int errorCode) {
		if (!StringUtil.isNotEmpty(members)) {
			if (errorStub != null && errorView == null) {
				errorView = errorStub.inflate();
			}
			if (errorView != null) {
				stateHelper.showErrorView(listView, dialogBody, errorView, errorCode);
			}
		} else {
			if (errorView != null) {
				errorView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Chooses the empty-state code from checkState: "U" gives 21, "Y" gives 22 and anything else,
	 * null included, gives 23. It only shows when no members are loaded.
	 */
	final void updateCheckState() {
		if ("U".equals(checkState)) {
			showErrorView(21);
		} else if ("Y".equals(checkState)) {
			showErrorView(22);
		} else {
			showErrorView(23);
		}
	}
}
