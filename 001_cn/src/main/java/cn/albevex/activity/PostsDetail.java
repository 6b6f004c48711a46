/*
 * Shows one forum thread as a paged list of posts, loading each page with a signed HTTP request
 * and either replacing or appending to the list depending on the static isloadmore flag. Paging
 * state lives in PAGENOW, PAGETOTAL and startloadmorepage. Each entry point sets them before
 * calling getPostsDetailDate: a page-gallery tap, the all/author filter, pull down, pull up, or a
 * finished reply. dataajaxcallback then fills the list and header, builds the page gallery once
 * PAGETOTAL is known, and advances PAGENOW past the page just shown. It also copies author, fid,
 * title and dateline from the first post, and the favorite-add, favorite-cancel and reply actions
 * send these values.
 */
package cn.albevex.activity;

import cn.albevex.member.activity.Login;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.adapter.PostDetailAdapter2;
import cn.albevex.adapter.PageGalleryAdapter;
import cn.albevex.bean.ModuleBean;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CreditAnimator;
import cn.albevex.util.JsonParser;
import cn.albevex.util.LoginManager;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.SiteUtil;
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
import java.util.Map;

public class PostsDetail extends BaseActivity implements OnClickListener,
		OnCheckedChangeListener, FooterRefreshListener, HeaderRefreshListener {
	/**
	 * Static, so it is shared by every instance of this screen. True means the next response is
	 * appended; false means it replaces the list. Only onFooterRefresh sets it to true.
	 */
	public static boolean isloadmore = false;
	/**
	 * Page where a run of pull-up loads started; 0 means unset. onFooterRefresh fills it only
	 * while it is 0, and gallery taps and header refresh overwrite it.
	 */
	public static int startloadmorepage = 0;

	AQuery aq;
	ListView listview;
	/** 头部视图 */
	View headerview;
	List<PostsDetaiBean> list;
	/**
	 * Row of the reminded reply within the fetched page, used only inside the isRemind branch of
	 * the callback and reset to 0 there.
	 */
	int postion;
	PostDetailAdapter2 adapter;

	RadioGroup detail_group;
	RadioButton all_img;
	RadioButton author_img;
	
	ImageView reply_img;
	ImageView share_img;
	ImageView page_img;
	
	PullToRefreshEveryView pullview;
	public RelativeLayout gallery_lay;
	public RelativeLayout toplay;
	public RelativeLayout bottomlay;
	Gallery gallery;
	PageGalleryAdapter galleryadapter;

	TextView tv_title;
	TextView tv_views;
	TextView from_tx;
	TextView tv_replies;

	LoadDialog ld;
	/**
	 * Page to request next. After a non-empty successful response the callback increments it, so
	 * once page 1 is shown it holds 2, which is what pull-up then requests.
	 */
	public int PAGENOW = 1;
	/**
	 * Posts per page, sent as perpage and used for page counts. A response shorter than this turns
	 * pull-up off.
	 */
	public int PAGECOUNT = 20;
	/**
	 * 0 means the page count is unknown; the callback then computes it from the response and
	 * rebuilds the page gallery.
	 */
	int PAGETOTAL = 0;

	String uid;
	String hash;
	public String tid;
	public String fid;
	public String fname;
	public String authorid;
	/** 标记是否只看楼主 yes--只看楼主 其他--全部 */
	public String owner = "no";
	public String author;
	public String dateline;
	public String title;
	public String views;
	public String replies;
	/**
	 * "1" means the thread is in the user's favorites, and a tap on the star then cancels instead
	 * of adds. Updated from each response and by the two favorite callbacks.
	 */
	String is_favorit = "-1";
	public String site;
	public String source_site;
	/** 为 "yes" 时定位到 pid 对应的回复 */
	String isRemind = "";
	String fromhl = "";
	/**
	 * Thread URL from the response; sharing is offered only once it is non-empty.
	 */
	String link;
	String share_content;
	/**
	 * "1" from the response blocks the reply screen.
	 */
	public String closed;
	/** 标记是否  回复 */
	boolean isReply = false;
	/** 回复id */
	String pid = "";
	/** 标志是否 新帖子 */
	boolean isNewPost = false;

	/**
	 * Raw counts from the latest response; when present they replace the counts passed in the
	 * intent.
	 */
	String pviews;
	String preplies;
	ImageView iv_is_favorit;

	ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_layout);

		StatisticsUtil.recordEvent(this, "detail_intodetail");
		StatisticsUtil.recordEvent(this, "city_forumdetail");

		init();
	}

	@Override
	protected void onPause() {
		// Static flag on ShareUtil marking whether this screen is in the foreground; onResume
		// clears it.
		ShareUtil.isPaused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		ShareUtil.isPaused = false;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancels pending image loads of the adapter so they do not keep running after the
		// activity is gone.
		if (adapter != null) {
			adapter.imageLoader.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Reads login values, intent extras and views and wires all listeners; it sends no request
	 * itself. The group listener is attached before all_img is checked, so if that check changes
	 * state, onCheckedChanged runs and starts the first load.
	 */
	void init() {
		aq = new AQuery(this);
		ld = new LoadDialog(this);
		uid = PrefUtil.getString(this,"uid");
		hash = PrefUtil.getString(this,"hash");

		iv_is_favorit = (ImageView) findViewById(R.id.iv_is_favorit);
		iv_is_favorit.setOnClickListener(this);
		iv_is_favorit.setVisibility(View.GONE);

		// With no site yet, the site code comes from the stored city name. An explicit "site"
		// extra below overrides it either way.
		if(site==null){
			if (uid.equals("")) {
				site = SiteUtil.getSiteCode(PrefUtil.getString(this,"cityname"));
			} else {
				site = PrefUtil.getString(this,"site");
				site = SiteUtil.getSiteCode(PrefUtil.getString(this,"cityname"));
			}
		}
		
		if (getIntent().hasExtra("site")) {
			site = getIntent().getStringExtra("site");
		} 

		// Fresh screen: first page, page count unknown.
		PAGENOW = 1;
		PAGETOTAL = 0;

		list = new ArrayList<PostsDetaiBean>();
		// The adapter gets this same list instance; the callback mutates it in place and then
		// notifies the adapter.
		adapter = new PostDetailAdapter2(PostsDetail.this, list, this);

		tid = getIntent().getStringExtra("tid");
		title = getIntent().getStringExtra("title");
		views = getIntent().getStringExtra("views");
		replies = getIntent().getStringExtra("replies");
		pid = getIntent().getStringExtra("pid");

		if(getIntent().hasExtra("isRemind")){
			isRemind = getIntent().getStringExtra("isRemind");
		}	
		if(getIntent().hasExtra("fromhl")){
			fromhl = getIntent().getStringExtra("fromhl");
		}		

		author = getIntent().getStringExtra("author");
		dateline = getIntent().getStringExtra("dateline");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		// fid and fname come from the module bean first; separate fid and fname extras, when
		// present, override them.
		if (getIntent().getSerializableExtra("moduleBean") != null) {
			fid = ((ModuleBean) getIntent().getSerializableExtra("moduleBean"))
					.getFid();
			fname = ((ModuleBean) getIntent().getSerializableExtra("moduleBean"))
					.getName();
		}
		if (getIntent().getStringExtra("fid") != null) {
			fid = getIntent().getStringExtra("fid");
		}
		if (getIntent().getStringExtra("fname") != null) {
			fname = getIntent().getStringExtra("fname");
		}

		gallery_lay = (RelativeLayout) findViewById(R.id.gallery_lay);
		gallery_lay.setOnClickListener(this);

		findViewById(R.id.close_gallery_img).setOnClickListener(this);

		gallery = (Gallery) findViewById(R.id.gallery);

		gallery.setOnItemClickListener(gallery_click);

		toplay = (RelativeLayout) findViewById(R.id.toplay);

		bottomlay = (RelativeLayout) findViewById(R.id.bottomlay);

		// Pulling stays off until a response arrives; dataajaxcallback turns it back on.
		pullview = (PullToRefreshEveryView) findViewById(R.id.listview);
		pullview.setIspulldown(false);
		pullview.setIspullup(false);
		pullview.setOnFooterRefreshListener(this);
		pullview.setOnHeaderRefreshListener(this);
		listview = (ListView) findViewById(R.id.list_view);
		headerview = LayoutInflater.from(this).inflate(
				R.layout.postsdetail_header, null);

		tv_title = (TextView) headerview.findViewById(R.id.tv_title);
		tv_views = (TextView) headerview.findViewById(R.id.tv_views);
		from_tx = (TextView) headerview.findViewById(R.id.tv_from);
		tv_replies = (TextView) headerview.findViewById(R.id.tv_replies);

		if(title!=null)
			tv_title.setText(title);
		if(views!=null)
			tv_views.setText("浏览：" + views);
		if (replies != null) {
			tv_replies.setText("回复：" + replies);
		}

		// Added as a non-selectable header at row 0, so every list row is shifted by one, hence
		// list.get(position - 1) in the item click.
		listview.addHeaderView(headerview, null, false);
		listview.setOnScrollListener(scroll_lis);
		listview.setAdapter(adapter);

		detail_group = (RadioGroup) findViewById(R.id.detail_group);
		detail_group.setOnCheckedChangeListener(this);

		all_img = (RadioButton) findViewById(R.id.all_img);
		all_img.setChecked(true);
		author_img = (RadioButton) findViewById(R.id.author_img);

		reply_img = (ImageView) findViewById(R.id.reply_img);
		reply_img.setOnClickListener(this);

		findViewById(R.id.posts_share).setOnClickListener(this);

		// A non-empty credit extra plays the credit animation and marks the thread as new, so the
		// first load that returns a link opens the share panel after one second.
		String credit = getIntent().getStringExtra("credit");
		if (credit != null && !"".equals(credit)) {
			CreditAnimator an = new CreditAnimator(this);
			an.play(findViewById(R.id.lay), credit);
			isNewPost = true;
		}

		// Tapping a post opens the copy popup for that post's message, anchored at its option
		// icon.
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, final View arg1,
					int position, long arg3) {
				getPopupWindowsInstance(
						list.get(position - 1).getMessage(),
						arg1.findViewById(R.id.option_img), arg1);
			}
		});
	}

	/**
	 * gallery点击回调方法
	 */
	AdapterView.OnItemClickListener gallery_click = new AdapterView.OnItemClickListener() {

		// Gallery positions are 0-based, so page = position + 1. With one page it just reloads
		// page 1. A position past PAGETOTAL wraps by modulo, with 0 mapped to the last page: for
		// PAGETOTAL 5, position 6 gives 7 % 5 = page 2, and position 9 gives 10 % 5 = 0, so page
		// 5. Every branch clears isloadmore so the response replaces the list.
		@Override
		public void onItemClick(AdapterView<?> adapterView, View arg1,
				int position, long arg3) {

			if (PAGETOTAL == 1) {
				PAGENOW = 1;
				isloadmore = false;
				getPostsDetailDate(true);
				galleryadapter.setPage(PAGETOTAL);
				startloadmorepage =PAGENOW;
			} else if (position + 1 > PAGETOTAL) {
				if (PAGETOTAL != 0) {
					PAGENOW = (position + 1) % PAGETOTAL == 0 ? PAGETOTAL
							: ((position + 1) % PAGETOTAL);
				}
				startloadmorepage =PAGENOW;
				isloadmore = false;
				getPostsDetailDate(true);
				galleryadapter.setPage(PAGENOW);
				// Restyles only the gallery cells currently laid out: the cell whose text equals
				// PAGENOW gets the theme, and the others lose their background.
				for (int i = 0; i < adapterView.getChildCount(); i++) {
					TextView v = (TextView) adapterView.getChildAt(i);
					if (v.getText().toString().equals("" + PAGENOW)) {
						ThemeUtil
								.applyTheme(v, getThemes(), getResources());
					}

					else {

						v.setBackgroundDrawable(null);
						v.setTextColor(0xFFFFFFF0);
					}
				}
			} else {

				PAGENOW = position + 1;
				startloadmorepage =PAGENOW;
				isloadmore = false;
				getPostsDetailDate(true);
				galleryadapter.setPage(PAGENOW);
				for (int i = 0; i < adapterView.getChildCount(); i++) {
					TextView v = (TextView) adapterView.getChildAt(i);
					if (v.getText().toString().equals("" + PAGENOW)) {
						ThemeUtil
								.applyTheme(v, getThemes(), getResources());
					}

					else {

						v.setBackgroundDrawable(null);
						v.setTextColor(0xFFFFFFF0);
					}
				}
			}
			// Pulling is off while the request is in flight; the callback turns it back on.
			pullview.setIspulldown(false);
			pullview.setIspullup(false);

		}
	};

	
	private PopupWindow mPopupWindow;  
	  
    /**
     * Acts as a toggle. If the popup is showing, this tap only dismisses it; otherwise the row is
     * highlighted and a new popup opens.
     */
    final void getPopupWindowsInstance(String msg, View arg1, View itemView) {  
        if (null != mPopupWindow && mPopupWindow.isShowing()) {  
            dismissPopupWindowInstance();  
        } else {  
            itemView.findViewById(R.id.item_lay).setBackgroundColor(Color.rgb(204, 221, 238));
            initPopuptWindow(msg,arg1,itemView);  
        }  
    }  

	/**
	 * Builds the copy popup below the anchor, shifted 120 px right and 15 px up. Its dismiss
	 * listener resets the row to white, so the highlight lasts exactly as long as the popup.
	 */
	void initPopuptWindow(final String msg, View parent, final View itemView) {

		// 获取自定义布局文件
		View popupWindow_view = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_posts_detail, null, false);

		Button copy_btn = (Button) popupWindow_view.findViewById(R.id.copy_btn);
		copy_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissPopupWindowInstance();  
				ClipboardManager c = (ClipboardManager)PostsDetail.this.getSystemService(CLIPBOARD_SERVICE);
				// Strips markup in this order: nbsp entities, whole img/quote blocks with their
				// content, remaining bracket tags, br, and img/div elements. Example:
				// "a[quote]b[/quote][b]c[/b]" becomes "a[b]c[/b]" after the block step and "ac"
				// after the tag step. Stripping tags first would leave the quoted "b" behind.
				String content=msg.replaceAll("&nbsp;","");
				content=content.replaceAll("(?s)\\[(img|quote)\\].+?\\[\\/\\1\\]", "");			
				content=content.replaceAll("\\[\\/?[^\\[\\]]+?\\]", "");			
				content=content.replaceAll("<br\\/>", "");
				content=content.replaceAll("<img[^<>]*?>.*?<\\/img>", "");
				content=content.replaceAll("<div[^<>]*?>.*?<\\/div>", "");
				c.setText(content==null?"":content);
			}
		});

		mPopupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.showAsDropDown(parent,120,-15 );
		
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				itemView.findViewById(R.id.item_lay).setBackgroundColor(Color.WHITE);
			}
		});
	}

	 final void dismissPopupWindowInstance() {  
	        if (null != mPopupWindow) {  
	            mPopupWindow.dismiss();  
	        }  
	    }  

	/**
	 * Branches on resultCode, not requestCode. RESULT_OK with isDone comes back from the reply
	 * screen opened with request 1.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (data != null && data.getBooleanExtra("isDone", false)) {
				String credit = data.getStringExtra("credit");
				if (credit != null && !"".equals(credit) && !"0".equals(credit)) {
					CreditAnimator an = new CreditAnimator(this);
					an.play(findViewById(R.id.lay), credit);
				}
				// Without a "total" extra, this reloads page 1 with an unknown page count.
				PAGETOTAL = 0;
				PAGENOW = 1;
				isloadmore = false;

				String nums = data.getStringExtra("total");// 总回复帖子数
				if (nums != null) {
					// With "total", the page count for total + 1 posts becomes both PAGETOTAL and
					// PAGENOW, so the last page is loaded. isReply makes the callback rebuild the
					// gallery and scroll to the end. The extra must be numeric for parseInt.
					int total = cn.albevex.util.StringUtil.getPageCount(
							Integer.parseInt(nums) + 1, PAGECOUNT);
					PAGETOTAL = PAGENOW = total;
					isReply = true;
				}

				getPostsDetailDate(true);
			}
			break;
		case 2:
			
			// Result code 2 only re-reads the stored login values, so the next favorite or reply
			// request uses them.
			uid = PrefUtil.getString(this,"uid");
			hash = PrefUtil.getString(this,"hash");
			
			if(site==null){
				if (uid.equals("")) {
					site = PrefUtil.getString(this, "site");
				} else {
					site = PrefUtil.getString(this,"site");
				}
			}
			break;
		default:
			break;
		}
		
		if(resultCode==Activity.RESULT_OK&&data!=null&&!"".equals(data.getStringExtra("key_error_code"))){
			ShareUtil.handleError(this);
			if (LoginManager.tencent != null) LoginManager.tencent.onActivityResult(requestCode, resultCode, data);
		}
		// Forwards the result to the share controller's SSO handler only for this one request
		// code.
		UMSsoHandler sinaSsoHandler = ShareUtil.controller.getConfig().getSinaSsoHandler();
		if (sinaSsoHandler != null && requestCode == 64132) {
			sinaSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * http请求 获取详情数据
	 */
	void getPostsDetailDate(boolean isLoad) {
		if(isLoad)
			findViewById(R.id.pb).setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("site", site);
		params.put("t", PrefUtil.getTimestamp(this));
		params.put("tid", tid);
		params.put("login_uid", (uid == null ? "" : uid));
		params.put("page", PAGENOW + "");
		params.put("perpage", PAGECOUNT + "");
		params.put("pid", pid==null?"":pid);
		params.put("first","1");
		params.put("owner", owner);
		params.put("parsemessage", "2");
		params.put("source", "1");
		// The token is computed over every parameter put before it, so any new parameter must be
		// added above this line.
		params.put("token", SignUtil.sign(params));
		// The response is delivered by reflection to the method named "dataajaxcallback", so
		// renaming that method breaks loading without a compile error.
		aq.ajax(SiteUtil.isOverseas(site) ? ApiUrls.DETAIL_URL_GZ : ApiUrls.DETAIL_URL, params, String.class, this,  "dataajaxcallback");
	}

	public void dataajaxcallback(String url, String result,
			AjaxStatus ajaxStatus) {
		// Both refresh indicators are always finished and both pulls re-enabled first. Pull-up is
		// then turned off again below for a short page, an empty page or a failed response.
		pullview.onHeaderRefreshComplete();
		pullview.onFooterRefreshComplete();
		pullview.setIspulldown(true);
		pullview.setIspullup(true);
		findViewById(R.id.pb).setVisibility(View.GONE);
		if (result != null) {
			if (ResponseChecker.isSuccess(this, result,true)) {
				iv_is_favorit.setVisibility(View.VISIBLE);
				reply_img.setVisibility(View.VISIBLE);
				JsonParser<PostsDetaiBean> parser=new JsonParser<PostsDetaiBean>(PostsDetaiBean.class);
				List<PostsDetaiBean> temp = parser.parseList(result);
				if (temp.size() > 0) {
					// Share text is the first post with literal "\n" sequences and [img] blocks
					// removed.
					share_content = temp.get(0).getMessage().replace("\\n", "")
							.replaceAll("\\[img\\]([^\\[\\]]+?)\\[\\/img\\]", "");
					// Fewer than PAGECOUNT posts means this is the last page, so pull-up is turned
					// off.
					if (temp.size() < PAGECOUNT) {
						pullview.setIspullup(false);
					}
				}else{
					pullview.setIspullup(false);
				}

				is_favorit=JsonParser.getString(result, "is_favorit");
				
				
				link=JsonParser.getString(result,"thread_url");
				source_site = JsonParser.getString(result,"source_site");
				
				pviews = JsonParser.getString(result, "views");
				preplies = JsonParser.getString(result, "replies");
				
				if(title==null||"".equals(title)){
					title=JsonParser.getString(result, "title");
					tv_title.setText(title);
				}
				

				
				if (source_site != null) {
					from_tx.setText("来自：" + source_site);
				}
				
				if (pviews != null) {
					tv_views.setText("浏览：" + pviews);
				}

				if (preplies != null) {
					tv_replies.setText("回复：" + preplies);
				}

				if (is_favorit.equals("1")) {
					iv_is_favorit.setBackgroundResource(R.drawable.icon_favority_press);
				}

				closed = JsonParser.getString(result,"closed");


				// Only when the count is unknown: compute it and build a new gallery. The gallery
				// selects index 0 for up to two pages and index PAGETOTAL otherwise.
				if (PAGETOTAL == 0) {
					PAGETOTAL = parser.getPageTotal(
									result,PAGECOUNT);
					galleryadapter = new PageGalleryAdapter(PostsDetail.this,
							PAGETOTAL);
					gallery.setAdapter(galleryadapter);
					if (PAGETOTAL <= 2) {
						gallery.setSelection(0, true);
					} else {
						gallery.setSelection(PAGETOTAL, true);
					}
				}

				if (temp.size() > 0) {
					// Fills missing thread fields from the first post; the favorite and reply
					// requests send them.
					if (fid == null || "".equals(fid)) {
						fid = temp.get(0).getFid();
					}
					if (dateline == null || "".equals(dateline)) {
						dateline = temp.get(0).getDateline();
					}
					if (author == null || "".equals(author)) {
						author = temp.get(0).getAuthor();
					}
					if (authorid == null || "".equals(authorid)) {
						authorid = temp.get(0).getAuthorid();
					}
					if (title == null || "".equals(title)) {
						title = temp.get(0).getSubject();
					}

					// Append mode. setSelection(old size) lands on the last previously loaded post
					// because of the header row; for example, with 20 old posts, row 20 is list
					// index 19.
					if (isloadmore) {
						gallery.setSelection(PAGENOW - 1, true);
						galleryadapter.setPage(PAGENOW);
						galleryadapter.notifyDataSetChanged();
						list.addAll(temp);
						adapter.notifyDataSetChanged();
						listview.setSelection(list.size() - temp.size());
					} else {
						// Replace mode. After a reply, the gallery is rebuilt for the new
						// PAGETOTAL, and row list.size() is the last post because of the header
						// offset. Otherwise row 0, the header, is shown.
						list.clear();
						list.addAll(temp);
						if (isReply) {
							galleryadapter = new PageGalleryAdapter(PostsDetail.this,
									PAGETOTAL);
							gallery.setAdapter(galleryadapter);
							galleryadapter.setPage(PAGENOW);
							adapter.notifyDataSetChanged();
							listview.setSelection(list.size());
							isReply = false;
						} else {
							adapter.notifyDataSetChanged();
							listview.setSelection(0);
						}

						if (gallery_lay.getVisibility() == View.VISIBLE)
							gallery_lay.setVisibility(View.GONE);
					}
					
					// Jump to a reminded reply: the page comes from the response, and the row is
					// found by pid in this page, falling back to the server's "position". +1 skips
					// the header. Clearing isRemind and pid afterwards stops later loads from
					// jumping again.
					if(isRemind.equals("yes")){
						
						PAGENOW=Integer.parseInt(JsonParser.getString(result,"page"));
						postion = getPosition(temp, pid);						
						if(postion==-1){
							postion=Integer.parseInt(JsonParser.getString(result,"position"));
						}
						gallery.setSelection(PAGENOW - 1, true);
						galleryadapter.setPage(PAGENOW);
						galleryadapter.notifyDataSetChanged();
						listview.setSelection(postion+1);
						postion=0;						
						isRemind = "no";					
						pid = "";
					}
					
					// Records the page shown before PAGENOW++ moves on to the next page for
					// pull-up.
					PostDetailAdapter2.currentPage = PAGENOW;

					PAGENOW++;
				}
				
				// For a new thread, opens the share panel once, one second after the first load
				// that returns a link.
				if(isNewPost&&link!=null&&!"".equals(link)){
					new Handler().postDelayed(new Runnable() {
						public void run() {
							StatisticsUtil
							.recordEvent(PostsDetail.this,
									"detail_share");
				
							ShareUtil.share(PostsDetail.this, bottomlay, title, share_content, link, site, tid, fid);
						}
					}, 1000);
					isNewPost = false;
				}
				
			} else {
				pullview.setIspullup(false);
			}
		} else {
			ToastUtil.showNetworkError(this);
		}
	}
	
	/**
	 * Linear scan returning the first index whose pid matches, or -1 when nothing matches or pid
	 * is null.
	 */
	int getPosition(List<PostsDetaiBean> temp, String pid) {
		int postion = -1;
		PostsDetaiBean bean = null;
		for (int i = 0; i < temp.size(); i++) {
			bean = temp.get(i);
			if (bean != null && pid != null && pid.equals(bean.getPid())) {
				postion = i;
				break;
			}
		}
		return postion;
	}

	AbsListView.OnScrollListener scroll_lis = new OnScrollListener() {

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			// 当屏幕停止滚动时
			case OnScrollListener.SCROLL_STATE_IDLE:
				break;
			// 当屏幕滚动且用户使用的触碰或手指还在屏幕上时
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				
				// Starting a finger drag on the list hides the page gallery.
				if(gallery_lay.getVisibility()==View.VISIBLE)
					gallery_lay.setVisibility(View.GONE);
				break;
			// 由于用户的操作，屏幕产生惯性滑动时
			case OnScrollListener.SCROLL_STATE_FLING:
				break;
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * Adds the thread to favorites. It needs uid and hash plus the thread fields taken from the
	 * first post; unlike the cancel request, it also sends the subject. The result goes to
	 * isajaxcallback by name.
	 */
	void is_Favorit() {
		ld.show();
		ld.setMessage("正在收藏...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("site", site);
		params.put("t", PrefUtil.getTimestamp(this));
		params.put("tid", tid);
		params.put("fid", fid);
		params.put("uid", uid);
		params.put("hash", hash);
		params.put("author", author);
		params.put("authorid", authorid);
		params.put("subject", title);
		params.put("dateline", dateline);
		params.put("source", "1");
		params.put("token", SignUtil.sign(params));
		aq.ajax(SiteUtil.isOverseas(site) ? "https://mapi.gz-city.example/v2_0_0/api/circle/mmq_favorit_add_city.php"
				: "https://mapi.city.example/v2_0_0/api/circle/mmq_favorit_add_city.php", params,String.class, this, "isajaxcallback");
	}

	public void isajaxcallback(String url, String result,
			AjaxStatus ajaxStatus) {
		ld.dismiss();
		if (result != null) {
			// Only a successful response changes is_favorit and the icon; a server error leaves
			// both as they were.
			if (ResponseChecker.isSuccess(this, result,true)) {
				is_favorit = "1";
				ToastUtil.showToast(this, "收藏成功");
				iv_is_favorit
						.setBackgroundResource(R.drawable.icon_favority_press);
			}
		} else {
			ToastUtil.showNetworkError(this);
		}
	}

	/**
	 * 取消收藏
	 */
	void no_Favorit() {
		ld.show();
		ld.setMessage("取消收藏...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("site", site);
		params.put("t", PrefUtil.getTimestamp(this));
		params.put("tid", tid);
		params.put("fid", fid);
		params.put("uid", uid);
		params.put("hash", hash);
		params.put("author", author);
		params.put("authorid", authorid);
		params.put("dateline", dateline);
		params.put("source", "1");
		params.put("token", SignUtil.sign(params));
		aq.ajax(SiteUtil.isOverseas(site) ? "https://mapi.gz-city.example/v2_0_0/api/circle/mmq_favorit_cancel_city.php"
				: "https://mapi.city.example/v2_0_0/api/circle/mmq_favorit_cancel_city.php", params,
						String.class, this, "noajaxcallback");
	}

	public void noajaxcallback(String url, String result,
			AjaxStatus ajaxStatus) {
		ld.dismiss();
		if (result != null) {
			if (ResponseChecker.isSuccess(this, result,true)) {
				is_favorit = "0";
				ToastUtil.showToast(this, "取消收藏");
				iv_is_favorit
						.setBackgroundResource(R.drawable.icon_favority_normal);
			}
		} else {
			ToastUtil.showNetworkError(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back returns result 44 with an empty intent, while the back icon also returns the
			// site.
			setResult(44, new Intent());
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Either filter restarts at page 1 with an unknown count, so the callback rebuilds the
		// gallery. owner "yes" limits the list to the author's posts.
		switch (checkedId) {
		case R.id.all_img:
			PAGENOW = 1;
			PAGETOTAL = 0;
			owner = "on";
			isloadmore = false;
			getPostsDetailDate(true);
			break;

		case R.id.author_img:
			PAGENOW = 1;
			PAGETOTAL = 0;
			owner = "yes";
			isloadmore = false;
			getPostsDetailDate(true);
			StatisticsUtil.recordEvent(this, "detail_authoronly");
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshEveryView view) {
		// Full reload: page 1, unknown count, list replaced, and startloadmorepage cleared for the
		// next pull-up run.
		isloadmore = false;
		PAGENOW = 1;
		PAGETOTAL = 0;
		startloadmorepage = 0;
		getPostsDetailDate(false);
	}

	@Override
	public void onFooterRefresh(PullToRefreshEveryView view) {
		// Requests PAGENOW, which the last callback already advanced, and appends it. The first
		// pull-up of a run records the page shown, PAGENOW - 1.
		isloadmore = true;
		if(startloadmorepage==0)
			startloadmorepage = PAGENOW -1;
		getPostsDetailDate(false);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.close_gallery_img:
			if (gallery_lay.getVisibility() == View.VISIBLE) {
				gallery_lay.setVisibility(View.GONE);
			} else {
				gallery_lay.setVisibility(View.VISIBLE);
			}

			StatisticsUtil.recordEvent(
					PostsDetail.this,
					"detail_pages");
			break;

		case R.id.iv_back:
			setResult(44, new Intent().putExtra("site", site));
			finish();
			break;

		case R.id.iv_is_favorit:
			// An empty uid is re-read from storage in case a login happened meanwhile. If it is
			// still empty, the login screen opens and nothing is sent.
			if ("".equals(uid)) {
				uid = PrefUtil.getString(this,"uid");
				hash = PrefUtil.getString(this,"hash");
			}
			if (uid.equals("")) {
				Intent in = new Intent(this, Login.class);
				in.putExtra("show_type", "8");
				Navigator.getInstance().go(PostsDetail.this, in);
				return;
			}
			
			// is_favorit "1" sends a cancel; any other value, including the initial "-1", sends an
			// add.
			if (is_favorit != null && is_favorit.equals("1")) {
				StatisticsUtil.recordEvent(this, "detail_collection");
				no_Favorit();
			} else {
				StatisticsUtil.recordEvent(this, "detail_uncollection");
				is_Favorit();
			}
			break;

		case R.id.reply_img:
			StatisticsUtil.recordEvent(
					this,
					"detail_reply");
			if("".equals(uid)){
				uid = PrefUtil.getString(this,"uid");
				hash = PrefUtil.getString(this,"hash");
			}
			if (uid.equals("")) {
				Intent in = new Intent(this, Login.class);
				in.putExtra("show_type", "2");
				Navigator.getInstance().go(PostsDetail.this, in);
				return;
			}
			// Replies need a login and an open thread. The reply screen returns to
			// onActivityResult, which then reloads the last page.
			if (closed != null && closed.equals("1")) {
				ToastUtil.showToast(PostsDetail.this, "亲，该话题暂不支持回复");
			} else {
				Intent reply_intent = new Intent(PostsDetail.this,
						ReplyPosts.class);
				reply_intent.putExtra("fid", fid);
				reply_intent.putExtra("fname", fname);
				reply_intent.putExtra("tid", tid);
				reply_intent.putExtra("site", site);
				reply_intent.putExtra("authorid",
						authorid);
				startActivityForResult(reply_intent, 1);
			}
			break;

		case R.id.posts_share:
			// Sharing does nothing until a response has supplied the thread link.
			if(link!=null&&!"".equals(link)){
				StatisticsUtil.recordEvent(
						this,
						"detail_share");
				ShareUtil.share(this, bottomlay, title, share_content, link, site, tid, fid);
			}
			
			break;

		default:
			break;
		}
	}

}
