/*
 * Runs a city headlines screen: an image banner that advances on its own and can be swiped, above
 * a pull-to-refresh list of posts. onCreate builds the views in init, then sends two requests
 * built with SignUtil.sign, whose replies arrive in imgajaxCallback and dataajaxCallback. The
 * image callback then fetches each picture and appends it to the ViewFlipper, and the shared index
 * counter clears the old banner when the first picture arrives. While the screen is resumed, a
 * Timer sends message 1 every five seconds and the handler advances the banner. Every touch also
 * goes through a GestureDetector: horizontal flings flip the banner, and single taps set the tag
 * flag that lets an image click open its post or link.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.albevex.adapter.HeadLineAdapter;
import cn.albevex.bean.HeadLineImgBean;
import cn.albevex.bean.HeadLineListBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.SiteUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.ElasticScrollView;
import cn.albevex.view.OnScrollRefreshListener;
import cn.albevex.view.PageControlBar;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HeadLine extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,android.view.GestureDetector.OnGestureListener {
	AQuery query;
	LinearLayout dialogbody;
	String site;
	String uid;
	ImageView iv_back;
	ListView listView;
	ViewFlipper viewFlipper;
	PageControlBar mPageControlBar;
	/**
	 * Rows shown by the adapter; the adapter holds this same instance, so it is cleared and
	 * refilled in place and never reassigned.
	 */
	List<HeadLineListBean> list;
	/**
	 * Banner entries; titles and click targets are found here by matching a flipper child's tag
	 * against pic_url.
	 */
	List<HeadLineImgBean> hlib;
	HeadLineAdapter adapter;
	View headerView;
	View footerView;
	View reflesh_view;
	TextView adtitle;
	TextView protext;
	/**
	 * Indices 0 and 1 are the in and out animations for moving forward; 2 and 3 are for moving
	 * back.
	 */
	Animation[] animations = new Animation[4];
	private ElasticScrollView reflesh_scroll;
	Timer timer;
	TimerTask timertask;
	GestureDetector detector;
	/**
	 * Set false by onSingleTapUp so the next image click is handled; a handled click sets it back
	 * to true.
	 */
	boolean tag = true;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees each touch before the child views do, so flings are caught even when
		// they start over the list.
		detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Timer ticks are posted here so the flipper is changed on the thread that created this
	 * handler, not on the Timer thread.
	 */
	Handler mControlHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (hlib != null)
					showNextNotice();
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * Advances the banner, syncs the page bar, then sets the caption to the title of the entry
	 * whose pic_url equals the shown view's tag, or to an empty string if none matches.
	 */
	final void showNextNotice() {
		if (viewFlipper.getChildCount() > 0) {
			viewFlipper.setInAnimation(animations[0]);
			viewFlipper.setOutAnimation(animations[1]);
			viewFlipper.showNext();
			mPageControlBar.setCurrentPage(viewFlipper.getDisplayedChild());
			// The image callback stores each banner view's picture URL in its tag.
			String url = (String) viewFlipper.getChildAt(
					viewFlipper.getDisplayedChild()).getTag();
			String title="";
			for(HeadLineImgBean b:hlib){
				if(b.getPic_url()!=null&&b.getPic_url().equals(url)){
					title=b.getTitle();
					break;
				}
			}
			adtitle.setText(title);
		}
	}

	private void showPreviousNotice() {
		if (viewFlipper.getChildCount() > 0) {
			viewFlipper.setInAnimation(animations[2]);
			viewFlipper.setOutAnimation(animations[3]);
			viewFlipper.showPrevious();
			mPageControlBar.setCurrentPage(viewFlipper.getDisplayedChild());
			String url = (String) viewFlipper.getChildAt(
					viewFlipper.getDisplayedChild()).getTag();
			String title="";
			for(HeadLineImgBean b:hlib){
				if(b.getPic_url()!=null&&b.getPic_url().equals(url)){
					title=b.getTitle();
					break;
				}
			}
			adtitle.setText(title);
		}
	}

	private void startScroll() {
		timertask = new TimerTask() {
			@Override
			public void run() {
				mControlHandler.sendEmptyMessage(1);
			}
		};
		// The first tick comes after 5 s and then every 5 s; a new task is made on each resume
		// because onPause cancels the old one.
		timer.scheduleAtFixedRate(timertask, 5000, 5000);
	}

	void init() {
		query=new AQuery(this);
		// Logged-out users read the site from getPref and logged-in users from getString;
		// onActivityResult applies the same rule.
		if (PrefUtil.getString(this, "uid").equals(""))
			site = PrefUtil.getPref(this, "site");
		else
			site = PrefUtil.getString(this, "site");
		uid=PrefUtil.getString(this, "uid");
		reflesh_scroll=(ElasticScrollView)findViewById(R.id.reflesh_scroll);
		reflesh_view=LayoutInflater.from(this).inflate(R.layout.list_headline, null);
		reflesh_scroll.reset();
		reflesh_scroll.setonRefreshListener(new OnScrollRefreshListener() {
			@Override
			public void onRefresh() {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Resetting index makes the first new picture that arrives clear the old
						// banner.
						index=0;
						getHeadLineImg();
						getHeadLineData();
					}
				}, 2000);
			}
		});
		reflesh_scroll.setHeaderView(reflesh_view);
		detector = new GestureDetector(this);
		dialogbody=(LinearLayout)findViewById(R.id.dialogbody);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.adbanner, null);
		list=new ArrayList<HeadLineListBean>();
		hlib=new ArrayList<HeadLineImgBean>();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		listView=(ListView)reflesh_view.findViewById(R.id.lv_headline);
		listView.setOnItemClickListener(this);
		// The header is not selectable and takes list position 0, which is why onItemClick reads
		// pos-1.
		listView.addHeaderView(headerView, null, false);
		
		protext=(TextView)headerView.findViewById(R.id.tv_load_pics);
		adtitle=(TextView)headerView.findViewById(R.id.adtitle);
		viewFlipper = (ViewFlipper) headerView.findViewById(R.id.pics);
		animations[0] = AnimationUtils.loadAnimation(this,
				R.anim.left_in);
		animations[1] = AnimationUtils.loadAnimation(this,
				R.anim.left_out);
		animations[2] = AnimationUtils.loadAnimation(this,
				R.anim.right_in);
		animations[3] = AnimationUtils.loadAnimation(this,
				R.anim.right_out);
		viewFlipper.setInAnimation(animations[0]);
		viewFlipper.setOutAnimation(animations[1]);
		mPageControlBar = (PageControlBar) headerView
				.findViewById(R.id.main_pagecontrolbar);
		timer = new Timer();
		adapter=new HeadLineAdapter(this, list);
		listView.setAdapter(adapter);
	}

	/**
	 * True only for these ten site codes; onActivityResult closes the screen for any other.
	 */
	public boolean isTenCity(String site) {
		return "bj".equals(site) || "gz".equals(site) || "tj".equals(site)
				|| "cs".equals(site) || "jn".equals(site)
				|| "cq".equals(site) || "sy".equals(site) || "qd".equals(site)
				|| "sz".equals(site) || "wx".equals(site);
	}
	/**
	 * Counts the picture callbacks finished since the last reset; 0 means the next picture to
	 * arrive is the first of a new batch.
	 */
	int index=0;
	public void imgajaxCallback(String url, String object, AjaxStatus status){
		if(object != null)
        {
            if(ResponseChecker.check(this, object, true))
            {
            	Log.i(".....................", object);
            	JsonParser<HeadLineImgBean> parser=new JsonParser<HeadLineImgBean>(HeadLineImgBean.class);
                List<HeadLineImgBean> lists=parser.parseList(object);
                // An empty list keeps the old banner and only shows the failure text.
                if(lists.size()!=0){
                	hlib.clear();
                	hlib.addAll(lists);
                	for(int k=0;k<hlib.size();k++){
                		// Each entry gets its own request and the replies can arrive in any order,
                		// so views are added in arrival order and are mapped back to entries
                		// through their tag.
                		query.ajax(hlib.get(k).getPic_url(), Bitmap.class, new AjaxCallback<Bitmap>() {
                			@Override
                			public void callback(String url, Bitmap object, AjaxStatus status) {
                				// The old banner stays on screen until the first reply of the new
                				// batch arrives.
                				if(index==0){
                					viewFlipper.removeAllViews();
                					mPageControlBar.removeAllViews();
                				}
                				if (object != null) {
                					View iv = addImageView(object);
                					iv.setTag(url);
                					viewFlipper.addView(iv);
                					mPageControlBar
                							.setPageCount(viewFlipper.getChildCount());
                				}else{
                					// Shows the failure text only on the last callback of the
                					// batch when nothing was added: with 3 entries that all fail,
                					// the third callback sees index 2 == 3-1 with no children.
                					if(index==hlib.size()-1&&viewFlipper.getChildCount()==0){
                						protext.setText("加载图片失败");
                					}
                				}
                				index++;
                			}
                		});
                	}
                }else{
                	protext.setText("加载图片失败");
                }
            }
        }else{
        	ToastUtil.showNetworkError(this);
        }
	}
	public void dataajaxCallback(String url, String _object, AjaxStatus _status){
		// Hides the loading overlay and ends the refresh on every reply, including failed ones.
		dialogbody.setVisibility(View.GONE);
		reflesh_scroll.onRefreshComplete();
		if(_object != null)
        {
            if(ResponseChecker.check(this, _object, true))
            {
            	Log.i(".....................", _object);
                JsonParser<HeadLineListBean> parser=new JsonParser<HeadLineListBean>(HeadLineListBean.class);
                List<HeadLineListBean> lists=parser.parseList(_object);
                // A null parse result leaves the current rows in place.
                if(lists!=null){
                	list.clear();
                	list.addAll(lists);
                	ShareUtil.limitListHeight(listView, Integer.MAX_VALUE);
                	adapter.notifyDataSetChanged();
                }
            }
        }else{
        	ToastUtil.showNetworkError(this);
        }
	}
	final View addImageView(Bitmap d) {
		ImageView iv_ad = new ImageView(this);
		iv_ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!tag){
					StatisticsUtil.onEvent(HeadLine.this, "city_headlinespic");
					String url=(String)viewFlipper.getChildAt(viewFlipper.getDisplayedChild()).getTag();
					// Starts from the position-based entry when there is one, then replaces it with
					// the entry whose URL matches the shown image.
					HeadLineImgBean h=viewFlipper.getDisplayedChild()<hlib.size()?hlib.get(viewFlipper.getDisplayedChild()):null;
					for(HeadLineImgBean b:hlib){
						if(b.getPic_url()!=null&&b.getPic_url().equals(url)){
							h=b;
							break;
						}
					}
					// No entry matches the shown image, so the tap is dropped and the flag is
					// reset.
					if(h==null){
						tag=true;
						return;
					}
					// An is_jump of "0" opens the post inside the app; any other value opens
					// to_url externally, and only if it contains "http".
					if("0".equals(h.getIs_jump())){
						Intent pd=new Intent(HeadLine.this, PostsDetail.class);
						pd.putExtra("title", h.getTitle());
						pd.putExtra("tid", h.getTid());
						Navigator.getInstance().open(HeadLine.this, pd);
					}else{
						if(h.getTo_url()!=null&&h.getTo_url().contains("http")){
							Intent web=new Intent(Intent.ACTION_VIEW,Uri.parse(h.getTo_url()));
							Navigator.getInstance().open(HeadLine.this, web);
						}
					}
					tag=true;
				}
			}
		});
		if (d != null) {
			// Scales to the full display width and a quarter of its height; on a 1080x1920 display
			// this gives 1080x480.
			Bitmap reb = Bitmap.createScaledBitmap(d, getWindowManager()
					.getDefaultDisplay().getWidth(), getWindowManager()
					.getDefaultDisplay().getHeight() / 4, false);
			iv_ad.setImageBitmap(reb);
		} else {
			Bitmap r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.img_default), getWindowManager()
					.getDefaultDisplay().getWidth(), getWindowManager()
					.getDefaultDisplay().getHeight() / 4, false);
			iv_ad.setImageBitmap(r);
		}
		iv_ad.setScaleType(ImageView.ScaleType.FIT_XY);
		return iv_ad;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Derives the site again with the same login-based rule as init, and acts only when the
		// site has changed.
		if (resultCode == 44) {
			uid = PrefUtil.getString(this, "uid");
			String sitehead = "";
			if (uid.equals(""))
				sitehead = PrefUtil.getPref(this, "site");
			else
				sitehead = PrefUtil.getString(this, "site");
			if (!site.equals(sitehead)) {
				if (isTenCity(sitehead)) {
					site = sitehead;
					// Clears the counter, data and banner so the reload starts empty, with the
					// loading overlay shown.
					index=0;
					hlib.clear();
					list.clear();
					viewFlipper.removeAllViews();
					mPageControlBar.removeAllViews();
					adtitle.setText("");
					dialogbody.setVisibility(View.VISIBLE);
					getHeadLineImg();
					getHeadLineData();
				} else {
					// Closes the screen when the new site is not one of the ten listed cities.
					this.finish();
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.iv_back:
				finish();
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headlines);
		init();
		getHeadLineImg();
		getHeadLineData();
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only flings that start above the banner's bottom edge count; more than 50 px of
		// horizontal travel decides the direction, so 120 px to the right shows the previous image
		// and 120 px to the left the next.
		if(e1.getY()<viewFlipper.getBottom()){
			if (e2.getRawX() - e1.getRawX() > 50) {
				showPreviousNotice();
				return true;
			} else if (e2.getRawX() - e1.getRawX() < -50) {
				showNextNotice();
				return true;
			}
		}
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Returning false leaves the tap unconsumed, so the image's click listener still runs, now
		// with tag set to false.
		tag=false;
		return false;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		StatisticsUtil.onEvent(this, "city_headlinestext");
		Intent headline=new Intent(this, PostsDetail.class);
		// Subtracts 1 for the header row at position 0.
		HeadLineListBean hl=list.get(pos-1);
		headline.putExtra("fid", hl.getFid());
		headline.putExtra("tid", hl.getTid());
		headline.putExtra("title", hl.getTitle());
		headline.putExtra("views", hl.getViews());
		headline.putExtra("replies", hl.getReplies());
		headline.putExtra("authorid", hl.getAuthorid());
		headline.putExtra("author", hl.getAuthor());
		headline.putExtra("dateline", hl.getDateline());
		headline.putExtra("fromhl", "yes");
		Navigator.getInstance().go(this, headline);
	}
	public void getHeadLineData(){
		HashMap<String, String> map=new HashMap<String, String>();
        map.put("site", site);
        map.put("uid",uid);
		map.put("t", PrefUtil.getToken(this));
        // Overseas sites use a different data endpoint; the image request always uses the same
        // one.
        String url=SignUtil.sign(SiteUtil.isOverseas(site)?ApiUrls.HEADLINE_CITY_DATA:ApiUrls.HEADLINE_DATA, map);
		query.ajax(url,String.class,this,"dataajaxCallback");
	}
	public void getHeadLineImg(){
        HashMap<String, String> map=new HashMap<String, String>();
        map.put("site", site);
        map.put("uid",uid);
        Log.i("xxxxxxxxxxxxxx", new Date().toString());
        map.put("t", PrefUtil.getToken(this));
        String url=SignUtil.sign(ApiUrls.HEADLINE_IMG, map);
        // Unlike the data request, this one also passes the parameter map to ajax.
        query.ajax(url, map, String.class, this, "imgajaxCallback");
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Only the task is cancelled here; the Timer itself lives until onDestroy.
		timertask.cancel();
		timer.purge();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startScroll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}
}
