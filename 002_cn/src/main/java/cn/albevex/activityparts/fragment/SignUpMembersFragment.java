/*
 * Shows, in a pull-to-refresh grid, the members signed up for one activity with a given status, 40
 * per page. newInstance stores aid and status as arguments, onCreate reads them, and onCreateView
 * builds the grid and starts the first load. page and refreshing are shared with
 * GridRefreshListener, GridReloadCallback and SignUpMembersCallback; each reset sets page to 1 and
 * refreshing to true before calling loadMembers.
 */
package cn.albevex.activityparts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;

import cn.albevex.activity.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activityparts.adapter.SignUpMemberAdapter;
import cn.albevex.activityparts.bean.SignUpMembers;
import cn.albevex.fragment.BaseFragment;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.StringUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUpMembersFragment extends BaseFragment {

	PullToRefreshGridView refreshGrid;
	GridView gridView;
	SignUpMemberAdapter memberAdapter;
	LoadingDialog loadingDialog;
	View dialogBody;

	/**
	 * The adapter holds this same list object, so it must be changed in place and never replaced.
	 */
	List<SignUpMembers> members = new ArrayList<SignUpMembers>();;
	private int columnWidth;
	private View rootView;
	private String status;
	private String activityId;
	/**
	 * Sent as perpage on every request.
	 */
	public int pageSize = 40;
	public int page = 1;
	/**
	 * When true, the next non-empty response replaces members instead of adding to them.
	 */
	boolean refreshing = false;

	private ViewStub errorStub;
	private ErrorViewHelper stateHelper;
	private View emptyView;

	public static SignUpMembersFragment newInstance(String aid, String status) {
		SignUpMembersFragment fragment = new SignUpMembersFragment();
		Bundle args = new Bundle();
		args.putString("aid", aid);
		args.putString("status", status);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			activityId = args.getString("aid");
			status = args.getString("status");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout_ attributes on the layout's root are ignored.
		rootView = inflater.inflate(R.layout.sign_up_gridview, null);
		// Must run before initViews, because the adapter takes columnWidth when it is built.
		initColumns();
		initViews();
		setupRefresh();
		startLoading();
		return rootView;
	}

	private void initColumns() {
		loadingDialog = new LoadingDialog(getActivity());
		final int leftMargin = DensityUtil.dip2px(getActivity(), 20);
		// Integer division of a 20dp width in pixels; for example, 40 px at density 2 gives 8.
		columnWidth = leftMargin / 5;
	}

	private void initViews() {
		rootView.findViewById(R.id.gridview_list_layout).setBackgroundResource(R.color.transparent);
		dialogBody = rootView.findViewById(R.id.dialogbody);
		refreshGrid = (PullToRefreshGridView) rootView.findViewById(R.id.refresh_gridView);
		gridView = refreshGrid.getRefreshableView();
		memberAdapter = new SignUpMemberAdapter(getActivity(), members, columnWidth);
		gridView.setAdapter(memberAdapter);

		errorStub = (ViewStub) rootView.findViewById(R.id.vs_error);
		stateHelper = new ErrorViewHelper(getActivity());
		stateHelper.setResultCallback(new GridReloadCallback(this));
	}

	private void setupRefresh() {
		refreshGrid.setOnRefreshListener(new GridRefreshListener(this));
	}

	/**
	 * First load: resets the paging state and shows the loading body until the callback's
	 * onNetworkComplete hides it.
	 */
	private void startLoading() {
		page = 1;
		refreshing = true;
		dialogBody.setVisibility(View.VISIBLE);
		loadMembers();
	}

	public void loadMembers() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("aid", activityId);
		map.put("status", status);
		map.put("page", "" + page);
		map.put("perpage", "" + pageSize);
		// userManager is inherited from BaseFragment; the city id is read fresh on every request.
		map.put("cityID", userManager.getCityId());
		String url = UrlSigner.signUrlWithAppParams(ApiUrls.SIGN_UP_MEMBERS, map);
		addRequest(new ApiRequest(url, SignUpMembers.class,
				new SignUpMembersCallback(this, getActivity())));
	}

	/**
	 * An empty response keeps page and refreshing unchanged; one that answers a refresh clears
	 * the old members. The status picks the empty-state code: U gives 18, Y gives 19,
	 * anything else 20.
	 */
	public void onMembersLoaded(List<SignUpMembers> list) {
		if (StringUtil.isNotEmpty(list)) {
			if (refreshing) {
				members.clear();
				refreshing = false;
			}
			members.addAll(list);
			page++;
			refreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
			memberAdapter.notifyDataSetChanged();
		} else {
			// A null list changes nothing here, while an empty list during a refresh clears the
			// old members.
			if (list != null && refreshing) {
				members.clear();
				memberAdapter.notifyDataSetChanged();
			}
			// Turns off pull-up after an empty page; the next non-empty page turns both directions
			// back on.
			refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		// Runs after every response, but showErrorView shows the empty state only when members is
		// empty and otherwise hides it.
		if ("U".equals(status)) {
			showErrorView(18);
		} else if ("Y".equals(status)) {
			showErrorView(19);
		} else {
			showErrorView(20);
		}
	}

	/**
	 * Inflates the error stub at most once, since a ViewStub cannot be inflated twice, and shows
	 * it with the code only while no members are loaded. Otherwise it hides any error view already
	 * shown.
	 */
	void showErrorView(int errorCode) {
		if (!StringUtil.isNotEmpty(members)) {
			if (errorStub != null && emptyView == null) {
				emptyView = errorStub.inflate();
			}
			if (emptyView != null) {
				stateHelper.showErrorView(refreshGrid, dialogBody, emptyView, errorCode);
			}
		} else {
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		}
	}
}
