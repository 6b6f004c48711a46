/*
 * Runs a search screen with two modes: posts, and users. A keyword comes from the edit box or from
 * a tapped hot word, and the matching query result is appended page by page into one of two
 * RefleshListViews. The field tag selects the mode. PAGENOW and USERPAGENOW track the next page to
 * request, and keyword is shared by the click handler and the load-more listeners. Requests go
 * through AQuery, which calls back the method named by the string argument on this activity. A
 * bottom banner ad is fetched or read from a 15-minute cache, and the first result page fades it
 * out.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.albevex.adapter.AttentionListener3;
import cn.albevex.adapter.CirclePostsAdapter;
import cn.albevex.adapter.PostsListAdapter;
import cn.albevex.adapter.UserListAdapter;
import cn.albevex.db.AdCacheService;
import cn.albevex.bean.AdBean;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.PostsListBean;
import cn.albevex.bean.UserListBean;
import cn.albevex.util.JsonParser;
import cn.albevex.util.MMApplication;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.SiteUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.KeywordsFlow;
import cn.albevex.view.LoadMoreListener;
import cn.albevex.view.RefleshListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Serves as click, touch and radio-group listener for its own views; onClick tells the sources
 * apart by view type and identity.
 */
public class Search extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, RadioGroup.OnCheckedChangeListener {

	float x1; // 按下时触点的横坐标
	float x2; // 抬起时触点的横坐标
	/**
	 * 0 means post search and 1 means user search; onCheckedChanged sets it, and onClick and the
	 * TextWatcher read it.
	 */
	int tag = 0;
	LoadDialog ld;
	RefleshListView posts_listview;
	RefleshListView user_listview;
	AQuery aq;
	List<PostsListBean> posts_list;
	List<CirclePostListBean> posts_list2;
	List<UserListBean> user_list;
	PostsListAdapter adapter;
	CirclePostsAdapter adapter2;
	UserListAdapter searchAdapter;
	/**
	 * Index of the user row whose follow or unfollow request was sent last; addAttention and
	 * cancleAttention update the row at this index.
	 */
	int position = -1;
	LinearLayout keyword_lay; // 热词页面布局
	LinearLayout dialogbody;
	KeywordsFlow keywordsFlow;
	String uid, username, hash;
	/**
	 * Taken from the "fid" intent extra; a null value is sent as an empty string in both post
	 * queries.
	 */
	String srchfid;
	/**
	 * From the "site" intent extra; "mmq" switches the adapter, endpoint, callback and item
	 * listener for post results.
	 */
	String site;
	/**
	 * Last submitted search text; load-more reuses it, and each result callback saves it into the
	 * matching history before parsing.
	 */
	String keyword;
	EditText search_edit;
	ImageView back_img;
	RadioGroup group_rad;
	RadioButton circle_search_img;
	RadioButton author_search_img;
	
	/**
	 * Next post page to request; reset to 1 for a new keyword and advanced only when a page
	 * returns rows.
	 */
	int PAGENOW = 1;
	int PAGECOUNT = 20;
	/**
	 * Words currently fed to keywordsFlow; reloaded from the saved history after every search and
	 * whenever the edit box is emptied.
	 */
	String[] keywords = null;
	/**
	 * Last query per mode, written back into the edit box on tab switch; the search button
	 * compares against circleContent to decide whether to keep loaded pages.
	 */
	String circleContent = "";
	String userContent = "";
	/**
	 * Seed words written into both histories when no circle history exists yet, and the fallback
	 * when a history reads back null.
	 */
	String[] keyWordInit = new String[] { "奶粉", "护肤品",
			"待产包", "代购", "公婆", "月子", "幼儿园", "蛋糕" };
	/**
	 * Picks up to seven distinct random entries and also sets the static KeywordsFlow.maxCount to
	 * that count. With 10 entries, maxCount becomes 7, and each draw is retried until it hits an
	 * index not yet used. With 3 entries, all 3 are added in random order. The retry loop ends
	 * because maxCount never exceeds the array length. An empty array adds nothing, and null
	 * leaves maxCount unchanged.
	 */
	static void feedKeywordsFlow(KeywordsFlow keywordsFlow, String[] arr) {
		if (arr != null) {
			Random random = new Random();
			boolean[] hasRandomed = new boolean[arr.length]; // 默认为false
			if (arr.length <= 7) {
				KeywordsFlow.maxCount = arr.length;
			} else {
				KeywordsFlow.maxCount = 7;
			}
			for (int i = 0; i < KeywordsFlow.maxCount; i++) {
				int random_num;
				do {
					random_num = random.nextInt(arr.length);
				} while (hasRandomed[random_num]);
				hasRandomed[random_num] = true;
				keywordsFlow.addKeyword(arr[random_num]);
			}
		}
	}

	View fl_banner;
	ImageView iv_banner;

