/*
 * Shows the master rule list fetched from the server. initViews wires the views, wraps the shared
 * ruleList in MasterRuleAdapter and calls loadRules, which queues a JsonRequest whose callback
 * object holds this activity. onRulesLoaded appends a result to the list the adapter reads, and
 * showErrorView inflates the error stub once for failures. Every lifecycle override brackets the
 * superclass call with ActivityInfo tracing.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import cn.albevex.adapter.MasterRuleAdapter;
import cn.albevex.bean.MasteRuleBean;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtils;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class MasterTangRule extends BaseActivity2 {

	PullToRefreshListView ruleListView;
	LinearLayout bodyLayout;
	ViewStub emptyStub;
	/**
	 * The same list instance the adapter wraps, so appending to it and notifying refreshes the
	 * view.
	 */
	List<MasteRuleBean> ruleList;
	MasterRuleAdapter ruleAdapter;
	/**
	 * Places status views over the list; its result callback holds this activity.
	 */
	private StatusViewHelper emptyViewHelper;
	private View errorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.master_tang_rule);
		initViews();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	public void initViews() {
		ruleListView = (PullToRefreshListView) findViewById(R.id.listView);
		bodyLayout = (LinearLayout) findViewById(R.id.dialogbody);
		emptyStub = (ViewStub) findViewById(R.id.vs_error);
		findViewById(R.id.iv_back).setOnClickListener(new MasterTangRuleClickListener(this));
		ruleList = new ArrayList<>();
		emptyViewHelper = new StatusViewHelper(this);
		emptyViewHelper.setResultCallback(new MasterTangRuleResultCallback(this));

		// Hidden until loadRules makes it visible.
		ruleListView.setVisibility(View.GONE);
		ruleAdapter = new MasterRuleAdapter(this, ruleList);
		ruleListView.setAdapter(ruleAdapter);
		loadRules(true);
	}

	/**
	 * Hides the soft keyboard before finishing.
	 */
	public void closeRule() {
		KeyboardUtil.hide(this);
		finish();
	}

	/**
	 * show only controls bodyLayout; the list itself is made visible either way. The request
	 * carries no extra parameters.
	 */
	public void loadRules(boolean show) {
		showRuleList(show);
		Map<String, Object> comm_params = new HashMap<>();
		String url = UrlBuilder.build(ApiUrls.masterRuleUrl, comm_params);
		JsonRequest<List<MasteRuleBean>> jsonRequest = new JsonRequest<>(url, MasteRuleBean.class, new MasterTangRuleRequest(this, this));
		addQueue(jsonRequest);
	}

	public void onRulesLoaded(List<MasteRuleBean> ruleList) {
		// Null or empty results leave the list and adapter untouched.
		if (StringUtils.isNotEmpty(ruleList)) {
			this.ruleList.addAll(ruleList);
			ruleAdapter.notifyDataSetChanged();
		}
	}

	// Shows the error view only while no rules have been loaded
	void showErrorView(int failType) {
		if (!StringUtils.isNotEmpty(ruleList)) {
			// A ViewStub can be inflated only once, so the inflated view is kept in errorView and
			// reused on later failures.
			if (null != emptyStub && null == errorView) {
				errorView = emptyStub.inflate();
			}
			if (null != errorView) {
				emptyViewHelper.showStatus(ruleListView, null, errorView, failType);
			}
		}
	}

	private void showRuleList(boolean show) {
		ruleListView.setVisibility(View.VISIBLE);
		if (show) {
			bodyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}
	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
