/*
 * Shows one activity post: a header with the event's details (time, place, sign-up counts, credit
 * cost, optional image) above a paged list of replies. Every load goes through
 * getActivityDetailDate, which signs a parameter map and posts it, and AQuery hands the reply to
 * dataajaxcallback, which fills the header, sets up the sign-up or look-back button, and either
 * replaces or appends the reply list depending on isloadmore. PAGENOW, PAGETOTAL, owner and
 * isloadmore are shared state: the radio group, the pull-to-refresh callbacks, the reply result
 * and the page gallery listener set some of them before calling the loader, and the callback
 * advances PAGENOW after each non-empty page. init must run before any load because it builds the
 * views and reads tid and site from the intent.
 */
package cn.albevex.activity;

import cn.albevex.member.activity.Login;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.adapter.PageGalleryAdapter;
import cn.albevex.adapter.PostDetailAdapter2;
import cn.albevex.bean.ActivitysInfo;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.ProfileBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CreditAnimator;
import cn.albevex.util.ImageClickListener;
import cn.albevex.util.ImageLoaderHelper;
import cn.albevex.util.JsonParser;
import cn.albevex.util.LoginManager;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.SiteUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.FooterRefreshListener;
import cn.albevex.view.HeaderRefreshListener;
import cn.albevex.view.PullToRefreshEveryView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.umeng.socialize.controller.UMSsoHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesDetail extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, FooterRefreshListener,
		HeaderRefreshListener {

	ImageView iv_back, share_img, reply_img, page_img;
	View headerview, dialogbody;
	public String views,replies;
	public String hash, title, uid;
	String link;
	RadioButton all_img, author_img;
	TextView from_tx;
	TextView act_location, act_statics;
	TextView act_time, act_expend, tv_title, act_money ,activity_category;
	RadioGroup detail_group;
	public String tid, site;
	Button btn_act;
	/**
	 * owner is sent as the "owner" request parameter and switches between "no" and "yes" in
	 * onCheckedChanged; isshowApply holds the server's apply status, where "1" opens the sign-up
	 * path in onClick.
	 */
	String owner = "no", isshowApply = "";
    String isback = "";
	/**
	 * Both are kept as strings from the response and only parsed to integers when the sign-up
	 * button is pressed.
	 */
	String mycredits = "" ,needcredits = "";
	public String authorid, author;
	public String fid, fname, dateline;
	TextView tv_replies, tv_views;
	String source_site;
	String preplies;
	String pviews;
	String activity_status;
	ImageView iv_night, iv_is_favorit;
	ImageView detail_img;
	ListView listview;
	/**
	 * Static, so the value is shared by every instance of this screen and by
	 * GalleryItemClickListener.
	 */
	public static int startloadmorepage = 0;
	public static boolean isloadmore = false;
	/**
	 * PAGENOW is the next page to request; the callback increments it after each non-empty page,
	 * so after loading page 1 it already holds 2.
	 */
	public int PAGENOW = 1, PAGECOUNT = 20;
	public String closed;
	/**
	 * Zero means the page count is unknown; the next response recomputes it and rebuilds the page
	 * gallery.
	 */
	int PAGETOTAL = 0;
	private List<PostsDetaiBean> list;
    private List<ProfileBean> profiles;
	PostDetailAdapter2 adapter;
	public static RelativeLayout bottomlay, toplay;
	public static RelativeLayout gallery_lay;
	PullToRefreshEveryView pullview;
	Gallery gallery;
    int islookback =0;
	PageGalleryAdapter galleryadapter;
	ImageLoaderHelper poDetailUtil;
	String share_content;
	AQuery aq;
	boolean isReply = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        init();
    }

	/**
	 * The token is signed over the map as it stands, so it has to be the last entry put.
	 */
	private void requestSite() {
		Map<String, String> sync_params = new HashMap<String, String>();
		sync_params.put("site", site);
		sync_params.put("t", PrefUtil.getTimestamp(this));
		sync_params.put("uid", uid);
		sync_params.put("source", "1");
		sync_params.put("token", SignUtil.sign(sync_params));

		aq.ajax("http://mapi.app.example/v2_0_0/api/circle/user_sync.php", sync_params, String.class, this, null);
	}

	/**
	 * AQuery calls this by the name passed in getActivityDetailDate, so renaming it or changing
	 * its (url, String, AjaxStatus) signature stops every load from reaching it.
	 */
	public void dataajaxcallback(String url, String rs, AjaxStatus status) {
		// The list was hidden and pulling disabled in init; both directions are re-enabled on
		// every response, and the steps below switch pull-up off again when no further page
		// exists.
		pullview.setVisibility(View.VISIBLE);
		pullview.stopRefreshing();
		pullview.stopLoading();
		pullview.setIspulldown(true);
		pullview.setIspullup(true);

		findViewById(R.id.dialog_progress).setVisibility(View.GONE);
		if (rs != null) {
			if (ResponseChecker.check(this, rs, true)) {
				reply_img.setVisibility(View.VISIBLE);
				try {
                    // If "credits" is missing, mycredits keeps its previous value, which is ""
                    // before the first successful read.
                    mycredits = new JSONObject(rs).getString("credits");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//活动详情信息
                profiles  = ActivitysInfo.getProfiles(rs);
                JsonParser<ActivitysInfo> ajparser =new JsonParser<ActivitysInfo>(ActivitysInfo.class);
                ActivitysInfo actinfo = ajparser.parseObject(rs,"activity_data");
				activity_status = actinfo.getStatus();
				isshowApply = actinfo.getApply_status();
				// Only "1" and "0" change the button; any other status leaves its text and
				// visibility as they were.
				if (isshowApply.equals("1")) {
					btn_act.setText("我要报名");
					btn_act.setVisibility(View.VISIBLE);
				}else if(isshowApply.equals("0")){
                    // isback is later passed as the tid of the look-back post, so a positive
                    // number both enables the button and names the post to open.
                    isback = actinfo.getIsback();
                    try{
                        // On a parse failure only a toast is shown and islookback keeps its
                        // previous value, 0 on the first load.
                        islookback = Integer.parseInt(isback);
                    }catch (Exception e){
                        ToastUtil.showToast(ActivitiesDetail.this,"返回的是否有活动回顾不是数字类型");
                    }

                    if (islookback>0){
                        btn_act.setText("查看活动回顾");
                        btn_act.setVisibility(View.VISIBLE);
                    }else {
                        btn_act.setVisibility(View.GONE);
                    }
                }

                String classname = actinfo.getClassname();
                activity_category.setText("活动类型:"+classname);
				// A non-empty thumbnail URL shows the image frame; otherwise a theme-matched
				// placeholder is set and the frame is hidden.
				if (actinfo.getThumb().length()>0) {
					act_head.setVisibility(View.VISIBLE);
					detail_img.setVisibility(View.VISIBLE);

					detail_img.setImageDrawable(null);
					detail_img.setOnClickListener(new ImageClickListener(Objects.requireNonNull(poDetailUtil), actinfo
                            .getAttachurl(), actinfo.getThumb()));
					// link is only set here, so sharing in onClick stays disabled for posts
					// without a thumbnail.
					link = actinfo.getThumb();
					aq.id(detail_img).image(actinfo.getThumb(), true, true, 0, 0, new BitmapAjaxCallback() {

                        @Override
                        protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                            if (bm != null) {
                                // Bitmaps wider than 800 px are scaled on each axis separately to
                                // the screen size, so the aspect ratio is not kept: a 1600x1200
                                // bitmap on a 1080x1920 screen gets scale_x 0.675 and scale_y 1.6
                                // and becomes 1080x1920.
                                if (bm.getWidth() > 800) {
                                    WindowManager winManegr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                                    float width = winManegr.getDefaultDisplay().getWidth();
                                    float height = winManegr.getDefaultDisplay().getHeight();
                                    Matrix newMatrix = new Matrix();
                                    int w = bm.getWidth();
                                    int h = bm.getHeight();
                                    float scale_x = width / (bm.getWidth());
                                    float scale_y = height / (bm.getHeight());
                                    newMatrix.postScale(scale_x, scale_y);
                                    bm = Bitmap.createBitmap(bm, 0, 0, w, h, newMatrix, true);
                                }
                                detail_img.setBackgroundDrawable(null);
                                // The overlay view takes the final bitmap size and is centred, so
                                // it covers exactly the image area.
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bm.getWidth(),
                                        bm.getHeight());
                                params.gravity = Gravity.CENTER;
                                iv_night.setLayoutParams(params);
                                detail_img.setImageBitmap(bm);
                            }
                        }
                    }).animate(R.anim.sinaxiu_anim);
				} else {
					if (getThemes() == R.style.default_night) {
						detail_img.setBackgroundResource(R.drawable.moredefaultsinaxiu_night);
					} else {
						detail_img.setBackgroundResource(R.drawable.moredefaultsinaxiu);
					}
					act_head.setVisibility(View.GONE);
				}
				act_time.setText("开始时间:" + actinfo.getStart_date() + " - " + actinfo.getEnd_date());
				act_location.setText("活动地点:" + actinfo.getPlace());
				act_statics.setText("报名统计:已通过:" + actinfo.getApplynumber() + "人 /共报名:" + actinfo.getNumber() + "人");
				needcredits = actinfo.getCredit();
				act_expend.setText("消耗积分:" + needcredits + "积分");
				// The cost row is only ever made visible here, never hidden again.
				if (actinfo.getCost() != null && !"".equals(actinfo.getCost())) {
					act_money.setText("用户消耗:" + actinfo.getCost());
					act_money.setVisibility(View.VISIBLE);
				}
				//帖子评论
				JsonParser<PostsDetaiBean> parser = new JsonParser<PostsDetaiBean>(PostsDetaiBean.class);
				List<PostsDetaiBean> postsList = parser.parseList(rs);

				if (postsList.size() > 0) {
					// The first post's message becomes the share text: literal backslash-n
					// sequences are removed, then every [img]...[/img] block is stripped.
					share_content = postsList.get(0).getMessage().toString().replace("\\n","");
				          share_content = share_content.replaceAll("\\[img\\]([^\\[\\]]+?)\\[\\/img\\]", "");
				          // A page with fewer than PAGECOUNT posts is taken as the last page, so
				          // pull-up is switched off.
				          if (postsList.size() < PAGECOUNT) {
				          
				        pullview.setIspullup(false);
                }
				} else {
					pullview.setIspullup(false);
				}

				source_site = JsonParser.getString(rs,"source_site");

				pviews = JsonParser.getString(rs, "views");
				preplies = JsonParser.getString(rs, "replies");
				// The server title is only used when the intent supplied none.
				if (title == null || "".equals(title)) {
					title = JsonParser.getString(rs, "title");
					tv_title.setText(title);
				}

				//主贴-
				if (source_site != null) {
					from_tx.setText("来自:" + source_site);
				}
				//更新主贴的浏览器和回复数
				if (pviews != null) {
					tv_views.setText("浏览:" + pviews);
				}
				if (preplies != null) {
					tv_replies.setText("回复:" + preplies);
				}

				closed = JsonParser.getString(rs,"closed");
				// The page gallery is rebuilt only when PAGETOTAL was reset to 0; with more than
				// two pages the selection moves to index PAGETOTAL.
				if (PAGETOTAL == 0) {
					PAGETOTAL = parser.getPageTotal(rs, PAGECOUNT);
					galleryadapter = new PageGalleryAdapter(this, PAGETOTAL);
					gallery.setAdapter(galleryadapter);
					if (PAGETOTAL <= 2) {
						gallery.setSelection(0, true);
					} else {
						gallery.setSelection(PAGETOTAL, true);
					}

				}

				// fid, dateline, author, authorid and title are taken from the first post only
				// when still blank, so intent or earlier values win.
				if (postsList.size() > 0) {
					if (fid == null || "".equals(fid)) {
						fid = postsList.get(0).getFid();
					}

					if (dateline == null || "".equals(dateline)) {
						dateline = postsList.get(0).getDateline();
					}

					if (author == null || "".equals(author)) {
						author = postsList.get(0).getAuthor();
					}

					if (authorid == null || "".equals(authorid)) {
						authorid = postsList.get(0).getAuthorid();
					}

					if (title == null || "".equals(title)) {
						title = postsList.get(0).getSubject();
					}

					// Load-more appends and scrolls to the first new row: 20 existing plus 20 new
					// gives 40 entries and selection 40 - 20 = 20.
					if (isloadmore) {
						gallery.setSelection(PAGENOW - 1, true);
						galleryadapter.setPage(PAGENOW);
						galleryadapter.notifyDataSetChanged();
						list.addAll(postsList);
						adapter.notifyDataSetChanged();
						listview.setSelection(list.size() - postsList.size());
					} else {
						// Any other load replaces the list.
						list.clear();
						list.addAll(postsList);
						// isReply is set in onActivityResult after a successful reply; the gallery
						// is rebuilt, the list scrolls to its end so the new reply shows, and the
						// flag is cleared so later loads scroll to the top.
						if (isReply) {
							galleryadapter = new PageGalleryAdapter(this, PAGETOTAL);
							gallery.setAdapter(galleryadapter);
							galleryadapter.setPage(PAGENOW);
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
					// PAGENOW only advances when posts came back, so an empty page is requested
					// again on the next pull-up.
					PostDetailAdapter2.currentPage = PAGENOW;
					PAGENOW++;
				}

			} else {
				// A rejected response also ends paging.
				pullview.setIspullup(false);
			}
		} else {
			// A null body means the request itself failed; the progress view is already hidden and
			// pulling re-enabled above.
			ToastUtil.showNetworkError(this);
		}

	}

	/**
	 * Requests page PAGENOW with PAGECOUNT posts per page, filtered by owner; the response goes to
	 * dataajaxcallback.
	 */
	void getActivityDetailDate(boolean isShowProgress) {
		if (isShowProgress) {
			findViewById(R.id.dialog_progress).setVisibility(View.VISIBLE);
		}
		
		final Map<String, String> get_params = new HashMap<String, String>();
		get_params.put("t", PrefUtil.getTimestamp(this));
		get_params.put("tid", tid);
		get_params.put("uid", uid);
		get_params.put("owner", owner);
		get_params.put("first", "1");
		get_params.put("page", PAGENOW + "");
		get_params.put("perpage", PAGECOUNT + "");
		get_params.put("parsemessage", "2");
		get_params.put("source", "1");
		// A null site falls back to the stored "site" preference, the same fallback used when
		// starting other screens.
		get_params.put("site", site == null ? PrefUtil.getString(this, "site") : site);
		// The token must be added last because it signs the entries already in the map.
		get_params.put("token", SignUtil.sign(get_params));
		// The endpoint depends on whether SiteUtil.isOverseas reports the site as overseas.
		String _url = SiteUtil.isOverseas(site)?ApiUrls.ACTIVITY_DETAIL_NEW:ApiUrls.ACTIVITY_DETAIL;
		aq.ajax(_url, get_params, String.class, this, "dataajaxcallback");
	}

	/**
	 * The header must be inflated before its child views are looked up, and the site, tid and
	 * title must be read before the first load.
	 */
	void init() {

		aq = new AQuery(this);
		poDetailUtil = new ImageLoaderHelper(this, this, aq);
		headerview = LayoutInflater.from(this).inflate(
				R.layout.activity_detail_header, null);
		((View) findViewById(R.id.iv_back).getParent().getParent()).setVisibility(View.VISIBLE); // the shared layout's strip starts hidden
		findViewById(R.id.iv_back).setOnClickListener(this);

		gallery_lay = (RelativeLayout) findViewById(R.id.gallery_lay);
		gallery_lay.setOnClickListener(this);
		findViewById(R.id.page_img).setOnClickListener(this);
		gallery = (Gallery) findViewById(R.id.content_gallery);
		gallery.setOnItemClickListener(gallery_click);
		toplay = (RelativeLayout) findViewById(R.id.toplay);
		bottomlay = (RelativeLayout) findViewById(R.id.buttom_lay);
		pullview = findViewById(R.id.pull_content);
		// The list stays hidden and unpullable until the first response arrives.
		pullview.setVisibility(View.GONE);
		pullview.setIspulldown(false);
		pullview.setIspullup(false);
		pullview.setOnFooterRefreshListener(this);
		pullview.setOnHeaderRefreshListener(this);

		findViewById(R.id.index_share).setOnClickListener(this);

		reply_img = findViewById(R.id.reply);
		reply_img.setOnClickListener(this);
		dialogbody = findViewById(R.id.dialog_progress);

		detail_group = (RadioGroup) findViewById(R.id.detail_group);
		detail_group.setOnCheckedChangeListener(this);
		author_img = (RadioButton) findViewById(R.id.dialog_img_dialog);

		list = new ArrayList<PostsDetaiBean>();

		listview = (ListView) findViewById(R.id.video_comment);
		btn_act = headerview.findViewById(R.id.btn_act);
		btn_act.setOnClickListener(this);
		adapter = new PostDetailAdapter2(this, list, this);
		// The header is added before the adapter is set, so it sits at list position 0 above the
		// replies.
		listview.addHeaderView(headerview);
		listview.setAdapter(adapter);

		// The site defaults to the code for the stored city name; a "site" extra overrides it, and
		// a "siteflag" extra overrides both.
		site = SiteUtil.getSiteCode(PrefUtil.getString(this, "cityname")); 

		if (getIntent().hasExtra("site"))
			site = getIntent().getStringExtra("site");
		if (getIntent().hasExtra("siteflag"))
			site = getIntent().getStringExtra("siteflag");
		
		// An "aid" extra takes precedence over "tid".
		tid = getIntent().getStringExtra("tid");
		if (getIntent().hasExtra("aid"))
			tid = getIntent().getStringExtra("aid");

        isback =getIntent().getStringExtra("isback");

		title = getIntent().getStringExtra("title");
		hash = PrefUtil.getString(this, "hash");
		uid = PrefUtil.getString(this, "uid");

		if (getIntent().getStringExtra("fname") != null) {
			fname = getIntent().getStringExtra("fname");
		}

		from_tx = headerview.findViewById(R.id.from_tv);
		detail_img = headerview.findViewById(R.id.detail_img);
		iv_night = headerview.findViewById(R.id.iv_night);

		act_head = (FrameLayout) headerview.findViewById(R.id.fr_act_img);
		tv_replies = headerview.findViewById(R.id.detail_replies);
		tv_views = headerview.findViewById(R.id.detail_views);
		tv_title = headerview.findViewById(R.id.activity_title);
		act_time = headerview.findViewById(R.id.activity_time);
		activity_category = headerview.findViewById(R.id.activity_category);
		act_location = headerview.findViewById(R.id.activity_location);
		act_expend = headerview.findViewById(R.id.activity_expend);
		act_money = headerview.findViewById(R.id.activity_money);
		act_statics = headerview.findViewById(R.id.activity_statics);
		tv_title.setText(title);
		all_img = (RadioButton) findViewById(R.id.all_img);
		// Nothing else in init requests data; checking all_img lets detail_group report
		// R.id.all_img to onCheckedChanged, which starts the first load.
		all_img.setChecked(true);

		// This intent value is replaced by the server's status on every successful response.
		activity_status = getIntent().getStringExtra("status");

	}

	FrameLayout act_head;

	/**
	 * The listener is created during field initialisation, before init runs; it only keeps a
	 * reference to this screen, which it later reads and writes directly.
	 */
	AdapterView.OnItemClickListener gallery_click = new GalleryItemClickListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_back:
			finish();
			break;

		case R.id.index_share:
			// Sharing only happens once a thumbnail URL has been loaded into link.
			if (link != null && !"".equals(link)) {
				StatisticsUtil.recordEvent(this, "FIND_ACTIONSHARE");
				ShareUtil.share(this, bottomlay, "这个不错，给你们推荐下："
						, tv_title.getText().toString()
						+ "分享自《妈妈圈--本地活动》点击可以"
						+ "下载妈妈圈：", link);

			}
			break;

		case R.id.reply:
			StatisticsUtil.recordEvent(this, "FIND_ACTIONWRITE");
			// uid and hash are re-read from preferences so a login made after init is picked up.
			if ("".equals(uid)) {
				uid = PrefUtil.getString(this, "uid");
				hash = PrefUtil.getString(this, "hash");
			}

		// Without a uid the login screen opens instead of the reply screen.
		if (uid.equals("")) {
            Intent loginintent = new Intent(this,Login.class);
            loginintent.putExtra("show_type", "2");
		    Navigator.getInstance().open(this,loginintent);
        } else {
				// A post whose "closed" value is "1" refuses replies.
				if (closed != null && closed.equals("1")) {
					ToastUtil.showToast(this, "亲，该话题暂不支持回复");
					return;
				}
				Intent intent = new Intent(this, ReplyPosts.class);
				intent.putExtra("fid", fid);
				intent.putExtra("fname", fname);
				intent.putExtra("tid", tid);
				intent.putExtra("site",
						site == null ? PrefUtil.getString(this, "site") : site);
				intent.putExtra("authorid", authorid);
				// Request code 1; the result comes back in onActivityResult, which reloads the
				// list when "isDone" is set.
				startActivityForResult(intent, 1);
			}
			break;

		case R.id.page_img:
			if (gallery_lay.getVisibility() == View.VISIBLE) {
				gallery_lay.setVisibility(View.GONE);
			} else {
				gallery_lay.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_act:
			// With apply status "1" the button opens the sign-up screen; otherwise it can only
			// open the look-back post.
			if (isshowApply.equals("1")) {
				StatisticsUtil.recordEvent(this, "FIND_ACTIONSIGNUP");
				if (needcredits != null && (!"".equals(needcredits))&&!needcredits.equals("0")) {
					try {
                        if (Integer.parseInt(needcredits)>("".equals(mycredits)? 0:Integer.parseInt(mycredits))&& (!"".equals(mycredits)? Integer.parseInt(mycredits)!=0:false)){
                            ToastUtil.showToast(this,"积分不够");
                            return;
                        }
					} catch (Exception e) {
                       ToastUtil.showToast(this,"积分转换Integer出错");
					}
				}

                Intent qapply = new Intent(this,ApplyActivities.class);
                Bundle bun = new Bundle();
                bun.putString("site",site == null ? PrefUtil.getString(this, "site") : site);
                bun.putString("tid",tid);
                // profiles comes from the last successful response and is passed along inside the
                // bundle.
                bun.putSerializable("profiles", (Serializable) profiles);
                qapply.putExtra("bundle",bun);

                Navigator.getInstance().open(this,qapply);

				// The user sync request is sent after the sign-up screen is opened.
				requestSite();
			}else {
                if(islookback>0){
                    StatisticsUtil.recordEvent(this, "FIND_ACTIONSHARE");
                    Intent intent_re_type = new Intent(this,PostsDetail.class);
                    intent_re_type.putExtra("tid",isback);
                    intent_re_type.putExtra("site",
                            site == null ? PrefUtil.getString(this,"site") :site);
                    Navigator.getInstance().open(this, intent_re_type);
                }
            }
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A finished reply resets paging and reloads with the progress view shown.
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (data.getBooleanExtra("isDone", false)) {

				String credit = data.getStringExtra("credit");
				if ((credit != null) && (!"".equals(credit)) && !"0".equals(credit)) {
					new CreditAnimator(ActivitiesDetail.this).play(findViewById(2131099681), credit);
				}
				PAGETOTAL = 0;
				PAGENOW = 1;
				isloadmore = false;

				// When a total is returned, PAGETOTAL and PAGENOW both take the value getPageCount
				// gives for total + 1 and PAGECOUNT, and isReply makes the callback scroll to the
				// end of that page.
				String count_str = data.getStringExtra("total");
				if (count_str != null) {
					int total = Integer.parseInt(count_str) + 1;
					PAGETOTAL = PAGENOW = cn.albevex.util.StringUtil.getPageCount(total, PAGECOUNT);
					isReply = true;
				}

				getActivityDetailDate(true);
			}

			// An absent key or an empty string skips this branch.
			if (data.getStringExtra("key_error_code") != null && !"".equals((data.getStringExtra("key_error_code")))) {
				ShareUtil.handleError(this);
				if (LoginManager.tencent != null) LoginManager.tencent.onActivityResult(requestCode, resultCode, data);
			}
		}
        // Sina SSO authorization callback
		UMSsoHandler ssoHandler = ShareUtil.shareController.getConfig()
				.getSinaSsoHandler();
		// Only this request code is forwarded to the SSO handler, and only when one exists.
		if (ssoHandler != null
				&& requestCode == 64132) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

        // The superclass is called last, after every branch above has run.
        super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both tabs restart from page 1 with an unknown page count and differ only in the owner
		// value sent to the server.
		switch (checkedId) {

		case R.id.all_img:
			PAGENOW = 1;
			PAGETOTAL = 0;
			owner = "no";
			isloadmore = false;
			getActivityDetailDate(true);

			break;

		case R.id.dialog_img_dialog:
			PAGENOW = 1;
			PAGETOTAL = 0;
			owner = "yes";
			isloadmore = false;
			getActivityDetailDate(true);
			break;

		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshEveryView view) {
		// Loads the page after the last one shown and appends it; startloadmorepage records the
		// first loaded page only once, until a header refresh resets it to 0.
		isloadmore = true;
		if (startloadmorepage == 0) {
			startloadmorepage = PAGENOW - 1;
		}
		getActivityDetailDate(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshEveryView view) {
		// A pull-down reloads from page 1 without the progress view and clears the load-more
		// starting page.
		isloadmore = false;
		PAGENOW = 1;
		PAGETOTAL = 0;
		startloadmorepage = 0;
		getActivityDetailDate(false);
	}

}
