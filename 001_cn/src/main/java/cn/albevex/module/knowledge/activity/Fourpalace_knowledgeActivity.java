/*
 * Shows a pull-to-refresh list of items fetched for one type and scrolls it to a given day.
 * onCreate registers the activity in ActivityStack2, reads type and days from the Intent, builds
 * the views and starts the first load, and onDestroy removes it again. Each load queues a request.
 * Its success callback replaces the shared items list behind the adapter and scrolls to the
 * clamped day, and its finish callback ends the refresh and the loading dialog. initView must run
 * before loadData because those callbacks use the list, adapter, items and dialog that initView
 * creates.
 */
package cn.albevex.module.knowledge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.knowledge.adapter.KnowledgeTimelineAdapter;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.bean.FourKnowlegeBean;
import cn.albevex.bean.FourKnowlegeResponse;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.util.ActivityStack2;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.preference.UserInfoUtil;

import com.alipay.sdk.R;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fourpalace_knowledgeActivity extends SwipeBackActivity implements
		View.OnClickListener {
	private PullToRefreshListView listView;
	private KnowledgeTimelineAdapter adapter;
	private LoadingDialog loadingDialog;
	private List<FourKnowlegeBean.FourKnowlegeItemBean> items;
	private int days = 0;
	private String type;
	private boolean finishWithAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131427812);
		ActivityStack2.getInstance().push(this);
		readIntentExtras();
		initView();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack2.getInstance().pop(this);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// days is read only when a type extra exists. Without it, type stays null, no title is set
		// and no bb_type parameter is sent.
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
			days = intent.getIntExtra("days", 0);
		}
	}

	private void initView() {
		findViewById(2131296977).setOnClickListener(this);
		findViewById(2131297071).setOnClickListener(this);
		findViewById(2131296985).setOnClickListener(this);
		if ("parenting".equals(type)) {
			((TextView) findViewById(R.id.title)).setText("育儿每日知识");
		} else if ("pregnancy".equals(type)) {
			((TextView) findViewById(R.id.title)).setText("孕期每日知识");
		}
		listView = (PullToRefreshListView) findViewById(2131297139);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadData();
			}
		});
		items = new ArrayList<FourKnowlegeBean.FourKnowlegeItemBean>();
		adapter = new KnowledgeTimelineAdapter(this, items, days, type);
		listView.setAdapter(adapter);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
	}

	private void loadData() {
		Map<String, String> parms = new HashMap<String, String>();
		parms.put("uid", UserInfoUtil.getUserInfo(this).getUid());
		parms.put("bb_birthday", UserInfoUtil.getUserInfo(this).getBb_brithday());
		// type picks the bb_type value: parenting sends 3, pregnancy sends 2, and any other type
		// omits the parameter.
		if ("parenting".equals(type)) {
			parms.put("bb_type", "3");
		} else if ("pregnancy".equals(type)) {
			parms.put("bb_type", "2");
		}
 		String url = UrlBuilder.buildUrl(ApiUrls.pregnancyKnowledgeListUrl, parms, true);
		MMResponseRequest<FourKnowlegeResponse> request = new MMResponseRequest<FourKnowlegeResponse>(
				url, FourKnowlegeResponse.class) {
			@Override
			protected void onError(@Nullable ErrorMsg msg,
					@NonNull FourKnowlegeResponse o) {
				super.onError(msg, o);
			}

			@Override
			protected void onSuccess(@NonNull FourKnowlegeResponse response) {
				super.onSuccess(response);
				// A response without data or list leaves the previous items and the list's
				// visibility unchanged.
				if (null != response.data && null != response.data.getList()) {
					items.clear();
					items.addAll(response.data.getList());
					adapter.notifyDataSetChanged();
					// Clamps the requested day to the item count and keeps the clamped value. For
					// example, days 10 with 7 items scrolls to index 6, the last row, and days 3
					// scrolls to index 2.
					if (days > items.size()) {
						days = items.size();
					}
					listView.getRefreshableView().setSelection(days - 1);
					listView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			protected void onFailure(VolleyError error) {
				super.onFailure(error);
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				if (listView.isRefreshing()) {
					listView.onRefreshComplete();
				}
				// These checks let this run when no dialog is open, as on a pull-to-refresh load
				// after the first dialog was dismissed.
				if (null != loadingDialog && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
 				}
			}
		};
		addQueue(request);
	}

	@Override
	public void finish() {
		super.finish();
		if (finishWithAnimation)
			overridePendingTransition(0, 2130771981);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131296977:
			finish();
			break;
		case 2131296985:
			// The flag is set before finishAll so that, if finishAll finishes this activity,
			// finish plays the custom exit transition.
			finishWithAnimation = true;
			ActivityStack2.getInstance().finishAll();
			break;
		case 2131297071:
			// Repeats the clamp from onSuccess, and the empty check skips scrolling before any
			// items have loaded.
			if (null != items && items.size() != 0) {
				if (days > items.size()) {
					days = items.size();
				}
				listView.getRefreshableView().setSelection(days - 1);
			}
			break;

		default:
			break;
		}
	}

}
