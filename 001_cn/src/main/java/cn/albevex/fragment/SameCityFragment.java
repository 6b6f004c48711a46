/*
 * Shows a city page in one of two layouts: an expandable forum list with a scrolling headline
 * ticker, or a paged post list with pull-to-refresh, load-more and an invite header. onCreateView
 * inflates the root view. onActivityCreated then calls init to find the views and read the stored
 * uid and city, derives the site code with SiteUtil, and hands it to isHaveHead, which picks the
 * layout and sends the AQuery requests. AQuery calls back into reqCallback, requestTitle and
 * dataajaxcallback by method name, so those names and their (url, json, status) signatures must
 * stay as they are. A new city chosen in another activity comes back through onActivityResult,
 * which stores the new site and reruns isHaveHead.
 */
package cn.albevex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.ChooseCity;
import cn.albevex.activity.CirclePostDetail;
import cn.albevex.activity.CircleWritePosts;
import cn.albevex.activity.HeadLine;
import cn.albevex.member.activity.Login;
import cn.albevex.activity.MainFrame;
import cn.albevex.adapter.CirclePostsAdapter;
import cn.albevex.adapter.CityForumAdapter;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.CricleBean;
import cn.albevex.bean.HeadLineListBean;
import cn.albevex.bean.ModuleBean;
import cn.albevex.util.CityManager;
import cn.albevex.util.JsonParser;
import cn.albevex.util.LocalBackend;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.SiteUtil;
import cn.albevex.util.SkinManager;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.LoadMoreListener;
import cn.albevex.pregnancy.view.MyExpandableListView;
import cn.albevex.pregnancy.view.MyExpandableListView.OnRefreshListener;
import cn.albevex.view.RefleshListView;
import cn.albevex.view.RefreshListener;
import cn.albevex.view.ScrollTextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SameCityFragment extends Fragment {
	/**
	 * Site code from SiteUtil.getSiteCode; null or "mmq" selects the post-list layout, and a
	 * Guangzhou site code switches requests to the gzmama host.
	 */
	String site;
	View rootView;
	String uid;
	String city;
	TextView mCity;
	AQuery query;
	CityForumAdapter adapter;
	List<List<ModuleBean>> childs;
	List<String> groups;
	LinearLayout mchooseCity;
	MyExpandableListView listview;
	CirclePostsAdapter cListAdapter;
	/**
	 * True while the forum list's own pull-to-refresh is running, so ReqDataTh does not also show
	 * the full-screen progress bar.
	 */
	boolean isRelod = false;
	List<HeadLineListBean> lists = new ArrayList<HeadLineListBean>();
	private ScrollTextView mHeadContent;
	View headline_lay; // 头条
	/**
	 * Sent as perpage; PAGENOW is 1-based, grows only when a page returns posts, and goes back to
	 * 1 on refresh, city change or after a new post is written.
	 */
	public int PAGECOUNT = 20;
	public int PAGENOW = 1;
	RefleshListView refleshListView;// mammquan样式
	View mmq_header;// mmq头部rootview
	String type = "1";
	String top = "0";
	String digest = "0";
	View ProgressBar;
	RelativeLayout call_friends;
	TextView inviteText,tv_friends;// 邀请好友
	String fidName = "";
	int theme;
	/**
	 * Read by dataajaxcallback: 2 means the next non-empty response replaces the list, 1 means it
	 * is appended.
	 */
	int tag = 1;// 1加载更多2刷新
	SkinManager skManager;
	/**
	 * Set by the request methods just after sending, and read by showVisibile when a response
	 * arrives to pick which list is shown.
	 */
	boolean showCity = true;
	List<CirclePostListBean> list;// 同城 mama圈
	/**
	 * Copied from the last non-empty post page and sent with the next post request; it starts
	 * empty.
	 */
	String dateline = "";
	CricleBean criclebean;
	String cityName;
	ImageView iv_guildbg;//无数据
	ImageView ivcity_write;

	/**
	 * 换肤
	 */
	private void changeSkin() {

		// Does nothing until init has created skManager; after that it uses the views and adapter
		// from init without null checks, so it must not run before init.
		if (skManager != null) {
			int theme1 = skManager.getTheme();
			if (theme != theme1)
				theme = theme1;
			Resources res = getResources();
			if (theme == R.style.night) {// 夜间主题
				rootView.setBackgroundResource(R.drawable.circle_text_d);
				rootView.findViewById(R.id.circle_rl).setBackgroundResource(
						R.drawable.circle_btn1_d);
				((TextView) rootView.findViewById(R.id.city)).setTextColor(Color
						.rgb(171, 176, 197));
				rootView.findViewById(R.id.sidemenue).setBackgroundResource(
						R.drawable.btn_7_d);

				headline_lay.findViewById(R.id.head_lay).setBackgroundResource(
						R.drawable.btn_bj_d);
				mHeadContent.setTextColor(Color.rgb(171, 176, 197));
				((TextView) headline_lay.findViewById(R.id.head_text))
						.setTextColor(Color.rgb(171, 176, 197));

				rootView.findViewById(R.id.headline_lay).setBackgroundResource(
						R.drawable.circle_list_d);
				// In night mode an empty BitmapDrawable replaces the selector, so tapped rows get
				// no highlight.
				refleshListView.setSelector(new BitmapDrawable());
				int color = res.getColor(R.color.comment_send_bg);
				((TextView) rootView.findViewById(R.id.city_title))
						.setTextColor(color);
				rootView.findViewById(R.id.city_lay).setBackgroundResource(
						R.drawable.btn_1_d);
				mCity.setCompoundDrawablesWithIntrinsicBounds(res
						.getDrawable(R.drawable.dressing_daily_d), null, null,
						null);
				mCity.setTextColor(res.getColor(R.color.title_night));
				call_friends.setBackgroundResource(R.drawable.btn_frendlist_d);
				tv_friends.setTextColor(res.getColor(R.color.title_night));
			} else {
				rootView.findViewById(R.id.circle_rl).setBackgroundResource(
						R.drawable.circle_btn1);
				rootView.findViewById(R.id.sidemenue).setBackgroundResource(
						R.drawable.btn_7);
				headline_lay.findViewById(R.id.head_lay).setBackgroundResource(
						R.drawable.btn_bj);
				rootView.setBackgroundResource(R.drawable.circle_text);
				int color = res.getColor(R.color.comment_send_bg);
				((TextView) rootView.findViewById(R.id.city))
						.setTextColor(color);
				color = res.getColor(R.color.comment_text);
				mHeadContent.setTextColor(color);
				color = res.getColor(R.color.neiright);
				((TextView) headline_lay.findViewById(R.id.head_text))
						.setTextColor(color);
				rootView.findViewById(R.id.headline_lay).setBackgroundResource(
						R.drawable.circle_list);
				refleshListView.setSelector(android.R.drawable.list_selector_background);
				color = res.getColor(R.color.x_hc);
				((TextView) rootView.findViewById(R.id.city_title))
						.setTextColor(color);
				rootView.findViewById(R.id.city_lay).setBackgroundResource(
						R.drawable.btn_book);
				mCity.setCompoundDrawablesWithIntrinsicBounds(res
						.getDrawable(R.drawable.dressing_daily), null, null,
						null);
				mCity.setTextColor(res.getColor(R.color.new_blue_title));
				call_friends.setBackgroundResource(R.drawable.btn);
				tv_friends.setTextColor(res.getColor(R.color.title_bule));
			}
			// cListAdapter exists only once isHaveHead has chosen the post layout, while adapter
			// is always created in init.
			if (cListAdapter != null) {
				cListAdapter.setTheme(theme);
				cListAdapter.notifyDataSetChanged();
			}
			adapter.setTheme(theme);
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Requests the headline ticker text, signed with site, uid, timestamp and source=1; AQuery
	 * delivers the reply to requestTitle.
	 */
	final void getTitleData() {
		Map<String, String> mp = new HashMap<String, String>();
		mp.put("site", site);
		mp.put("uid", uid);
		mp.put("t", PrefUtil.getTimestamp(getActivity()));
		mp.put("source", "1");
		String url = LocalBackend.url("http://mapi.albevex.cn/v2_0_0/api/mamaquan/three_hot_thread.php", "/v2_0_0/api/mamaquan/three_hot_thread.php");
		if (SiteUtil.isGzSite(site)) {
			url = LocalBackend.url("http://mapi.gzmama.com/v2_0_0/api/mamaquan/three_hot_thread.php", "/v2_0_0/api/mamaquan/three_hot_thread.php");
		}
		// The parameters reach the server only through the URL that SignUtil returns here.
		url = SignUtil.sign(url, mp);
		query.ajax(url, String.class, this, "requestTitle");
	}
	/*
	 * 判断是否有头条
	 */
	private void isHaveHead(String site) {
		// The post layout hides the forum list and empties its groups, so stale forum rows cannot
		// show if the user switches back.
		if (site == null || "mmq".equals(site)) {// mammquan样式
			listview.setVisibility(View.GONE);
			refleshListView.setVisibility(View.VISIBLE);
			ivcity_write.setVisibility(View.VISIBLE);
			if (adapter != null) {
				groups.clear();
				childs.clear();
				adapter.notifyDataSetChanged();
			}
			ProgressBar.setVisibility(View.VISIBLE);
			// A new list and adapter are built on every call, so a city change starts from an
			// empty post list.
			list = new ArrayList<CirclePostListBean>();
			cListAdapter = new CirclePostsAdapter(getActivity(), getActivity(), list);
			cListAdapter.setShowHeader(true);
			refleshListView.setAdapter(cListAdapter);
			StatisticsUtil.onEvent(getActivity(),"city_except10_list");
			getPostsData(true);
		} else {// 老样式
			ivcity_write.setVisibility(View.GONE);
			refleshListView.setVisibility(View.GONE);
			headline_lay.setVisibility(View.VISIBLE);
			listview.setVisibility(View.VISIBLE);
			iv_guildbg.setVisibility(View.GONE);
			// Cleared so ReqDataTh shows the progress bar for this first forum load.
			isRelod = false;
			adapter.setSite(site);// 需要站点来区别
			getTitleData();
			StatisticsUtil.onEvent(getActivity(),"city_forum");
			ReqDataTh();
		}
	}

	/**
	 * Sends the chosen site for the logged-in user as a POST; the null callback name means the
	 * reply is not handled.
	 */
	private void requestSite() {// 同步站点
		Map<String, String> mp = new HashMap<String, String>();
		mp.put("site", site);
		mp.put("t", PrefUtil.getTimestamp(getActivity()));
		mp.put("uid", uid);
		mp.put("source", "1");
		// The token is computed over the four fields above before it is added to the same map.
		mp.put("token", SignUtil.sign(mp));
		String url_city = LocalBackend.url("http://mapi.albevex.cn/v2_0_0/api/mamaquan/user_sync.php", "/v2_0_0/api/mamaquan/user_sync.php");
		query.ajax(url_city, mp, String.class, this, null);
	}

	/**
	 * Broadcasts the new city name under the cityname extra so receivers elsewhere in the app can
	 * react.
	 */
	private void sendAction(String name) {
		Intent i = new Intent();
		i.putExtra("cityname", name);
		i.setAction("cn.albevex.come.city");
		getActivity().sendBroadcast(i);

	}

	/**
	 * A null or empty city gives the "location failed, choose a city" prompt instead of the
	 * current-city text.
	 */
	private void setCity(String city) {
		mchooseCity.setVisibility(View.VISIBLE);
		inviteText.setText("邀请朋友一起加入" + city + "圈");
		String c_text = "";
		if (city != null && !city.equals("")) {
			c_text = "当前城市" + city + ",点击可以切换城市";
		} else {
			c_text = "定位失败,点击这里选择城市";
		}
		mCity.setText(c_text);
	}

	/**
	 * Visibility follows whichever request was sent last, because showCity is set at send time and
	 * not by the response.
	 */
	private void showVisibile() {
		if (showCity) {// 同城
			listview.setVisibility(View.VISIBLE);
			headline_lay.setVisibility(View.VISIBLE);
			refleshListView.setVisibility(View.GONE);// mmq样式
		} else {// mama圈
			refleshListView.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
			headline_lay.setVisibility(View.GONE);

		}
	}

	/*
	 * 同城
	 */
	void ReqDataTh() {
		// Skipped during a pull-to-refresh, where the list already shows its own indicator.
		if (isRelod == false)
			ProgressBar.setVisibility(View.VISIBLE);
		Map<String, String> mp = new HashMap<String, String>();
		mp.put("site", site);
		mp.put("uid", uid);
		mp.put("t", PrefUtil.getTimestamp(getActivity()));
		mp.put("source", "1");
		String url_forum = LocalBackend.url("http://mapi.albevex.cn/v2_0_0/api/mamaquan/forum_list.php", "/v2_0_0/api/mamaquan/forum_list.php");
		if (SiteUtil.isGzSite(site)) {
			url_forum = LocalBackend.url("http://mapi.gzmama.com/v2_0_0/api/mamaquan/forum_list.php", "/v2_0_0/api/mamaquan/forum_list.php");
		}
		String url = SignUtil.sign(url_forum, mp);
		query.ajax(url, String.class, this, "reqCallback");
		// Set after the asynchronous request is sent, so it is in place before reqCallback runs.
		showCity = true;
	}

	/**
	 * Stops both the refresh and load-more indicators whichever one started the request. Example:
	 * a first page of 20 posts with tag 1 is appended, PAGENOW goes from 1 to 2, and the next
	 * load-more asks for page 2. An empty page with status "1" on a refresh empties the list and
	 * shows the no-data image. Any empty page turns load-more off.
	 */
	public void dataajaxcallback(String url, String json, AjaxStatus status) {
		ProgressBar.setVisibility(View.GONE);
		refleshListView.setBackgroundDrawable(null);
		refleshListView.onRefreshComplete();
		refleshListView.onLoadMoreComplete();
		showVisibile();
		if (json != null) {
			// If ResponseChecker rejects the reply, the list is left as it was; only the
			// indicators have been stopped.
			if (ResponseChecker.check(getActivity(), json, true)) {

				JsonParser jp = new JsonParser(
						CirclePostListBean.class);
				List<CirclePostListBean> posts = jp
						.parseList(json);

				if (posts.size() != 0) {
					if(tag == 2)list.clear();
					list.addAll(posts);
					PAGENOW++;
					refleshListView.setLoadMoreable(true);
					refleshListView.setBackgroundDrawable(null);
					iv_guildbg.setVisibility(View.GONE);
					dateline = JsonParser.getString(json, "dateline");
				} else {
					if (JsonParser.getStatus(json).equals("1")) {
						if(tag == 2)list.clear();
						if(list.size() == 0){
							iv_guildbg.setVisibility(View.VISIBLE);
						}
						ToastUtil.showToast(getActivity(), "暂无数据");
					}
					refleshListView.setLoadMoreable(false);
				}
				// Runs for empty pages too, so a list cleared on refresh is redrawn.
				cListAdapter.notifyDataSetChanged();
			}
		} else {
			ToastUtil.showNetError(getActivity());
		}
	}

	/*
	 * mama圈数据
	 */
	public void getPostsData(boolean showLoading) {
		// Loads one page of city posts using the shared PAGENOW, PAGECOUNT, dateline, type, top
		// and digest values; the reply goes to dataajaxcallback.
		if (showLoading)
			ProgressBar.setVisibility(View.VISIBLE);;
		Map<String, String> mp = new HashMap<String, String>();
		mp.put("cityname", cityName);
		mp.put("uid", uid);
		mp.put("t", PrefUtil.getTimestamp(getActivity()));
		mp.put("type", type);
		mp.put("top", top);
		mp.put("digest", digest);
		mp.put("page", PAGENOW + "");
		mp.put("perpage", PAGECOUNT + "");
		mp.put("dateline", dateline);
		mp.put("source", "1");
		String url = LocalBackend.url("http://mapi.albevex.cn/v2_0_0/api/mamaquan/mmq_thread_list.php", "/v2_0_0/api/mamaquan/mmq_thread_list.php");
		query.ajax(SignUtil.sign(url, mp), String.class, this, "dataajaxcallback");
		showCity = false;

	}

	/**
	 * Must run before anything else: onActivityCreated reads uid and city right after it, and
	 * changeSkin needs the views it finds. The uid.equals call expects PrefUtil.getPref to return
	 * a non-null value.
	 */
	void init() {
		skManager = new SkinManager(getActivity());
		query = new AQuery(getActivity());
		uid = PrefUtil.getPref(getActivity(), "uid");
		
		// A logged-in user's city is read with getPref and a guest's with getValue; if it is still
		// empty, the stored my_local_city is used.
		if (!uid.equals("")) {
			city = PrefUtil.getPref(getActivity(), "cityname");
		} else {
			city = PrefUtil.getValue(getActivity(), "cityname");
		}
		if ("".equals(city)) {
			city = PrefUtil.getValue(getActivity(),
					"my_local_city");
		}
		refleshListView = (RefleshListView) rootView
				.findViewById(R.id.mmq_listview);
		headline_lay = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_headline, null);
		
		mmq_header = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_mmq_header, null);
		inviteText = (TextView)mmq_header.findViewById(R.id.tv_invite);
		call_friends = (RelativeLayout) mmq_header
				.findViewById(R.id.rl_friends);
		tv_friends = (TextView) mmq_header
				.findViewById(R.id.tv_friendstext);
		// The share text is read from inviteText at click time, so it reflects the last setCity
		// call.
		call_friends.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShareUtil.share(getActivity(), refleshListView, cityName+"圈", inviteText.getText().toString(), "");
			}
		});
		listview = (MyExpandableListView) rootView.findViewById(R.id.tolistview);
		listview.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				isRelod = true;
				getTitleData();
				ReqDataTh();
			}
		});
		// The header is added as not selectable, so tapping it does not trigger the item click
		// handler below.
		refleshListView.addHeaderView(mmq_header, null, false);
		refleshListView
				.setOnRefreshListener(new RefreshListener() {
					@Override
					public void onRefresh() {
						// Going back to page 1 with tag 2 makes the response replace the list
						// instead of adding to it.
						tag = 2;
						PAGENOW = 1;
						rootView.findViewById(R.id.title_has_new).setVisibility(
								View.GONE);
						getPostsData(false);
					}
				});
		refleshListView
				.setOnLoadMoreListener(new LoadMoreListener() {
					@Override
					public void onLoadMore() {
						// Keeps PAGENOW, which was already advanced by the last non-empty page, so
						// the next page is requested.
						tag = 1;
						getPostsData(false);
					}
				});
		refleshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {
						StatisticsUtil.onEvent(getActivity(), "city_except11_detail");
						// 列表前有两个头部视图
						CirclePostListBean ps = list.get(pos - 2);
						Intent intent = new Intent(getActivity(), CirclePostDetail.class);
						intent.putExtra("fid", ps.getFid());
						intent.putExtra("fname", fidName);
						intent.putExtra("tid", ps.getTid());
						intent.putExtra("authorid", ps.getAuthorid());
						intent.putExtra("author", ps.getAuthor());
						intent.putExtra("title", ps.getSubject());
						intent.putExtra("views", ps.getViews());
						intent.putExtra("replies", ps.getReplies());
						intent.putExtra("site", ps.getSiteflag());
						Navigator.getInstance().go(getActivity(), intent);
					}
				});
		
		mHeadContent = (ScrollTextView) headline_lay
				.findViewById(R.id.head_content);
		mHeadContent.setStopTime(5000);
		rootView.findViewById(R.id.city_lay).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						rootView.findViewById(R.id.title_has_new).setVisibility(
								View.GONE);

						Intent intent = new Intent(getActivity(),
								ChooseCity.class);
						// onActivityResult treats result code 1 as a city choice and reads its
						// "city" extra, whatever the request code.
						startActivityForResult(intent, 0);
					}
				});
		headline_lay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsUtil.onEvent(getActivity(), "city_headlines");
				Navigator.getInstance().open(getActivity(), HeadLine.class);
			}
		});
		rootView.findViewById(R.id.sidemenue).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StatisticsUtil.onEvent(getActivity(), "square_city");
						MainFrame.sm.showMenu();
					}
				});
		
		((TextView) rootView.findViewById(R.id.city)).setText(CityManager
				.getCityDisplayName(city));
		ProgressBar = rootView.findViewById(R.id.progressBar);
		mchooseCity = (LinearLayout) rootView.findViewById(R.id.city_lay);
		mCity = (TextView) rootView.findViewById(R.id.tv_city);
		// 同城
		childs = new ArrayList<List<ModuleBean>>();
		groups = new ArrayList<String>();
		// Created while site is still null; isHaveHead passes the real site later through setSite.
		adapter = new CityForumAdapter(getActivity(), getActivity(), groups,
				childs, site);
		
		listview.setAdapter(adapter);
		listview.addHeaderView(headline_lay);
		iv_guildbg = (ImageView)rootView.findViewById(R.id.iv_guidebg);
		ivcity_write = (ImageView)rootView.findViewById(R.id.iv_write);
		ivcity_write.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads uid again at click time so a login made after init is picked up.
				if("".equals(uid)){
					uid = PrefUtil.getPref(getActivity(),"uid");
				}
				if (uid.equals("")) {
					Intent intent = new Intent(getActivity(), Login.class);
					intent.putExtra("show_type", "1");
					Navigator.getInstance().open(getActivity(), intent);
				} else{
					StatisticsUtil.onEvent(getActivity(),"city_except10_writecity");
					Intent intent = new Intent(getActivity(),CircleWritePosts.class);
					intent.putExtra("cityname", cityName);
					// Request code 100 tells onActivityResult to reload page 1 when the write
					// activity returns RESULT_OK.
					startActivityForResult(intent, 100);
				}
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init has to come first because it sets city and uid, which are used below.
		init();
		site = SiteUtil.getSiteCode(city);// 当前站点

		// The site is stored under "site" whether or not a uid exists.
		if (uid.equals("")) {
			PrefUtil.putStrings(getActivity(), new String[] { "site", site });
		} else {
			PrefUtil.putStrings(getActivity(), new String[] { "site", site });
		}
		rootView.findViewById(R.id.city_lay).setVisibility(View.VISIBLE);
		setCity(city);
		cityName = city;
		// With the mmq site and no city, the guest-stored city name is tried and the site is
		// derived again from it; the site preference is overwritten only when getPref holds no
		// city name.
		if ("mmq".equals(site) && (cityName == null || "".equals(cityName))) {
			cityName = PrefUtil.getValue(getActivity(), "cityname");
			site = SiteUtil.getSiteCode(cityName);
			if ("".equals(PrefUtil.getPref(getActivity(), "cityname"))) {
				PrefUtil.putStrings(getActivity(), new String[] { "site", site });
			}
			((TextView) rootView.findViewById(R.id.city)).setText(CityManager
					.getCityDisplayName(cityName));
		}
		// The layout is chosen before changeSkin so that cListAdapter already exists when the skin
		// is applied.
		isHaveHead(site);//判断有无头条
		changeSkin();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 carries the chosen city; data must be non-null here. A guest's site and
		// city are stored locally. A logged-in user's site is synced to the server, and their city
		// is stored locally only if none is saved yet.
		if (resultCode == 1) {
			PAGENOW = 1;
			cityName = data.getStringExtra("city");
			setCity(cityName);
			Log.i("msg", cityName);
			site = SiteUtil.getSiteCode(cityName);
			((TextView) rootView.findViewById(R.id.city)).setText(CityManager
					.getCityDisplayName(cityName));
			
			if (uid.equals("")) {
				PrefUtil.putStrings(getActivity(), new String[] { "site", site });
				PrefUtil.putStrings(getActivity(), new String[] { "cityname", cityName });
			} else {
				requestSite();//同步服务器
				String city = PrefUtil.getPref(getActivity(), "cityname");
				if (city == null || "".equals(city)) {
					PrefUtil.putStrings(getActivity(), new String[] { "cityname", cityName });
				}
				PrefUtil.putStrings(getActivity(), new String[] { "site", site });
			}
			isHaveHead(site);
			sendAction(cityName);
		} else if (resultCode == 2) {
			uid = PrefUtil.getPref(getActivity(), "uid");
			if (site == null)
				site = PrefUtil.getPref(getActivity(), "site");
		}else if(resultCode == Activity.RESULT_OK){
			// A new post was written, so page 1 is fetched again and replaces the list.
			if(requestCode == 100){
				PAGENOW =  1;
				tag = 2;
				getPostsData(true);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates the root view; the child views are looked up later in init.
		rootView = inflater.inflate(R.layout.layout_sameciry, null);
		Log.i("msg", "同城fragment");
		return rootView;
	}

	@Override
	public void onResume() {
		// Applied on every resume so a theme change made elsewhere shows when the fragment comes
		// back.
		changeSkin();
		super.onResume();
	}

	/**
	 * A null reply only stops the indicators; no error is shown and the old forum rows stay.
	 */
	public void reqCallback(String url, String json, AjaxStatus status) {
		ProgressBar.setVisibility(View.GONE);
		listview.stopLoading();
		listview.setmIsRefreshable(true);
		showVisibile();
		if (json != null) {
			// Groups and children are cleared and refilled together so that their indexes keep
			// matching for the adapter.
			groups.clear();
			childs.clear();
			JsonParser jp = new JsonParser(ModuleBean.class);
			childs.addAll(jp.parseChildren(json));
			// The group names come from the same parser instance, read right after parseChildren.
			groups.addAll(jp.getGroups());
			adapter.notifyDataSetChanged();
			int size = listview.getCount();
			isRelod = false;
			for (int i = 0; i < size; i++) {
				listview.expandGroup(i);
			}
			// Selects the first child of the first group once every group has been expanded.
			listview.setSelectedChild(0, 0, true);

		}
	}

	public void requestTitle(String url, String json, AjaxStatus status) {
		if (json != null) {
			if (ResponseChecker.check(getActivity(), json, true)) {
				JsonParser jp = new JsonParser(HeadLineListBean.class);
				List<HeadLineListBean> list = jp.parseList(json);
				if (list.size() != 0) {
					// New headlines are appended to lists.
					lists.addAll(list);
					StringBuilder sb = new StringBuilder();
					for (HeadLineListBean p : list) {
						String title = p.getTitle().trim();
						// Titles of 18 or more characters are cut to their first 17 plus "..", so
						// a 20-character title becomes 19 characters.
						if (title.length() >= 18) {
							title = title.substring(0, 17) + "..";
						}
						sb.append(title).append("k#");
					}
					// Removes the trailing "k#" by deleting the last '#' and then the last 'k'.
					// Example: titles A and B build "Ak#Bk#", which becomes "Ak#Bk" and then
					// "Ak#B".
					sb.deleteCharAt(sb.lastIndexOf("#"));
					sb.deleteCharAt(sb.lastIndexOf("k"));
					mHeadContent.setScrollText(sb.toString());
				}
			}
		}
	}

}
