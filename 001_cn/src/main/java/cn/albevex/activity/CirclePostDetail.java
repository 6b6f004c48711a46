/*
 * Shows one circle thread as a paged list of posts and lets the user jump between pages, filter to
 * the thread author's posts, reply, share, favorite and copy a post's text. Every page load goes
 * through getPostsDetailDate, which sends a signed request whose response lands in
 * dataajaxcallback. That callback fills the list, the header texts and the page gallery, then
 * advances PAGENOW to the next page. Callers set PAGENOW, PAGETOTAL, isloadmore, isReply and
 * isRemind before a request to tell the callback whether to append, replace, scroll to the end or
 * jump to one post. Favorite requests follow the same request-then-named-callback pattern, and a
 * finished reply comes back through onActivityResult, which reloads the last page.
 */
package cn.albevex.activity;

import cn.albevex.member.activity.Login;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.adapter.PageGalleryAdapter;
import cn.albevex.adapter.PostDetailAdapter2;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.util.CreditAnimator;
import cn.albevex.util.JsonParser;
import cn.albevex.util.LoginManager;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ThemeUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.FooterRefreshListener;
import cn.albevex.view.HeaderRefreshListener;
import cn.albevex.view.PullToRefreshEveryView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.umeng.socialize.controller.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the listeners itself, so one onClick and one onCheckedChanged switch on view ids for
 * every control registered in init.
 */
