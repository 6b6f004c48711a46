/*
 * Shows five collection pages in a pager and keeps them in step with a radio-button tab row.
 * Checking a button moves the pager, and selecting a page checks the matching button. positionToId
 * and idToPosition are inverse mappings whose order must match the order in which init adds the
 * fragments.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import app.activity.fragment.MyFavoriteFragment;
import app.activity.fragment.MyLikeFragment;
import app.activity.fragment.MyShoppingFragment;
import knowledge.fragment.KnowledgeCollectionFragment;
import app.active.ui.MyCollectListFragment;
import cn.albevex.util.EventUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends SwipeBackActivity {

	private ViewPager viewPager;
	private RadioGroup tabGroup;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * The order of the adds fixes each page's position, 0 through 4, which both mapping methods
	 * rely on.
	 */
	private void init() {
		fragments.add(new MyCollectListFragment());
		fragments.add(new MyShoppingFragment());
		fragments.add(new KnowledgeCollectionFragment());
		fragments.add(new MyLikeFragment());
		fragments.add(new MyFavoriteFragment());
		viewPager.setAdapter(new CollectPagerAdapter(getSupportFragmentManager(), fragments));
	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabGroup = (RadioGroup) findViewById(R.id.rg_tags);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				viewPager.setCurrentItem(idToPosition(checkedId));
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				// Position 1 is the shopping page, which logs its own analytics event when
				// selected.
				if (position == 1) {
					EventUtil.onEvent(MyCollectActivity.this, "collection_shopping");
				}
				tabGroup.check(positionToId(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_list);
		edgeOnly = false;
		// initView must run first, because init sets the adapter on the viewPager field that
		// initView assigns.
		initView();
		init();
	}


	/**
	 * Serves a fixed list of fragments that is built once in init.
	 */
	private class CollectPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragments;

		public CollectPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}

	/**
	 * Maps a page position to its radio button id. Any position outside 0 to 4 returns 0.
	 */
	private int positionToId(int position) {
		switch (position) {
			case 0:
				return R.id.rb_collect;
			case 1:
				return R.id.rb_shopping;
			case 2:
				return R.id.rb_knowledge;
			case 3:
				return R.id.rb_organ_group;
			case 4:
				return R.id.rb_favorite;
		}
		return 0;
	}

	/**
	 * Maps a radio button id back to its page. Any unknown id falls back to page 0.
	 */
	private int idToPosition(int id) {
		int result = 0;
		switch (id) {
			case R.id.rb_collect: 
				result = 0;
				break;
			case R.id.rb_shopping:
				result = 1;
				break;
			case R.id.rb_knowledge:
				result = 2;
				break;
			case R.id.rb_organ_group:
				result = 3;
				break;
			case R.id.rb_favorite:
				result = 4;
				break;
			default:
				break;
		}
		return result;
	}
}
