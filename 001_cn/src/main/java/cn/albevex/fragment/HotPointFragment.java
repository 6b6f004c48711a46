/*
 * Drives a screen with two switchable panes: a discovery pane inside an elastic scroll view, and a
 * hot-topics list whose header holds an auto-advancing image carousel. onActivityCreated calls
 * init, which binds the views, wires the listeners and requests the discovery data. The hot pane's
 * carousel images and first page of posts are requested only the first time its tab is tapped.
 * Each list response also triggers an ad request, and a returned ad image is shown in a dialog
 * that a delayed handler message closes five seconds later. A Timer task started in onResume posts
 * carousel advances to mControlHandler; onPause cancels that task and onDestroyView cancels the
 * timer.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.albevex.R;
import cn.albevex.activity.Activities;
import cn.albevex.activity.CirclePostDetail;
import cn.albevex.activity.CirclePostsList;
import cn.albevex.activity.EducationApp;
import cn.albevex.activity.GamesApp;
import cn.albevex.activity.HappyChild;
import cn.albevex.activity.HappyPregnancy;
import cn.albevex.activity.MainFrame;
import cn.albevex.activity.MustBuy;
import cn.albevex.activity.MyDialog;
import cn.albevex.activity.PostsDetail;
import cn.albevex.activity.PostsList;
import cn.albevex.activity.SameCircleDetail;
import cn.albevex.activity.SameCirclePosts;
import cn.albevex.activity.Search;
import cn.albevex.activity.UsualTools;
import cn.albevex.adapter.HotLineAdapter;
import cn.albevex.db.AdCacheService;
import cn.albevex.bean.AdBean;
import cn.albevex.bean.EssenceBean;
import cn.albevex.bean.FindBean;
import cn.albevex.bean.FindBean.Breed;
import cn.albevex.bean.FindBean.Buy;
import cn.albevex.bean.FindBean.Parents;
import cn.albevex.bean.HotLineImgBean;
import cn.albevex.bean.HotLineListBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorMessageUtil;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ErrorViewHelper.ResultCallback;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.SiteUtil;
import cn.albevex.util.SkinManager;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ThemeUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.ElasticScrollView;
import cn.albevex.view.LoadMoreListener;
import cn.albevex.view.OnScrollRefreshListener;
import cn.albevex.view.PageControlBar;
import cn.albevex.view.RefleshListView;
import cn.albevex.view.RefreshListener;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.slidingmenu.lib.SlidingMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HotPointFragment extends Fragment implements OnClickListener,
		OnItemClickListener {
	/**
	 * Both callbacks are set only by the two-argument constructor. With the no-argument
	 * constructor they stay null, and go_to then skips ad types 3 and 6.
	 */
	private GoToCity go;
	private GoToCircle gocircle;
	/**
	 * Leaves go and gocircle null.
	 */
	public HotPointFragment() {
	}

	/**
	 * 跳转回调接口，由创建此fragment的一方传入
	 * 
	 */
	public interface GoToCity {
		void go();
	}

	/**
	 * go_to calls goCircle for ad type 3, while GoToCity.go serves ad type 6.
	 */
	public interface GoToCircle {
		void goCircle();
	}

	public HotPointFragment(GoToCity go, GoToCircle gocircle) {
		this.go = go;
		this.gocircle = gocircle;
	}

	/**
	 * Root view inflated in onCreateView. init looks up the title bar, tabs, list and scroll view
	 * inside it.
	 */
	View vw;
	/**
	 * 顶部公告
	 */
	View child;
	ElasticScrollView eScrollView;
	ImageView iv_night;
	/**
	 * Indices 0 and 1 are the forward in/out pair used by showNextNotice. Indices 2 and 3 are the
	 * backward pair used by showPreviousNotice.
	 */
	Animation[] animations = new Animation[4]; // 图片滚动时的动画效果
	boolean tag = true;
	/**
	 * True until the hot tab is first tapped. That tap clears it and starts the carousel and list
	 * requests, so they run only once.
	 */
	boolean isFirst = true;
	/**
	 * Created in init and cancelled in onDestroyView. Each onResume schedules a new timertask on
	 * it, and onPause cancels that task.
	 */
	Timer timer;
	TimerTask timertask;

	HotLineAdapter adapter;
	List<HotLineListBean> list;
	/**
	 * Page size sent as perpage. PAGENOW is the next page to request; it is reset to 1 on
	 * pull-to-refresh and incremented after every non-empty page.
	 */
	public int PAGECOUNT = 20; // 记录每页加载多少数据
	public int PAGENOW = 1;
	/**
	 * Request mode read by dataajaxCallback: 1 appends the page (load more), 2 replaces the list
	 * (pull-to-refresh). Callers set it before calling getHeadLineData.
	 */
	int flag = 1;
	/***
	 * 上次请求返回的时间戳，请求数据时带上
	 */
	String dateline1 = "";
	
	AdCacheService ads;
	
	boolean isParse = false;//不可见的时候不弹广告
	String dateline2 = "";

	/**
	 * Builds the ad request for position my_all. The map is signed first and the signature is then
	 * added under token, so token is not part of the signed content. AQuery calls adAjaxCallback
	 * by its name, so renaming that method breaks the callback.
	 */
	public void loadAdView() {
		System.out.println("loadAdView");
		Map<String, String> map = new HashMap<String, String>();
		map.put("source", "1");
		map.put("t", PrefUtil.getToken(getActivity()));
		map.put("position", "my_all");
		String str_sign = SignUtil.sign(map);
		map.put("token", str_sign);
		aq.ajax(cn.albevex.util.LocalBackend.url("http://mapi.example/v2_0_0/api/circle/ad_get.php", "/v2_0_0/api/circle/ad_get.php"), map,
				String.class, this, "adAjaxCallback");
	}

	/**
	 * Inflates both the fragment root and the discovery header. find is kept for init, which
	 * places it inside the scroll view, so onCreateView must run before init.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		vw = inflater.inflate(R.layout.ydr_service_progress, null);
		find = inflater.inflate(R.layout.find, null);
		Log.i("msg", "我的fragment");
		return vw;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run first because it assigns listView, which is used just below.
		init();
		StatisticsUtil.onEvent(getActivity(), "find_intofind");
		StatisticsUtil.onEvent(getActivity(), "find_intohot");

		// Touching the list switches the sliding menu to full-screen touch mode. Returning false
		// leaves the event to the list, so scrolling and item clicks still work.
		listView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					MainFrame.sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Read from preferences in init and sent with the discovery, carousel and list requests. uid
	 * is also appended to the ad pageview and click codes.
	 */
	String hash, uid;
	AQuery aq;
	MyDialog dialog;

	/**
	 * Discovery header views. Each tile (find_ll_*) has a label and a point marker; setParent and
	 * setBuy show the markers from the response, and onClick hides a marker once its tile is
	 * opened.
	 */
	View rl_happy;
	View find;
	TextView find_tv_title;
	TextView find_tv_content;
	TextView find_tv_statue;
	ImageView find_iv_head;
	View find_ll_mai;
	View find_ll_local;
	View find_ll_box;
	View find_ll_game;
	View find_ll_teach;
	TextView find_tv_mai;
	TextView find_tv_liu;
	TextView find_tv_local;
	TextView find_tv_local_content;
	TextView find_tv_box;
	TextView find_tv_game;
	TextView find_tv_teach;
	View iv_mai_point;
	View iv_local_point;
	View iv_box_point;
	View iv_game_point;
	View iv_teach_point;
	TextView protext;
	private View errorView;

	ErrorMessageUtil erroeMessageUtil;
	/**
	 * Theme style id last applied by chanSkin, also passed to MyDialog. It starts at 0, so the
	 * first chanSkin call applies a theme unless getThemeMode returns 0.
	 */
	int theme;
	SkinManager skManager;
	ImageView open_square_img;
	ImageView hot_search;
	RefleshListView listView;
	LinearLayout dialogbody;

	/**
	 * Must run after onCreateView, since every lookup uses vw or find. It ends by applying the
	 * theme, attaching the adapter and requesting the discovery data.
	 */
	private void init() {
		skManager = new SkinManager(getActivity());
		uid = PrefUtil.getString(getActivity(), "uid");
		hash = PrefUtil.getString(getActivity(), "hash");
		aq = new AQuery(getActivity());
		cityName = PrefUtil.getString(getActivity(), "cityname");
		// site stays null when no city name is stored. isLocal is computed from it either way.
		if (!cityName.equals("")) {
			site = SiteUtil.getSiteCode(cityName);
		}
		isLocal = SiteUtil.isOverseas(site);
		open_square_img = (ImageView) vw.findViewById(R.id.open_square_img);
		open_square_img.setOnClickListener(this);
		hot_search = (ImageView) vw.findViewById(R.id.hot_search);
		hot_search.setOnClickListener(this);

		listView = (RefleshListView) vw.findViewById(R.id.listview_hotline);
		child = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_hot_header, null);
		listView.addHeaderView(child);
		iv_night = (ImageView) child.findViewById(R.id.iv_night);
		iv_night.setBackgroundResource(android.R.drawable.screen_background_dark_transparent);

		// Pull-to-refresh waits 2000 ms, then resets the carousel download counter and the page,
		// marks the request as a refresh (flag 2), and reloads both the carousel and the first
		// page.
		listView.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						index = 0;
						flag = 2;
						PAGENOW = 1;// 刷新公告图片
						getHeadLineImg();
						getHeadLineData(false);
					}
				}, 2000);
			}
		});
		// Load-more waits 2000 ms and requests page PAGENOW with flag 1, so dataajaxCallback
		// appends the rows.
		listView.setOnLoadMoreListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						flag = 1;
						getHeadLineData(false);
					}
				}, 2000);
			}
		});

		dialogbody = (LinearLayout) vw.findViewById(R.id.dialog_progressbar_ll);
		// The progress panel stays visible until the first discovery response arrives.
		dialogbody.setVisibility(View.VISIBLE);
		list = new ArrayList<HotLineListBean>();
		hlib = new ArrayList<HotLineImgBean>();
		listView.setOnItemClickListener(this);
		protext = (TextView) child.findViewById(R.id.protext);
		adtitle = (TextView) child.findViewById(R.id.adtitle);

		viewFlipper = (ViewFlipper) child.findViewById(R.id.viewFlipper);
		// 图片滚动时的动画效果
		animations[0] = AnimationUtils.loadAnimation(getActivity(),
				R.anim.trans_rightin);
		animations[1] = AnimationUtils.loadAnimation(getActivity(),
				R.anim.trans_leftout);
		animations[2] = AnimationUtils.loadAnimation(getActivity(),
				R.anim.trans_leftin);
		animations[3] = AnimationUtils.loadAnimation(getActivity(),
				R.anim.trans_rightout);
		// The default direction is forward. showPreviousNotice swaps in the backward pair and
		// showNextNotice swaps it back.
		viewFlipper.setInAnimation(animations[0]);
		viewFlipper.setOutAnimation(animations[1]);

		mPageControlBar = (PageControlBar) child
				.findViewById(R.id.pageControlBar);
		// The timer is not scheduled here; onResume calls startScroll.
		timer = new Timer();
		// 控制每隔一段时间滚动跳转不同张图片

		adapter = new HotLineAdapter(getActivity(), list);
		eScrollView = (ElasticScrollView) vw.findViewById(R.id.ScrollView);
		eScrollView.reset();
		// Pulling the discovery pane refreshes it without the full-screen progress panel (load is
		// false).
		eScrollView
				.setonRefreshListener(new OnScrollRefreshListener() {

					@Override
					public void onRefresh() {
						getFindData(false);
					}
				});

		eScrollView.setHeaderView(find);
		rl_happy = find.findViewById(R.id.rl_happy);
		rl_happy.setOnClickListener(this);
		find_ll_mai = find.findViewById(R.id.find_ll_mai);
		find_ll_mai.setOnClickListener(this);
		find_ll_local = find.findViewById(R.id.find_ll_local);
		find_ll_local.setOnClickListener(this);
		find_ll_box = find.findViewById(R.id.find_ll_box);
		find_ll_box.setOnClickListener(this);
		find_ll_box = find.findViewById(R.id.find_ll_box);
		find_ll_box.setOnClickListener(this);
		find_ll_game = find.findViewById(R.id.find_ll_game);
		find_ll_game.setOnClickListener(this);
		find_ll_teach = find.findViewById(R.id.find_ll_teach);
		find_ll_teach.setOnClickListener(this);

		find_tv_title = (TextView) find.findViewById(R.id.find_tv_title);
		find_tv_content = (TextView) find.findViewById(R.id.find_tv_content);
		find_tv_statue = (TextView) find.findViewById(R.id.find_tv_statue);
		find_tv_mai = (TextView) find.findViewById(R.id.find_tv_mai);
		find_tv_local = (TextView) find.findViewById(R.id.find_tv_local);
		find_tv_box = (TextView) find.findViewById(R.id.find_tv_box);
		find_tv_game = (TextView) find.findViewById(R.id.find_tv_game);
		find_tv_teach = (TextView) find.findViewById(R.id.find_tv_teach);
		find_tv_liu = (TextView) find.findViewById(R.id.find_tv_liu);
		find_tv_local_content = (TextView) find
				.findViewById(R.id.find_tv_local_content);
		iv_mai_point = find.findViewById(R.id.iv_mai_point);
		iv_local_point = find.findViewById(R.id.iv_local_point);
		iv_box_point = find.findViewById(R.id.iv_box_point);
		iv_game_point = find.findViewById(R.id.iv_game_point);
		iv_teach_point = find.findViewById(R.id.iv_teach_point);
		find_iv_head = (ImageView) find.findViewById(R.id.find_iv_head);

		// Discovery tab: hides the list and shows the scroll view. No request is made, because the
		// discovery data was already requested in init.
		vw.findViewById(R.id.rd_find)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						StatisticsUtil.onEvent(getActivity(), "find_intohot");
						listView.setVisibility(View.GONE);
						eScrollView.setVisibility(View.VISIBLE);
					}
				});
		// Hot tab: shows the list. Only on the first tap does it show the progress panel and
		// request the carousel and the first page with load true.
		vw.findViewById(R.id.rd_hot)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						StatisticsUtil.onEvent(getActivity(), "hot_picture");
						listView.setVisibility(View.VISIBLE);
						eScrollView.setVisibility(View.GONE);
						if (isFirst) {
							dialogbody.setVisibility(View.VISIBLE);
							isFirst = false;
							getHeadLineImg();
							getHeadLineData(true);
						}
					}
				});

		viewFlipper.setOnTouchListener(onImageTListener);

		errorView = vw.findViewById(R.id.network_errovw);
		erroeMessageUtil = new ErrorMessageUtil(getActivity());
		// Retrying from the error view reloads only the list page, not the carousel.
		erroeMessageUtil.setRetryCallback(new ResultCallback() {

			@Override
			public void Result() {
				dialogbody.setVisibility(View.VISIBLE);
				getHeadLineData(true);
			}
		});
		// chanSkin runs before setAdapter, so the adapter already holds the theme when it first
		// draws.
		chanSkin();
		// The adapter holds the same list instance that dataajaxCallback fills, so
		// notifyDataSetChanged is enough to show new pages.
		listView.setAdapter(adapter);
		ads =new AdCacheService(getActivity());
		getFindData(true);
	}

	private void initAd() {
		loadAdView();
	}

	/**
	 * When load is true, the scroll view is hidden behind the progress panel for a first load; a
	 * pull refresh passes false so the pane stays visible. The URL is signed over FIND_URL, and
	 * AQuery answers in findAjaxCallback by that method's name.
	 */
	final void getFindData(boolean load) {
		if (load) {
			dialogbody.setVisibility(View.VISIBLE);
			eScrollView.setVisibility(View.GONE);
		}
		HashMap<String, String> params = new HashMap<String, String>();
		String token = PrefUtil.getToken(getActivity());
		params.put("t", token);
		// The site parameter is the fixed value gz, not the site field computed in init.
		params.put("site", "gz");
		params.put("uid", uid);
		params.put("hash", hash);
		params.put("source", "1");

		String url = SignUtil.sign(ApiUrls.FIND_URL, params);
		aq.ajax(url, String.class, this, "findAjaxCallback");
	}

	/**
	 * 获取发现数据的回调
	 */
	public void findAjaxCallback(String url, String jo, AjaxStatus status) {
		// The progress panel is hidden and the pane shown before the body is checked, so a null or
		// rejected response still ends the spinner. onRefreshComplete likewise runs on every path.
		dialogbody.setVisibility(View.GONE);
		eScrollView.setVisibility(View.VISIBLE);
		if (jo != null) {
			boolean check = ResponseChecker.check(getActivity(), jo, true);
			if (check) {
				FindBean fbean = new JsonParser<FindBean>(FindBean.class)
						.parseObject(jo, "data");
				System.out.println(fbean);
				// The three setters run only for a parsed data object. On a null or rejected
				// response, the tiles keep their previous state.
				if (fbean != null) {
					setHeadContent(fbean);
					// setParent runs before setBuy. A null activity item therefore hides the local
					// tile even when isLocal made it visible.
					setParent(fbean);
					setBuy(fbean);
				}
			}
		}
		eScrollView.onRefreshComplete();
	}

	/**
	 * Drives the must-buy tile from getBuy and the local-activity tile from getActivity; both
	 * values are of type Buy.
	 */
	private void setBuy(FindBean fbean) {
		setBuyVisibility(fbean.getBuy(), find_ll_mai, find_tv_liu, iv_mai_point);
		setBuyVisibility(fbean.getActivity(), find_ll_local,
				find_tv_local_content, iv_local_point);
	}

	/**
	 * A present item with a non-empty description shows the text and the marker. An empty or null
	 * description clears the text and hides the marker but leaves the tile as it is. A null item
	 * hides both tile and marker. Nothing here makes a hidden tile visible again.
	 */
	private void setBuyVisibility(Buy buy, View buyLl, TextView buyTv,
			View buyIv) {
		if (buy != null) {
			String desc = buy.getDesc();
			if (desc != null && !"".equals(desc)) {
				buyTv.setText(desc);
				buyIv.setVisibility(View.VISIBLE);
			} else {
				buyTv.setText("");
				buyIv.setVisibility(View.GONE);
			}
		} else {
			buyLl.setVisibility(View.GONE);
			buyIv.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the treasure-box, game and education tiles only when their objects are present. The
	 * local tile follows isLocal.
	 */
	private void setParent(FindBean fbean) {
		setParentVisibility(fbean.getTreasure_box(), find_ll_box, iv_box_point);
		setParentVisibility(fbean.getParent_child_game(), find_ll_game,
				iv_game_point);
		setParentVisibility(fbean.getParent_child_edu(), find_ll_teach,
				iv_teach_point);
		if (isLocal) {
			find_ll_local.setVisibility(View.VISIBLE);
			find_ll_local.setOnClickListener(this);
		} else {
			find_ll_local.setVisibility(View.GONE);
		}
	}

	/**
	 * Example: num 3 shows the tile and its marker, num 0 shows the tile without the marker, and a
	 * null object hides both.
	 */
	private void setParentVisibility(Parents parents, View ll, View iv) {
		if (parents != null) {
			ll.setVisibility(View.VISIBLE);
			int num = parents.getNum();
			if (num > 0) {
				iv.setVisibility(View.VISIBLE);
			} else {
				iv.setVisibility(View.GONE);
			}
		} else {
			ll.setVisibility(View.GONE);
			iv.setVisibility(View.GONE);
		}
	}

	/**
	 * The header image loads through AQuery with memory and file caching, a target width of 70, a
	 * default placeholder, a fade-in and an aspect ratio of 1.0. bb_type 3 selects the child
	 * screen and 2 the pregnancy screen. Each replaces the card's click listener so a tap passes
	 * the response's offset. Any other type leaves the card's visibility and listener unchanged,
	 * and a null breed hides the card.
	 */
	private void setHeadContent(FindBean fbean) {
		final Breed breed = fbean.getBreed();
		if (breed != null) {
			aq.id(find_iv_head).image(breed.getImgurl(), true, true,
					70, R.drawable.find_head_default, null, R.anim.fade_in, 1.0f);
			find_tv_content.setText(breed.getTitle());
			if ("3".equals(breed.getBb_type())) {
				find_tv_title.setText("快乐育儿");
				find_tv_statue.setText("宝宝成长" + breed.getBb_birthday_str());
				rl_happy.setVisibility(View.VISIBLE);
				rl_happy.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						StatisticsUtil.onEvent(getActivity(), "find_baby");
						Intent intent = new Intent(getActivity(),
								HappyChild.class);
						intent.putExtra("offset", breed.getOffset());
						Navigator.getInstance().open(getActivity(), intent);
					}
				});
			} else if ("2".equals(breed.getBb_type())) {
				find_tv_title.setText("快乐孕期");
				find_tv_statue.setText("胎宝宝" + breed.getBb_birthday_str());
				rl_happy.setVisibility(View.VISIBLE);
				rl_happy.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						StatisticsUtil.onEvent(getActivity(), "find_baby");
						Intent intent = new Intent(getActivity(),
								HappyPregnancy.class);
						intent.putExtra("offset", breed.getOffset());
						Navigator.getInstance().open(getActivity(), intent);
					}
				});
			}
		} else {
			rl_happy.setVisibility(View.GONE);
		}

	}

	/**
	 * Uses only the first ad in the list. The pageview code plus uid is reported, and the time is
	 * stored under ad_updatehot_time, before any image is shown. The field is never cleared on
	 * dismissal, so one fragment instance builds at most one ad dialog. A what-2 message is queued
	 * to close it 5000 ms later.
	 */
	public void adAjaxCallback(String url, String jo, AjaxStatus status) {
		if (jo != null && ResponseChecker.check(getActivity(), jo, false)) {
			List<AdBean> ads = new JsonParser<AdBean>(AdBean.class)
					.parseList(jo);
			if (ads.size() > 0) {
				final AdBean bean = ads.get(0);
				String imgUrl = bean.getAttrcontent();
				// A bitmap already cached for this URL is shown at once. Otherwise it is
				// downloaded, saved to the cache and then shown.
				Bitmap bm = ShareUtil.getCachedBitmap(imgUrl);
				String pv = bean.getPv_code() + uid;
				ShareUtil.reportPv(getActivity(), pv);
				PrefUtil.putStrings(getActivity(), "ad_updatehot_time",
						System.currentTimeMillis() + "");
				if (bm != null) {
					if (dialog == null && !isParse) {
						dialog = new MyDialog(getActivity(), bm, theme,
								new MyDialog.ToClick() {
									@Override
									public void isClick() {
										// getType must hold a decimal integer, since
										// Integer.valueOf parses it. A click reports the click
										// code plus uid before go_to navigates.
										if (bean.getType() != null) {
											int i = Integer.valueOf(bean.getType());
											String click = bean.getClick_code()
													+ uid;
											ShareUtil.reportPv(getActivity(),
													click);
											go_to(i, bean);
										}
									}
								});
						if (!dialog.isShowing()) {
							dialog.show();
						}
					}
					// The handler closes the dialog field and does not read msg.obj. The message
					// is queued even when no dialog was created.
					Message msg = mControlHandler.obtainMessage();
					msg.what = 2;
					msg.obj = dialog;
					mControlHandler.sendMessageDelayed(msg, 5000);
				} else {
					aq.ajax(imgUrl, Bitmap.class,
							new AjaxCallback<Bitmap>() {

								@Override
								public void callback(String url,
										final Bitmap bmp, AjaxStatus status) {
									if (bmp != null) {
										// A failure to save the bitmap is only logged, so the
										// dialog is still shown.
										try {
											ShareUtil.saveBitmap(url, bmp);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									if (bmp != null && dialog == null && !isParse) {
										dialog = new MyDialog(getActivity(),
												bmp, theme,
												new MyDialog.ToClick() {
													@Override
													public void isClick() {
														if (bean.getType() != null) {
															int i = Integer.valueOf(bean.getType());
															String click = bean.getClick_code()
																	+ uid;
															ShareUtil.reportPv(getActivity(),
																	click);
															go_to(i, bean);
														}
													}
												});
										if (!dialog.isShowing()) {
											dialog.show();
										}
									}
									Message msg = mControlHandler
											.obtainMessage();
									msg.what = 2;
									msg.obj = dialog;
									mControlHandler
											.sendMessageDelayed(msg, 5000);
									super.callback(url, bmp, status);
								}
							});
				}
			}
		}
	}

	/**
	 * Maps an ad type to a destination: 1 opens a forum's post list, 2 a post's detail, 7 the ad
	 * link in a browser, and 3 and 6 call the host callbacks; other types do nothing. Every path
	 * ends by closing the dialog if it is showing.
	 */
	void go_to(int type, AdBean data) {
		switch (type) {
		case 1:
			String fidlj = data.getFid();
			String fnamelj = data.getFname();
			String siteflaglj = data.getSiteflag();
			// siteflag must be non-null here, since equals is called on it. tlq and mmq pick
			// dedicated screens, and any other value is passed on as site.
			if (siteflaglj.equals("tlq")) {
				// 是同类圈
				Intent intent = new Intent(getActivity(),
						SameCirclePosts.class);
				intent.putExtra("fid", fidlj);
				// SameCirclePosts reads the forum name under ffname, while the other list screens
				// read it under fidName.
				intent.putExtra("ffname", fnamelj);
				Navigator.getInstance().open(getActivity(), intent);
			} else if (siteflaglj.equals("mmq")) {// 是妈妈圈
				Intent intent = new Intent(getActivity(),
						CirclePostsList.class);
				intent.putExtra("fid", fidlj);
				intent.putExtra("fidName", fnamelj);
				Navigator.getInstance().open(getActivity(), intent);

			} else {// 是其他
				Intent intent = new Intent(getActivity(), PostsList.class);
				intent.putExtra("fid", fidlj);
				intent.putExtra("fidName", fnamelj);
				intent.putExtra("site", siteflaglj);
				Navigator.getInstance().open(getActivity(), intent);
			}
			break;
		case 2:
			String siteflag = data.getSiteflag();
			String fid = data.getFid();
			String tid = data.getTid();
			if (siteflag.equals("mmq")) {
				// 是妈妈圈
				Intent intent = new Intent(getActivity(),
						CirclePostDetail.class);
				intent.putExtra("fid", fid);
				intent.putExtra("tid", tid);
				Navigator.getInstance().open(getActivity(), intent);
			} else if (siteflag.equals("tlq")) {
				// 是同类圈
				Intent intent = new Intent(getActivity(),
						SameCircleDetail.class);
				intent.putExtra("tid", tid);
				intent.putExtra("fid", fid);
				intent.putExtra("site", siteflag);
				Navigator.getInstance().open(getActivity(), intent);
			} else {
				// 是其他
				Intent intent = new Intent(getActivity(), PostsDetail.class);
				intent.putExtra("fid", fid);
				intent.putExtra("tid", tid);
				intent.putExtra("site", siteflag);
				Navigator.getInstance().open(getActivity(), intent);
			}
			break;
		case 7:
			Uri uri = Uri.parse(data.getAdlink());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// Started directly with startActivity rather than through Navigator.
			startActivity(it);
			break;
		case 3:
			if (gocircle != null) {
				gocircle.goCircle();
			}
			break;
		case 6:
			if (this.go != null) {
				this.go.go();
			}
			break;
		default:
			break;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Scales the bitmap, or the bundled default image when bmp is null, to full display width and
	 * a quarter of display height. For example, a 1080x1920 display gives 1080x480. FIT_XY then
	 * stretches it to the view's bounds.
	 */
	final View addImageView(Bitmap bmp) {
		ImageView iv = new ImageView(getActivity());
		if (bmp != null) {
			int w = getActivity().getWindowManager().getDefaultDisplay()
					.getWidth();
			int h = getActivity().getWindowManager().getDefaultDisplay()
					.getHeight();
			iv.setImageBitmap(Bitmap.createScaledBitmap(bmp, w, h / 4, false));
		} else {
			int w = getActivity().getWindowManager().getDefaultDisplay()
					.getWidth();
			int h = getActivity().getWindowManager().getDefaultDisplay()
					.getHeight();
			Bitmap btp = BitmapFactory.decodeResource(getResources(),
					R.drawable.bg_default);
			Bitmap bitmap = Bitmap.createScaledBitmap(btp, w, h / 4, false);
			iv.setImageBitmap(bitmap);
		}
		iv.setScaleType(ScaleType.FIT_XY);// 拉伸铺满
		return iv;
	}

	/**
	 * Does nothing unless the skin manager's mode differs from the stored theme, so it can be
	 * called on every onResume. Night mode sets dark colours and selectors and shows the night
	 * overlays in both headers; any other mode applies the day set. Both paths end by giving the
	 * adapter the theme and redrawing the list.
	 */
	private void chanSkin() {
		if (skManager != null) {
			int theme2 = skManager.getThemeMode();
			if (theme != theme2) {
				theme = theme2;
				erroeMessageUtil.setTheme(theme);
				Resources resources = getResources();
				ThemeUtil.applyTheme(vw, theme, resources);
				ThemeUtil.applyTheme(
						(RadioButton) vw.findViewById(R.id.rd_find), theme,
						resources);
				ThemeUtil.applyTheme(
						(RadioButton) vw.findViewById(R.id.rd_hot), theme,
						resources);
				// 夜间主题
				if (theme == R.style.night) {
					int dn = resources
							.getColor(R.color.frg_titlebar_text_dn);
					((TextView) vw.findViewById(R.id.activity_title))
							.setTextColor(dn);
					hot_search.setBackgroundResource(R.drawable.ydr_search_btn_selector_dn);
					iv_night.setVisibility(View.VISIBLE);

					int left = resources.getColor(R.color.list_item_bg_dn);
					eScrollView.setBackgroundColor(left);
					int text = resources.getColor(R.color.list_item_title_dn);
					find_tv_title.setTextColor(text);
					find_tv_content.setTextColor(text);

					find_tv_statue.setTextColor(text);
					find_tv_mai.setTextColor(text);
					find_tv_local.setTextColor(text);
					find_tv_box.setTextColor(text);
					find_tv_game.setTextColor(text);
					find_tv_teach.setTextColor(text);
					int tv = resources.getColor(R.color.list_item_grey_dn);
					find_tv_liu.setTextColor(tv);
					find_tv_local_content.setTextColor(tv);

					// An empty BitmapDrawable removes the row highlight in night mode.
					listView.setSelector(new BitmapDrawable());
					rl_happy.setBackgroundResource(R.drawable.gz_root_selector_dn);
					find_ll_mai.setBackgroundResource(R.drawable.gz_root_selector_dn);
					find_ll_local.setBackgroundResource(R.drawable.gz_root_selector_dn);
					find_ll_box.setBackgroundResource(R.drawable.most_bottom_selector_dn);
					find_ll_game.setBackgroundResource(R.drawable.gz_mid_selector_dn);
					find_ll_teach.setBackgroundResource(R.drawable.gz_root_mid_selector_dn);
					find.findViewById(R.id.iv_night).setVisibility(View.VISIBLE);
				} else {
					int day = resources.getColor(R.color.frg_titlebar_text_dn);
					vw.setBackgroundColor(day);
					int day_text = resources
							.getColor(R.color.frg_titlebar_text_day);
					((TextView) vw.findViewById(R.id.activity_title))
							.setTextColor(day_text);
					hot_search.setBackgroundResource(R.drawable.ydr_search_btn_selector);

					iv_night.setVisibility(View.GONE);
					int left = resources.getColor(R.color.list_item_bg);
					eScrollView.setBackgroundColor(left);
					int text = resources.getColor(R.color.list_item_title);
					find_tv_title.setTextColor(text);
					find_tv_statue.setTextColor(text);

					int text_context = resources
							.getColor(R.color.list_item_grey);
					find_tv_content.setTextColor(text_context);

					int text_son = resources.getColor(R.color.tab_tv);

					find_tv_mai.setTextColor(text_son);
					find_tv_local.setTextColor(text_son);
					find_tv_box.setTextColor(text_son);
					find_tv_game.setTextColor(text_son);
					find_tv_teach.setTextColor(text_son);

					int tv = resources.getColor(R.color.home_tv_color);
					find_tv_liu.setTextColor(tv);
					find_tv_local_content.setTextColor(tv);

					listView.setSelector(R.color.list_selector);

					rl_happy.setBackgroundResource(R.drawable.gz_root_selector);
					find_ll_mai.setBackgroundResource(R.drawable.gz_root_selector);
					find_ll_local.setBackgroundResource(R.drawable.gz_root_selector);
					find_ll_box.setBackgroundResource(R.drawable.most_bottom_selector);
					find_ll_game.setBackgroundResource(R.drawable.gz_mid_selector);
					find_ll_teach.setBackgroundResource(R.drawable.gz_root_mid_selector);
					find.findViewById(R.id.iv_night).setVisibility(View.GONE);
				}
				adapter.setTheme(theme);
				adapter.notifyDataSetChanged();
			}
		}
	}


	/**
	 * Requests the carousel entries. The params map is used both to sign the URL and as the
	 * request body, and AQuery answers in imgajaxCallback by that method's name.
	 */
	public void getHeadLineImg() {
		HashMap<String, String> params = new HashMap<String, String>();
		Log.i("xxxxxxxxxxxxxx", new Date().toString());
		params.put("source", "1");
		params.put("uid", uid);
		params.put("t", PrefUtil.getToken(getActivity()));

		String url = SignUtil.sign(ApiUrls.HOT_LINE_IMG_URL, params);
		aq.ajax(url, params, String.class, this, "imgajaxCallback");
	}

	/**
	 * Counts finished carousel image downloads in completion order. It is reset to 0 only by
	 * pull-to-refresh, before getHeadLineImg.
	 */
	int index = 0;
	/**
	 * Carousel entries in server order. Flipper children may be in a different order, so lookups
	 * match on the picture URL stored as each view's tag.
	 */
	List<HotLineImgBean> hlib;

	/**
	 * On a non-empty list, the entries replace hlib, the flipper and page bar are cleared, and one
	 * image download starts per entry. Each successful download appends its view, so flipper order
	 * follows completion rather than list order. If the first callback to finish succeeds (index
	 * 0), the flipper is cleared again before adding.
	 */
	public void imgajaxCallback(String url, String jo, AjaxStatus status) {
		if (jo != null) {
			boolean check = ResponseChecker.check(getActivity(), jo, true);
			if (check) {
				Log.i(".....................", jo);
				List<HotLineImgBean> parseList = new JsonParser<HotLineImgBean>(
						HotLineImgBean.class).parseList(jo);
				if (parseList.size() > 0) {
					hlib.clear();
					hlib.addAll(parseList);
					viewFlipper.removeAllViews();
					mPageControlBar.removeAllViews();
					for (int i = 0; i < hlib.size(); i++) {
						aq.ajax(hlib.get(i).getPhonepic(), Bitmap.class,
								new AjaxCallback<Bitmap>() {

									@Override
									public void callback(String url, Bitmap bmp,
											AjaxStatus status) {

										if (bmp != null) {
											View addImageView = addImageView(bmp);
											addImageView.setTag(url);
											if (index == 0) {
												viewFlipper.removeAllViews();
												mPageControlBar
														.removeAllViews();
											}
											viewFlipper.addView(addImageView);
											mPageControlBar
													.setPageCount(viewFlipper
															.getChildCount());
										} else {
											// The failure text appears only when the callback
											// counted last fails and no image was added. For
											// example, with three entries, a failed download at
											// index 2 and an empty flipper.
											if (index == hlib.size() - 1) {
												if (viewFlipper.getChildCount() == 0) {
													protext.setText("加载图片失败");
												}
											}
										}
										index++;
									}
								});
					}
				} else {
					protext.setText("加载图片失败");
				}
			}
		} else {
			// A null body means the request failed. Only a network toast is shown, and the
			// carousel keeps its current views.
			ToastUtil.showNetError(getActivity());
		}
	}

	/**
	 * hidden is true while the host hides this fragment. adAjaxCallback checks isParse, so no
	 * dialog opens then.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		isParse = hidden;
		super.onHiddenChanged(hidden);
	}

	ViewFlipper viewFlipper;
	PageControlBar mPageControlBar;
	TextView adtitle;

	/**
	 * Tells swipes from taps by the horizontal distance between down and up. More than 30 pixels
	 * right shows the previous image, more than 30 left the next, and anything within 30 is a tap.
	 * Example: down at x=100 and up at x=160 gives 60 and shows the previous image, while up at
	 * x=115 gives 15 and opens the item.
	 */
	OnTouchListener onImageTListener = new OnTouchListener() {
		// Down position kept between events. It is only meaningful after an ACTION_DOWN.
		float temp_x = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (event.getX() - temp_x > 30) {
					showPreviousNotice();
					return true;
				} else if (event.getX() - temp_x < -30) {
					showNextNotice();
					return true;
				} else {
					if (viewFlipper.getChildCount() > 0) {
						// Starts from the entry at the same index, then prefers the entry whose
						// picture URL equals the view's tag, since download order can differ from
						// hlib order.
						HotLineImgBean hlb = hlib.get(viewFlipper
								.getDisplayedChild());
						String tag = (String) viewFlipper.getChildAt(
								viewFlipper.getDisplayedChild()).getTag();
						for (HotLineImgBean bean : hlib) {
							if (bean.getPhonepic() != null
									&& bean.getPhonepic().equals(tag)) {
								hlb = bean;
								break;
							}
						}
						// An empty or null adlink opens the post screen chosen by siteflag. A link
						// containing http opens in the browser. Any other link opens nothing but
						// is still counted below.
						if (hlb.getAdlink() == null || "".equals(hlb.getAdlink())) {
							Intent intent = null;

							if ("mmq".equals(hlb.getSiteflag())) {
								intent = new Intent(
										getActivity(),
										CirclePostDetail.class);
								intent.putExtra("fid", hlb.getFid());
							} else if ("tlq".equals(hlb.getSiteflag())) {
								intent = new Intent(
										getActivity(),
										SameCircleDetail.class);
								intent.putExtra("fid", hlb.getFid());
							} else {
								intent = new Intent(getActivity(),
										PostsDetail.class);
								intent.putExtra("fid", hlb.getFid());
							}
							intent.putExtra("title", hlb.getSubject());
							intent.putExtra("tid", hlb.getTid());
							intent.putExtra("site", hlb.getSiteflag());
							Navigator.getInstance()
									.open(getActivity(), intent);

						} else if (hlb.getAdlink() != null
								&& hlb.getAdlink().contains("http")) {// 如果是网页链接
							Intent intent = new Intent(
									Intent.ACTION_VIEW, Uri.parse(hlb
											.getAdlink()));
							Navigator.getInstance()
									.open(getActivity(), intent);
						}
						// The event name carries the 1-based position, e.g. hot_pic1 for the first
						// view.
						StatisticsUtil.onEvent(getActivity(), "hot_pic"
								+ (viewFlipper.getDisplayedChild() + 1));
						Log.i("xxxxxxxxxxxxxxxxxxxxxxxx",
								"hot_pic" + (viewFlipper.getDisplayedChild() + 1)+"xxxxxxxxxxx");
					}
				}
				break;
			// Records the start x and changes the sliding menu's touch mode while the carousel is
			// touched.
			case MotionEvent.ACTION_DOWN:
				StatisticsUtil.onEvent(getActivity(), "square_hot");
				temp_x = event.getX();
				MainFrame.sm.setTouchModeAbove(2);
				break;
			// A cancelled gesture still flips the image if it moved far enough, but is never
			// treated as a tap.
			case MotionEvent.ACTION_CANCEL:
				if (event.getX() - temp_x > 30) {
					showPreviousNotice();
					return true;
				} else if (event.getX() - temp_x < -30) {
					showNextNotice();
					return true;
				}
				break;
			}
			return false;
		}
	};
	/* 动画播放控制的Handler */
	Handler mControlHandler = new Handler() {
		// what 1 comes from the timer task every 5000 ms and advances the carousel. what 2 comes
		// 5000 ms after an ad response and closes the dialog if it is showing. Handling these here
		// keeps view changes off the Timer thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (hlib != null) {
					showNextNotice();
				}
				break;
			case 2:
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
						dialog.cancel();
					}
				}
				break;
			}
		}
	};

	/**
	 * Does nothing with an empty flipper. It sets the forward animations again because
	 * showPreviousNotice may have left the backward pair. It then updates the page bar and shows
	 * the subject of the entry whose picture URL matches the new view's tag, or an empty title
	 * when none matches.
	 */
	final void showNextNotice() {
		if (viewFlipper.getChildCount() > 0) {
			viewFlipper.setInAnimation(animations[0]);
			viewFlipper.setOutAnimation(animations[1]);
			viewFlipper.showNext();
			mPageControlBar.setCurrentPage(viewFlipper.getDisplayedChild());
			String title = "";
			String h = (String) viewFlipper.getChildAt(viewFlipper.getDisplayedChild())
					.getTag();
			for (HotLineImgBean bean : hlib) {
				if (bean.getPhonepic() != null && bean.getPhonepic().equals(h)) {
					title = bean.getSubject();
					break;
				}
			}
			adtitle.setText(title);
		}
	}

	/**
	 * Mirror of showNextNotice, using the backward animations at indices 2 and 3.
	 */
	final void showPreviousNotice() {
		if (viewFlipper.getChildCount() > 0) {
			viewFlipper.setInAnimation(animations[2]);
			viewFlipper.setOutAnimation(animations[3]);
			viewFlipper.showPrevious();
			mPageControlBar.setCurrentPage(viewFlipper.getDisplayedChild());
			String title = "";
			String h = (String) viewFlipper.getChildAt(viewFlipper.getDisplayedChild())
					.getTag();
			for (HotLineImgBean bean : hlib) {
				if (bean.getPhonepic() != null && bean.getPhonepic().equals(h)) {
					title = bean.getSubject();
					break;
				}
			}
			adtitle.setText(title);
		}
	}

	/**
	 * Schedules a new task that first fires 5000 ms after onResume and then every 5000 ms. The
	 * task only posts what 1, because TimerTask runs on the timer's background thread.
	 */
	private void startScroll() {
		timertask = new TimerTask() {
			@Override
			public void run() {
				mControlHandler.sendEmptyMessage(1);
			}
		};

		timer.scheduleAtFixedRate(timertask, 5000, 5000);
	}

	/**
	 * Requests page PAGENOW with PAGECOUNT rows and the last returned dateline. When load is true,
	 * the list is hidden behind the progress panel. Whether the rows append or replace depends on
	 * flag.
	 */
	public void getHeadLineData(boolean load) {
		if (load) {
			dialogbody.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		HashMap<String, String> params = new HashMap<String, String>();
		String token = PrefUtil.getToken(getActivity());
		params.put("t", token);
		params.put("page", PAGENOW + "");
		params.put("perpage", PAGECOUNT + "");
		params.put("dateline", dateline1);
		params.put("source", "1");
		params.put("uid", uid);
		String url = SignUtil.sign(ApiUrls.HOT_LINE_URL, params);
		aq.ajax(url, String.class, this, "dataajaxCallback");
	}

	/**
	 * Ends the spinner, refresh and load-more states and requests an ad on every response, before
	 * the body is examined. A non-empty page is appended after clearing when flag is 2, and it
	 * advances PAGENOW. For example, a refresh returning 20 rows leaves exactly those rows, and
	 * the next load-more asks for page 2.
	 */
	public void dataajaxCallback(String url, String jo, AjaxStatus status) {
		dialogbody.setVisibility(View.GONE);
		initAd();
		listView.setVisibility(View.VISIBLE);
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
		if (jo != null) {
			boolean check = ResponseChecker.check(getActivity(), jo, true);
			if (check) {
				List<HotLineListBean> parseList = new JsonParser<HotLineListBean>(
						HotLineListBean.class).parseList(jo);
				// The dateline is stored before the rows are checked, so it goes out with the next
				// request even when this page is empty.
				dateline1 = JsonParser.getString(jo, "dateline");

				if (parseList != null) {
					if (parseList.size() != 0) {
						// 若是刷新的flag==2
						if (flag == 2) {
							list.clear();
						}
						list.addAll(parseList);
						PAGENOW++;// 页面加载了多少次
						listView.setLoadMoreable(true);
					} else {
						// 判断参数是否验证成功
						if (JsonParser.getStatus(jo).equals("1")) {
							// With status 1 and no rows: an empty list shows the no-data view, and
							// a refresh over existing rows clears them. Load-more is then turned
							// off.
							if (list.size() == 0) {
								erroeMessageUtil.showErrorView(listView,
										dialogbody, errorView, "暂无数据");
							} else {
								if (flag == 2) {
									list.clear();
								}
							}
						}
						listView.setLoadMoreable(false);
					}
					adapter.notifyDataSetChanged();
				} else {
					showError();
				}
			} else {
				showError();
			}
		} else {
			showError();
		}
	}

	String cityName;//所在城市
	String site;//城市对应的站点
	boolean isLocal;//是否已开通局部圈子
	/**
	 * Cancels only the current task and purges it from the queue. The timer's thread stays alive
	 * for the next onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		timertask.cancel();
		timer.purge();
	}

	/**
	 * Restarts the carousel advance and reapplies the theme in case the skin changed while paused.
	 */
	@Override
	public void onResume() {
		super.onResume();
		startScroll();
		chanSkin();
	}

	/**
	 * Cancels the whole timer; after this it cannot schedule tasks again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		timer.cancel();
	}

	/**
	 * The generic error view appears only when nothing has been loaded. If rows are already shown,
	 * a failed page leaves them in place.
	 */
	private void showError() {
		if (list.size() == 0) {
			erroeMessageUtil.showErrorView(listView, dialogbody, errorView);
		}
	}

	/**
	 * Handles the title bar buttons and the discovery tiles. Each tile hides its marker after
	 * opening its screen. The rl_happy case applies only until setHeadContent installs its own
	 * listener on that card.
	 */
	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.open_square_img:
			MainFrame.sm.showMenu();
			break;
		case R.id.hot_search:
			StatisticsUtil.onEvent(getActivity(), "hot_search");
			it = new Intent(getActivity(), Search.class);
			it.putExtra("site", "mmq");
			Navigator.getInstance().open(getActivity(), it);
			break;
		case R.id.rl_happy:// 父婴儿
			StatisticsUtil.onEvent(getActivity(), "find_baby");
			Navigator.getInstance().open(getActivity(), HappyPregnancy.class);
			break;
		case R.id.find_ll_mai:// 必买
			StatisticsUtil.onEvent(getActivity(), "FIND_BUY");
			Navigator.getInstance().open(getActivity(), MustBuy.class);
			iv_mai_point.setVisibility(View.GONE);
			break;
		case R.id.find_ll_local:// 本地活动
			StatisticsUtil.onEvent(getActivity(), "find_action");
			Navigator.getInstance().open(
					getActivity(),
					new Intent(getActivity(), Activities.class).putExtra(
							"site", site));
			iv_local_point.setVisibility(View.GONE);
			break;
		case R.id.find_ll_box:// 常用的宝箱
			StatisticsUtil.onEvent(getActivity(), "find_tools");
			Navigator.getInstance()
					.open(getActivity(), UsualTools.class);
			iv_box_point.setVisibility(View.GONE);
			break;
		case R.id.find_ll_game:// 亲子游戏
			StatisticsUtil.onEvent(getActivity(), "find_games");
			Navigator.getInstance().open(getActivity(), GamesApp.class);
			iv_game_point.setVisibility(View.GONE);
			break;
		case R.id.find_ll_teach:// 早教
			StatisticsUtil.onEvent(getActivity(), "find_education");
			Navigator.getInstance().open(getActivity(), EducationApp.class);
			iv_teach_point.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens PostsDetail for a non-null siteflag other than mmq, and CirclePostDetail for mmq or
	 * null. It passes the post's ids, author, title and counts.
	 */
	private void GoActivity(EssenceBean bean) {
		StatisticsUtil.onEvent(getActivity(), "hot_picturedetail");
		Intent intent;
		if (bean.getSiteflag() != null && !"mmq".equals(bean.getSiteflag())) {
			intent = new Intent(getActivity(), PostsDetail.class);
		} else {
			intent = new Intent(getActivity(), CirclePostDetail.class);
		}
		intent.putExtra("fid", bean.getFid());
		intent.putExtra("tid", bean.getTid());
		intent.putExtra("authorid", bean.getAuthorid());
		intent.putExtra("author", bean.getAuthor());
		intent.putExtra("title", bean.getSubject());
		intent.putExtra("views", bean.getViews());
		intent.putExtra("replies", bean.getReplies());
		intent.putExtra("site", bean.getSiteflag());
		Navigator.getInstance().open(getActivity(), intent);
	}

	/**
	 * The refresh header and the flipper header come before the data, so position 2 is list
	 * index 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Positions that fall on a header or past the last row, such as a footer, are ignored.
		int index = arg2 - listView.getHeaderViewsCount();
		if (index < 0 || index >= list.size()) {
			return;
		}
		StatisticsUtil.onEvent(getActivity(), "hot_textdetail");
		HotLineListBean bean = list.get(index);
		Intent intent;
		// siteflag picks the detail screen the same way the carousel tap does. fid goes to all
		// three screens, and the remaining extras are shared.
		if ("mmq".equals(bean.getSiteflag())) {
			// 是妈妈圈
			intent = new Intent(getActivity(), CirclePostDetail.class);
			intent.putExtra("fid", bean.getFid());
		} else if ("tlq".equals(bean.getSiteflag())) {
			// 是同类圈
			intent = new Intent(getActivity(), SameCircleDetail.class);
			intent.putExtra("fid", bean.getFid());
		} else {
			// 是其他
			intent = new Intent(getActivity(), PostsDetail.class);
			intent.putExtra("fid", bean.getFid());
		}
		intent.putExtra("tid", bean.getTid());
		intent.putExtra("site", bean.getSiteflag());
		intent.putExtra("title", bean.getSubject());
		intent.putExtra("views", bean.getViews());
		intent.putExtra("replies", bean.getReplies());
		intent.putExtra("authorid", bean.getAuthorid());
		intent.putExtra("author", bean.getAuthor());
		Navigator.getInstance().open(getActivity(), intent);
	}
}
