/*
 * Shows a paged, pull-to-refresh list from the joined-activities endpoint, requested with the
 * passport code, 20 per page. initList creates the activities list and requests page 1.
 * initListeners then wires the find button, the refresh and click listeners, and the retry
 * callback. onActivitiesLoaded replaces or appends a page and advances page, or shows an empty
 * notice. showErrorState handles failures and also fetches the passport quietly.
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
import cn.albevex.activityparts.adapter.ActivityListItemAdapter;
import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.bean.ActivityItem;
import cn.albevex.fragment.BaseFragment;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.StringUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我参加的活动列表
 * 
 */
public class JoinedActivityFragment extends BaseFragment {
	PullToRefreshListView listView;
	ViewStub errorStub;
	LinearLayout bodyLayout;
	TextView emptyText;
	Button findButton;
	RelativeLayout emptyLayout;
	/**
	 * Shared by reference with the adapter and the click listener, so it is cleared and refilled
	 * in place.
	 */
	List<ActivityItem> activities;
	private ActivityListItemAdapter adapter;
	/**
	 * Page to request next; pull-down resets it to 1, and it advances only when a non-empty page
	 * is loaded.
	 */
	int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_activity_list, container,
				false);
		bindViews(view);
		return view;
	}

	private void bindViews(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		errorStub = (ViewStub) view.findViewById(R.id.vs_error);
		bodyLayout = (LinearLayout) view.findViewById(R.id.dialogbody);
		emptyText = (TextView) view.findViewById(R.id.ac_content);
		findButton = (Button) view.findViewById(R.id.btn_write_ac);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.no_activity_data);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();
		initListeners();
	}

	private void initList() {
		activities = new ArrayList<ActivityItem>();
		loadActivities(true);
		adapter = new ActivityListItemAdapter<ActivityItem>(getActivity(),
				activities);
		listView.setAdapter(adapter);
	}

	private void initListeners() {
		findButton.setOnClickListener(new FindActivityClickListener(this));
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new ActivityRefreshListener(this));
		listView.setOnItemClickListener(new ActivityItemClickListener(this));
		dataLoader = new ErrorViewHelper(getActivity());
		dataLoader.setResultCallback(new ActivityLoginCallback(this));
	}
	/**
	 * rewind shows the loading panel, as the first load and retries do; pulls pass false.
	 */
	public void loadActivities(boolean rewind) {
		setListVisible(rewind);
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", PassportUtil.getPassportCode(getActivity()));
		params.put("page", "" + page);
		params.put("perpage", "20");
		String url = UrlSigner.signUrlWithAppParams(ApiUrls.JOINED_ACTIVITIES, params);
		addRequest(new ApiRequest(url, ActivityItem.class,
				new JoinedActivityHttpHandler(this, getActivity())));
	}

	public void onActivitiesLoaded(List<ActivityItem> list) {
		// Page 1 drops old rows even when the new page is empty, so a refresh that returns nothing
		// leaves an empty list.
		if (page == 1) {
			activities.clear();
		}
		if (StringUtil.isNotEmpty(list)) {
			emptyLayout.setVisibility(View.GONE);
			findButton.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			activities.addAll(list);
			page++;
			adapter.notifyDataSetChanged();
			listView.setMode(Mode.BOTH);
		} else {

			showEmptyState();
			// With pull-down only, pull-up cannot ask again for a page past the end; the next
			// non-empty page restores both directions.
			listView.setMode(Mode.PULL_FROM_START);

		}
		// Hidden whether the page was empty or not, so the loading panel does not stay after a
		// result.
		bodyLayout.setVisibility(View.GONE);
	}

	private void setListVisible(boolean rewind) {
		if (rewind) {
			bodyLayout.setVisibility(View.VISIBLE);
		}
		listView.setVisibility(View.VISIBLE);
	}

	void showErrorState(int errorState) {
		// While rows are shown, an error only hides the error view. With none, the stub is
		// inflated once into emptyView and dataLoader draws the error over the list.
		if (StringUtil.isNotEmpty(activities)) {
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		} else {
			if (errorStub != null && emptyView == null) {
				emptyView = errorStub.inflate();
			}
			if (emptyView != null) {
				dataLoader.showErrorView(listView, bodyLayout, emptyView,
						errorState);
			}
		}
		// Runs on every error, with rows on screen or not.
		PassportUtil.fetchPassportQuietly(getActivity());
		
	}
	private void showEmptyState() {
		// Only when no rows remain, so an empty later page keeps the list and shows no notice;
		// e.g. an empty page 3 after 40 rows changes nothing here.
		if (activities == null || activities.size() == 0) {
			adapter.notifyDataSetChanged();
			emptyText.setText(getString(R.string.no_join_activity));
			findButton.setText((getString(R.string.find_activity)));
			emptyLayout.setVisibility(View.VISIBLE);
			findButton.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			
		}
	}
	
}