	/**
	 * init must run first, because initAd needs ads and aq, and the banner listener needs
	 * iv_banner, all created there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		StatisticsUtil.recordEvent(this, "search_searchtopic");
		init();
		initAd();
		iv_banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// click_adb is only set once loadAdImg has run, so taps before an ad is shown do
				// nothing. The click code plus uid is reported first, then go_to routes by the
				// numeric type; a non-numeric type string throws from Integer.valueOf.
				if (click_adb != null) {
					if (click_adb.getType() != null) {
						int type = Integer.valueOf(click_adb.getType());
						String pv_url = String.valueOf(click_adb
								.getClick_code()) + uid;
						ShareUtil.reportPv(Search.this, pv_url);
						go_to(type, click_adb);
					}
				}

			}
		});
	}

	/**
	 * Millisecond timestamp string stored by Addate when ads were last fetched.
	 */
	String ad_update_time;
	AdCacheService ads;

	/**
	 * Fetches from the network when no timestamp is stored or when it is older than 900000 ms (15
	 * minutes); otherwise it reads the "search_bottom" cache. For example, a timestamp 10 minutes
	 * old takes the cache path.
	 */
	private void initAd() {
		ad_update_time = PrefUtil.get(this, "ad_updatesearch_time");
		if (ad_update_time == null || "".equals(ad_update_time)) {
			GetAd();
		} else {
			long time = Long.valueOf(ad_update_time);
			long Difftime = System.currentTimeMillis() - time;
			// 广告缓存超过15分钟则重新拉取
			if (Difftime > 900000) {
				GetAd();
			} else {
				// The cache read runs in doInBackground, off the main thread; onPostExecute then
				// touches ad_list and the views on the main thread.
				AsyncTask<Void, Void, List<AdBean>> task = new AsyncTask<Void, Void, List<AdBean>>() {

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}

					@Override
					protected List<AdBean> doInBackground(Void... arg0) {
						return ads.load("search_bottom", "");
					}

					@Override
					protected void onPostExecute(List<AdBean> result) {
						// Replaces rather than appends, so a second initAd from the user tab
						// doesn't duplicate ads; a null or empty result leaves the banner
						// untouched.
						ad_list.clear();
						if (result != null) {
							ad_list.addAll(result);
							if (ad_list.size() > 0) {
								String pv_url = ad_list.get(0).getPv_code()
										+ uid;
								ShareUtil.reportPv(Search.this, pv_url);
								loadAdImg();
							}
						}

						super.onPostExecute(result);
					}

				};
				task.execute();
			}
		}

	}

	/**
	 * Routes an ad by its type code. Code 1 opens a board list and code 2 opens a single post,
	 * with the target screen and extras chosen by siteflag ("tlq", "mmq" or other). Codes 3, 5 and
	 * 6 set MMApplication.currentTab and open MainFrame with a "jump" extra. Code 7 hands adlink
	 * to ACTION_VIEW, and any other code is ignored.
	 */
	void go_to(int type, AdBean item) {
		switch (type) {
		case 1: {
			String fid = item.getFid();
			String fname = item.getFname();
			String siteflag = item.getSiteflag();
			Intent intent;
			if (siteflag.equals("tlq")) {
				intent = new Intent(Search.this, SameCirclePosts.class);
				intent.putExtra("fid", fid);
				intent.putExtra("ffname", fname);
			} else if (siteflag.equals("mmq")) {
				intent = new Intent(Search.this, CirclePostsList.class);
				intent.putExtra("fid", fid);
				intent.putExtra("fidName", fname);
			} else {
				intent = new Intent(Search.this, PostsList.class);
				intent.putExtra("fid", fid);
				intent.putExtra("fidName", fname);
				intent.putExtra("site", siteflag);
			}
			Navigator.getInstance().start(Search.this, intent);
			break;
		}
		case 2: {
			String siteflag = item.getSiteflag();
			String fid = item.getFid();
			String tid = item.getTid();
			Intent intent;
			if (siteflag.equals("mmq")) {
				intent = new Intent(Search.this, CirclePostDetail.class);
				intent.putExtra("fid", fid);
				intent.putExtra("tid", tid);
			} else if (siteflag.equals("tlq")) {
				intent = new Intent(Search.this, SameCircleDetail.class);
				intent.putExtra("tid", tid);
				intent.putExtra("fid", fid);
				intent.putExtra("site", siteflag);
			} else {
				intent = new Intent(Search.this, PostsDetail.class);
				intent.putExtra("fid", fid);
				intent.putExtra("tid", tid);
				intent.putExtra("site", siteflag);
			}
			Navigator.getInstance().start(Search.this, intent);
			break;
		}
		case 3: {
			MMApplication.currentTab = 0;
			Intent intent = new Intent(Search.this, MainFrame.class);
			intent.putExtra("jump", 16);
			Navigator.getInstance().start(Search.this, intent);
			break;
		}
		case 5: {
			MMApplication.currentTab = 2;
			Intent intent = new Intent(Search.this, MainFrame.class);
			intent.putExtra("jump", 17);
			Navigator.getInstance().start(Search.this, intent);
			break;
		}
		case 6: {
			MMApplication.currentTab = 3;
			Intent intent = new Intent(Search.this, MainFrame.class);
			intent.putExtra("jump", 18);
			Navigator.getInstance().start(Search.this, intent);
			break;
		}
		case 7: {
			Uri uri = Uri.parse(item.getAdlink());
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Post search for non-"mmq" sites. A true type shows the dialogbody overlay for a fresh
	 * search, while load-more passes false. The request asks for page PAGENOW of PAGECOUNT rows,
	 * and the result arrives in postsqueryCall.
	 */
	public void postsQuery(String keywords, boolean type) {
		if (type) {
			dialogbody.setVisibility(View.VISIBLE);
		} else {
			dialogbody.setVisibility(View.GONE);
		}
		this.circleContent = keywords;
		keyword_lay.setVisibility(View.GONE);
		posts_listview.setVisibility(View.VISIBLE);
		user_listview.setVisibility(View.GONE);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("uid", uid);
		maps.put("site", site);
		maps.put("userpic", "1");
		maps.put("srchfid", srchfid == null ? "" : srchfid);
		maps.put("source", "1");
		maps.put("page", "" + PAGENOW);
		maps.put("perpage", PAGECOUNT + "");
		maps.put("t", PrefUtil.getTime(Search.this));
		maps.put("srchtxt", keywords);
		maps.put("source", "1");
		// The token is computed from every entry already in the map, so it has to be added last; a
		// parameter put after it would not be covered by the signature.
		maps.put("token", SignUtil.sign(maps));
		// SiteUtil.isGzSite picks which of two hosts serves the same search path.
		String url = SiteUtil.isGzSite(site) ? "http://api2.example/v2_0_0/api/app/thread_search.php"
				: "http://api.example/v2_0_0/api/app/thread_search.php";
		aq.ajax(url, maps, String.class, this, "postsqueryCall");

	}

	/**
	 * Hides the overlay, stops the pull-refresh, then records keyword in history and reloads
	 * keywords, even if the response fails. An empty page shows "no data" when nothing is loaded
	 * yet, and "no more pages" otherwise; either way load-more is turned off. A non-empty page is
	 * appended and advances PAGENOW. For example, a first page of 20 rows moves PAGENOW from 1 to
	 * 2; if page 2 comes back empty, load-more stops.
	 */
	public void postsqueryCall(String url, String json, AjaxStatus status) {
		dialogbody.setVisibility(View.GONE);

		posts_listview.stopRefresh();

		PrefUtil.saveKeyword(this, keyword, "searchCirclekey");

		keywords = PrefUtil.getArray(this, null, "searchCirclekey");
		if (json != null && !"null".equals(json)) {
			if (ResponseChecker.check(this, json, true)) {
				StatisticsUtil.recordEvent(this, "search_searchtopicok");
				List<PostsListBean> _success_list = new JsonParser<PostsListBean>(
						PostsListBean.class).parse(json);
				if (_success_list.size() == 0) {
					if (posts_list.size() == 0) {
						ToastUtil.show(Search.this, "暂无数据");
					} else {
						ToastUtil.show(Search.this, "没有更多页数");
					}
					posts_listview.setLoadMoreable(false);
				} else {
					setBannerGone();
					posts_list.addAll(_success_list);
					adapter.notifyDataSetChanged();
					PAGENOW++;
					posts_listview.setLoadMoreable(true);
				}
			} else {
				ToastUtil.show(Search.this, "搜索失败");
			}
		} else {
			ToastUtil.show(Search.this, "搜索失败");
		}

	}

	/**
	 * Variant for "mmq" sites. It sends fid, type "all" and keywords instead of srchtxt, and
	 * includes uid only when it is not the empty string. The result goes to mmPostsqueryCall.
	 */
	public void mmqPostsQuery(String keywords, boolean type) {
		if (type) {
			dialogbody.setVisibility(View.VISIBLE);
		} else {
			dialogbody.setVisibility(View.GONE);
		}
		this.circleContent = keywords;
		keyword_lay.setVisibility(View.GONE);
		posts_listview.setVisibility(View.VISIBLE);
		user_listview.setVisibility(View.GONE);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("site", site);
		maps.put("fid", srchfid == null ? "" : srchfid);
		maps.put("type", "all");
		if (!"".equals(uid))
			maps.put("uid", uid);
		maps.put("page", "" + PAGENOW);
		maps.put("perpage", PAGECOUNT + "");
		maps.put("t", PrefUtil.getTime(Search.this));
		maps.put("keywords", keywords);
		maps.put("source", "1");
		maps.put("token", SignUtil.sign(maps));
		aq.ajax("http://api.example/v2_0_0/api/app/mmq_search_thread_list.php", maps, String.class, this,
				"mmPostsqueryCall");

	}

	/**
	 * Same flow as postsqueryCall, but appends to posts_list2 and refreshes adapter2.
	 */
	public void mmPostsqueryCall(String url, String json, AjaxStatus status) {
		dialogbody.setVisibility(View.GONE);

		posts_listview.stopRefresh();

		PrefUtil.saveKeyword(this, keyword, "searchCirclekey");

		keywords = PrefUtil.getArray(this, null, "searchCirclekey");
		if (json != null && !"null".equals(json)) {
			if (ResponseChecker.check(this, json, true)) {
				StatisticsUtil.recordEvent(this, "search_searchtopicok");
				List<CirclePostListBean> _success_list = new JsonParser<CirclePostListBean>(
						CirclePostListBean.class).parse(json);
				if (_success_list.size() == 0) {
					if (posts_list2.size() == 0) {
						ToastUtil.show(Search.this, "暂无数据");
					} else {
						ToastUtil.show(Search.this, "没有更多页数");
					}
					posts_listview.setLoadMoreable(false);
				} else {
					setBannerGone();
					posts_list2.addAll(_success_list);
					adapter2.notifyDataSetChanged();
					PAGENOW++;
					posts_listview.setLoadMoreable(true);
				}
			} else {
				ToastUtil.show(Search.this, "搜索失败");
			}
		} else {
			ToastUtil.show(Search.this, "搜索失败");
		}

	}

	/**
	 * User search. It reuses PAGECOUNT but pages with USERPAGENOW, asks the server for follow
	 * state through is_attention, and answers in userqueryCall.
	 */
	public void userQuery(String keywords, boolean type) {

		if (type) {
			dialogbody.setVisibility(View.VISIBLE);
		} else {
			dialogbody.setVisibility(View.GONE);
		}
		this.userContent = keywords;
		keyword_lay.setVisibility(View.GONE);
		posts_listview.setVisibility(View.GONE);
		user_listview.setVisibility(View.VISIBLE);
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("uid", uid);
		maps.put("username", keywords);
		maps.put("appkey", "YOUR_APP_KEY");
		maps.put("is_attention", "1");
		maps.put("page", "" + USERPAGENOW);
		maps.put("perpage", PAGECOUNT + "");
		maps.put("t", PrefUtil.getTime(Search.this));
		maps.put("source", "1");
		maps.put("token", SignUtil.sign(maps));

		aq.ajax("http://user.example/api/app/api/user_search.php", maps, String.class, this,
				"userqueryCall");

	}

	/**
	 * Next user page to request; reset to 1 by every search-button press or hot-word tap in user
	 * mode.
	 */
	int USERPAGENOW = 1;

	/**
	 * Mirrors the post callbacks using the "searchUserkey" history. A response that
	 * ResponseChecker.check rejects leaves the list and paging unchanged and shows no toast here.
	 */
	public void userqueryCall(String url, String json, AjaxStatus status) {
		dialogbody.setVisibility(View.GONE);
		user_listview.stopRefresh();
		PrefUtil.saveKeyword(this, keyword, "searchUserkey");

		keywords = PrefUtil.getArray(this, null, "searchUserkey");
		if (json != null && !"null".equals(json)) {
			if (ResponseChecker.check(this, json, true)) {

				StatisticsUtil.recordEvent(this, "search_searchuserok");
				List<UserListBean> _list = new JsonParser<UserListBean>(
						UserListBean.class).parse(json);

				if (_list.size() == 0) {
					if (user_list.size() == 0) {
						ToastUtil.show(Search.this, "没有该用户");
					} else {
						ToastUtil.show(Search.this, "没有更多页数");
					}
					user_listview.setLoadMoreable(false);
				} else {
					setBannerGone();
					user_list.addAll(_list);
					searchAdapter.notifyDataSetChanged();
					USERPAGENOW++;
					user_listview.setLoadMoreable(true);
				}

			}
		} else {
			ToastUtil.show(Search.this, "搜索失败");
		}
	}

	String fid = "";
	/**
	 * From the "fidName" intent extra; the post item listeners pass it on as "fname".
	 */
	String fidName = "";

	/**
	 * Builds state in dependency order. The adapters wrap the same list objects that the callbacks
	 * fill, so clearing or adding and then calling notifyDataSetChanged is enough to refresh them.
	 * Both histories are seeded from keyWordInit when the circle history is null.
	 */
	void init() {
		ads = new AdCacheService(Search.this);
		uid = PrefUtil.getValue(this, "uid");
		hash = PrefUtil.getValue(this, "hash");
		username = PrefUtil.getValue(this, "username");
		dialogbody = (LinearLayout) findViewById(R.id.body);
		dialogbody.setVisibility(View.GONE);
		ld = new LoadDialog(Search.this);
		keywords = PrefUtil.getArray(this, null, "searchCirclekey");
		if (keywords == null) {
			for (int i = 0; i < keyWordInit.length; i++) {
				PrefUtil.saveKeyword(this, keyWordInit[i], "searchCirclekey");
				PrefUtil.saveKeyword(this, keyWordInit[i], "searchUserkey");
			}

		}
		aq = new AQuery(this);
		posts_list = new ArrayList<PostsListBean>();
		posts_list2 = new ArrayList<CirclePostListBean>();
		user_list = new ArrayList<UserListBean>();
		back_img = (ImageView) findViewById(R.id.search_post_back_img);
		back_img.setOnClickListener(this);
		srchfid = getIntent().getStringExtra("fid");
		fidName = getIntent().getStringExtra("fidName");
		site = getIntent().getStringExtra("site");

		adapter = new PostsListAdapter(Search.this, posts_list);
		adapter2 = new CirclePostsAdapter(Search.this, this, posts_list2);
		adapter2.setType("2");
		searchAdapter = new UserListAdapter(Search.this, Search.this,
				user_list, new AttentionListener3() {

					@Override
					public void add(int position) {
						// The row index is stored before the request, because the response
						// callback only gets JSON and looks the row up again by this index.
						Search.this.position = position;
						addAttion(user_list.get(Search.this.position));
					}

					@Override
					public void cancle(int position) {
						Search.this.position = position;
						cancleAttion(user_list.get(Search.this.position));
					}

				});

		user_listview = (RefleshListView) findViewById(R.id.user_listview);
		posts_listview = (RefleshListView) findViewById(R.id.posts_listview);

		// The same site test is used by the load-more listener below and by onClick, so adapter,
		// listener and query always match.
		if ("mmq".equals(site)) {
			posts_listview.setAdapter(adapter2);
			posts_listview.setOnItemClickListener(this.mmqOnListener);
		} else {
			posts_listview.setAdapter(adapter);
			posts_listview.setOnItemClickListener(this.sameOnListener);
		}

		// Load-more passes false so no overlay appears, and reuses keyword and the current page
		// counter.
		user_listview.setOnLoadMoreListener(new LoadMoreListener() {
			public void onLoadMore() {

				userQuery(keyword, false);
			}
		});
		user_listview.setAdapter(searchAdapter);
		user_listview.setOnItemClickListener(this.userOnListener);

		posts_listview.setOnLoadMoreListener(new LoadMoreListener() {
			public void onLoadMore() {
				if ("mmq".equals(site)) {
					mmqPostsQuery(keyword, false);
				} else {
					postsQuery(keyword, false);
				}

			}
		});
		keyword_lay = (LinearLayout) findViewById(R.id.keyword_layout1);

		keywordsFlow = (KeywordsFlow) this.findViewById(R.id.keywordsFlow);
		keywordsFlow.setOnTouchListener(this);
		// Taps on hot words reach onClick; they are told apart from the button and back views by
		// being TextViews.
		keywordsFlow.setOnItemClickListener(this);
		keywordsFlow.setDuration(800);
		search_edit = (EditText) findViewById(R.id.search_edit);
		search_edit.addTextChangedListener(tw);
		group_rad = (RadioGroup) findViewById(R.id.radio_group);
		group_rad.setOnCheckedChangeListener(this);
		author_search_img = (RadioButton) findViewById(R.id.author_search);
		circle_search_img = (RadioButton) findViewById(R.id.circle_search);
		// Checking this button fires onCheckedChanged with tag 0 and empty content, which shows
		// the hot-word layout; that is why the group listener and the views it uses are set up
		// before this line.
		circle_search_img.setChecked(true);
		search_btn = (ImageView) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		iv_banner = (ImageView) findViewById(R.id.iv_search_banner);
		fl_banner = findViewById(R.id.fl_search_banner);
	}

	/**
	 * Consumes every event on keywordsFlow. A horizontal drag of more than 10 px redraws a fresh
	 * random set, with animation 2 for rightward and 1 for leftward. For example, down at 100 and
	 * up at 95 gives -5, and nothing changes.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			x2 = event.getX();
			// 左右滑动时刷新热词
			if (x2 - x1 > 10) {
				keywordsFlow.clearKeywords();
				feedKeywordsFlow(keywordsFlow, keywords);
				keywordsFlow.showKeywords(2);
			} else if (x2 - x1 < -10) {
				keywordsFlow.clearKeywords();
				feedKeywordsFlow(keywordsFlow, keywords);
				keywordsFlow.showKeywords(1);
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Shows the loading dialog and sends the follow request. The own-account fields are included
	 * only when uid is not the empty string, and the result arrives in addAttention.
	 */
	void addAttion(UserListBean item) {
		ld.show();
		ld.setMessage("关注中...");

		Map<String, String> maps = new HashMap<String, String>();
		if (!"".equals(uid)) {
			maps.put("uid", uid);
			maps.put("hash", hash);
			maps.put("my_name", username);
		}
		maps.put("friend_id", item.getUid());
		maps.put("friend_name", item.getUsername());
		maps.put("t", PrefUtil.getTime(Search.this));
		maps.put("source", "1");
		maps.put("token", SignUtil.sign(maps));
		aq.ajax("http://api.example/v2_0_0/api/app/mmq_attention_add.php", maps, String.class, this,
				"addAttention");
	}

	/**
	 * On a passing response, marks the row at position as followed and puts the same object back
	 * at that index before refreshing. A null response shows the default toast from ToastUtil.
	 */
	public void addAttention(String url, String json, AjaxStatus status) {
		if (ld.isShowing())
			ld.dismiss();
		if (json != null) {
			if (ResponseChecker.check(this, json, true)) {
				UserListBean ubean = user_list.get(position);
				ubean.setIs_attention("1");
				user_list.remove(position);
				user_list.add(position, ubean);
				searchAdapter.notifyDataSetChanged();
			}
		} else {
			ToastUtil.show(Search.this);
		}

	}

	/**
	 * Unfollow counterpart of addAttion; it sends no username, and the result arrives in
	 * cancleAttention.
	 */
	void cancleAttion(UserListBean item) {
		ld.show();
		ld.setMessage("取消中...");
		Map<String, String> maps = new HashMap<String, String>();
		if (!"".equals(uid)) {
			maps.put("uid", uid);
			maps.put("hash", hash);
		}
		maps.put("friend_id", item.getUid());
		maps.put("t", PrefUtil.getTime(Search.this));
		maps.put("source", "1");
		maps.put("token", SignUtil.sign(maps));
		aq.ajax("http://api.example/v2_0_0/api/app/mmq_attention_cancel.php", maps, String.class, this,
				"cancleAttention");
	}

	/**
	 * Sets is_attention to "0" on the stored row, the same way addAttention sets it to "1".
	 */
	public void cancleAttention(String url, String json, AjaxStatus status) {
		if (ld.isShowing())
			ld.dismiss();
		if (json != null) {
			if (ResponseChecker.check(this, json, true)) {
				UserListBean ubean = user_list.get(position);
				ubean.setIs_attention("0");
				user_list.remove(position);
				user_list.add(position, ubean);
				searchAdapter.notifyDataSetChanged();
			}
		} else {
			ToastUtil.show(Search.this);
		}

	}

	/**
	 * List positions are shifted by one, so position 1 maps to posts_list2 item 0. Items with a
	 * non-null siteflag other than "mmq" open PostsDetail with sfid; all others open
	 * CirclePostDetail with fid.
	 */
	AdapterView.OnItemClickListener mmqOnListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			CirclePostListBean item = posts_list2.get(position - 1);
			Intent intent;
			if (item.getSiteflag() != null
					&& !"mmq".equals(item.getSiteflag())) {
				intent = new Intent(Search.this, PostsDetail.class);
				intent.putExtra("fid", item.getSfid());
			} else {
				intent = new Intent(Search.this, CirclePostDetail.class);
				intent.putExtra("fid", item.getFid());
			}
			intent.putExtra("fname", fidName);
			intent.putExtra("tid", item.getTid());
			intent.putExtra("title", item.getSubject());
			intent.putExtra("views", item.getViews());
			intent.putExtra("replies", item.getReplies());
			intent.putExtra("authorid", item.getAuthorid());
			intent.putExtra("author", item.getAuthor());
			intent.putExtra("dateline", item.getDateline());
			intent.putExtra("site", item.getSiteflag());
			StatisticsUtil.recordEvent(Search.this, "search_topicdetail");
			Navigator.getInstance().start(Search.this, intent);
		}
	};
	/**
	 * Unlike the "mmq" listener, the site extra here comes from the activity's site, not from the
	 * item.
	 */
	AdapterView.OnItemClickListener sameOnListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			PostsListBean item = posts_list.get(position - 1);
			Intent intent = new Intent(Search.this, PostsDetail.class);

			intent.putExtra("fid", item.getFid());
			intent.putExtra("fname", fidName);
			intent.putExtra("tid", item.getTid());
			intent.putExtra("authorid", item.getAuthorid());
			intent.putExtra("author", item.getAuthor());
			intent.putExtra("title", item.getSubject());
			intent.putExtra("views", item.getViews());
			intent.putExtra("replies", item.getReplies());
			intent.putExtra("dateline", item.getDateline());

			intent.putExtra("site", site);
			StatisticsUtil.recordEvent(Search.this, "search_topicdetail");
			Navigator.getInstance().start(Search.this, intent);
		}

	};

	/**
	 * Opens the profile through startActivity directly, not through Navigator, with the same
	 * one-row offset.
	 */
	AdapterView.OnItemClickListener userOnListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			UserListBean item = user_list.get(position - 1);
			Intent intent = new Intent(Search.this, UserInfoActivity.class);

			intent.putExtra("onesuid", item.getUid());
			intent.putExtra("onesname", item.getUsername());
			StatisticsUtil.recordEvent(Search.this, "search_userdetail");
			startActivity(intent);
		}
	};

	/**
	 * Only afterTextChanged acts. Emptying the box returns the current mode to the hot-word view,
	 * clears that mode's stored query, and reloads its history, falling back to keyWordInit.
	 */
	TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 注释：文本变化时执行；
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// 注释：文本改变前执行；
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 注释：文本改变后执行；
			if (s.length() == 0) {
				keyword_lay.setVisibility(View.VISIBLE);
				dialogbody.setVisibility(View.GONE);
				if (tag == 0) {
					circleContent = "";
					posts_listview.setVisibility(View.GONE);
					keywords = PrefUtil.getArray(Search.this, null,
							"searchCirclekey");
				} else {
					userContent = "";
					user_listview.setVisibility(View.GONE);
					keywords = PrefUtil.getArray(Search.this, null,
							"searchUserkey");
				}
				if (keywords == null) {
					keywords = keyWordInit;
				}
				keywordsFlow.clearKeywords();
				feedKeywordsFlow(keywordsFlow, keywords);
				keywordsFlow.showKeywords(2);
			}

		}
	};

	ImageView search_btn;
	/**
	 * Addate replaces this reference, while the cache path clears and refills it; loadAdImg always
	 * reads element 0.
	 */
	List<AdBean> ad_list = new ArrayList<AdBean>();
	AdBean click_adb;
	/**
	 * True once the banner has been hidden; setBannerGone animates only on the first call, and the
	 * first switch to the user tab resets it.
	 */
	boolean isLoad = false;

	/**
	 * Requires a non-empty ad_list. It shows the first ad, scaled by its height-to-width ratio; a
	 * 640x100 image gives a rate of 0.15625. A cached bitmap is used directly; otherwise the image
	 * is downloaded, saved under the same URL, then shown. A failed download leaves the banner
	 * hidden.
	 */
	public void loadAdImg() {
		String img_url = ad_list.get(0).getAttrcontent();

		click_adb = ad_list.get(0);
		Bitmap bmp = ShareUtil.getCachedBitmap(img_url);
		if (bmp != null) {
			float w = bmp.getWidth();
			float h = bmp.getHeight();

			float rate = h / w;

			aq.id(iv_banner).image(bmp, rate);
			AlphaAnimation innani = new AlphaAnimation(0f, 1.0f);
			innani.setDuration(1000);
			iv_banner.startAnimation(innani);
			iv_banner.setVisibility(View.VISIBLE);
			fl_banner.setVisibility(View.VISIBLE);
		} else {
			aq.ajax(img_url, Bitmap.class, new AjaxCallback<Bitmap>() {
				@Override
				public void callback(String url, Bitmap bmp, AjaxStatus status) {
					if (bmp != null) {
						try {
							ShareUtil.saveBitmap(ad_list.get(0).getAttrcontent(), bmp);
							float w = bmp.getWidth();
							float h = bmp.getHeight();

							float rate = h / w;

							aq.id(iv_banner).image(bmp,
									rate);
							AlphaAnimation innani = new AlphaAnimation(0f, 1.0f);
							innani.setDuration(1000);
							iv_banner.startAnimation(innani);
							iv_banner.setVisibility(View.VISIBLE);
							fl_banner.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			});
		}
	}

	/**
	 * Called by each result callback whenever rows arrive; isLoad keeps later pages from
	 * restarting the fade-out.
	 */
	private void setBannerGone() {
		if (!isLoad) {
			AlphaAnimation innani = new AlphaAnimation(1f, 0f);
			innani.setDuration(1000);
			iv_banner.startAnimation(innani);
			iv_banner.setVisibility(View.GONE);
			fl_banner.setVisibility(View.GONE);
		}
		isLoad = true;
	}

	/**
	 * ImageViews are not TextViews, so only hot words take the first branch, and a hot word always
	 * restarts paging. The search button refuses while the overlay is visible, meaning a query is
	 * in flight. In post mode, a keyword equal to circleContent keeps the loaded pages, so
	 * pressing search again after page 1 requests page 2 and appends it. User mode always
	 * restarts.
	 */
	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			StatisticsUtil.recordEvent(Search.this, "search_recentwords");
			keyword = ((TextView) v).getText().toString().trim();
			search_edit.setText(keyword);
			search_edit.setSelection(keyword.length());
			if (tag == 0) {
				PAGENOW = 1;
				posts_list.clear();
				posts_list2.clear();
				if ("mmq".equals(site)) {
					mmqPostsQuery(keyword, true);
				} else {
					postsQuery(keyword, true);
				}
			} else if (tag == 1) {
				USERPAGENOW = 1;
				user_list.clear();
				userQuery(keyword, true);
			}
		} else if (v == search_btn) {
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			if (dialogbody.getVisibility() == View.VISIBLE) {
				ToastUtil.show(Search.this, "休息下吧~");
			} else {
				keyword = search_edit.getText().toString().trim();
				if (keyword.length() < 1) {
					ToastUtil.show(Search.this, "请输入关键字");
				} else {
					if (tag == 0) {
						if (!keyword.equals(circleContent)) {
							PAGENOW = 1;
							posts_list.clear();
							posts_list2.clear();
						}
						if ("mmq".equals(site)) {
							adapter2.notifyDataSetChanged();
							mmqPostsQuery(keyword, true);
						} else {
							adapter.notifyDataSetChanged();
							postsQuery(keyword, true);
						}
					} else if (tag == 1) {
						USERPAGENOW = 1;
						user_list.clear();
						userQuery(keyword, true);
					}
				}
			}
		} else if (v == back_img) {
			finish();
		}

	}

	/**
	 * True until the first switch to the user tab, so the ad reload there happens once.
	 */
	public boolean flag = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 reloads the stored account fields, so later requests use the current uid
		// and hash.
		if (resultCode == 2) {
			uid = PrefUtil.getValue(this, "uid");
			hash = PrefUtil.getValue(this, "hash");
			username = PrefUtil.getValue(this, "username");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each branch sets tag before initKeyContent, because the edit-box change it triggers picks
	 * the history by tag. Returning to post mode hides the banner again when results are already
	 * loaded.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.circle_search:
			tag = 0;
			StatisticsUtil.recordEvent(Search.this, "search_labletopic");

			initKeyContent("searchCirclekey", posts_listview,
					circleContent);
			if (posts_list != null && posts_list.size() != 0
					|| posts_list2 != null && posts_list2.size() != 0)
				setBannerGone();
			break;
		case R.id.author_search:
			if (flag) {
				isLoad = false;
				initAd();
			}
			flag = false;

			StatisticsUtil.recordEvent(Search.this, "search_searchuser");
			tag = 1;
			initKeyContent("searchUserkey", user_listview, userContent);
			break;

		}

	}

	/**
	 * setText notifies tw, so empty content makes afterTextChanged refill the hot words for the
	 * mode just chosen.
	 */
	private void initKeyContent(String spKeys, View gone, String content) {
		search_edit.setText(content);
		if (content != null && content.length() > 0)
			search_edit.setSelection(content.length());
		setViewVisibility(gone, content);

	}

	/**
	 * Hides both lists first, then shows only the given one, and only when its mode has a stored
	 * query.
	 */
	private void setViewVisibility(View gone, String content) {
		posts_listview.setVisibility(View.GONE);
		user_listview.setVisibility(View.GONE);
		if (content != null && !"".equals(content)) {
			gone.setVisibility(View.VISIBLE);
			keyword_lay.setVisibility(View.GONE);
		} else {
			gone.setVisibility(View.GONE);
			keyword_lay.setVisibility(View.VISIBLE);
		}
	}

	public HashMap<String, SoftReference<Bitmap>> cacheImgs = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Ignores null or invalid responses. On a valid one it clears the cache and stores the fetch
	 * time, even when the parsed list is empty. Then it reports the first ad's view, saves all ads
	 * to the cache in the background, and shows the first ad.
	 */
	public void Addate(String url, String json, AjaxStatus status) {
		if (json != null && ResponseChecker.isValid(json)) {
			ads.clear("search_bottom", "");
			PrefUtil.putStrings(Search.this, new String[] {
					"ad_updatesearch_time",
					String.valueOf(System.currentTimeMillis()) });

			List<AdBean> items = new JsonParser<AdBean>(AdBean.class)
					.parse(json);
			ad_list = items;
			if (ad_list != null && ad_list.size() > 0) {
				String pv_url = ad_list.get(0).getPv_code() + uid;
				ShareUtil.reportPv(this, pv_url);

				AsyncTask<List<AdBean>, Void, Void> task_save = new AsyncTask<List<AdBean>, Void, Void>() {

					@Override
					protected Void doInBackground(List<AdBean>... arg0) {
						List<AdBean> list_ad = arg0[0];
						for (AdBean item : list_ad)
							ads.save(item, "search_bottom", "");
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {

						super.onPostExecute(result);
					}
				};
				task_save.execute(items);
				loadAdImg();
			}
		}
	}

	/**
	 * Signs source, time and position; the token is put last so the signature covers the other
	 * three. The response arrives in Addate.
	 */
	public void GetAd() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("source", "1");
		params.put("t", PrefUtil.getTime(Search.this));
		params.put("position", "search_bottom");
		String sign = SignUtil.sign(params);
		params.put("token", sign);

		aq.ajax("http://api.example/v2_0_0/api/app/ad_get.php", params, String.class, this, "Addate");

	}

}
