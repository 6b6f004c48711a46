/*
 * Shows a paged list of movement records fetched from ApiUrls.ALDABEX_RECORD_LIST, ten at a time.
 * loadPage requests the page held in the page field. bindRecords then folds the result into the
 * shared records list behind the adapter and advances page. Pull-down resets page to 1, so the
 * next bind clears the list; pull-up asks for the next page. When one day's entries are split
 * across two pages, the two halves are merged into one row.
 */
package cn.albevex.pregnancy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.R;
import cn.albevex.http.UrlBuilder;
import app.pregnancy.adapter.AldabexRecordAdapter;
import cn.albevex.module.pregnancy.bean.AldabexRecordBean;
import cn.albevex.module.pregnancy.response.AldabexRecordResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtils;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 胎动记录
 */
@Instrumented
public class AldabexRecordActivity extends BaseActivity2 implements View.OnClickListener {
	PullToRefreshListView listView;
	/**
	 * Number of the next page to request, starting at 1. Only bindRecords advances it and only
	 * refresh resets it.
	 */
	int page = 1;
	private int pageSize = 10;
	AldabexRecordAdapter adapter;
	/**
	 * Backing list handed to the adapter, so it is changed in place and each change is followed by
	 * notifyDataSetChanged rather than replacing the list.
	 */
	private List<AldabexRecordBean.AldabexRecordListBean> records;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The trace start and end bracket the whole setup, including the first loadPage request.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aldabex_record);
		findViewById(R.id.iv_ok).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title)).setText("胎动记录");
		findViewById(R.id.iv_back).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		records = new ArrayList<AldabexRecordBean.AldabexRecordListBean>();
		adapter = new AldabexRecordAdapter(this,records);
		listView.setAdapter(adapter);
		// BOTH turns on pull-down (reload from page 1) and pull-up (next page) gestures.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh(3);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadPage();
			}
		});
		findViewById(R.id.ll_data).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_nodata).setVisibility(View.GONE);
		loadPage();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The type argument is not used; every call restarts paging at page 1 and requests it.
	 */
	public void refresh(int type) {
		page = 1;
		loadPage();
	}

	/**
	 * Expects page to still hold the number of the page that produced data. On page 1 the list is
	 * cleared first, so an empty first page empties the screen. An empty later page leaves page
	 * unchanged, so the next pull-up asks for the same page again.
	 */
	void bindRecords(AldabexRecordBean data) {
		if (page == 1) {
			records.clear();
		}
		if (data == null || data.getList() == null || data.getList().size() == 0) {
			adapter.notifyDataSetChanged();
			return;
		}
		if (records.size() > 0) {
			// The same record_data on the first incoming row and the last held row means one day
			// continues across the page boundary. The two rows are joined instead of being listed
			// twice.
			if (!StringUtils.isEmpty(data.getList().get(0).getRecord_data()) && data.getList().get(0).getRecord_data().equals(records.get(records.size() -1).getRecord_data())) {
				List<AldabexRecordBean.AldabexRecordItemBean> list = data.getList().get(0).getRecord();
				if (list != null) {
					if (records.get(records.size() -1).getRecord() != null) {
						// The estimate pools both halves' counts and is computed before the item
						// lists are joined.
						int estimateNum = calcEstimateNum(
								records.get(records.size() -1).getToday_effective_num(),
								records.get(records.size() -1).getToday_record_num(),
								data.getList().get(0).getToday_effective_num(),
								data.getList().get(0).getToday_record_num());
						// Held items go in front of the new ones, so the earlier page's entries
						// stay first.
						list.addAll(0, records.get(records.size() -1).getRecord());
						records.get(records.size() -1).setRecord(list);
						records.get(records.size() -1).setEstimate_num(estimateNum + "");
					} else {
						records.get(records.size() -1).setRecord(list);
					}
					List<AldabexRecordBean.AldabexRecordListBean> otherLists = data.getList();
					// The merged first row is removed from the incoming list so that only new days
					// are appended.
					otherLists.remove(0);
					if (otherLists.size() > 0) {
						records.addAll(otherLists);
					}
				} else {
					// With no items to merge, the duplicate day row is dropped and the rest are
					// appended.
					data.getList().remove(0);
					records.addAll(data.getList());
				}
			} else {
				records.addAll(data.getList());
			}
		} else {
			records.addAll(data.getList());
		}
		page++;
		adapter.notifyDataSetChanged();
	}

	final void loadPage() {
		findViewById(R.id.ll_data).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_nodata).setVisibility(View.GONE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("perpage", String.valueOf(pageSize));
		String url = UrlBuilder.buildUrl(ApiUrls.ALDABEX_RECORD_LIST, params, true);
		addQueue(new AldabexRecordRequest(this, url,
				AldabexRecordResponse.class));
	}

	/**
	 * Multiplies the combined effective count by 12 and divides by the combined record count,
	 * truncating. For example, held 3 effective of 2 records plus incoming 4 of 3 gives
	 * (3+4)*12/(2+3) = 84/5 = 16.
	 */
	private int calcEstimateNum(int effectiveNum, int recordNum, int todayEffectiveNum, int todayRecordNum) {
		return (effectiveNum + todayEffectiveNum) * 12 / (recordNum + todayRecordNum);
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
