/*
 * Shows the thread list of one forum circle, with its ads, and lets the user join or leave the
 * circle. init reads the circle from the intent and shows the posts cached under its fid first. It
 * then asks the server for a page of posts, and tag decides whether that page replaces the list or
 * is added to it. A successful replacement rewrites the cache and then starts the one-time ad
 * load: a rotating top banner driven by a Timer and a Handler, then a bottom text ad shown as a
 * bubble. Joining or leaving sets isChange, so that onBackPressed returns RESULT_OK to the caller.
 */
package cn.albevex.activity;

import cn.albevex.member.activity.Login;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.adapter.CirclePostsAdapter;
import cn.albevex.db.AdCacheService;
import cn.albevex.db.PostsDatabase;
import cn.albevex.bean.AdBean;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.CricleBean;
import cn.albevex.util.AnimUtil;
import cn.albevex.util.DateUtil;
import cn.albevex.util.ErrorMessageUtil;
import cn.albevex.util.JsonParser;
import cn.albevex.util.MMApplication;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ErrorViewHelper.ResultCallback;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.SkinManager;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.LoadMoreListener;
import cn.albevex.view.OnHiddenListener;
import cn.albevex.view.RefleshListView;
import cn.albevex.view.RefreshListener;
import cn.albevex.view.Talking;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CirclePostsList extends BaseActivity implements OnClickListener,
		OnItemClickListener {

	/**
	 * Pull-to-refresh list that also carries the banner ad as a header row; init registers the
	 * refresh, load-more and hide listeners on it.
	 */
	RefleshListView listView;
	/**
	 * dialogbody is the loading overlay; ll_popcontent is the drop-down filter menu, toggled
	 * together with the iv_poptop arrow.
	 */
	LinearLayout dialogbody, ll_popcontent;
	private View errorView;
	Intent it;
	/**
	 * An empty uid is treated as logged out by the click handlers; isMyGroup "1" means the user
	 * has joined this circle, and any other value shows the join state.
	 */
	String uid, isMyGroup;
	PostsDatabase ds;
	LoadDialog ld;
	TextView btn_postsrecommend, btn_postscream, btn_newreply, btn_newwrite,
			btn_add, btn_top;
	LinearLayout btn_cirleselect;
	ImageView iv_poptop, iv_back, ad_iv, avatar_img;
	LinearLayout ll_pop;
	ImageView iv_write;
	PopupWindow pw;
	SkinManager skManager;
	View vw;

	/**
	 * PAGENOW is the next page to request: it goes up by one after each non-empty page and goes
	 * back to 1 on refresh, on a filter change or after posting.
	 */
	public int PAGECOUNT = 20, PAGENOW = 1;
	/**
	 * fid keys the request, the post cache and the ad cache. type "1" means latest replies and "2"
	 * means latest posts; top "1" asks for recommended posts and digest "1" for essence posts.
	 */
	String fid = "", fidName = "", type = "1", top = "0", digest = "0";
	List<CirclePostListBean> list;
	CirclePostsAdapter adapter;

	ErrorMessageUtil erroeMessageUtil;
	AQuery aq;
	/**
	 * Read only by dataajaxcallback, so every caller sets it just before getPostsData.
	 */
	int tag = 1;// 1 追加到list，2 重置list

	String imgUrl;

	/**
	 * Set after a join or leave succeeds, so the caller can refresh its own circle list when this
	 * screen closes.
	 */
	boolean isChange = false;
	AdCacheService ads;
	View circle_head_ad;

	/**
	 * dateline holds the value from the last successful page and is sent with the next request.
	 */
	String bb_type = "", daystr = "", dateline = "";
	CricleBean criclebean;
	TextView tv_content;

	/**
	 * Always shows the list and hides the error view; b only decides whether the loading overlay
	 * stays visible during the request.
	 */
	private void SetDialogVisibity(boolean b) {
		listView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		if (b) {
			dialogbody.setVisibility(View.VISIBLE);
		} else {
			dialogbody.setVisibility(View.GONE);
		}
	}

	/**
	 * Cache key for the post database, set from getDBURL in init.
	 */
	String dburl = "";

	/**
	 * The token is signed over every other parameter, so it has to be put into the map last.
	 * AQuery invokes the public method named by the last argument on this activity when the
	 * response arrives.
	 */
	private void addCircle() {
		ld.show();
		ld.setMessage("加入中...");
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("t", PrefUtil.getTimestamp(this));
		map.put("fid", fid);
		map.put("forumname", fidName);
		map.put("siteflag", "mmq");
		map.put("source", "1");
		map.put("token", SignUtil.sign(map));
		aq.ajax("http://api.forum.example/v2_0_0/api/circle/mmq_group_add.php", map, String.class, this,
				"addCallback");
	}

	private void deleteCircle() {
		ld.show();
		ld.setMessage("取消中...");
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("t", PrefUtil.getTimestamp(this));
		map.put("fid", fid);
		map.put("siteflag", "mmq");
		map.put("source", "1");
		map.put("token", SignUtil.sign(map));
		aq.ajax("http://api.forum.example/v2_0_0/api/circle/mmq_group_quit.php", map, String.class, this,
				"deleteCallback");
	}

	/**
	 * A null json means the request failed outright and gets a network toast. A response that
	 * ResponseChecker rejects only dismisses the dialog and leaves the state unchanged.
	 */
	public void addCallback(String ulr, String json, AjaxStatus status) {
		if (ld.isShowing()) {
			ld.dismiss();
		}
		if (json != null) {
			if (ResponseChecker.isValid(this, json, true)) {
				isMyGroup = "1";
				isAddOrDelete();
				ToastUtil.show(this, "添加成功");
				isChange = true;
			}
		} else {
			ToastUtil.showNetError(this);
		}
	}

	/**
	 * Mirrors addCallback: a valid response marks the circle as not joined and redraws the button.
	 */
	public void deleteCallback(String ulr, String json, AjaxStatus status) {
		if (ld.isShowing()) {
			ld.dismiss();
		}
		if (json != null) {
			if (ResponseChecker.isValid(this, json, true)) {
				isMyGroup = "0";
				isChange = true;
				ToastUtil.show(this, "退出成功");
				isAddOrDelete();
			}
		} else {
			ToastUtil.showNetError(this);
		}
	}

	/**
	 * Redraws the join button from isMyGroup. setBounds is required because setCompoundDrawables
	 * draws a drawable at its existing bounds, and without them the icon would not show.
	 */
	private void isAddOrDelete() {
		// 已经关注过此圈子
		if ("1".equals(isMyGroup)) {
			btn_add.setText("已添加到首页圈子");
			btn_add.setTextColor(0xff555555);
			Drawable drawable = getResources().getDrawable(
					R.drawable.forum_button_unfollow);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			btn_add.setCompoundDrawables(drawable, null, null, null);
			btn_add.setBackgroundResource(R.drawable.home_btn_unselected);
		} else {
			btn_add.setText("添加到首页圈子");
			btn_add.setTextColor(Color.WHITE);
			Drawable drawable = getResources().getDrawable(
					R.drawable.forum_button_follow);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			btn_add.setCompoundDrawables(drawable, null, null, null);
			btn_add.setBackgroundResource(R.drawable.home_btn_selected);
		}
	}

	/**
	 * Only an empty list switches to the error view, so cached posts stay visible when a refresh
	 * fails.
	 */
	private void showError() {
		if (list.size() == 0) {
			erroeMessageUtil.show(listView, dialogbody, errorView);
		}
	}

	/**
	 * Called from onResume. It cancels the previous rotation task before autoShowImage schedules a
	 * new one, so the timer does not keep an old task running beside the new one.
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
	 * Runs at most once per activity because of oneload. ad_update_time is the millisecond time of
	 * the last network fetch for this circle. For example, stored 1,000,000 and now 2,000,000
	 * gives a difference of 1,000,000, which is more than the 900,000 interval, so the ads are
	 * fetched again; a smaller gap reads the cache instead.
	 */
	final void getLocalAd() {
		if (oneload) {
			if (ad_update_time != null && !"".equals(ad_update_time)) {
				long old = Long.valueOf(ad_update_time);
				if ((System.currentTimeMillis() - old) > ad_update_interval_time) {// 重新读取网络
					GetAd();
				} else {
					new SelectAdDatabase().execute();
				}
			} else {
				GetAd();
			}
			oneload = false;
		}
	}

	/**
	 * Loads the cached top ads on a background thread, then on the UI thread adds them to ad_list
	 * and starts image loading. It reports one impression request for all of them, then shows the
	 * first cached bottom ad as the bubble.
	 */
	class SelectAdDatabase extends AsyncTask<Void, Void, List<AdBean>> {

		@Override
		protected List<AdBean> doInBackground(Void... params) {
			adtext_list = ads.query(topAdPosition, fid);
			return ads.query(topAdPosition, fid);
		}

		@Override
		protected void onPostExecute(List<AdBean> result) {
			if (result != null) {
				ad_list.addAll(result);
				if (ad_list.size() > 0) {
					circle_head_ad.setVisibility(View.VISIBLE);
					loadAdImg();
					String f = "";
					String param = "";
					// Each pv code is suffixed with uid, URL-encoded and joined with "^||^". For
					// example, codes "a" and "b" with uid "7" give "a7^||^b7".
					for (int i = 0; i < ad_list.size(); i++) {
						String pv_code = URLEncoder
								.encode(ad_list.get(i)
										.getPv_code() + uid);
						param += f + pv_code;
						f = "^||^";
					}
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("pv", param);
					// SignUtil.sign builds the report URL from the endpoint and the pv map.
					String url = SignUtil.sign(
							"http://api.forum.example/v2_0_0/api/circle/ad_pv.php", map);
					ShareUtil.reportPv(CirclePostsList.this,
							url);
				}
			}
			// Only the first bottom ad is used, and its impression is reported with its pv code
			// plus uid.
			adtext_list = ads.query(bottomAdPosition, fid);
			if (adtext_list != null && adtext_list.size() > 0) {
				String attrcode = adtext_list.get(0)
						.getPv_code();
				String pv = attrcode + uid;
				ShareUtil.reportPv(CirclePostsList.this, pv);
				initpow(adtext_list.get(0));
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	/**
	 * Reads the views and the intent, wires every listener, shows the cached posts, and then
	 * starts the first network load in replace mode.
	 */
	void init() {
		timer = new Timer();
		ad_talk = findViewById(R.id.ad_talk_rl);
		ds = new PostsDatabase(this);
		ads = new AdCacheService(this);
		uid = PrefUtil.getString(this, "uid");
		ld = new LoadDialog(this);
		aq = new AQuery(this);
		// A CricleBean extra supplies the id, name, icon and join state; the plain "fid" and
		// "fidName" extras read below override the id and name when present.
		criclebean = (CricleBean) getIntent().getSerializableExtra("criclebean");
		if (null != criclebean) {
			fid = criclebean.getFid();
			fidName = criclebean.getName();
			imgUrl = criclebean.getIcon();
			((TextView) findViewById(R.id.header_title)).setText(fidName);
			isMyGroup = criclebean.getIsmygroup();
		}
		
		// go_to opens this activity with only "fid" and "fidName", so in that case isMyGroup and
		// imgUrl keep their defaults.
		Intent intentFrom = getIntent();
		if (null != intentFrom) {
			boolean isFid = intentFrom.hasExtra("fid");
			boolean isFidName = intentFrom.hasExtra("fidName");
			if (isFid) {
				fid = getIntent().getStringExtra("fid");
			}
			if (isFidName) {
				fidName = getIntent().getStringExtra("fidName");
				((TextView) findViewById(R.id.header_title))
						.setText(fidName);
			}
		}
		
		StatisticsUtil.onEventWithLabel(this,"quan_intoquan",fidName);
		site = getIntent().getStringExtra("site");
		btn_add = ((TextView) findViewById(R.id.circle_button_add));
		btn_add.setOnClickListener(this);
		btn_postsrecommend = (TextView) findViewById(R.id.btn_postsrecommend);
		btn_postsrecommend.setOnClickListener(this);
		btn_postscream = (TextView) findViewById(R.id.btn_postscream);
		btn_postscream.setOnClickListener(this);
		btn_newreply = (TextView) findViewById(R.id.btn_newreply);
		btn_newreply.setOnClickListener(this);
		btn_newwrite = (TextView) findViewById(R.id.btn_newwrite);
		btn_newwrite.setOnClickListener(this);
		btn_top = (TextView) findViewById(R.id.btn_circle_top);
		btn_top.setOnClickListener(this);
		btn_cirleselect = (LinearLayout) findViewById(R.id.btn_circle_select);
		btn_cirleselect.setOnClickListener(this);
		listView = ((RefleshListView) findViewById(R.id.circles_lv_poststab));

		circle_head_ad = LayoutInflater.from(this).inflate(
				R.layout.circle_head_adview, null);
		ad_iv = (ImageView) circle_head_ad.findViewById(R.id.ad_img);

		// click_adb is the ad whose image the Handler last displayed, so a click does nothing
		// until the rotation has shown an image.
		ad_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (click_adb != null && click_adb.getType() != null) {
					int ad_type = Integer.valueOf(click_adb.getType());
					String attrcode = click_adb.getClick_code();
					String code = attrcode + uid;
					ShareUtil.reportPv(CirclePostsList.this, code);
					go_to(ad_type, click_adb);
				}
			}
		});
		listView.addHeader(circle_head_ad,1);
		// Pull-to-refresh reloads from page 1 and replaces the list.
		listView.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				tag = 2;
				PAGENOW = 1;
				getPostsData(false);
			}
		});
		// Load-more requests PAGENOW and adds the result to the end of the list.
		listView.setOnLoadMoreListener(new LoadMoreListener() {

			@Override
			public void onLoadMore() {
				tag = 1;
				getPostsData(false);
			}
		});
		// When the list fires onHiddent, an open filter menu is closed.
		listView.setOnHiddentListener(new OnHiddenListener() {

			@Override
			public void onHiddent() {
				if (ll_popcontent.getVisibility() == View.VISIBLE) {
					iv_poptop.setVisibility(View.GONE);
					ll_popcontent.setVisibility(View.GONE);
				}
			}
		});
		dialogbody = (LinearLayout) findViewById(R.id.circleslinearlayout_dialog);
		iv_poptop = (ImageView) findViewById(R.id.circleposts_poptop);
		ll_pop = (LinearLayout) findViewById(R.id.circle_ll_pop);
		ll_pop.setOnClickListener(this);

		ll_popcontent = (LinearLayout) findViewById(R.id.circle_ll_popcontent);
		iv_back = (ImageView) findViewById(R.id.ia_circleposts_back);
		iv_back.setOnClickListener(this);

		iv_write = (ImageView) findViewById(R.id.ia_circleposts_write);
		iv_write.setOnClickListener(this);
		list = new ArrayList<CirclePostListBean>();
		adapter = new CirclePostsAdapter(this, this, list);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		dialogbody.setVisibility(View.VISIBLE);
		isAddOrDelete();
		errorView = findViewById(R.id.ia_error);
		erroeMessageUtil = new ErrorMessageUtil(this);
		erroeMessageUtil.setOnRetryListener(new ResultCallback() {

			@Override
			public void Result() {
				dialogbody.setVisibility(View.VISIBLE);
				getPostsData(true);
			}
		});
		// The overlay is hidden again, and the list's own refresh header shows progress for the
		// first load instead.
		dialogbody.setVisibility(View.GONE);
		listView.setRefleshHeadVisibility();
		// The network fetch starts only in onPostExecute, after the cached posts have been put in
		// the list, so the fresh replace-mode page always comes after the cache and wins.
		dburl = getDBURL();
				new AsyncTask<Void, Void, List<CirclePostListBean>>() {

					@Override
					protected List<CirclePostListBean> doInBackground(
							Void... params) {
						return ds.query(dburl);
					}

					@Override
					protected void onPostExecute(List<CirclePostListBean> result) {
						list.clear();
						if (null != result) {
							list.addAll(result);
						}
						adapter.notifyDataSetChanged();
						tag = 2;
						getPostsData(false);
						super.onPostExecute(result);
					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}
				}.execute();
		// Time of the last ad fetch for this circle, stored by Addate under "AD" + fid.
		ad_update_time = PrefUtil.getValue(this, "AD" + fid);
	}

	/**
	 * The cache key is the circle id itself, which is why dataajaxcallback can delete the cache
	 * with fid directly.
	 */
	public String getDBURL() {
		return fid;
	}

	/**
	 * head true keeps the loading overlay visible; the refresh listeners pass false and rely on
	 * the list's own indicators.
	 */
	public void getPostsData(boolean head) {
		SetDialogVisibity(head);
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("fid", fid);
		map.put("type", type);
		map.put("top", top);
		map.put("digest", digest);
		map.put("page", PAGENOW + "");
		map.put("perpage", PAGECOUNT + "");
		map.put("dateline", dateline);
		map.put("source", "1");
		map.put("t", PrefUtil.getTimestamp(this));
		map.put("token", SignUtil.sign(map));
		aq.ajax("http://api.forum.example/v2_0_0/api/circle/mmq_thread_list.php", map, String.class, this,
				"dataajaxcallback");
	}

	/**
	 * Always ends both list indicators first. For a valid, non-empty page it replaces or extends
	 * the list, moves PAGENOW forward and keeps the new dateline. For a valid, empty page in
	 * replace mode it clears the list and the cache, and load-more is turned off. Invalid or
	 * failed responses load the ads and show the error view only when no posts are shown.
	 */
	public void dataajaxcallback(String url, String json, AjaxStatus status) {
		dialogbody.setVisibility(View.GONE);
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
		if (json != null) {
			if (ResponseChecker.isValid(this, json, true)) {
				List<CirclePostListBean> tempList = new JsonParser<CirclePostListBean>(
						CirclePostListBean.class).parseList(json);
				if (tempList.size() != 0) {
					if (tag == 2) {
						// The task gets tempList, a separate list, so clearing list right after
						// does not empty what is being written. Its completion then triggers
						// getLocalAd.
						new updateDatabase().execute(tempList);
						list.clear();
					}
					list.addAll(tempList);
					// For example, a refresh that returns 20 posts from page 1 leaves PAGENOW at 2
					// for the next load-more.
					PAGENOW++;
					listView.setLoadMoreable(true);
					dateline = JsonParser.getString(json, "dateline");
				} else {
					if (tag == 2) {
						list.clear();
						ds.delete(fid);
					}
					listView.setLoadMoreable(false);
				}
				adapter.notifyDataSetChanged();
				// A valid response that leaves nothing to show displays the error view with an
				// empty-data message.
				if (list.size() == 0) {
					erroeMessageUtil.show(listView, dialogbody, errorView,
							"暂无数据");
				}
			} else {
				getLocalAd();
				showError();
			}
		} else {
			getLocalAd();
			showError();
		}
	}

	/**
	 * Replaces every cached post for dburl with the new first page on a background thread, then
	 * loads the ads on the UI thread.
	 */
	class updateDatabase extends AsyncTask<List<CirclePostListBean>, Void, Void> {
		@Override
		protected Void doInBackground(
				List<CirclePostListBean>... params) {
			ds.delete(dburl);
			for (CirclePostListBean p : params[0]) {
				ds.save(p, dburl);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			getLocalAd();
		}

	}

	/**
	 * Cleared by getLocalAd so the ads load only once, whichever path reaches it first.
	 */
	boolean oneload = true;

	/**
	 * A RESULT_OK result with request code 100 reloads from page 1. A result code of 2 re-reads
	 * uid, so a login made in another screen takes effect here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 100) {
			PAGENOW = 1;
			tag = 2;
			listView.setRefleshHeadVisibility();
			getPostsData(false);
		} else if (resultCode == 2) {
			uid = PrefUtil.getString(this, "uid");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * bb_type "2" and "3" add different circle suffixes to the formatted month of daystr; any
	 * other value returns an empty string.
	 */
	public String getcirclestr() {
		String bbname = "";
		if (bb_type.equals("2")) {
			bbname = DateUtil.formatYearMonth(daystr) + "准妈圈";
		} else if (bb_type.equals("3")) {
			bbname = DateUtil.formatYearMonth(daystr) + "宝宝圈";
		}
		return bbname;
	}

	/**
	 * Keyed by the ad's attrcontent, which serves as the image URL. Soft references let the VM
	 * reclaim the bitmaps, and the Handler then reloads them from the ShareUtil cache.
	 */
	public HashMap<String, SoftReference<Bitmap>> cacheImgs = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Set false when exactly one top ad arrives and true for more than one.
	 */
	public boolean flag = true;
	List<AdBean> ad_list = new ArrayList<AdBean>();
	List<AdBean> adtext_list = new ArrayList<AdBean>();
	String topAdPosition = "list_top";

	AdBean click_adb;

	/**
	 * Routes an ad click by its type. Type 1 opens a board or circle and type 2 opens a thread,
	 * each picking the screen by siteflag ("tlq", "mmq", or any other site). Types 3, 5 and 6 open
	 * MainFrame on a fixed tab with a jump code. Type 7 opens the link in a browser. Any other
	 * type does nothing.
	 */
	void go_to(int type, AdBean ab) {
		Intent it;
		switch (type) {
		case 1:// 跳板块、圈子
			String fid = ab.getFid();
			String name = ab.getFname();
			String siteflag = ab.getSiteflag();
			if (siteflag.equals("tlq")) {
				it = new Intent(this, SameCirclePosts.class);
				it.putExtra("fid", fid);
				it.putExtra("ffname", name);
				Navigator.getInstance().startActivity(this, it);
			} else if (siteflag.equals("mmq")) {
				it = new Intent(this, CirclePostsList.class);
				it.putExtra("fid", fid);
				it.putExtra("fidName", name);
				Navigator.getInstance().startActivity(this, it);
			} else {
				it = new Intent(this, PostsList.class);
				it.putExtra("fid", fid);
				it.putExtra("fidName", name);
				it.putExtra("site", siteflag);
				Navigator.getInstance().startActivity(this, it);
			}
			break;
		case 2:// tid跳帖子
			String ssiteflag = ab.getSiteflag();
			String adFid = ab.getFid();
			String adTid = ab.getTid();
			if (ssiteflag.equals("mmq")) {
				it = new Intent(this, CirclePostDetail.class);
				it.putExtra("fid", adFid);
				it.putExtra("tid", adTid);
				Navigator.getInstance().startActivity(this, it);
			} else if (ssiteflag.equals("tlq")) {
				it = new Intent(this, SameCircleDetail.class);
				it.putExtra("tid", adTid);// 帖子id
				it.putExtra("fid", adFid);// 板块id
				it.putExtra("site", ssiteflag);
				Navigator.getInstance().startActivity(this, it);
			} else {
				it = new Intent(this, PostsDetail.class);
				it.putExtra("fid", adFid);
				it.putExtra("tid", adTid);
				it.putExtra("site", ssiteflag);
				Navigator.getInstance().startActivity(this, it);
			}
			break;
		case 3:
			MMApplication.targetTab = 0;
			it = new Intent(this, MainFrame.class);
			it.putExtra("jump", 16);
			Navigator.getInstance().startActivity(this, it);
			break;
		case 5:
			MMApplication.targetTab = 2;
			it = new Intent(this, MainFrame.class);
			it.putExtra("jump", 17);
			Navigator.getInstance().startActivity(this, it);
			break;
		case 6:
			MMApplication.targetTab = 3;
			it = new Intent(this, MainFrame.class);
			it.putExtra("jump", 18);
			Navigator.getInstance().startActivity(this, it);
			break;
		case 7:
			// 网络
			if (ab.getAdlink() != null && ab.getAdlink().toLowerCase().contains("http")) {
				Uri uri = Uri.parse(ab.getAdlink());
				it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
			break;
		}
	}

	/**
	 * Every branch ends by requesting the bottom ad: directly when the response is null, invalid
	 * or empty, or through updateAdDatabase after the new ads are saved. Any non-null response
	 * records the fetch time, even an invalid one, so the 15-minute cache window starts again.
	 */
	public void Addate(String url, String json, AjaxStatus status) {
		if (json != null) {
			PrefUtil.putStrings(this, new String[] {
					"AD" + fid, System.currentTimeMillis() +"" });
			if (ResponseChecker.isValid(json)) {
				ads.delete(topAdPosition, fid);
				// Replaces the top-ad list; the old cache rows were deleted just before, and
				// updateAdDatabase writes the new ones.
				ad_list = new JsonParser<AdBean>(AdBean.class).parseList(json);
				if (ad_list != null && ad_list.size() > 0) {
					new updateAdDatabase().execute(ad_list);
					circle_head_ad.setVisibility(View.VISIBLE);
					String f = "";
					String param = "";
					for (int i = 0; i < ad_list.size(); i++) {
						String pv_code = URLEncoder.encode(ad_list.get(i)
								.getPv_code() + uid);
						param += f + pv_code;
						f = "^||^";
					}
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("pv", param);
					ShareUtil.reportPv(this, SignUtil.sign("http://api.forum.example/v2_0_0/api/circle/ad_pv.php", map));
					if (ad_list.size() == 1) {
						flag = false;
					} else {
						flag = true;
					}
					// Preloads every image; the rotation starts only once loadAdImg has walked the
					// whole list.
					loadAdImg();
				} else {
					GetTextAd();
				}
			} else {
				GetTextAd();
			}
		} else {
			GetTextAd();
		}
	}

	/**
	 * Saves the new top ads on a background thread, then requests the bottom ad on the UI thread.
	 */
	class updateAdDatabase extends AsyncTask<List<AdBean>, Void, Void> {
		@Override
		protected Void doInBackground(List<AdBean>... lists) {
			List<AdBean> tempLis = lists[0];
			for (AdBean bean : tempLis) {
				ads.save(bean, topAdPosition, fid);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			GetTextAd();
			super.onPostExecute(result);
		}

	}

	String bottomAdPosition = "list_bottom";

	/**
	 * Only the first bottom ad is used: its impression is reported, it replaces the cached bottom
	 * ad for this circle, and it is shown as the bubble. A null, invalid or empty response leaves
	 * the bubble hidden.
	 */
	public void Adtextdate(String url, String json, AjaxStatus status) {
		if (json != null && ResponseChecker.isValid(json)) {
			adtext_list = new JsonParser<AdBean>(AdBean.class).parseList(json);
			if (adtext_list.size() > 0) {
				String pv = adtext_list.get(0).getPv_code() + uid;
				ShareUtil.reportPv(this, pv);
				ads.delete(bottomAdPosition, fid);
				ads.save(adtext_list.get(0), bottomAdPosition, fid);
				initpow(adtext_list.get(0));
			}
		}
	}

	/***
	 * 气泡
	 */
	View ad_talk;

	/**
	 * Shows the bubble with a zoom-in animation and text taken from attrcontent, using an empty
	 * string when that is null. The close button hides the bubble with a zoom-out and stops the
	 * Talking view; a tap on the bubble navigates by the ad's type.
	 */
	void initpow(final AdBean ab) {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.ad_zoomin);
		ad_talk.setVisibility(View.VISIBLE);
		ad_talk.startAnimation(animation);
		final Talking talking = (Talking) findViewById(R.id.talking);
		talking.setText(ab.getAttrcontent() == null ? "" : ab.getAttrcontent());
		talking.setup(getWindowManager(), this, this, ab);
		talking.start();
		ImageView ad_close = (ImageView) findViewById(R.id.ad_close);
		ad_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation anim = AnimationUtils.loadAnimation(
						CirclePostsList.this, R.anim.ad_zoomout);
				ad_talk.setVisibility(View.GONE);
				ad_talk.startAnimation(anim);
				talking.close();
			}
		});
		ad_talk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int ad_type = Integer.valueOf(ab.getType());
				go_to(ad_type, ab);
			}
		});
	}

	public void GetAd() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", "1");
		map.put("t", PrefUtil.getTimestamp(this));
		map.put("position", topAdPosition);
		map.put("fid", fid);
		map.put("token", SignUtil.sign(map));
		aq.ajax("http://api.forum.example/v2_0_0/api/circle/ad_get.php", map, String.class, this, "Addate");
	}

	public void GetTextAd() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", "1");
		map.put("t", PrefUtil.getTimestamp(this));
		map.put("position", bottomAdPosition);
		map.put("fid", fid);
		map.put("token", SignUtil.sign(map));
		aq.ajax("http://api.forum.example/v2_0_0/api/circle/ad_get.php", map, String.class, this, "Adtextdate");
	}

	/**
	 * i is the position of the next ad image for loadAdImg to preload; index is the position of
	 * the next ad for the timer to show.
	 */
	int i = 0, index = 0;
	public static final int IMG_GET = 0;
	public static final int IMG_GONE = 1;

	Timer timer;

	/**
	 * Runs only when the banner header is visible. The task first fires after 5 seconds and then
	 * every 5 seconds, each time sending the current ad to the Handler. For example, with 3 ads it
	 * shows positions 0, 1, 2, 0 and so on.
	 */
	public void autoShowImage() {
		if (circle_head_ad.getVisibility() == View.VISIBLE) {
			timertask = new TimerTask() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					// This runs on the Timer thread, so the ad is handed to the Handler, which
					// runs on the main thread where views may be changed.
					msg.obj = ad_list.get(index);
					msg.what = IMG_GET;
					handler.sendMessage(msg);
					index++;
					if (index >= ad_list.size()) {
						index = 0;
					}
				}
			};
			timer.scheduleAtFixedRate(timertask, 5000, 5000);
		}
	}

	String ad_update_time, site;
	/**
	 * 15 minutes in milliseconds, that is 900,000.
	 */
	private static final long ad_update_interval_time = 15 * 60 * 1000;
	/**
	 * IMG_GET shows the ad's bitmap when its soft reference still holds it. If the bitmap was
	 * reclaimed, it reloads it from the ShareUtil cache and stores a new reference. If neither is
	 * available, or the key was never cached, the message is ignored. The ratio is height over
	 * width, so a 600 by 200 image gives about 0.33.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case IMG_GET:
				AdBean temp = (AdBean) msg.obj;
				if (cacheImgs.size() > 0) {
					String attr = temp.getAttrcontent();
					if (cacheImgs.get(attr) != null) {
						Bitmap bmp = cacheImgs.get(attr).get();
						if (bmp != null) {
							float ratio = ((float) bmp.getHeight() / (float) bmp
									.getWidth());
							aq.id(ad_iv).image(bmp, ratio);
							AnimUtil.show(CirclePostsList.this, ad_iv);
							click_adb = temp;
						} else {
							Bitmap mm = ShareUtil.getCachedBitmap(attr);
							if (mm != null) {
								click_adb = temp;
								cacheImgs.put(attr, new SoftReference<Bitmap>(
										mm));
								float ratio = ((float) mm.getHeight() / (float) mm
										.getWidth());
								aq.id(ad_iv).image(mm, ratio);
								AnimUtil.show(CirclePostsList.this, ad_iv);
							}
						}
					}
				}
				break;
			case IMG_GONE:
				AnimUtil.hide(CirclePostsList.this, ad_iv);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 得到ad列表之后，加载图片，循环显示
	 */
	public void loadAdImg() {
		// Steps through ad_list one image at a time using the field i. A cache hit moves on at
		// once by calling itself again; a miss downloads the image and moves on in the callback. A
		// failed download is skipped, and after the last image autoShowImage starts the rotation.
		String adImgUrl = ad_list.get(i).getAttrcontent();
		Bitmap bmp = ShareUtil.getCachedBitmap(adImgUrl);
		if (bmp != null) {
			cacheImgs.put(ad_list.get(i).getAttrcontent(),
					new SoftReference<Bitmap>(bmp));
			i++;
			if (i > (ad_list.size() - 1)) {
				autoShowImage();
			} else {
				loadAdImg();
			}
		} else {
			// The callback still reads ad_list at position i, because i only advances after that
			// image has been handled.
			aq.ajax(adImgUrl, Bitmap.class, new AjaxCallback<Bitmap>() {
				@Override
				public void callback(String url, Bitmap bmp, AjaxStatus status) {
					if (bmp != null) {
						cacheImgs.put(ad_list.get(i).getAttrcontent(),
								new SoftReference<Bitmap>(bmp));
						try {
							// A failure to write the downloaded bitmap to disk is only printed;
							// the bitmap stays in cacheImgs and the walk goes on.
							ShareUtil.saveBitmap(ad_list.get(i)
									.getAttrcontent(), bmp);
						} catch (Exception e) {
							e.printStackTrace();
						}
						i++;
						if (i > (ad_list.size() - 1)) {
							autoShowImage();
						} else {
							loadAdImg();
						}
					} else {
						i++;
						if (i > (ad_list.size() - 1)) {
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
	 * The currently scheduled rotation task, which onPause and startScroll cancel.
	 */
	TimerTask timertask;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ia_circleposts_back:
			finish();
			break;
		case R.id.circle_ll_pop:
			StatisticsUtil.onEvent(this, "list_downmenu");
			// Toggles the filter menu and its arrow together.
			if (ll_popcontent.getVisibility() == View.GONE) {
				iv_poptop.setVisibility(View.VISIBLE);
				ll_popcontent.setVisibility(View.VISIBLE);
			} else {
				iv_poptop.setVisibility(View.GONE);
				ll_popcontent.setVisibility(View.GONE);
			}
			break;
		case R.id.ia_circleposts_write:
			// uid is read again in case the user logged in elsewhere. A logged-out user goes to
			// Login; otherwise the write screen gets the circle's id, name and icon. Both are
			// started for a result, so onActivityResult can reload or refresh uid.
			if ("".equals(uid)) {
				uid = PrefUtil.getString(CirclePostsList.this, "uid");
			}
			Intent iw;
			if ("".equals(uid)) {
				iw = new Intent(CirclePostsList.this, Login.class);
				iw.putExtra("show_type", "1");

			} else {
				iw = new Intent(CirclePostsList.this,
						CircleWritePosts.class);
				iw.putExtra("fid", fid);
				iw.putExtra("fidName", fidName);
				iw.putExtra("imgUrl", imgUrl);
			}
			Navigator.getInstance().startActivityForResult(this, iw);
			break;
		// Each filter button closes the menu, sets digest and top, highlights itself, resets to
		// page 1 in replace mode and reloads with the overlay shown. This one clears both flags
		// and puts the circle name back in the title.
		case R.id.btn_postsrecommend:
			if (ll_popcontent.getVisibility() == View.VISIBLE) {
				iv_poptop.setVisibility(View.GONE);
				ll_popcontent.setVisibility(View.GONE);
			}
			digest = "0";
			top = "0";
			btn_postsrecommend.setBackgroundResource(R.drawable.home_btn_selected);
			btn_postscream.setBackgroundResource(R.drawable.home_btn_unselected);
			btn_top.setBackgroundResource(R.drawable.home_btn_unselected);
			btn_postsrecommend.setTextColor(Color.WHITE);
			btn_postscream.setTextColor(0xff555555);
			btn_top.setTextColor(0xff555555);
			tag = 2;
			PAGENOW = 1;
			dialogbody.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.header_title)).setText(fidName);
			getPostsData(true);
			break;
		case R.id.btn_circle_top:
			StatisticsUtil.onEvent(this, "list_recommended");
			if (ll_popcontent.getVisibility() == View.VISIBLE) {
				iv_poptop.setVisibility(View.GONE);
				ll_popcontent.setVisibility(View.GONE);
			}
			digest = "0";
			// Recommended posts: top "1" with digest "0"; type is kept, so recommended posts
			// sorted by latest reply or latest post can be combined.
			top = "1";
			btn_postsrecommend.setBackgroundResource(R.drawable.home_btn_unselected);
			btn_postscream.setBackgroundResource(R.drawable.home_btn_unselected);
			btn_top.setBackgroundResource(R.drawable.home_btn_selected);
			btn_postsrecommend.setTextColor(0xff555555);
			btn_top.setTextColor(Color.WHITE);
			btn_postscream.setTextColor(0xff555555);
			tag = 2;
			PAGENOW = 1;
			dialogbody.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.header_title)).setText("推荐");
			getPostsData(true);
			break;
		case R.id.btn_postscream:
			StatisticsUtil.onEvent(this, "list_essence");
			// 圈子精华
			if (ll_popcontent.getVisibility() == View.VISIBLE) {
				iv_poptop.setVisibility(View.GONE);
				ll_popcontent.setVisibility(View.GONE);
			}
			// Essence posts: digest "1" with top "0". For example, with "latest posts" active the
			// request sends type 2, digest 1 and top 0.
			digest = "1";
			top = "0";
			btn_postsrecommend.setBackgroundResource(R.drawable.home_btn_unselected);
			btn_top.setBackgroundResource(R.drawable.home_btn_unselected);
			btn_postscream.setBackgroundResource(R.drawable.home_btn_selected);
			btn_postsrecommend.setTextColor(0xff555555);
			btn_postscream.setTextColor(Color.WHITE);
			btn_top.setTextColor(0xff555555);
			tag = 2;
			PAGENOW = 1;
			dialogbody.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.header_title)).setText("精华");
			getPostsData(true);
			break;
		case R.id.btn_newreply:
			// 圈子最新回复
			if (ll_popcontent.getVisibility() == View.VISIBLE) {
				iv_poptop.setVisibility(View.GONE);
				ll_popcontent.setVisibility(View.GONE);
			}
			// type also changes how the adapter draws each row, so it is passed to the adapter
			// before the reload.
			type = "1";
			btn_newreply.setBackgroundResource(R.drawable.home_btn_selected);
			btn_newwrite.setBackgroundResource(R.drawable.home_btn_unselected);
			btn_newwrite.setTextColor(0xff555555);
			btn_newreply.setTextColor(Color.WHITE);
			tag = 2;
			PAGENOW = 1;
			dialogbody.setVisibility(View.VISIBLE);
			adapter.setType(type);
			getPostsData(true);
			break;
		case R.id.btn_newwrite:
			StatisticsUtil.onEvent(this, "list_latestwrite");
			// 圈子最新发表
			if (ll_popcontent.getVisibility() == View.VISIBLE) {
				iv_poptop.setVisibility(View.GONE);
				ll_popcontent.setVisibility(View.GONE);
			}
			type = "2";
			btn_newwrite.setBackgroundResource(R.drawable.home_btn_selected);
			btn_newreply.setBackgroundResource(R.drawable.home_btn_unselected);
			btn_newreply.setTextColor(0xff555555);
			btn_newwrite.setTextColor(Color.WHITE);
			tag = 2;
			PAGENOW = 1;
			dialogbody.setVisibility(View.VISIBLE);
			adapter.setType(type);
			getPostsData(true);
			break;
		case R.id.btn_circle_select:
			// 圈子搜索
			if (ll_popcontent.getVisibility() == View.VISIBLE) {
				iv_poptop.setVisibility(View.GONE);
				ll_popcontent.setVisibility(View.GONE);
			}
			// Search receives the site extra read in init and the circle name.
			Intent intent = new Intent(this, Search.class);
			intent.putExtra("site", site);
			intent.putExtra("fidName", fidName);
			StatisticsUtil.onEvent(this, "list_search");
			
			Navigator.getInstance().startActivity(this, intent);
			break;
		case R.id.circle_button_add:
			// A logged-out user is sent to Login for a result; a result code of 2 makes
			// onActivityResult read uid again. Otherwise the join state decides whether the tap
			// leaves or joins the circle.
			if ("".equals(uid)) {
				Navigator.getInstance().startActivityForResult(this,
						new Intent(CirclePostsList.this, Login.class));
			} else {
				if ("1".equals(isMyGroup)) {
					deleteCircle();
				} else {
					addCircle();
				}
			}
			break;
		}
	}

	/**
	 * Only a successful join or leave sets the result, so the caller can tell that its circle list
	 * changed.
	 */
	@Override
	public void onBackPressed() {
		if (isChange) {
			setResult(RESULT_OK, new Intent().putExtra("isDone", true));
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_posts_list);
		StatisticsUtil.onEvent(this,"list_intolist");
		init();
	}

	/**
	 * Cancelling the Timer stops every task it runs, including the ad rotation.
	 */
	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Position -1 is ignored. Because one header row comes before the posts, the post is at
	 * position - 1, so position 1 opens the first post.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StatisticsUtil.onEvent(this, "quan_detail");
		if (position != -1) {
			if (ll_popcontent.getVisibility() == View.VISIBLE) {
				iv_poptop.setVisibility(View.GONE);
				ll_popcontent.setVisibility(View.GONE);
			}
			CirclePostListBean pb = list.get(position - 1);
			// Posts with no siteflag or "mmq" open CirclePostDetail with their fid; posts from
			// other sites open PostsDetail with their sfid.
			if (pb.getSiteflag() == null || "mmq".equals(pb.getSiteflag())) {
				it = new Intent(this, CirclePostDetail.class);
				it.putExtra("fid", pb.getFid());
			} else {
				it = new Intent(this, PostsDetail.class);
				it.putExtra("fid", pb.getSfid());
			}
			it.putExtra("fname", fidName);
			it.putExtra("tid", pb.getTid());
			it.putExtra("authorid", pb.getAuthorid());
			it.putExtra("author", pb.getAuthor());
			it.putExtra("title", pb.getSubject());
			it.putExtra("views", pb.getViews());
			it.putExtra("replies", pb.getReplies());
			it.putExtra("site", pb.getSiteflag());
			it.putExtra("dateline", pb.getDateline());
			Navigator.getInstance().startActivity(this, it);
		}
	}

	/**
	 * Stops the banner rotation while the screen is not in front; onResume restarts it through
	 * startScroll.
	 */
	@Override
	public void onPause() {
		if (timertask != null && timer != null) {
			timertask.cancel();
			timer.purge();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		startScroll();
		super.onResume();
	}
}
