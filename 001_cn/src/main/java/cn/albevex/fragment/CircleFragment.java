/*
 * A fragment that lists the user's circles, with a rotating banner ad above them and a footer row
 * of shortcuts. init builds the views and shows circles cached by CircleCacheService. It then
 * calls requestData, whose callback requetCallback replaces or appends pages and writes them back
 * to the cache. After that the banner ads are loaded once, through getLocalAd, either from
 * AdCacheService or from the network through GetAd and Addate. loadAdImg then fetches each ad
 * image in turn and autoShowImage starts a timer that cycles through them on the main-thread
 * handler. onResume reapplies the skin and restarts the rotation, and onPause stops it.
 */
package cn.albevex.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.R;
import cn.albevex.activity.AppRecommendList;
import cn.albevex.activity.CirclePostDetail;
import cn.albevex.activity.CirclePostsList;
import cn.albevex.activity.MainFrame;
import cn.albevex.activity.MoreCircleList;
import cn.albevex.activity.PostsDetail;
import cn.albevex.activity.PostsList;
import cn.albevex.activity.Search;
import cn.albevex.activity.SameCircleDetail;
import cn.albevex.activity.SameCirclePosts;
import cn.albevex.activity.web.WebViewDetail;
import cn.albevex.adapter.MyCircleListAdapter;
import cn.albevex.db.AdCacheService;
import cn.albevex.db.CircleCacheService;
import cn.albevex.bean.AdBean;
import cn.albevex.bean.CricleBean;
import cn.albevex.bean.ModuleBean;
import cn.albevex.bean.ThreadlistBean;
import cn.albevex.util.AnimUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorMessageUtil;
import cn.albevex.util.JsonParser;
import cn.albevex.util.LoginManager;
import cn.albevex.util.MMApplication;
import cn.albevex.util.Navigator;
import cn.albevex.util.OnShareListener;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ErrorViewHelper.ResultCallback;
import cn.albevex.util.SignUtil;
import cn.albevex.util.ShareCallback;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.SkinManager;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.CreditAnimator;
import cn.albevex.view.LoadMoreListener;
import cn.albevex.view.RefleshListView;
import cn.albevex.view.RefreshListener;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The circle list, the ad list, the current page and the isReflash flag are shared fields. They
 * are changed only by the network callbacks, the AsyncTask completions and the list listeners.
 */
public class CircleFragment extends Fragment {
	public TextView circle_name;
	RelativeLayout go_city;
	RelativeLayout go_appre;
	LinearLayout go_more;
	TextView tv_top;
	ImageView open_square_img;
	RefleshListView listview;
	ImageView hot_search;
	String city;
	MyCircleListAdapter adapter;
	CricleBean bean;
	ErrorMessageUtil erroeMessageUtil;
	View dialog;
	View errorView;
	View more;
	View circle_head_ad;
	ImageView ad_iv;
	ImageView iv_night;
	Timer timer;
	TimerTask timertask;
	TextView tv_deal;
	int theme;
	int index = 0;
	/**
	 * The page size sent as perpage. A page with fewer rows than this is treated as the last one.
	 */
	private int PAGECOUNT = 50;
	/**
	 * This is 1-based. It is reset to 1 on refresh and advanced only after a non-empty page
	 * arrives for a logged-in user.
	 */
	int PAGENOW = 1;
	/**
	 * Holds the ad whose image is currently shown, so a banner tap opens that ad and not the next
	 * one in rotation.
	 */
	AdBean click_adb;
	CircleFragment.GoToCity goCity;
	private CircleFragment.GoToHot gohot;
	AQuery query;
	CircleCacheService circleService;
	AdCacheService ads;
	View rootView;
	SkinManager skManager;
	/**
	 * When true, the next non-empty response clears the list before adding to it. This is how a
	 * refresh replaces rows instead of appending them.
	 */
	boolean isReflash = false;
	String adPosition = "index_top";
	/**
	 * Makes getLocalAd do its work only the first time it is called in this fragment's life.
	 */
	boolean oneload = true;

	List<CricleBean> list = new ArrayList<CricleBean>();
	List<AdBean> ad_list = new ArrayList<AdBean>();
	String ad_update_time;
	String uid;
	/**
	 * Chooses what the error view's action does: 0 retries the request and 1 opens MoreCircleList.
	 * requetCallback sets it before it shows an error.
	 */
	int tag = 0;
	/**
	 * Position in ad_list of the next image that loadAdImg should fetch.
	 */
	int adIndex = 0;
	/**
	 * Ad bitmaps keyed by the ad's attrcontent, which loadAdImg also uses as the image URL.
	 * Because soft references can be cleared under memory pressure, the display handler falls back
	 * to ShareUtil's cache.
	 */
	public HashMap<String, SoftReference<Bitmap>> cacheImgs = new HashMap<String, SoftReference<Bitmap>>();
	public boolean flag = true;

	/**
	 * Leaves goCity and gohot unset. The city footer row and ad types 5 and 6 call into them.
	 */
	public CircleFragment() {
		super();
	}

	public CircleFragment(GoToCity goCity, GoToHot gohot) {
		super();
		this.goCity = goCity;
		this.gohot = gohot;
	}

