/*
 * Hosts a swipe-back screen with a tab strip over a ViewPager. onCreate sets the layout and then
 * calls init: initData loads the user's uid and city, the tab titles and two text colors, and
 * initView wires the pager, its adapter and the PagerTagTitle to one another. The adapter builds
 * one fragment per title, so the string array decides how many pages exist. Selecting the first
 * two pages reports an event through EventUtil. A result with code 10 and a true isSuccess extra
 * is handed to the single registered ResultCallback.
 */
package cn.albevex.module.activityparts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.R;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.util.CityListManager;
import cn.albevex.util.EventUtil;
import cn.albevex.view.widget.PagerTagTitle;
import app.activity.fragment.MyActivityFragment;
import app.activity.fragment.MyActivityFragment2;
import app.activity.fragment.MyCommentFragment;

/**
 * 我的活动
 */
public class MyActivity extends SwipeBackActivity{

	/**
	 * Only one callback is held: setResultListener replaces any earlier one, and onActivityResult
	 * skips the call while this is null.
	 */
	public  ResultCallback resultListener;
	private Context context;

	public interface ResultCallback{
		void onResult();
	}

	int textNormalColor;
	int textSelectColor;
	PagerTagTitle pagerTitle;
	ImageView hiddenImage, backButton;
	ViewPager viewPager;
	private String uid;
	private String cityName;
	private String cityKey;
	private TabPagerAdapter adapter;
	/**
	 * Loaded in initData from R.array.myactivity_title; getCount and getPageTitle read it, so it
	 * must be set before the adapter is attached.
	 */
	String[] titles;

	/**
	 * Page count and page titles both come from titles, so the adapter and the tab strip always
	 * agree on the number of tabs.
	 */
	public class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		/**
		 * Maps positions to fragments: 0 gives MyActivityFragment, 1 gives MyActivityFragment2,
		 * and any other position gives MyCommentFragment; with three titles, each type appears
		 * once.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;

			if (position == 0) {
				fragment = new MyActivityFragment();
			}else if(position ==1){
				fragment=new MyActivityFragment2();
			}else {
				fragment = new MyCommentFragment();
			}

			return fragment;
		}
	}

	/**
	 * Must run before initView, because the adapter, the title strip and the colors used there are
	 * all read from the fields set here. cityKey is derived from cityName through CityListManager.
	 */
	private void initData() {
		context=this;
		uid = mUserInfoUtil.getUid();
		cityName = mUserInfoUtil.getCityName();
		cityKey = CityListManager.toCityCode(cityName);
		titles=getResources().getStringArray(R.array.myactivity_title);
		textNormalColor = getResources().getColor(R.color.hot_text);
		textSelectColor = getResources().getColor(R.color.purple_text);
	}

	private void bindBackButton() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void init() {
		initData();

		initView();
	}

	private void initView() {
		pagerTitle = (PagerTagTitle) findViewById(R.id.pager_tag_title);
		hiddenImage = (ImageView) findViewById(R.id.item_clickimage_hiddenimage);
		backButton=(ImageView) findViewById(R.id.title_back);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		hiddenImage.setVisibility(View.GONE);

		// Keeps up to two pages alive on each side of the current one. With three titles,
		// switching tabs therefore destroys none of them.
		viewPager.setOffscreenPageLimit(2);
		adapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);

		pagerTitle.setTextNormalColor(textNormalColor);
		pagerTitle.setTextSelectColor(textSelectColor);
		pagerTitle.setDividerColor(getResources().getColor(R.color.white));
		pagerTitle.setTagUnderLine(R.drawable.underline);
		pagerTitle.setTextSize(17);
		pagerTitle.setTitleArray(titles);
		pagerTitle.setViewPager(viewPager);
		pagerTitle.setInitCurrentItem(0);

		pagerTitle.setOnScrollTitlePageChangeListener(new PagerTagTitle.TitleScrollListener(){
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int arg0) {
				// Only pages 0 and 1 send an event; the third page sends none.
				if(arg0 ==0){
					EventUtil.onEvent(context, "myActRelease");
				}else if(1 ==arg0){
					EventUtil.onEvent(context, "myActApply");
				}	
			}
		});
		bindBackButton();
	}
	public void setResultListener(ResultCallback resultListener){
		this.resultListener=resultListener;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on resultCode 10. In that case data must carry extras holding an isSuccess
		// boolean, and only a true value reaches the listener.
		if(resultCode== 10){
			if(data.getExtras().getBoolean("isSuccess")){
				if(resultListener != null){
					resultListener.onResult();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be in place before init, since initView finds its views with
		// findViewById.
		setContentView(R.layout.act_my_activity);
		edgeOnly = false;
		init();
	}

}
