/*
 * Shows a tabbed knowledge library. onCreate looks up the views, sets the title from the "title"
 * extra and attaches a ViewPager and tab strip to two lists, fragments and titles, which start
 * empty. It then shows the loading body and queues a request for the tab titles. bindIdentities
 * fills both lists from a response, refreshes the adapter and the strip, and jumps to the selected
 * identity. hideDialogBody hides the loading body again. setupPager must run before
 * bindIdentities, because bindIdentities calls notifyDataSetChanged on the adapter that setupPager
 * creates.
 */
package cn.albevex.pregnancy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.R;
import cn.albevex.http.UrlBuilder;
import app.pregnancy.adapter.TabPagerAdapter;
import cn.albevex.pregnancy.bean.KnowledLibraryBean;
import cn.albevex.pregnancy.bean.KnowledLibraryTitleResponse;
import cn.albevex.pregnancy.fragment.KnowledgeFragment;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.EventTracker;
import cn.albevex.util.ScreenUtil;
import cn.albevex.util.UserInfoManager;
import cn.albevex.view.widget.PagerSlidingTabStrip;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识库列表界面
 */
@Instrumented
public class KnowledgeLibraryActivity extends BaseActivity3 {
	private ViewPager viewPager;
	private LinearLayout dialogBody;
	/**
	 * The TabPagerAdapter holds this list and titles. bindIdentities appends to both in step, so
	 * index i of each list describes the same tab.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<String> titles = new ArrayList<String>();
	private TabPagerAdapter adapter;
	private TextView titleView;
	PagerSlidingTabStrip tabStrip;

	/**
	 * bindIdentities reads this to choose which tab's text is colored. It defaults to 0, the first
	 * tab.
	 */
	int selectedTab;//默认处于选择状态的tab

	/**
	 * 打开知识库列表界面
	 * @param activity
	 * @param requestCode
	 * @param title
	 */
	public static void start(Activity activity, int requestCode, String title) {
		Intent intent = new Intent(activity, KnowledgeLibraryActivity.class);
		intent.putExtra("title", title);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledge_library);
		EventTracker.onEvent(this, "tools_library");
		// initViews must run first, because initTitle and setupPager use the views it looks up.
		// setupPager must create the adapter before any title response reaches bindIdentities.
		initViews();
		initTitle();
		setupPager();
		loadTitles();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initTitle() {
		String title = getIntent().getStringExtra("title");
		// A missing or empty extra falls back to the built-in label.
		titleView.setText(TextUtils.isEmpty(title) ? "知识库" : title);
	}

	private void showDialogBody() {
		if (dialogBody != null) {
			dialogBody.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Package-visible and final so other classes can end the loading state. A missing dialogBody
	 * view is ignored.
	 */
	final void hideDialogBody() {
		if (dialogBody != null) {
			dialogBody.setVisibility(View.GONE);
		}
	}

	//请求列表标题
	private void loadTitles() {
		// The loading body stays visible until hideDialogBody is called.
		showDialogBody();

		Map<String, String> requestParams = new HashMap<String, String>();
		// identity_id is fixed at "0" here. The two bb_ values come from the stored user profile.
		requestParams.put("identity_id", "0");
		requestParams.put("bb_message", UserInfoManager.getInstance(this).getBbMessage());
		requestParams.put("bb_type", UserInfoManager.getInstance(this).getBbType());
		String url = UrlBuilder.buildUrl(ApiUrls.KNOWLEDGE_LIBRARY_TITLES, requestParams, true);
		KnowledgeTitleRequest request = new KnowledgeTitleRequest(this, url, KnowledLibraryTitleResponse.class);
		// Queued through the base activity without waiting, so the pager stays empty until the
		// response arrives.
		addQueue(request);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.mTitle);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_title);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		dialogBody = (LinearLayout) findViewById(R.id.dialogbody);
		findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	//配置pager,适配器
	private void setupPager(){
		adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.setDividerPadding(4);
		tabStrip.setShouldExpand(false);
		tabStrip.setTabBackground(0);
		tabStrip.setTabPaddingLeftRight(DateFormatUtil.dpToPx(this, 15.0F));
		// The strip scrolls so the selected tab sits about a third of the screen width from the
		// left edge.
		tabStrip.setScrollOffset(ScreenUtil.getScreenWidth() / 3);
		tabStrip.setShowDivider(false);
		tabStrip.setIndicatorColor(getResources().getColor(R.color.weak_green));
		tabStrip.setOnPageChangeListener(new KnowledgePageChangeListener(this));
	}

	/**
	 * 绑定身份标签
	 * @param info
	 */
	final void bindIdentities(KnowledLibraryBean info) {
		// A response with any missing link in this chain leaves the pager empty. Entries are
		// appended without clearing, so a second call adds every tab again.
		if (null != info && null != info.getIdentity() && null != info.getIdentity().getAll()) {
			// Stays 0 when no entry matches getSel(). For example, ids 3, 5, 7 with sel 5 give
			// index 1.
			int index = 0;
			for (int i = 0; i < info.getIdentity().getAll().size(); i++) {
				KnowledLibraryBean.IdentityBean.AllBean data = info.getIdentity().getAll().get(i);
				KnowledgeFragment knowledgeFragment = KnowledgeFragment.newInstance("" + data.getIdentity_id());
				fragments.add(knowledgeFragment);
				titles.add(data.getName());
				if (info.getIdentity().getSel() == data.getIdentity_id()) {
					index = i;
				}
			}
			// Both refreshes are needed: the adapter's for the pages and the strip's to rebuild
			// its tab views. The strip must be rebuilt before tabsContainer is read below.
			adapter.notifyDataSetChanged();
			tabStrip.notifyDataSetChanged();//manually call the new value from the Adapter

			TextView view = (TextView) tabStrip.tabsContainer.getChildAt(selectedTab);
			if (view != null) {
				view.setTextColor(getResources().getColor(R.color.weak_green));
			}
			// The limit equals the tab count, so every fragment is kept alive. For example, 4 tabs
			// give a limit of 4.
			viewPager.setOffscreenPageLimit(titles.size());
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * Each lifecycle override below reports to the ActivityInfo tracing agent around the super
	 * call.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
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