	/**
	 * 删除圈子请求回调
	 * 
	 * @param url
	 * @param json
	 * @param status
	 */
	public void deleteCallback(String url, String json, AjaxStatus status) {
		// Reacts to the quit request sent by deleteCircleByLogin. On success it removes the circle
		// chosen by the last long press from the list, the adapter and the cache. If the list is
		// now empty, it shows the empty message.
		dialog.setVisibility(View.GONE);
		if (json != null) {
			boolean ck = ResponseChecker.check(getActivity(), json, true);
			if (ck) {
				list.remove(bean);
				adapter.notifyDataSetChanged();
				circleService.remove(bean, uid);
				if (list.size() == 0) {
					erroeMessageUtil.showMessage(listview, dialog, errorView, "暂无数据");
				}
			}
		} else {
			ToastUtil.showNetError(getActivity());
		}
	}

	/**
	 * Reads the user's state from preferences, wires every view and listener, shows any cached
	 * circles, and then starts the first network load. The whirl dialog must be found before
	 * requestData runs, because that method and its callback toggle the dialog.
	 */
	private void init() {
		list.clear();
		timer = new Timer();
		ads = new AdCacheService(getActivity());
		uid = PrefUtil.getUserString(getActivity(), "uid");
		ad_update_time = PrefUtil.getString(getActivity(), "ad_updatecircle_time");
		dialog = rootView.findViewById(R.id.whirl_dialog);
		dialog.setVisibility(View.GONE);

		uid = PrefUtil.getUserString(getActivity(), "uid");
		// A logged-in user's city comes from the user-scoped cityname, falling back to
		// my_local_city. A guest uses the global cityname.
		if (!uid.equals("")) {
			city = PrefUtil.getUserString(getActivity(), "cityname");
			if ("".equals(city)) {
				city = PrefUtil.getString(getActivity(), "my_local_city");
			}
		} else {
			city = PrefUtil.getString(getActivity(), "cityname");
		}

		tv_top = (TextView) rootView.findViewById(R.id.tv_top);
		listview = (RefleshListView) rootView.findViewById(R.id.circle_lv);
		more = LayoutInflater.from(getActivity()).inflate(R.layout.more_item,
				null);
		circle_head_ad = LayoutInflater.from(getActivity()).inflate(
				R.layout.circle_head_ad, null);
		ad_iv = (ImageView) circle_head_ad.findViewById(R.id.ad_iv);
		iv_night = (ImageView) circle_head_ad.findViewById(R.id.iv_night);
		ad_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) { // 广告点击
				// A tap before any ad image has been shown does nothing, because click_adb is
				// still null.
				if (click_adb == null || click_adb.getType() == null) {
					return;
				}
				int adType = Integer.valueOf(click_adb.getType());
				String adName = click_adb.getClick_code() + uid;
				ShareUtil.reportPv(getActivity(), adName);
				go_to(adType, click_adb);
			}
		});
		// The ad view becomes a list header. Item positions are therefore offset by
		// getHeaderViewsCount in the click handlers.
		listview.addHeader(circle_head_ad, 1);
		listview.addFooter(more, 0);
		circle_name = (TextView) more.findViewById(R.id.circle_name_tv);
		// A name of one to three characters has 市 removed and 生活圈 appended, so a three-character
		// name ending in 市 keeps two characters before the suffix. An empty name or one of four or
		// more characters gets the fixed label 同城生活圈.
		if (city.length() > 0 && city.length() <= 3) {
			circle_name.setText(city.replace("市", "") + "生活圈");
		} else {
			circle_name.setText("同城生活圈");
		}

		go_city = (RelativeLayout) more.findViewById(R.id.go_city_rl);
		go_city.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				goCity.go();

			}
		});
		go_appre = (RelativeLayout) more.findViewById(R.id.go_appre_rl);
		go_appre.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Navigator.getInstance().open(getActivity(), AppRecommendList.class);

			}
		});
		go_more = (LinearLayout) more.findViewById(R.id.go_more_ll);
		go_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StatisticsUtil.onEvent(getActivity(), "quan_morequan");
				Intent intent = new Intent(getActivity(), MoreCircleList.class);
				startActivityForResult(intent, 0);
			}
		});
		open_square_img = (ImageView) rootView
				.findViewById(R.id.open_square_img);
		open_square_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsUtil.onEvent(getActivity(), "square_quan");
				MainFrame.sm.showMenu();

			}
		});
		hot_search = (ImageView) rootView.findViewById(R.id.hot_search);
		hot_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent searchinten = new Intent(getActivity(), Search.class);
				searchinten.putExtra("site", "mmq");
				searchinten.putExtra("fidName", "");
				StatisticsUtil.onEvent(getActivity(), "list_search");
				StatisticsUtil.onEvent(getActivity(), "quan_search");
				Navigator.getInstance().startActivity(getActivity(), searchinten);
			}
		});
		adapter = new MyCircleListAdapter(getActivity(), list);
		listview.setAdapter(adapter);
		listview.setOnItemLongClickListener(onListener);
		listview.setOnRefreshListener(new RefreshListener() {
			// A pull-to-refresh restarts at page 1 and marks the next result to replace the list.
			// Only a logged-in user has load-more re-enabled here.
			@Override
			public void onRefresh() {
				isReflash = true;
				PAGENOW = 1;
				if (!isLogion()) {
					requestData(true);
				} else {
					listview.setLoadMoreable(true);
					requestData(true);
				}
			}
		});

		listview.setOnItemClickListener(onItemClickListener);
		listview.setOnLoadMoreListener(new LoadMoreListener() {

			@Override
			public void onLoadMore() {
				requestData(true);
			}
		});
		errorView = rootView.findViewById(R.id.error_view);
		tv_deal = (TextView) rootView.findViewById(R.id.tv_deal);
		erroeMessageUtil = new ErrorMessageUtil(getActivity());
		erroeMessageUtil.setResultCallback(new ResultCallback() {

			@Override
			public void Result() {
				// tag 0: 重新请求，tag 1: 进入更多圈子
				if (tag == 0) {
					requestData(true);
				} else if (tag == 1) {
					dialog.setVisibility(View.GONE);
					errorView.setVisibility(View.VISIBLE);
					StatisticsUtil.onEvent(getActivity(), "quan_morequan");
					startActivityForResult(new Intent(getActivity(), MoreCircleList.class), 0);
				}
			}
		});
		// Cached circles are shown at once, and isReflash is set so the first network page
		// replaces them instead of being appended to them.
		listview.setRefleshHeadVisibility();
		query = new AQuery(getActivity());
		circleService = new CircleCacheService(getActivity());
		List<CricleBean> templist = circleService.getCircles(uid);
		listview.setVisibility(View.VISIBLE);
		list.clear();
		if (templist != null) {
			list.addAll(templist);
			adapter.notifyDataSetChanged();
			isReflash = true;
		}
		requestData(true);
	}

	final boolean isLogion() {
		// 是否已经登陆
		if (uid.equals(""))
			return false;
		return true;
	}

	/**
	 * 请求网络
	 * 
	 * @param clicktype
	 */
	final void requestData(boolean clicktype) {
		// Every call in this class passes true, so the blocking dialog is shown only for a false
		// argument.
		if (!clicktype) {
			dialog.setVisibility(View.VISIBLE);
		}
		more.setVisibility(View.GONE);
		HashMap<String, String> params = new HashMap<String, String>();
		// A logged-in user's request carries uid and hash from user-scoped preferences. A guest's
		// request uses the global preferences. In both cases type defaults to 4 when bb_type is
		// empty, and birthday is added only for types 2 and 3.
		if (!uid.equals("")) {
			params.put("uid", uid);
			params.put("hash", PrefUtil.getUserString(getActivity(), "hash"));
			String bbtype = PrefUtil.getUserString(getActivity(), "bb_type");
			params.put("type", "".equals(bbtype) ? "4" : bbtype);
			if ("3".equals(bbtype) || "2".equals(bbtype)) {
				params.put("birthday", PrefUtil.getUserString(getActivity(), "bb_birthday"));
			}
		} else {
			String bbtype = PrefUtil.getString(getActivity(), "bb_type");
			params.put("type", "".equals(bbtype) ? "4" : bbtype);
			if ("3".equals(bbtype) || "2".equals(bbtype)) {
				params.put("birthday", PrefUtil.getString(getActivity(), "bb_birthday"));
			}
		}
		params.put("t", PrefUtil.getTime(getActivity()));
		params.put("page", PAGENOW + "");
		params.put("perpage", PAGECOUNT + "");
		params.put("source", "1");
		// The token is computed over the parameters already in the map, so it must be the last
		// entry added.
		params.put("token", SignUtil.sign(params));
		query.ajax(cn.albevex.util.LocalBackend.url("http://mapi.example/v2_0_0/api/quan/mmq_group_list.php", "/v2_0_0/api/quan/mmq_group_list.php"), params, String.class, this,
				"requetCallback");
	}

	/**
	 * 圈子列表请求回调
	 * 
	 * @param url
	 * @param json
	 * @param status
	 */
	public void requetCallback(String url, String json, AjaxStatus status) {
		// Runs for every outcome. It clears the progress states, re-enables load-more and shows
		// the footer before it looks at the response; later branches may disable load-more again.
		dialog.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setLoadMoreable(true);
		more.setVisibility(View.VISIBLE);
		if (json != null) {
			boolean ck = ResponseChecker.check(getActivity(), json, true);
			if (ck) {
				JsonParser<CricleBean> js = new JsonParser<CricleBean>(
						CricleBean.class);
				List<CricleBean> templist = js.parseList(json);
				if (templist != null && templist.size() > 0) {

					// With PAGECOUNT 50, a page of 30 rows turns load-more off, and a page of
					// exactly 50 leaves it on.
					if (templist.size() < PAGECOUNT) {
						// 不能加载下一页
						listview.setLoadMoreable(false);
					}
					if (isReflash) {
						list.clear();
						isReflash = false;
					}

					// A guest gets a single page with load-more disabled. A logged-in user's list
					// is merged by the cache service, and the page counter moves to the next page.
					if (!isLogion()) {
						listview.setLoadMoreable(false);
						list.addAll(templist);
						new updateDatabase().execute(templist);// 更新数据库
						adapter.notifyDataSetChanged();
					} else {
						list.addAll(templist);
						list = circleService.mergeCircles(list);
						new updateDatabase().execute(templist);// 更新数据库
						adapter.notifyDataSetChanged();
						PAGENOW++;
					}
				} else {
					// An empty response to a refresh means the server has no circles, so the cache
					// and the list are both wiped.
					if (isReflash) {
						circleService.clearCircles(uid);
						list.clear();
						isReflash = false;
						adapter.notifyDataSetChanged();
					}
					if (list.size() == 0) {
						tag = 1;
						tv_deal.setText("添加圈子");
						erroeMessageUtil.showMessage(listview, dialog, errorView,
								"请先添加圈子");

					} else {
						// 不能加载下一页
						ToastUtil.show(getActivity(), "没有更多页数");
						listview.setLoadMoreable(false);
					}
				}
			} else {
				if (list.size() <= 0) {
					tag = 0;
					tv_deal.setText("请刷新");
					erroeMessageUtil.showMessage(listview, dialog, errorView,
							"请重新刷新");
				}
				// Ads are loaded after a failed response too. On success the updateDatabase task
				// triggers them instead.
				getLocalAd();
			}
		} else {
			if (list.size() <= 0) {
				tag = 0;
				tv_deal.setText("请刷新");
				erroeMessageUtil.showError(listview, dialog, errorView);
			}
			getLocalAd();
		}
		// On first use the side menu opens after 1 second and closes after 2.5 seconds, and the
		// close runs isBind through messageHandler. The flag is stored, so later responses call
		// isBind directly.
		String firstuse = PrefUtil.getString(getActivity(), "IsFirstUsed_Menu");
		if (firstuse.equals("")) {
			messageHandler.sendEmptyMessageDelayed(1, 1000);
			messageHandler.sendEmptyMessageDelayed(0, 2500);
			PrefUtil.putStrings(getActivity(), new String[] { "IsFirstUsed_Menu", "1" });
		} else {
			isBind();// 绑定、第三方登陆回来后分享
		}
	}

	/**
	 * 更新数据库
	 */
	class updateDatabase extends AsyncTask<List<CricleBean>, Void, Void> {

		@Override
		protected Void doInBackground(List<CricleBean>... params) {
			// Skips saving when the cache service reports a save in progress. onPostExecute then
			// starts the ad load, so ads follow the list update.
			if (!circleService.isSaving()) {
				for (CricleBean cdb : params[0]) {
					circleService.add(cdb, uid);
				}
				circleService.setSaving(false);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			getLocalAd();
			super.onPostExecute(result);
		}

	}

	/**
	 * Saves freshly fetched ads under adPosition so getLocalAd can serve them from the cache
	 * within its 15-minute window.
	 */
	class updateAdDatabase extends AsyncTask<List<AdBean>, Void, Void> {

		@Override
		protected Void doInBackground(List<AdBean>... params) {
			for (AdBean adb : params[0]) {
				ads.save(adb, adPosition, "");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position,
				long arg3) {// 圈子点击事件
			// The header ad view occupies position 0, so it is subtracted to index into list.
			CricleBean cbdb = list.get(position - listview.getHeaderViewsCount());
			if ("-10000".equals(cbdb.getFid())) {
				// 跳转到早教资源库
				Intent intent = new Intent(getActivity(), WebViewDetail.class);
				intent.putExtra("urlpath", ApiUrls.EARLY_EDUCATION_URL);
				intent.putExtra("title", "宝贝听听·早教资源库");
				Navigator.getInstance().startActivity(getActivity(), intent);
			} else {
				Intent intent = null;
				// Routing by siteflag. A null flag or mmq opens CirclePostsList with the whole
				// bean, tlq opens SameCirclePosts with the name and fid, and any other flag opens
				// PostsList with a ModuleBean copied from the circle.
				if (cbdb.getSiteflag() != null
						&& !"mmq".equals(cbdb.getSiteflag())) {
					if ("tlq".equals(cbdb.getSiteflag())) {
						intent = new Intent(getActivity(),
								SameCirclePosts.class);
						intent.putExtra("ffname", cbdb.getName());
						intent.putExtra("fid", cbdb.getFid());
					} else {
						intent = new Intent(getActivity(), PostsList.class);
						ModuleBean module = new ModuleBean();
						module.setFid(cbdb.getFid());
						module.setName(cbdb.getName());
						module.setIcon(cbdb.getIcon());
						module.setPosts(cbdb.getPosts());
						module.setThreads(cbdb.getThreads());
						module.setTodayposts(cbdb.getTodayposts());
						intent.putExtra("moduleBean", module);
						intent.putExtra("site", cbdb.getSiteflag());
					}

				} else {
					intent = new Intent(getActivity(), CirclePostsList.class);
					intent.putExtra("site", "mmq");
					intent.putExtra("criclebean", cbdb);
				}
				StatisticsUtil.onEvent(getActivity(),
						"quan_goname" + cbdb.getName());
				startActivityForResult(intent, 100);
			}

		}
	};
	OnItemLongClickListener onListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
				final int position, long arg3) {
			// Only circles whose siteflag is not tlq can be deleted, and only when the user is
			// logged in. In every other case it returns false and does not consume the long press.
			bean = list.get(position - listview.getHeaderViewsCount());
			if (!"tlq".equals(bean.getSiteflag())) {
				if (isLogion()) {
					new AlertDialog.Builder(getActivity())
							.setMessage("是否要删除圈子")
							.setTitle("提示")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Re-reads the circle by position when the user
											// confirms, and passes it to the quit request. The
											// bean field keeps this circle for deleteCallback.
											bean = list.get(position - listview.getHeaderViewsCount());
											deleteCircleByLogin(bean);
										}
									})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}).show();
					return true;
				}
			}
			return false;
		}

	};

	/**
	 * 删除圈子
	 */
	final void deleteCircleByLogin(CricleBean bean) {
		// Sends a signed quit request for the given circle. The result is handled by
		// deleteCallback, which hides the dialog shown here.
		dialog.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("t", PrefUtil.getTime(getActivity()));
		params.put("fid", bean.getFid());
		params.put("siteflag", bean.getSiteflag());
		params.put("source", "1");
		params.put("token", SignUtil.sign(params));
		query.ajax(cn.albevex.util.LocalBackend.url("http://mapi.example/v2_0_0/api/quan/mmq_group_quit.php", "/v2_0_0/api/quan/mmq_group_quit.php"), params, String.class,
				this, "deleteCallback");
	}

	/**
	 * Cancels any running rotation task before autoShowImage schedules a new one, so two tasks
	 * never advance the same index.
	 */
	private void startScroll() {
		if (timertask != null) {
			timertask.cancel();
		}
		if (timer != null) {
			timer.purge();
		}
		autoShowImage();
	}

	/**
	 * Restyles the views only when the skin manager's theme differs from the one last applied.
	 * Because theme starts at 0, the first call applies any nonzero theme.
	 */
	private void changeSkin() {
		if (skManager != null) {
			int themetype = skManager.getTheme();
			if (theme != themetype) {
				theme = themetype;
				Resources resources = getResources();
				if (theme == R.id.radio_night) {
					rootView.setBackgroundResource(R.drawable.nightshape);
					rootView.findViewById(R.id.more_rl).setBackgroundResource(
							R.drawable.square_night_title_bg);
					int titlecolor = resources.getColor(R.color.title_color);
					tv_top.setTextColor(titlecolor);
					open_square_img
							.setBackgroundResource(R.drawable.square_night_gray);
					hot_search
							.setBackgroundResource(R.drawable.square_night_search);
					listview.setSelector(new BitmapDrawable());
					go_city.setBackgroundResource(R.drawable.night_item_selector);
					go_appre.setBackgroundResource(R.drawable.night_item_selector);
					((TextView) more.findViewById(R.id.circle_name_tv))
							.setTextColor(titlecolor);
					((TextView) more.findViewById(R.id.city_name_tv))
							.setTextColor(titlecolor);
					((TextView) more.findViewById(R.id.go_more_tv))
							.setTextColor(titlecolor);
					((TextView) more.findViewById(R.id.go_appre_tv))
							.setTextColor(titlecolor);
					((TextView) more.findViewById(R.id.app_num_tv))
							.setTextColor(titlecolor);
					more.findViewById(R.id.circle_tv)
							.setBackgroundResource(R.drawable.night_circle_tab_left_unseleted);
					more.findViewById(R.id.city_tv)
							.setBackgroundResource(R.drawable.night_circle_tab_left_unseleted);
					more.findViewById(R.id.iv_night).setVisibility(
							View.VISIBLE);
					more.findViewById(R.id.addbuttomlong).setVisibility(
							View.VISIBLE);
					more.findViewById(R.id.go_more_ll).setBackgroundResource(
							R.drawable.night_arrow_right);
					more.findViewById(R.id.dnew_iv).setBackgroundResource(
							R.drawable.night_app_new_tag);
					int morecityback = resources
							.getColor(R.color.my_withe_background_light);
					((TextView) rootView.findViewById(R.id.date_textview))
							.setTextColor(morecityback);
					iv_night.setBackgroundResource(android.R.drawable.screen_background_dark_transparent);
					iv_night.setVisibility(View.VISIBLE);
				} else {
					rootView.setBackgroundColor(getResources().getColor(
							R.color.my_withe_background));
					rootView.findViewById(R.id.more_rl).setBackgroundResource(
							R.drawable.square_day_title_bg);
					open_square_img
							.setBackgroundResource(R.drawable.square_day_gray);
					hot_search
							.setBackgroundResource(R.drawable.more_search_bg);
					int titlecolor = resources.getColor(R.color.my_withe_background_light);
					tv_top.setTextColor(titlecolor);
					listview.setSelector(R.color.item_background_selector);
					go_city.setBackgroundResource(R.drawable.list_item_selector);
					go_appre.setBackgroundResource(R.drawable.list_item_selector);
					int morecity = resources
							.getColor(R.color.my_black_font_light);
					((TextView) more.findViewById(R.id.circle_name_tv))
							.setTextColor(morecity);
					((TextView) more.findViewById(R.id.city_name_tv))
							.setTextColor(morecity);
					((TextView) more.findViewById(R.id.app_num_tv))
							.setTextColor(morecity);
					int morecities = resources
							.getColor(R.color.my_gray_font);
					((TextView) more.findViewById(R.id.go_more_tv))
							.setTextColor(morecities);
					((TextView) more.findViewById(R.id.go_appre_tv))
							.setTextColor(morecities);
					more.findViewById(R.id.circle_tv)
							.setBackgroundResource(R.drawable.city_circle_bg);
					more.findViewById(R.id.city_tv)
							.setBackgroundResource(R.drawable.city_circle_bg);
					more.findViewById(R.id.iv_night).setVisibility(View.GONE);
					more.findViewById(R.id.addbuttomlong).setVisibility(
							View.GONE);
					more.findViewById(R.id.go_more_ll).setBackgroundResource(
							R.drawable.arrow_icon);
					more.findViewById(R.id.dnew_iv).setBackgroundResource(
							R.drawable.app_new_tag);
					int morecityback = resources
							.getColor(R.color.my_black_font_middle);
					((TextView) rootView.findViewById(R.id.date_textview))
							.setTextColor(morecityback);
					iv_night.setVisibility(View.GONE);
				}
				adapter.setTheme(theme);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Drives the first-use menu demo. Message 1 opens the side menu, and message 0 closes it and
	 * then runs isBind.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					MainFrame.sm.showContent();
					isBind();
					break;

				case 1:
					MainFrame.sm.showMenu();
					break;
			}
		}
	};
	/**
	 * Share results can arrive on a thread without a Looper. One is prepared there so a Toast can
	 * be shown.
	 */
	OnShareListener onShareDone = new OnShareListener() {// 第三方登陆后分享回调

		@Override
		public void OnShare(boolean isshare) {
			if (isshare) {
				Looper.prepare();
				ShareUtil.pendingShare = false;
				ShareUtil.onShareSuccess(getActivity(), rootView.findViewById(R.id.more_rl), true);
				ToastUtil.show(getActivity(), "分享成功");
				Looper.loop();
			} else {
				Looper.prepare();
				ToastUtil.show(getActivity(), "分享失败");
				Looper.loop();
			}

		}
	};

	ShareCallback SinaOnShare = new ShareCallback() {

		@Override
		public void share() {
			StatisticsUtil.onEvent(getActivity(), "login_sharesinaok");
			shareSina();
		}
	};

	// 分享到新浪微博
	final void shareSina() {
		//只传分享字符串
		UMShareMsg share = new UMShareMsg();
		share.text = "我正在使用宝宝网出品的#宝宝圈#,分享怀孕育儿经验，聊聊情感人生和八卦，还能一起海淘团购买卖二手...快来和我一起，玩转宝宝圈吧！@宝宝网微博http://app.example/share.html";

		// 调用新浪Sdk实现的分享
		// 调用自定义SnsPostListener回调方法,实现自己的Toast
		ShareUtil.socialService.postShare(getActivity(), SHARE_MEDIA.SINA, share,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						String showText = "";
						if (eCode == 200) {
							ShareUtil.pendingShare = false;
							ShareUtil.onShareSuccess(getActivity(), rootView.findViewById(R.id.more_rl), true);
							Toast.makeText(getActivity(), "分享成功.", Toast.LENGTH_SHORT).show();
						} else {
							if (eCode == -101) {
								showText = "没有授权";
							}
							String s = "分享失败[" + eCode + "] " + showText;
							Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	ShareCallback qqOnShare = new ShareCallback() {

		@Override
		public void share() {
			// Starts a share through LoginManager, and onShareDone reports the result.
			LoginManager loginM = new LoginManager(getActivity());
			StatisticsUtil.onEvent(getActivity(), "login_shareqqok");
			loginM.shareToQzone("我安装了宝宝圈的应用",
					"http://app.example/share.html",
					"我正在使用宝宝网出品的#宝宝圈#,分享怀孕育儿经验，聊聊情感人生和八卦，还能一起海淘团购买卖二手...快来和我一起，玩转宝宝圈吧！http://app.example/share.html");
			loginM.setOnShareListener(onShareDone);
		}
	};

	/**
	 * Runs only when the ad header is visible. Every 5 seconds, after a first 5-second delay, the
	 * task posts a fade-out, waits 300 ms on the timer thread, and posts the next ad for display.
	 * index wraps to 0, so three ads show in the order 0, 1, 2, 0.
	 */
	public void autoShowImage() {
		if (circle_head_ad.getVisibility() == View.VISIBLE) {
			timertask = new TimerTask() {

				@Override
				public void run() {
					// 开始动画message
					Message animateMessage = handler.obtainMessage();
					animateMessage.what = 1;
					handler.sendMessage(animateMessage);
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// 加载数据message
					Message dataMessage = handler.obtainMessage();
					dataMessage.obj = ad_list.get(index);
					dataMessage.what = 0;
					handler.sendMessage(dataMessage);
					index++;
					if (index >= ad_list.size()) {
						index = 0;
					}
				}
			};
			timer = new Timer();
			timer.scheduleAtFixedRate(timertask, 5000, 5000);
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// 加载数据
					AdBean abb = (AdBean) msg.obj;
					// An ad is shown only if its bitmap is already in cacheImgs or in ShareUtil's
					// cache. Otherwise the current image stays and click_adb is not changed.
					if (cacheImgs.size() > 0) {
						String imgkey = abb.getAttrcontent();
						if (cacheImgs.get(imgkey) != null) {
							SoftReference<Bitmap> sref = cacheImgs.get(imgkey);
							Bitmap bf = sref.get();
							if (bf != null) {
								// Scales by the height-to-width ratio, so a 640 by 200 image gives
								// an aspect of 0.3125.
								float aspect = (float) bf.getHeight()
										/ (float) bf.getWidth();
								query.id(ad_iv).image(bf, aspect);
								AnimUtil.fadeIn(getActivity(), ad_iv);
								click_adb = abb;
							} else {
								Bitmap bitmap = ShareUtil.getCachedBitmap(imgkey);
								if (bitmap != null) {
									click_adb = abb;
									cacheImgs.put(imgkey,
											new SoftReference<Bitmap>(bitmap));
									float aspect = (float) bitmap.getHeight()
											/ (float) bitmap.getWidth();
									query.id(ad_iv).image(bitmap,
											aspect);
									AnimUtil.fadeIn(getActivity(), ad_iv);
								}
							}
						}
					}

					break;
				case 1:
					// 加载动画
					AnimUtil.fadeOut(getActivity(), ad_iv);
					break;
			}
		}

	};

	public interface GoToCity {
		public void go();
	}

	public interface GoToHot {
		public void goHot();
	}

	/**
	 * 获取广告回调
	 * 
	 * @param url
	 * @param json
	 * @param status
	 */
	public void Addate(String url, String json, AjaxStatus status) {
		// Records the fetch time whenever any body arrives, even one that fails the check. This
		// restarts the 15-minute window in getLocalAd.
		if (json != null) {
			PrefUtil.putStrings(getActivity(), new String[] { "ad_updatecircle_time",
					System.currentTimeMillis() + "" });
			boolean ck = ResponseChecker.check(json);
			if (ck) {
				// Replaces the cached ads for this position with the new list before it saves them
				// in the background.
				ads.delete(adPosition, "");
				JsonParser<AdBean> js = new JsonParser<AdBean>(AdBean.class);
				ad_list = js.parseList(json);
				if (ad_list != null && ad_list.size() > 0) {
					new updateAdDatabase().execute(ad_list);// 更新数据库
					circle_head_ad.setVisibility(View.VISIBLE);
					String urll = "";
					String temp = "";
					// Joins each URL-encoded pv code plus uid with the separator ^||^. For
					// example, two ads with codes A and B and uid 7 give A7^||^B7.
					for (int i = 0; i < ad_list.size(); i++) {
						String tt = URLEncoder.encode(ad_list.get(i).getPv_code()
								+ uid);
						urll += temp + tt;
						temp = "^||^";
					}
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("pv", urll);
					params.put("token", SignUtil.sign(params));
					ShareUtil.post(getActivity(), cn.albevex.util.LocalBackend.url("http://mapi.example/v2_0_0/api/quan/ad_pv.php", "/v2_0_0/api/quan/ad_pv.php"), params);
					if (ad_list.size() == 1) {
						flag = false;
					} else {
						flag = true;
					}

					loadAdImg();
				}
			}
		} else {
			ToastUtil.showNetError(getActivity());
		}

	}

	/**
	 * Requests the ads for adPosition. The response goes to Addate.
	 */
	public void GetAd() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("source", "1");
		params.put("t", PrefUtil.getTime(getActivity()));
		params.put("position", adPosition);
		params.put("token", SignUtil.sign(params));
		query.ajax(cn.albevex.util.LocalBackend.url("http://mapi.example/v2_0_0/api/quan/ad_get.php", "/v2_0_0/api/quan/ad_get.php"), params, String.class, this,
				"Addate");

	}

	/**
	 * On the first call only, it fetches ads from the network if none were ever fetched or the
	 * last fetch is more than 900000 ms (15 minutes) old. Otherwise it reads the cached ads off
	 * the main thread.
	 */
	final void getLocalAd() {
		if (oneload) {
			if (ad_update_time == null || "".equals(ad_update_time)) {
				GetAd();
			} else {
				long adtime = Long.valueOf(ad_update_time);
				if ((System.currentTimeMillis() - adtime) > 15 * 60 * 1000) {
					GetAd();
				} else {
					new AsyncTask<Void, Void, List<AdBean>>() {

						@Override
						protected List<AdBean> doInBackground(Void... params) {
							return ads.query(adPosition, "");
						}

						@Override
						protected void onPostExecute(List<AdBean> result) {

							// Fills the shared ad_list from the cache, reports impressions the
							// same way Addate does, and loads images only when at least one ad was
							// cached.
							ad_list.clear();
							if (result != null) {
								ad_list.addAll(result);
								String urll = "";
								String temp = "";
								for (int i = 0; i < ad_list.size(); i++) {
									String tt = URLEncoder.encode(ad_list.get(i).getPv_code()
											+ uid);
									urll += temp + tt;
									temp = "^||^";
								}
								HashMap<String, String> params = new HashMap<String, String>();
								params.put("pv", urll);
								params.put("token", SignUtil.sign(params));
								ShareUtil.post(getActivity(), cn.albevex.util.LocalBackend.url("http://mapi.example/v2_0_0/api/quan/ad_pv.php", "/v2_0_0/api/quan/ad_pv.php"), params);
								if (ad_list.size()>0) {
									circle_head_ad.setVisibility(View.VISIBLE);
									loadAdImg();
								}
							}	
							super.onPostExecute(result);
						}

						@Override
						protected void onPreExecute() {
							super.onPreExecute();
						}

					}.execute();
				}
			}
			oneload = false;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity resultActivity = getActivity();
		// Any child activity that returns RESULT_OK with isDone set causes a full reload from page
		// 1, whatever the request code.
		if (resultCode == resultActivity.RESULT_OK && data != null) {
			if (data.getBooleanExtra("isDone", false)) {
				listview.setSelection(0);
				listview.setRefleshHeadVisibility();
				PAGENOW = 1;
				isReflash = true;
				erroeMessageUtil.hideError(listview, errorView);
				requestData(true);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// init runs before skManager is created. The skin is first applied in onResume, through
		// changeSkin.
		rootView = inflater.inflate(R.layout.circle_fragment_layout, null);
		StatisticsUtil.onEvent(getActivity(), "quan_quan");
		init();
		skManager = new SkinManager(getActivity());
		Log.i("msg", "圈子fragment");
		return rootView;
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Stops the ad rotation while the fragment is paused. onResume restarts it through
		// startScroll.
		if (timertask != null && timer != null) {
			timertask.cancel();
			timer.purge();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		changeSkin();
		startScroll();
		super.onResume();
	}

	/**
	 * Runs after a share or login flow has set MMApplication.shareType. Type 1 shows the credit
	 * animation with SinaOnShare, and any other nonzero type shows it with qqOnShare. The type is
	 * reset to 0 so the prompt appears only once.
	 */
	final void isBind() {
		if (MMApplication.shareType != 0) {// 点击分享后回来触发
			if (MMApplication.shareType == 1) {// 新浪微博
				CreditAnimator util = new CreditAnimator(getActivity(),
						SinaOnShare);
				util.show(rootView.findViewById(R.id.more_rl), true);
			} else {// QQ空间
				CreditAnimator util = new CreditAnimator(getActivity(),
						qqOnShare);
				util.show(rootView.findViewById(R.id.more_rl), false);
			}
			MMApplication.shareType = 0;
		}
	};

	/**
	 * Loads ad images one after another, starting at adIndex. Each image comes from ShareUtil's
	 * cache or is downloaded and saved there, and it goes into cacheImgs. A failed download is
	 * skipped. The call made after the last index starts the rotation through autoShowImage.
	 */
	public void loadAdImg() {
		String imgkey = ad_list.get(adIndex).getAttrcontent();
		Bitmap bitmap = ShareUtil.getCachedBitmap(imgkey);
				if (bitmap != null) {
					cacheImgs.put(ad_list.get(adIndex).getAttrcontent(),
						new SoftReference<Bitmap>(bitmap));
					adIndex++;
					if (adIndex > ad_list.size() - 1) {
						autoShowImage();
					} else {
						loadAdImg();
					}
				}else{
					// The download callback recurses into loadAdImg for the next index, so images
					// are fetched in order, not in parallel.
					query.ajax(imgkey, Bitmap.class,
							new AjaxCallback<Bitmap>() {

								@Override
								public void callback(String url, Bitmap bitmap,
										AjaxStatus status) {
									if (bitmap != null) {
										cacheImgs.put(
												ad_list.get(adIndex)
														.getAttrcontent(),
												new SoftReference<Bitmap>(
														bitmap));
										try {
											ShareUtil.saveBitmap(ad_list.get(adIndex).getAttrcontent(), bitmap);
											adIndex++;
											if (adIndex > ad_list.size() - 1) {
												autoShowImage();
											} else {
												loadAdImg();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}else {
										adIndex++;
										if (adIndex > ad_list.size() - 1) {
											autoShowImage();
										} else {
											loadAdImg();
										}
									}
								}
							});
				}
	}

	/**
	 * Opens the target of a tapped ad according to its numeric type. Type 1 opens a circle and
	 * type 2 opens a post, both chosen by siteflag. Types 5 and 6 use the hot and city callbacks,
	 * type 7 opens adlink in a viewer, and other types do nothing.
	 */
	void go_to(int action, AdBean adb) {
		Intent intent = null;

		switch (action) {
		case 1:// 圈子

			String fid = adb.getFid();
			String fname = adb.getFname();
			String siteflag = adb.getSiteflag();
			if (siteflag.equals("tlq")) {
				intent = new Intent(getActivity(),
						SameCirclePosts.class);
				intent.putExtra("fid", fid);
				intent.putExtra("ffname", fname);
				Navigator.getInstance().startActivity(getActivity(),
						intent);
			} else if (siteflag.equals("mmq")) {
				intent = new Intent(getActivity(),
						CirclePostsList.class);
				intent.putExtra("fid", fid);
				intent.putExtra("fidName", fname);
				Navigator.getInstance().startActivity(getActivity(),
						intent);
			} else {
				intent = new Intent(getActivity(), PostsList.class);
				intent.putExtra("fid", fid);
				intent.putExtra("fidName", fname);
				intent.putExtra("site", siteflag);
				Navigator.getInstance().startActivity(getActivity(),
						intent);
			}
			break;
		case 2:// 帖子
			String site = adb.getSiteflag();
			String ffid = adb.getFid();
			String ttid = adb.getTid();
			if (site.equals("mmq")) {
				Intent detailIntent = new Intent(getActivity(),
						CirclePostDetail.class);
				detailIntent.putExtra("fid", ffid);
				detailIntent.putExtra("tid", ttid);
				Navigator.getInstance().startActivity(getActivity(),
						detailIntent);
			} else if (site.equals("tlq")) {
				intent = new Intent(getActivity(),
						SameCircleDetail.class);
				intent.putExtra("tid", ttid);
				intent.putExtra("fid", ffid);
				intent.putExtra("site", site);
				Navigator.getInstance().startActivity(getActivity(),
						intent);
			} else {
				Intent detailIntent = new Intent(getActivity(),
						PostsDetail.class);
				detailIntent.putExtra("fid", ffid);
				detailIntent.putExtra("tid", ttid);
				detailIntent.putExtra("site", site);
				Navigator.getInstance().startActivity(getActivity(),
						detailIntent);
			}
			break;
		case 5: 
			gohot.goHot();
			break;
		case 6:// 同城
			goCity.go();
			break;
		case 7:// 外部链接
			Uri uri = Uri.parse(adb.getAdlink());
			intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		}
	}
}
