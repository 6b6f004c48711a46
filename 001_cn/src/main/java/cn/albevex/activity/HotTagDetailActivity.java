/*
 * Shows a set of hot tags as tabs over a ViewPager, with one KnowledgeExpLibFragment per tag.
 * onCreate reads the tag id from the "key_id" extra, sets up an empty pager and tab strip, and
 * requests the tag detail list. On success that list replaces tagList, the pager and strip are
 * refreshed, and the page whose tag_id matches the requested id is selected. currentPosition
 * follows tab clicks and page changes, and page changes recolor the selected tab.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.HotTagDetailBean;
import cn.albevex.bean.HotTagDetailResponse;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.knowledge.activity.KnowledgeIndexActivity;
import cn.albevex.module.knowledge.bean.KnowledgeTagBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.widget.PagerSlidingTabStrip;

import com.android.volley.VolleyError;

import knowledge.fragment.KnowledgeExpLibFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HotTagDetailActivity extends BaseActivity implements View.OnClickListener {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private ImageView knowledgeButton;
	private TagPagerAdapter pagerAdapter;
	private int currentPosition = 0;
	/**
	 * The adapter's count and titles come from this list. It starts empty, so the pager has no
	 * pages until the response arrives.
	 */
	private List<KnowledgeTagBean> tagList = new ArrayList<KnowledgeTagBean>();
	private String tagId;
	/**
	 * Fragments are keyed by page index as a string, for example "0" or "1", and the map is
	 * cleared when the activity is destroyed.
	 */
	private Map<String, KnowledgeExpLibFragment> fragmentCache = new HashMap<String, KnowledgeExpLibFragment>();

	private void updateTabColors(int position) {
		for (int index = 0; index < tagList.size(); ++index) {
			// Assumes tab i is child i of tabsContainer. Children that are not TextViews are left
			// as they are.
			View child = tabStrip.tabsContainer.getChildAt(index);
			if (child instanceof TextView) {
				if (index == position) {
					((TextView) child).setTextColor(getResources().getColor(R.color.common_sub_color));
				} else {
					((TextView) child).setTextColor(getResources().getColor(R.color.top_dibu_gray));
				}
			}
		}
	}

	private void onTagDetailLoaded(HotTagDetailBean data) {
		// A null list counts as empty, and an empty list leaves the pager, tabs and knowledge
		// button as they were.
		tagList = (data.list != null) ? data.list : new ArrayList<KnowledgeTagBean>();
		if (StringUtil.isNotEmpty(tagList)) {
			for (int i = 0; i < tagList.size(); ++i) {
				KnowledgeTagBean tagBean = tagList.get(i);
				// If no tag_id matches, currentPosition keeps its earlier value, which is 0 at
				// first.
				if (tagId.equals(tagBean.tag_id)) {
					currentPosition = i;
					break;
				}
			}
			knowledgeButton.setVisibility(View.VISIBLE);
			// The pager adapter is notified before the tab strip, which builds its tabs from the
			// pager.
			pagerAdapter.notifyDataSetChanged();
			tabStrip.notifyDataSetChanged();
			viewPager.setCurrentItem(currentPosition);
			updateTabColors(currentPosition);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_tag_detail);
		readIntentExtras();
		initView();
		requestTagDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.fragmentCache != null) {
			this.fragmentCache.clear();
		}
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent.hasExtra("key_id")) {
			tagId = intent.getStringExtra("key_id");
		}
	}

	private void requestTagDetail() {
		// The request sends the user's bb_type and birthday values, num 5, the tag id and
		// hottag_type "detail". Only a response with non-null data reaches onTagDetailLoaded.
		Map<String, String> map = new HashMap<String, String>();
		map.put("bb_type", mUserInfoUtil.getBB_type());
		map.put("bb_message", mUserInfoUtil.getBb_brithday());
		map.put("num", "5");
		map.put("tag_id", tagId);
		map.put("hottag_type", "detail");

		String url = UrlBuilder.build(ApiUrls.hotTagListUrl, map, true);
		MMResponseRequest<HotTagDetailResponse> request = new MMResponseRequest<HotTagDetailResponse>(url, HotTagDetailResponse.class) {

			@Override
			protected void onFailure(VolleyError error) {
				super.onFailure(error);
			}

			@Override
			protected void onFinish() {
				super.onFinish();
			}

			@Override
			protected void onSuccess(@NonNull HotTagDetailResponse parseObject) {
				super.onSuccess(parseObject);
				if (parseObject.data != null) {
					onTagDetailLoaded(parseObject.data);
				}
			}

			@Override
			protected void onError(@Nullable ErrorMsg errorMsg, @NonNull HotTagDetailResponse parseObject) {
				super.onError(errorMsg, parseObject);
			}
		};
		addQueue(request);
	}

	private void initView() {
		findViewById(R.id.img_back).setOnClickListener(this);
		knowledgeButton = (ImageView) findViewById(R.id.iv_knowledge);
		knowledgeButton.setOnClickListener(this);
		// Created before the tags arrive, so getCount is 0 until onTagDetailLoaded fills tagList.
		pagerAdapter = new TagPagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(pagerAdapter);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setViewPager(viewPager);
		tabStrip.setShouldExpand(false);
		tabStrip.setShowDivider(false);
		tabStrip.setTabPaddingLeftRight(50);
		tabStrip.setDividerColor(0x1a000000);
		tabStrip.setIndicatorColorResource(R.color.common_sub_color);
		tabStrip.setIndicatorHeight(10);
		tabStrip.setScrollOffset(200);
		tabStrip.setTabBackground(0);
		tabStrip.setUser4ChangeActivity(true);
		tabStrip.setDividerMargin(70);
		tabStrip.setTextTabClick(new PagerSlidingTabStrip.OnTabClickListener() {
			@Override
			public void onTabClick(int position) {
				// Tab clicks only record the position. Recoloring happens when the resulting page
				// change arrives below.
				currentPosition = position;
			}
		});
		
		tabStrip.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				updateTabColors(currentPosition);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.iv_knowledge:
				EventUtil.onEvent(this, "tools_knowledgebase");
				KnowledgeIndexActivity.start(this, "妈妈经验");
				break;
			default:
				break;
		}
	}

	private class TagPagerAdapter extends FragmentPagerAdapter {

		public TagPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public KnowledgeExpLibFragment getItem(int index) {
			KnowledgeExpLibFragment fragment = null;
			// The cache is checked by scanning its entries for the index key. On a miss, a
			// fragment is built for tagList at that index with "hot" as the third argument and
			// cached. A null bean gives an empty id and name.
			Set<Map.Entry<String, KnowledgeExpLibFragment>> beans = fragmentCache.entrySet();
			for (Map.Entry<String, KnowledgeExpLibFragment> entry : beans) {
				String key = entry.getKey();
				if (key != null && key.equals(index + "")) {
					fragment = entry.getValue();
					break;
				}
			}

			if (fragment == null) {
				KnowledgeTagBean tagBean = tagList.get(index);
				String tagId = (tagBean != null) ? tagBean.tag_id : "";
				String tagName = (tagBean != null) ? tagBean.name : "";
				fragment = KnowledgeExpLibFragment.newInstance(tagId, tagName, "hot");
				fragmentCache.put(index + "", fragment);
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return tagList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are read from tagList at call time, so they follow the list last set by
			// onTagDetailLoaded.
			return tagList.get(position).name;
		}
	}
}
