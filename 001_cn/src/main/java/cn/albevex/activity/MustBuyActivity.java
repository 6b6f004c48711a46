/*
 * Shows the "must buy" tags as a pager of tabs, plus a "more" popup with four shortcuts. onCreate
 * wires the views and pager, builds the popup and requests the tag list over HTTP. loadTagList
 * parses the JSON into tag beans and rebuilds the parallel lists tagTypes, fragments and
 * imageUrls, with one entry per tag. It also caches the tags and selects the tab whose id matches
 * the "tag_id" extra. If the response holds no tags, refreshEmptyView refills the tabs from the
 * cache and shows the error view only when the cache is empty too.
 */
package cn.albevex.activity;

import cn.albevex.member.activity.Login;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.activity.web.WebViewDetail;
import cn.albevex.bean.MustBuyTagListBean;
import cn.albevex.fragment.MustBuyListFragment;
import cn.albevex.fragment.WebFragment;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.CacheUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.widget.PagerSlidingTabStrip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *	必买界面
 */
public class MustBuyActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView backImage;
	private TextView moreButton;
	PagerSlidingTabStrip tabStrip; //标题
	ViewPager viewPager; //滑动视图
	private PopupWindow morePopup;
	private MustBuyPagerAdapter pagerAdapter;
	ViewStub errorStub; //错误提示视图
	View errorView;
	LinearLayout dialogBody; //对话框主体部分
	private ErrorViewHelper stateHelper;
	List<MustBuyTagListBean> tagList;
	String[] imageUrls;
	private String tagId; //标签ID

	/**
	 * Shared with pagerAdapter. Every method that refills this list calls pagerAdapter.refresh()
	 * afterwards.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();//ViewPage的Fragmentlist
	boolean isPending;
	/**
	 * Index i here, in fragments and in imageUrls all describe tagList entry i.
	 */
	List<String> tagTypes = new ArrayList<String>();
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		// A null tag_id leaves the first tab selected.
		tagId = getIntent().getStringExtra("tag_id");
		backImage = (ImageView) findViewById(R.id.back_img);
		moreButton = (TextView) findViewById(R.id.more);
		errorStub = (ViewStub) findViewById(R.id.vs_error);
		dialogBody=(LinearLayout)findViewById(R.id.dialogbody);
		backImage.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		stateHelper = new ErrorViewHelper(this);
		stateHelper.setResultCallback(new TagStateCallback(this));
		tagList = new ArrayList<MustBuyTagListBean>();
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_title);
		viewPager = (ViewPager) findViewById(R.id.mb_viewpagers);
		pagerAdapter = new MustBuyPagerAdapter(
				this,
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// The strip is bound to the pager after the adapter is set, so it can read the adapter's
		// pages.
		tabStrip.setViewPager(viewPager);
		tabStrip.setDividerPadding(10);
		tabStrip.setShouldExpand(true);
		tabStrip.setTabBackground(0);
		tabStrip.setDividerColorResource(R.color.tab_text_color_night);
		tabStrip.setIndicatorColor(getResources().getColor(R.color.green_line));
		tabStrip.setBackgroundResource(R.drawable.tagbg);
		tabStrip.setDividerColor(0x1A000000);
		tabStrip.setOnPageChangeListener(new TagPageChangeListener(this));
		tabStrip.setOnTagClick(new TagClickListener(this));
	}
	
	/**
	 * type is passed unchanged to the error helper; loadTagList passes 2 when a response has no
	 * tags.
	 */
	void refreshEmptyView(int type) {
		loadCachedTags(); //加载缓存数据
		if (!StringUtil.isNotEmpty(tagList)) {
			// A ViewStub can be inflated only once, so the inflated view is kept in errorView and
			// reused on later calls.
			if (errorStub != null && errorView == null) {
				errorView = errorStub.inflate();
			}
			if (errorView != null) {
				stateHelper.showErrorView(viewPager,dialogBody,errorView,type);
			}
		} else {
			if (errorView != null) {
				errorView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 加载标签列表
	 * @param result
	 */
	void loadTagList(String result) {
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
		// All three lists are cleared together so their indexes stay aligned with the new tagList.
		tagTypes.clear();
		fragments.clear();
		tagList.clear();
		JsonParser<MustBuyTagListBean> parser = new JsonParser<MustBuyTagListBean>(
				MustBuyTagListBean.class);
		List<MustBuyTagListBean> beans = parser.parseList(result); //转为bean对象的集合
		tagList.addAll(beans); //添加到标签集合
		if (tagList.size() > 0) {
			imageUrls = new String[tagList.size()];
			// 缓存必买列表
			CacheUtil.saveObject("must_buy_tag_list",
					(Serializable) tagList, 604800);
			int selectItem = 0;
			for (int i = 0; i < tagList.size(); i++) {
				MustBuyTagListBean tag = tagList.get(i);
				String id = tag.getId();
				// The last tag whose id matches wins. With no match, selectItem stays 0.
				if (tagId != null && tagId.equals(id)) {
					selectItem = i; //默认显示哪一个标签页
				}
				tagTypes.add(tag.getType());
				// A use_wap value of "1" makes the tab a web page loaded from wap_url. Any other
				// value, including null, gives a list fragment keyed by the tag id.
				if ("1".equals(tag.getUse_wap())) {
					WebFragment fragment = WebFragment.newInstance((tag.getWap_url()));
					fragments.add(fragment);
				} else {
					MustBuyListFragment listFragment = MustBuyListFragment.newInstance(tag.getId());
					fragments.add(listFragment);				
				}
				// The first tab gets its selected-state image and the others their plain image.
				// For example, three tags give [select_img0, img1, img2].
				if (i == 0) {
					imageUrls[i] = tag.getSelect_img();
				} else {
					imageUrls[i] = tag.getImg();
				}
			}
			// The images are set, the adapter is refreshed and the strip is redrawn before
			// setCurrentItem, so the target page exists when it is selected.
			tabStrip.setImgBg(imageUrls);
			pagerAdapter.refresh();
			tabStrip.notifyDataSetChanged();
			viewPager.setCurrentItem(selectItem);
		} else {
			refreshEmptyView(2);
		}
	}
	
	/**
	 * 初始化弹窗
	 */
	private void initMorePopup() {
		View contentView = getLayoutInflater().inflate(R.layout.must_buy_more_popupwindow, null);
		// A focusable popup takes key and touch input while it is shown.
		morePopup = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		morePopup.setTouchable(true);
		morePopup.setOutsideTouchable(true);
		// An empty drawable still counts as a background, which the platform needs before outside
		// touches can dismiss the popup.
		morePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		TextView tv_MustBuy = (TextView) contentView .findViewById(R.id.my_mustbuy);
		TextView tv_baoming = (TextView) contentView .findViewById(R.id.baoming);
		TextView tv_baoliao = (TextView) contentView .findViewById(R.id.baoliao);
		TextView tv_mustsearch = (TextView) contentView.findViewById(R.id.search_mustbuy);
		tv_MustBuy.setOnClickListener(this);
		tv_baoming.setOnClickListener(this);
		tv_baoliao.setOnClickListener(this);
		tv_mustsearch.setOnClickListener(this);
	}
	
	/**
	 * 从缓存中加载标签数据
	 */
	private void loadCachedTags(){
		// Tags restored from the cache always become list fragments. The use_wap flag and the
		// tag_id selection are not applied on this path.
		List<MustBuyTagListBean> cachedList = (List<MustBuyTagListBean>) CacheUtil.getObject("must_buy_tag_list");
		tagList.clear();
		if (cachedList != null) {
			tagList.addAll(cachedList); //获取必买标签集合，添加到必买标签集合
			imageUrls = new String[tagList.size()];
			for (int i = 0; i < tagList.size(); i++) {
				tagTypes.add(tagList.get(i).getType());
				MustBuyListFragment listFragment = MustBuyListFragment.newInstance(tagList.get(i).getId());
				fragments.add(listFragment);
				if (i == 0) {
					imageUrls[i] = tagList.get(i).getSelect_img();
				} else {
					imageUrls[i] = tagList.get(i).getImg();
				}
			}
			tabStrip.setImgBg(imageUrls);
			pagerAdapter.refresh();
			tabStrip.notifyDataSetChanged();
		}
	}
		
	/**
	 * 加载标签数据
	 */
	final void requestTagList() {
		// The tag list request sends no query parameters beyond what UrlBuilder adds.
		Map<String, String> params = new HashMap<String, String>();
		String url = UrlBuilder.buildUrl(ApiUrls.MUST_BUY_TAG_LIST, params);
		addQueue(new HttpRequest<>(url,
				new TagListResponseListener(this, this)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img: // 返回
			finish();
			break;
		case R.id.more:// 弹窗
			morePopup.showAsDropDown(v);
			break;
		case R.id.my_mustbuy: // 我的必买
			// With no stored uid, the user is sent to login with show_type "9". Otherwise the
			// event is recorded and the user's own list opens.
			String uid = PrefUtil.getString(MustBuyActivity.this, "uid");
			if (StringUtil.isEmpty(uid)) {
				// 未登陆，去登陆
				Intent it = new Intent(MustBuyActivity.this,Login.class);
				it.putExtra("show_type", "9");
				Navigator.getInstance().start(this, it);
			} else {
				StatisticsUtil.onEvent(this, "my_buy");
				Intent intent = new Intent(MustBuyActivity.this,MyMustBuy.class);
				Navigator.getInstance().start(this, intent);
			}
			morePopup.dismiss();
			break;
		case R.id.baoming: // 商家报名
			HashMap<String, Object> webParams = new HashMap<String, Object>();
			// The stored token is appended to the sign-up page URL as parameter "t".
			webParams.put("t", PrefUtil.getToken(this));
			String signUpUrl = UrlBuilder.appendParams(ApiUrls.MUST_BUY_SIGN_UP, webParams);
			Intent jump = new Intent(MustBuyActivity.this, WebViewDetail.class);
			jump.putExtra("urlpath", signUpUrl);
			jump.putExtra("title", "商家报名");
			// The web page is opened without extra parameters and without a share option.
			jump.putExtra("isSetParams", false);
			jump.putExtra("isShowShare", false);
			Navigator.getInstance().start(this, jump);
			morePopup.dismiss();
			break;
		case R.id.baoliao: // 报料
			Intent jumpBaoLiao = new Intent(MustBuyActivity.this, CirclePostsList.class);
			jumpBaoLiao.putExtra("site", "mmq");
			jumpBaoLiao.putExtra("fid", "78");
			Navigator.getInstance().start(this, jumpBaoLiao);
			morePopup.dismiss();
			break;
		case R.id.search_mustbuy: // 搜索
			Intent search = new Intent(MustBuyActivity.this,
					MustbuySearchActivity.class);
			Navigator.getInstance().start(this, search);
			morePopup.dismiss();
			break;

		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.must_buy);
		setGesture(false);
		initViews();
		initMorePopup();
		// The request is sent only after initViews and initMorePopup, so the views and the shared
		// lists it fills already exist.
		requestTagList();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
}
