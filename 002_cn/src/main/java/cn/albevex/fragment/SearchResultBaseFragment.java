/*
 * Base for search result fragments hosted by UniversalSearch. onAttach keeps the host activity.
 * onCreate reads the arguments bundle, calls the subclass's initView, then builds the history view
 * and the ad header. Subclasses implement onSearch; history and suggestion rows set selectedName
 * and call it, and notifyResult later hands selectedName to a registered ResultListener.
 * showFooter lazily builds one footer configured from the arguments, and loadHistory fills the
 * history view from stored history.
 */
package cn.albevex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.albevex.activity.UniversalSearch;
import cn.albevex.bean.SameCityBigListBean;
import cn.albevex.header.SearchRecordView;
import cn.albevex.util.SearchHistory;
import cn.albevex.view.SearchAdHeadView;
import cn.albevex.view.SearchFootView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public abstract class SearchResultBaseFragment  extends BaseFragment {
	protected BaseAdapter adapter;

	protected LinearLayout bodyLayout;
	protected View contentView;
	protected RelativeLayout headerLayout;
	protected PullToRefreshListView listView;
	ViewStub errorStub;
	protected String[] subfidIds;
	String[] subfidNames;
	protected String fid="";
	protected String fidName="";
	protected String site="";
	protected int flag = 0;
	protected String selectedName = "";
	protected String cityName;
	protected int startIndex = 0;
	protected int pageNo = 1;
	protected int perPage = 20;
	protected int tabPosition;
	protected int position;
	SameCityBigListBean cityBean;
	protected SearchAdHeadView tagView;
	protected List<String> suggestions;
	protected List<String> historyList;
	protected SearchRecordView historyAdapter;
	protected UniversalSearch searchActivity;
	protected SearchFootView footerView;

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not a UniversalSearch; the rows depend
		// on searchActivity.searchInput.
		this.searchActivity = ((UniversalSearch) activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
	}

	private void initData() {
		// uid and userManager come from BaseFragment; uid is later handed to the footer.
		uid = userManager.getUid();
		// readArguments runs before initView and createHelpers, so both see the argument fields
		// already filled.
		readArguments();
		initView();
		createHelpers();
	}

	protected abstract void onSearch(boolean isFirstPage,
			boolean isSuggestion);

	private void readArguments() {
		Bundle args = getArguments();
		// Without a bundle every field keeps its default: empty strings for fid, fidName and site,
		// zero for the ints, and null for the rest.
		if (args != null) {
			fid = args.getString("fid");
			fidName = args.getString("fidName");
			site = args.getString("site");
			flag = args.getInt("flag");
			position = args.getInt("position");
			tabPosition = args.getInt("tabPosition");
			cityName = args.getString("cityName");
			subfidIds = args.getStringArray("subfids");
			subfidNames = args.getStringArray("subfidNames");
			cityBean = (SameCityBigListBean) args.getSerializable("cityBean");
		}
	}

	protected abstract void initView();

	protected void createHelpers() {
		historyAdapter = new SuggestItemClickListener(this, this.getActivity());
		tagView = new SearchAdHeadView(getActivity());
	}

	protected void showFooter(boolean isShow) {
		if (isShow) {
			// The footer is built and added only once; later calls only toggle its visibility, and
			// its setters run only at creation.
			if (footerView == null) {
				footerView = new SearchFootView(getActivity());
				// Passing false as the last argument makes the footer row non-selectable in the
				// ListView.
				listView.getRefreshableView().addFooterView(footerView, null, false);
				footerView.setUid(uid);
				footerView.setFidName(fidName);
				footerView.setFid(fid);
				footerView.setCityName(cityName);
				footerView.setCityBean(cityBean);
				footerView.setPosition(position);
				footerView.setSubfidNames(subfidNames);
				footerView.setSite(site);
				footerView.setSubfids(subfidIds);
			}
			footerView.rootView.setVisibility(View.VISIBLE);
		} else {
			if (footerView != null) {
				footerView.rootView.setVisibility(View.GONE);
			}
		}
	}

	protected void loadHistory(String keyword, boolean refreshAll) {
		showFooter(false);
		historyList = SearchHistory.loadSearchHistory(getActivity(), null, keyword);
		// A null history list leaves both the view and the adapter unchanged.
		if (historyList != null) {
			if (refreshAll) {
				// With refreshAll false, the new rows are appended after the ones already in the
				// view.
				historyAdapter.recordLayout.removeAllViews();
			}
			for (int i = 0; i < historyList.size(); i++) {
				// i becomes the row index the item passes back on delete, and keyword becomes its
				// historyKey.
				SearchHistoryItem item = new SearchHistoryItem(this,getActivity(), historyList.get(i), i,keyword);
				if (historyAdapter != null) {
					historyAdapter.addRecord(item);
					historyAdapter.show();
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void setSelectedName(String selectedName) {
		this.selectedName = selectedName;
	}

	private ResultListener resultListener;
	public void setResultListener(ResultListener resultListener) {
		this.resultListener = resultListener;
	}
	/**
	 * Does nothing when no listener is set; otherwise it reports the keyword last chosen by a row
	 * click or set through setSelectedName.
	 */
	public void notifyResult() {
		if (resultListener != null) {
			resultListener.onResultSelected(selectedName);
		}
	}

	public interface ResultListener{
		void onResultSelected(String name);
	}
}