public class CirclePostDetail extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, FooterRefreshListener,
		HeaderRefreshListener{

	public String fid;

	public String tid;

	public String title;

	public  String views;

	String preplies;

	String pviews;

	public String replies;

	public String author;

	public String dateline;

	public String authorid;

	/**
	 * Holds "-1" until a response sets it; onClick treats only "1" as favorited, so any other
	 * value makes a tap add a favorite.
	 */
	String is_favorit = "-1";

	/**
	 * Dateline returned by the previous response, sent back as the "dateline" parameter of the
	 * next request; empty before the first response.
	 */
	String sendline = "";

	/**
	 * Post id to jump to once; init may set it to null from the intent, and it is cleared after
	 * the jump.
	 */
	String pid = "";

	/**
	 * Index of the reminded post within the loaded page, reset to 0 after use.
	 */
	int postion;

	/**
	 * "yes" makes the next successful load jump to pid once, after which it becomes "no"; it stays
	 * "" when the intent lacks the extra.
	 */
	String isRemind = "";

	/**
	 * Set when the intent carries a credit, so the first load that returns a link opens the share
	 * panel once.
	 */
	boolean isNewPost = false;

	int theme;

	/**
	 * Sent as the "owner" parameter: "yes" while the author-only button is checked, "no"
	 * otherwise.
	 */
	public String owner = "no";

	TextView tv_title;

	TextView tv_views;

	TextView tv_replies;

	TextView from_tx;

	ImageView iv_is_favorit;

	RadioGroup detail_group;

	RadioButton all_img;

	RadioButton author_img;

	ImageView reply_img;
	ImageView share_img;
	ImageView iv_back;
	ImageView page_img;

	View headerview;

	PostDetailAdapter2 adapter;

	String link;

	ListView listview;

	List<PostsDetaiBean> list;

	/**
	 * Page to request next. It starts at 1 and dataajaxcallback increments it after every
	 * non-empty page, so after a load it is one past the page on screen.
	 */
	public int PAGENOW = 1;

	/**
	 * Posts per page; a response with fewer posts than this counts as the last page and disables
	 * pull-up.
	 */
	public int PAGECOUNT = 20;

	/**
	 * Page count; 0 means unknown and makes the next callback read it from the response and
	 * rebuild the page gallery.
	 */
	int PAGETOTAL = 0;

	/**
	 * Static, so it is shared by every instance of this activity and visible to other classes;
	 * true makes the callback append the response instead of replacing the list.
	 */
	public static boolean isloadmore = false;

	/**
	 * Static first page of the current load-more run; 0 means no run yet, and onFooterRefresh then
	 * sets it to the page on screen.
	 */
	public static int startloadmorepage = 0;

	/**
	 * First post's text with image tags removed, used as the share text.
	 */
	String share_content;

	public RelativeLayout bottomlay;

	String hash;

	String uid;

	AQuery aq;

	LoadDialog ld;

	public RelativeLayout toplay;

	Gallery gallery;

	PageGalleryAdapter galleryadapter;

	public RelativeLayout gallery_lay;

	private PopupWindow mPopupWindow;
	
	PullToRefreshEveryView pullview;

	/**
	 * 加载帖子详情
	 * 
	 * @param isFirst
	 *            是否显示加载进度
	 */
	void getPostsDetailDate(boolean isFirst) {
		// Only callers passing true show the progress bar; the pull-refresh handlers pass false.
		if(isFirst){
			findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("login_uid", uid);
        map.put("fid", fid);
        map.put("tid", tid);

        // The page and perpage values select the slice; PAGENOW is whatever the caller set just
        // before, e.g. 3 after a gallery tap on page 3, or the value already advanced by the
        // previous callback.
        map.put("page", PAGENOW + "");
        map.put("perpage", PAGECOUNT + "");

		// pid is null when the intent had no "pid" extra, so "" is sent instead.
		map.put("pid", pid == null ? "" : pid);
		map.put("first", "1");
		map.put("dateline", sendline);
		map.put("parsemessage", "2");
		map.put("t", PrefUtil.getTimestamp(this));
		map.put("owner",owner);
		map.put("source","1");
		// The token is computed from the map as filled so far, so it goes in last; a parameter
		// added after this line would not be part of what is signed.
		map.put("token",SignUtil.sign(map));

		// AQuery calls back the public method named "dataajaxcallback" on this object, so renaming
		// it or changing its parameters stops responses from arriving. The call is asynchronous,
		// so fields the caller changes right after it are what the callback sees.
		aq.ajax("http://api.example/v2_0_0/api/circle/mmq_thread.php", map,
				String.class, this, "dataajaxcallback");
	}

	/**
	 * Handles every page response. It first clears the loading indicators and re-enables both pull
	 * directions. Only a response that passes ResponseChecker updates the header texts, favorite
	 * icon, page gallery and list; a null json only shows the default toast.
	 */
	public void dataajaxcallback(String url, String json, AjaxStatus status) {
		findViewById(R.id.progressbar).setVisibility(View.GONE);
		pullview.hideHeader();
		pullview.hideFooter();
		pullview.setIspulldown(true);
		pullview.setIspullup(true);
		pullview.setVisibility(View.VISIBLE);
		if (json != null) {
			if (ResponseChecker.check(this, json, true)) {
				iv_is_favorit.setVisibility(View.VISIBLE);
				reply_img.setVisibility(View.VISIBLE);
				List<PostsDetaiBean> posts;
				JsonParser<PostsDetaiBean> jsonParser = new JsonParser<PostsDetaiBean>(
						PostsDetaiBean.class);
				posts = jsonParser.parseList(json);
					if(posts.size()>0){
						// replace is literal here, removing the two characters backslash and n,
						// while replaceAll drops each [img]...[/img] block.
						share_content = posts.get(0).getMessage().replace("\\n", "").replaceAll(
								"\\[img\\]([^\\[\\]]+?)\\[\\/img\\]", "");
						// E.g. with PAGECOUNT 20, a page of 13 posts means there is no further
						// page, so pull-up is turned off; an empty page turns it off too.
						if(posts.size()<PAGECOUNT){
							pullview.setIspullup(false);
						}
					}else{
						pullview.setIspullup(false);
					}
				
				is_favorit = JsonParser.getString(json, "is_favorit");
				// Only "1" changes the icon here; the unfavorited icon is set only by
				// noajaxcallback.
				if ("1".equals(is_favorit)) {
					iv_is_favorit.setBackgroundResource(R.drawable.topic_3_16);
				}
				link = JsonParser.getString(json, "thread_url");
				pviews = JsonParser.getString(json, "views");

				String source = JsonParser.getValue(json, "source");

				preplies = JsonParser.getString(json, "replies");
				// A title from the intent wins; the response title is used only when the intent
				// gave none.
				if (title == null || "".equals(title)) {
					title = JsonParser.getString(json, "title");
					tv_title.setText(title);
				}
				if (pviews != null) {
					tv_views.setText("浏览："
							+ pviews);
				}
				
				if (source != null) {
					from_tx.setText("来自" + source);
				}
				if (preplies != null) {
					tv_replies.setText("回复："
							+ preplies);
				}

				closed = JsonParser.getValue(json, "closed");
				// Runs once per reset, since callers set PAGETOTAL to 0 to force the rebuild. With
				// more than two pages the gallery starts at index PAGETOTAL, and gallery_click
				// maps indexes past PAGETOTAL back with modulo.
				if(PAGETOTAL==0){
					PAGETOTAL = jsonParser.getPageTotal(json, PAGECOUNT);
					galleryadapter = new PageGalleryAdapter(
							CirclePostDetail.this, PAGETOTAL);
					gallery.setAdapter(galleryadapter);
					if(PAGETOTAL<=2){
						gallery.setSelection(0, true);
					}else{
						gallery.setSelection(PAGETOTAL, true);
					}
				}
				
				if (posts != null && posts.size() > 0) {

					// Thread fields are taken from the first post only when the intent left them
					// empty; author and authorid are later passed to the reply screen.
					if (dateline == null || "".equals(dateline)) {
						dateline = posts.get(0).getDateline();
					}
					if (author == null || "".equals(author)) {
						author = posts.get(0).getAuthor();
					}
					if (authorid == null || "".equals(authorid)) {
						authorid = posts.get(0).getAuthorid();
					}
					if (title == null || "".equals(title)) {
						title = posts.get(0).getSubject();
					}
					if (isloadmore) {
						gallery.setSelection(PAGENOW-1, true);
						galleryadapter.setCurrentPage(PAGENOW);
						
						galleryadapter.notifyDataSetChanged();
						// List view rows count the header as row 0, so selecting the old list size
						// lands on the last post of the previous page. E.g. 20 posts plus 20
						// appended gives selection 20, which is list index 19, with the new page
						// just below.
						list.addAll(posts);
						adapter.notifyDataSetChanged();
						// 加载更多后listview定位
						listview.setSelection(list.size() - posts.size());
					} else {
						// Replace path, taken by the first load, page jumps, filter changes and
						// pull-down.
						list.clear();
						list.addAll(posts);
						// After a reply, PAGENOW holds the last page and PAGETOTAL is already
						// non-zero, so the gallery is rebuilt here instead of above. Selecting
						// list.size() shows the last post because the header shifts rows by one.
						if (isReply) {
							galleryadapter = new PageGalleryAdapter(
									CirclePostDetail.this,
									PAGETOTAL);
							gallery.setAdapter(galleryadapter);
							galleryadapter.setCurrentPage(PAGENOW);
							adapter.notifyDataSetChanged();
							listview.setSelection(list.size());
							isReply = false;
						} else {
							adapter.notifyDataSetChanged();
							listview.setSelection(0);
						}
						if (gallery_lay.getVisibility() == View.VISIBLE) {
							gallery_lay.setVisibility(View.GONE);
						}
					}
					// Saved for the next request's "dateline" parameter.
					sendline = JsonParser.getValue(json, "dateline");
					// One-shot jump. The page and, when pid is not on this page, the position come
					// from the response; both go through Integer.parseInt, which throws on a
					// missing or non-numeric value. The +1 skips the header row: position 4
					// selects row 5.
					if (isRemind.equals("yes")) {
						PAGENOW = Integer.parseInt(JsonParser.getValue(json,
								"page"));
						postion = getPosition(posts, pid);
						if(postion==-1){
							postion = Integer.parseInt(JsonParser.getValue(json,
									"position"));
						}
						
						gallery.setSelection(PAGENOW-1, true);
						galleryadapter.setCurrentPage(PAGENOW);
						galleryadapter.notifyDataSetChanged();
						listview.setSelection(postion+1);
						postion = 0;
						isRemind = "no";
						pid = "";
					}
					// The adapter reads the shown page through this static.
					PostDetailAdapter2.currentPage = PAGENOW;
					// Advances to the next page so that a later footer pull fetches it.
					PAGENOW++;
				}
				// The share panel opens 1000 ms after the list is filled; isNewPost is cleared at
				// once, so it opens only once even if more pages load.
				if (isNewPost && link != null && !"".equals(link)) {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							StatisticsUtil.onEvent(CirclePostDetail.this,
									"detail_share");

							ShareUtil.share(CirclePostDetail.this,
									bottomlay, title, share_content, link,
									"mmq", tid, fid);
						}
					}, 1000);
					this.isNewPost = false;
				}

			} else {
				// A rejected response disables pull-up, while pull-down stays on so the user can
				// retry.
				pullview.setIspullup(false);
			}
			
		} else {
			ToastUtil.show(this);
		}

	}

	/**
	 * Returns the index of the first post whose pid equals targetPid, skipping null entries. For
	 * posts with pids 5, 6 and 7, target "7" gives 2. A null target, or a pid not on this page,
	 * gives -1.
	 */
	int getPosition(List<PostsDetaiBean> bean, String targetPid) {
		for (int i = 0; i < bean.size(); i++) {
			PostsDetaiBean message = bean.get(i);
			if (message != null) {
				if (targetPid != null && targetPid.equals(message.getPid())) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Reads credentials and intent extras, wires views and listeners, and resets paging. The pull
	 * view stays hidden, with both pull directions off, until the first response arrives.
	 */
	void init() {
		uid = PrefUtil.getString(this, "uid");
		hash = PrefUtil.getString(this, "hash");
		aq = new AQuery(this);
		ld = new LoadDialog(this);
		PAGENOW = 1;
		PAGETOTAL = 0;
		list = new ArrayList<PostsDetaiBean>();
		iv_is_favorit = (ImageView) findViewById(R.id.iv_is_favorit);
		iv_is_favorit.setOnClickListener(this);
		iv_is_favorit.setVisibility(View.GONE);

		fid = getIntent().getStringExtra("fid");
		tid = getIntent().getStringExtra("tid"); // 跳转过来的帖子id
		title = getIntent().getStringExtra("title");
		views = getIntent().getStringExtra("views");// 浏览次数
		replies = getIntent().getStringExtra("replies");// 总回复量
		pid = getIntent().getStringExtra("pid");
		if (getIntent().hasExtra("isRemind")) {
			isRemind = getIntent().getStringExtra("isRemind");
		}
		author = getIntent().getStringExtra("author");
		dateline = getIntent().getStringExtra("dateline");
		adapter = new PostDetailAdapter2(this, list, this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		toplay = (RelativeLayout) findViewById(R.id.toplay);
		bottomlay = (RelativeLayout) findViewById(R.id.bottomlay);
		gallery_lay = (RelativeLayout) findViewById(R.id.gallery_lay);
		gallery_lay.setOnClickListener(this);
		pullview = (PullToRefreshEveryView) findViewById(R.id.pullview);
		pullview.setIspulldown(false);
		pullview.setIspullup(false);
		pullview.setOnFooterRefreshListener(this);
		pullview.setOnHeaderRefreshListener(this);
		pullview.setVisibility(View.GONE);
		listview = (ListView) findViewById(R.id.listview);
		headerview = LayoutInflater.from(this).inflate(
				R.layout.list_detail_header, null);
		from_tx = (TextView) headerview.findViewById(R.id.fromtx);
		tv_title = (TextView) headerview.findViewById(R.id.title_textview);
		tv_views = (TextView) headerview.findViewById(R.id.tv_views);
		tv_replies = (TextView) headerview.findViewById(R.id.tv_replies);

		if (title != null) {
			tv_title.setText(title);
		}
		if (views != null) {
			tv_views.setText("浏览："
					+ views);
		}
		if (replies != null) {
			tv_replies.setText("回复："
					+ replies);
		}

		// On older Android the header must be added before setAdapter, and false keeps it
		// unselectable. Because it takes row 0, list rows are shifted by one everywhere else in
		// this class.
		listview.addHeaderView(headerview, null, false);
		listview.setAdapter(adapter);
		listview.setOnScrollListener(scroll_lis);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position - 1 turns a list view row into a list index, since the header is row 0.
				getPopupWindowsInstance(list.get(position-1).getMessage(),view.findViewById(R.id.message), view);
			}
		});

		findViewById(R.id.page_img).setOnClickListener(this);
		detail_group = (RadioGroup) findViewById(R.id.detail_group);
		detail_group.setOnCheckedChangeListener(this);
		all_img = (RadioButton) findViewById(R.id.all_img);
		// If all_img was not already checked, this fires onCheckedChanged, which sends the first
		// page request; init sends none itself.
		all_img.setChecked(true);
		author_img = (RadioButton) findViewById(R.id.author_img);
		reply_img = (ImageView) findViewById(R.id.reply_img);
		reply_img.setOnClickListener(this);
		findViewById(R.id.share_img).setOnClickListener(this);
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setOnItemClickListener(gallery_click);

		String credit = getIntent().getStringExtra("credit");
		// A credit extra plays the credit animation and arms the automatic share through
		// isNewPost.
		if (credit != null && !"".equals(credit)) {
			CreditAnimator animator = new CreditAnimator(this);
			animator.play(findViewById(R.id.linear_1), credit);
			isNewPost = true;
		}

	}
	AdapterView.OnItemClickListener gallery_click = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
			// With a single page, a tap always reloads page 1 and marks it as the load-more start.
			if(PAGETOTAL==1){
				PAGENOW = 1;
				getPostsDetailDate(true);
				galleryadapter.setCurrentPage(PAGETOTAL);
				isloadmore = false;
				startloadmorepage = 1;
			}else{
				// Indexes past PAGETOTAL wrap around. With 5 pages, index 7 gives 8 % 5 = 3, so
				// page 3; index 9 gives 10 % 5 = 0, which maps to page 5. A PAGETOTAL of 0 leaves
				// PAGENOW unchanged, since it would be a divisor.
				if (position + 1 > PAGETOTAL) {
					if (PAGETOTAL != 0) {
						PAGENOW = (position + 1) % PAGETOTAL == 0 ? PAGETOTAL
								: (position + 1) % PAGETOTAL;
					}
	
				} else {
					PAGENOW = position + 1;
				}
				isloadmore = false;
				startloadmorepage = PAGENOW;
				getPostsDetailDate(true);
				galleryadapter.setCurrentPage(PAGENOW);
	
				// Themes the child whose text equals the chosen page and resets every other; each
				// child is cast to TextView, so the gallery adapter must supply TextViews.
				for (int i = 0; i < parent.getChildCount(); i++) {
					TextView v = (TextView) parent.getChildAt(i);
					if (v.getText().toString().equals(PAGENOW + "")) {
						ThemeUtil.applyTheme(v, getThemes(), getResources());
					} else {
						v.setBackgroundDrawable(null);
						v.setTextColor(0xFFFFFFF0);
					}
				}
			}
			// Both pulls stay off until dataajaxcallback re-enables them.
			pullview.setIspulldown(false);
			pullview.setIspullup(false);
		}
	};

	public String closed;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK carrying isDone true triggers the reload; the credit animation is
		// skipped for a null, "" or "0" credit.
		if (resultCode == RESULT_OK) {
			if (data != null && data.getBooleanExtra("isDone", false)) {
				String credit = data.getStringExtra("credit");
				if (credit != null && !"".equals(credit) && !"0".equals(credit)) {
					CreditAnimator animator = new CreditAnimator(this);
					animator.play(findViewById(R.id.linear_1), credit);
				}
				PAGETOTAL = 0;
				PAGENOW = 1;
				isloadmore = false;
				String replies = data.getStringExtra("total");// 评论总数
				if (replies != null) {
					// getPageCount receives total + 1 posts, and its result serves as both the
					// page count and the page to fetch, so the reload lands on the last page.
					// total must be numeric, since parseInt throws otherwise.
					PAGETOTAL = PAGENOW = cn.albevex.util.StringUtil.getPageCount(Integer.parseInt(replies) + 1, PAGECOUNT);
					isReply = true;
				}
				getPostsDetailDate(true);
			}

		}else if(resultCode==2){
			// Result code 2 only re-reads the stored credentials.
			uid = PrefUtil.getString(this, "uid");
			hash = PrefUtil.getString(this, "hash");
		}
		// The test compares only with "", so an absent key_error_code extra, which is null, also
		// passes it.
		if (resultCode == RESULT_OK && data != null
				&& !"".equals(data.getStringExtra("key_error_code"))) {
			ShareUtil.handleError(this);
			if (LoginManager.tencent != null) LoginManager.tencent.onActivityResult(requestCode, resultCode, data);
		}

		// The SSO handler from the share controller's config gets the result only for request code
		// 64132.
		UMSsoHandler handler = ShareUtil.controller.getConfig()
				.getSinaSsoHandler();
		// 新浪微博授权回调
		if (handler != null && requestCode == 64132) {
			handler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both choices reset to page 1 with PAGETOTAL 0, so the gallery is rebuilt for the new
		// page count; owner "yes" goes with the author-only button.
		switch (checkedId) {
		case R.id.all_img:
			PAGENOW = 1;
			PAGETOTAL = 0;
			owner = "no";
			isloadmore = false;
			getPostsDetailDate(true);
			break;
		case R.id.author_img:
			PAGENOW = 1;
			PAGETOTAL = 0;
			owner = "yes";
			isloadmore = false;
			getPostsDetailDate(true);
			StatisticsUtil.onEvent(this, "detail_authoronly");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;

		case R.id.page_img:
			if (gallery_lay.getVisibility() == View.VISIBLE) {
				gallery_lay.setVisibility(View.GONE);
			} else {
				gallery_lay.setVisibility(View.VISIBLE);
			}
			StatisticsUtil.onEvent(this, "detail_pages");
			break;
		case R.id.share_img:
			// The share panel opens only once a response has supplied a link.
			if(link!=null&&!"".equals(link)){
				StatisticsUtil.onEvent(this, "detail_share");
				ShareUtil.share(this, bottomlay, title, share_content, link, "mmq", tid,fid);
			}
			StatisticsUtil.onEvent(this, "detail_share");
			break;
		case R.id.reply_img:

			// uid is re-read from preferences when empty, so a login done since init is picked up.
			if ("".equals(uid)) {
				uid = PrefUtil.getString(this, "uid");
				hash = PrefUtil.getString(this, "hash");
			}

			// A uid that is still empty opens the login screen with show_type "2"; the favorite
			// button uses "8".
			if ("".equals(uid)) {
				Intent loginIntent = new Intent(CirclePostDetail.this, Login.class);

				loginIntent.putExtra("show_type", "2");
				Navigator.getInstance().open(CirclePostDetail.this, loginIntent);

			} else {
				// A thread with closed "1" stops here with a toast, and the break also skips the
				// statistics event below.
				if (closed != null && closed.equals("1")) {
					ToastUtil.show(this, "亲，该话题暂不支持回复");
					break;
				} else {
					Intent intent = new Intent(CirclePostDetail.this,
							CircleReplyPosts.class);
					intent.putExtra("fid", fid);
					intent.putExtra("tid", tid);
					intent.putExtra("title", title);
					intent.putExtra("authorid", authorid);
					intent.putExtra("author", author);
					// Request code 1; the reply screen's result is handled in onActivityResult.
					startActivityForResult(intent, 1);
				}
			}
			StatisticsUtil.onEvent(this, "detail_reply");
			break;
		case R.id.iv_is_favorit:
			if ("".equals(uid)) {
				uid = PrefUtil.getString(this, "uid");
				hash = PrefUtil.getString(this, "hash");
			}
			if ("".equals(uid)) {
				Intent loginIntent = new Intent(CirclePostDetail.this, Login.class);

				loginIntent.putExtra("show_type", "8");
				Navigator.getInstance().open(CirclePostDetail.this, loginIntent);

			} else {
				// The toggle follows is_favorit: "1" cancels the favorite, any other value adds
				// it.
				if (is_favorit != null && is_favorit.equals("1")) {
					StatisticsUtil.onEvent(this, "detail_collection");
					no_Favorit();
				} else {
					StatisticsUtil.onEvent(this, "detail_uncollection");
					is_Favorit();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mmq_post_detail);
		StatisticsUtil.onEvent(this, "detail_intodetail");
		init();

	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			// Cancels the adapter's pending image loads before the activity is destroyed.
			adapter.imageLoader.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onFooterRefresh(PullToRefreshEveryView view) {
		// Load-more path. The callback has already advanced PAGENOW, so PAGENOW - 1 is the page on
		// screen; startloadmorepage keeps the first page of the run and is set only while still 0.
		isloadmore = true;
		if (startloadmorepage == 0) {
			startloadmorepage = PAGENOW - 1;
		}
		getPostsDetailDate(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshEveryView view) {
		// Pull-down resets paging to page 1 and forces a gallery rebuild, then replaces the list.
		isloadmore = false;
		PAGENOW = 1;
		PAGETOTAL = 0;
		startloadmorepage = 0;
		getPostsDetailDate(false);
	}

	/**
	 * Adds a favorite: shows the blocking dialog and sends signed parameters with the token last;
	 * isajaxcallback dismisses the dialog on every outcome.
	 */
	void is_Favorit() {
		ld.show();
		ld.setMessage("正在收藏...");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", PrefUtil.getTimestamp(this));
		map.put("tid", tid);
		map.put("fid", fid);
		map.put("uid", uid);
		map.put("hash", hash);
		map.put("source","1");
		map.put("token",SignUtil.sign(map));

		aq.ajax("https://api.example/v2_0_0/api/circle/mmq_favorit_add.php",
				map, String.class, this, "isajaxcallback");
	}

	/**
	 * On success is_favorit becomes "1", so the next tap cancels; on rejection the state and icon
	 * stay as they were.
	 */
	public void isajaxcallback(String url, String json, AjaxStatus status) {
		ld.dismiss();
		if (json != null) {
			if (ResponseChecker.check(this, json, true)) {
				is_favorit = "1";
				ToastUtil.show(this, "收藏成功");
				iv_is_favorit.setBackgroundResource(R.drawable.topic_3_16);
			}
		} else {
			ToastUtil.show(this);
		}
	}

	/**
	 * Mirrors is_Favorit against the cancel endpoint, with noajaxcallback handling the response.
	 */
	void no_Favorit() {
		ld.show();
		ld.setMessage("取消收藏...");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", PrefUtil.getTimestamp(this));
		map.put("tid", tid);
		map.put("fid", fid);
		map.put("uid", uid);
		map.put("hash", hash);
		map.put("source","1");
		map.put("token",SignUtil.sign(map));
		aq.ajax(
				"https://api.example/v2_0_0/api/circle/mmq_favorit_cancel.php", map, String.class,
				this, "noajaxcallback");
	}

	/**
	 * On success is_favorit becomes "0", so the next tap adds the favorite again.
	 */
	public void noajaxcallback(String url, String json, AjaxStatus status) {
		ld.dismiss();
		if (json != null) {
			if (ResponseChecker.check(this, json, true)) {
				is_favorit = "0";
				ToastUtil.show(this, "取消收藏");
				iv_is_favorit.setBackgroundResource(R.drawable.topic_3_15);
			}
		} else {
			ToastUtil.show(this);
		}
	}

	@Override
	protected void onPause() {
		// ShareUtil.isPaused follows whether this screen is in the foreground and is set before
		// the super calls.
		ShareUtil.isPaused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		ShareUtil.isPaused = false;
		super.onResume();
	}

	/**
	 * Builds and shows the copy popup under rootView, offset 120 px right and 15 px up; the copy
	 * action strips markup before filling the clipboard.
	 */
	void initPopuptWindow(final String message,View rootView,final View itemView) {
		// 获取自定义布局文件popmenu的视图
		View popupWindow_view = LayoutInflater.from(this).inflate(
				R.layout.popmenu, null);
		Button btn_copy = (Button) popupWindow_view.findViewById(R.id.copy);
		btn_copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindowInstance();

				ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Order matters. Whole [img] and [quote] blocks, content included, are removed
				// first, across newlines via (?s), with \1 making the closing tag match the
				// opening one. Only then does the generic rule strip the remaining bracket
				// markers; otherwise image URLs and quoted text would be copied. The HTML img and
				// div rules lack (?s), so they match only within one line.
				String copycontent = message
						.replaceAll("&nbsp;", "")
						.replaceAll("(?s)\\[(img|quote)\\].+?\\[\\/\\1\\]", "")
						.replaceAll("\\[\\/?[^\\[\\]]+?\\]", "")
						.replaceAll("<br\\/>", "")
						.replaceAll("<img[^<>]*?>.*?<\\/img>", "")
						.replaceAll("<div[^<>]*?>.*?<\\/div>", "");
				clip.setText(copycontent == null ? "" : copycontent);

			}
		});
		// 创建PopupWindow实例
		mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// On older Android a PopupWindow needs a background drawable before the back key can
		// dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.showAsDropDown(rootView, 120, -15);
		// Restores the row's white background, undoing the highlight set in
		// getPopupWindowsInstance.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				itemView.findViewById(R.id.listrootlay).setBackgroundColor(
						Color.WHITE);

			}
		});

	}

		boolean isReply;
	/**
	 * 获取PopupWindow实例
	 */
	final void getPopupWindowsInstance(String message,View rootView,final View itemView) {
		// Works as a toggle: a tap while the popup shows only dismisses it; otherwise the row is
		// highlighted and a new popup is built.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			dismissPopupWindowInstance();
		} else {
			itemView.findViewById(R.id.listrootlay).setBackgroundColor(0xFFCCDDEE);
			initPopuptWindow(message,rootView,itemView);
		}
	}

	/**
	 * 删除PopupWindow实例
	 */
	final void dismissPopupWindowInstance() {
		// mPopupWindow stays null until the first popup is shown.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}
	/**
	 * Hides the page picker as soon as the user starts dragging the list; other scroll states, and
	 * onScroll, do nothing.
	 */
	AbsListView.OnScrollListener scroll_lis = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				if (gallery_lay.getVisibility() == View.VISIBLE) {
					gallery_lay.setVisibility(View.GONE);
				} 
				break;
			}
		}

		// 当列表被滚动时这个方法会被调用
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

	};

}
