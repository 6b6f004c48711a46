/*
 * Shows the activity list fetched from MY_COLLECT_ACTIVITIES for the current passport code as a
 * pull-to-refresh list, twenty rows per request. loadActivities sends a signed request for the
 * current page, and its reply comes back through onActivitiesLoaded. On page 1 the reply replaces
 * the list, and on later pages it is appended; page advances after each non-empty reply, and
 * pull-up is switched off once a page comes back empty. The listeners set up in initListeners
 * reuse this path, with pull-down resetting page to 1 first. showEmptyView and showState handle
 * the empty and error cases.
 */
package cn.albevex.activityparts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activityparts.adapter.ActivityGridAdapter;
import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.bean.ActivityItem;
import cn.albevex.fragment.BaseFragment;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyActivityListFragment2 extends BaseFragment {

	PullToRefreshListView listView;
	ViewStub errorStub;
	
	RelativeLayout emptyLayout;
	LinearLayout dialogBody;
	TextView emptyText;
	Button writeButton;

	/**
	 * Backing list shared with the adapter; this class assigns it only in initAdapter and
	 * otherwise clears and refills it in place, so the adapter keeps seeing the same object.
	 */
	List<ActivityItem> activities;
	private ActivityGridAdapter activityAdapter;
	/**
	 * Next page to request, starting at 1; it grows only after a non-empty reply, so a failed or
	 * empty request asks for the same page again.
	 */
	int page = 1;
	View listContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.my_activity_list, container,
				false);
		listContainer = rootView.findViewById(R.id.my_activity_list);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		errorStub = (ViewStub) rootView.findViewById(R.id.vs_error);
		emptyLayout =(RelativeLayout) rootView.findViewById(R.id.no_activity_data);
		dialogBody = (LinearLayout) rootView.findViewById(R.id.dialogbody);
		emptyText = (TextView) rootView.findViewById(R.id.ac_content);
		writeButton = (Button) rootView.findViewById(R.id.btn_write_ac);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners go first because initListeners creates dataLoader, which showState relies on.
		initListeners();
		initAdapter();
	}

	private void initAdapter() {
		// The list must exist before loadActivities, since the reply adds to it and the adapter
		// wraps it.
		activities = new ArrayList<ActivityItem>();
		loadActivities(true);
		activityAdapter = new ActivityGridAdapter<ActivityItem>(getActivity(), activities);
		listView.setAdapter(activityAdapter);
	}

	private void initListeners() {
		writeButton.setOnClickListener(new LikeActivityClickListener(this));
		// BOTH allows pull-down refresh and pull-up for the next page; onActivitiesLoaded narrows
		// this to PULL_FROM_START when a page comes back empty.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new MyActivityPullListener(this));
		listView.setOnLastItemVisibleListener(new LoadMoreListener(this));
		listView.setOnItemClickListener(new ActivityListItemClickListener(this));

		dataLoader = new ErrorViewHelper(getActivity());
		dataLoader.setResultCallback(new ReloadCallback(this));
	}

	/**
	 * When dialog is true, the full loading overlay is also shown; pull gestures pass false and
	 * rely on the refresh indicator instead.
	 */
	public void loadActivities(boolean dialog) {
		showList(dialog);
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", PassportUtil.getPassportCode(getActivity()));
		// Example: after two full pages, page is 3, so the request carries page=3 and perpage=20.
		params.put("page", "" + page);
		params.put("perpage", "20");
		String url = UrlSigner.signUrlWithAppParams(ApiUrls.MY_COLLECT_ACTIVITIES, params);
		addRequest(new ApiRequest(url, ActivityItem.class,
				new ActivityListHttpHandler(this,getActivity())));
	}

	public void onActivitiesLoaded(List<ActivityItem> activityList) {
		if (StringUtil.isNotEmpty(activityList)) {
			// With a non-empty reply, page 1 replaces the list and later pages append to it.
			if (page == 1) {
				activities.clear();
			}
			// Restores pull-up in case an earlier empty page had turned it off.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			activities.addAll(activityList);
			activityAdapter.notifyDataSetChanged();
			// Example: page 1 returning 20 items leaves page at 2 for the next pull-up.
			page++;
			
			emptyLayout.setVisibility(View.GONE);
			writeButton.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			
		}else {
			// An empty reply past page 1 keeps the loaded rows and shows the no_more_page toast;
			// an empty page 1 empties the list.
			if(page !=1){
				ToastUtil.show(R.string.no_more_page);
			} else {
				activities.clear();
			}
			// Only pull-down stays enabled until a later reply brings data.
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}

		showEmptyView();
	}

	private void showList(boolean dialog) {
		listView.setVisibility(View.VISIBLE);
		if (dialog) {
			dialogBody.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * type is forwarded to ErrorViewHelper.showErrorView. The error stub is inflated at most once,
	 * and only while the list is empty; if rows are present, an already inflated error view is
	 * hidden instead. The passport fetch runs in every case.
	 */
	void showState(int type) {
		if (!StringUtil.isNotEmpty(activities)) {
			if (errorStub != null && emptyView == null) {
				emptyView = errorStub.inflate();
			}
			if (emptyView != null) {
				dataLoader.showErrorView(listView, dialogBody, emptyView,
						type);
			}
		} else if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		PassportUtil.fetchPassportQuietly(getActivity());
	}
	
	/**
	 * Counterpart of the branch in onActivitiesLoaded that hides these views: with no rows, the
	 * empty text and button get their strings and are made visible.
	 */
	private void showEmptyView() {
		
		if(activities == null || activities.size() == 0){
			activityAdapter.notifyDataSetChanged();		
		 	emptyText.setText(getString(R.string.no_collect_activity));
		 	writeButton.setText(getString(R.string.find_activity));

			emptyLayout.setVisibility(View.VISIBLE);
			writeButton.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
		}
	
	}
}
