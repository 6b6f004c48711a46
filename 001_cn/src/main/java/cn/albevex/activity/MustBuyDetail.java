/*
 * Shows the detail of one must-buy item, fetched by its rid: title, prices, a photo scaled to the
 * screen width, a content list, and a row of avatars of users who liked it. onCreate runs init,
 * then initEvent, then getData. A successful detail response stores the parsed bean, fills the
 * views through setContent and then asks for the like list. The bean is shared by every later
 * action: it decides whether a tap likes or unlikes, and it holds the buy link. Liking or unliking
 * updates the counters and adds or removes the current user's avatar locally. The reply count is
 * changed from the count the reply screen passes back.
 */
package cn.albevex.activity;

import cn.albevex.activity.web.WebViewDetail;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.adapter.MustBuyContentAdapter;
import cn.albevex.bean.LoveListBean;
import cn.albevex.bean.MustBuyDetailBean;
import cn.albevex.bean.MustBuyDetailBean.Content;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.QqShare;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ScorePopup;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.RefleshListView;
import cn.albevex.view.RefreshListener;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.umeng.socialize.controller.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MustBuyDetail extends BaseActivity implements OnClickListener{
	
	View dialogbody ,ll_reply , ll_love, bottom;
	TextView tv_topx ,tv_reply,tv_past,tv_now,tv_interest, tv_title, tv_number, tv_love;
	ImageView iv_img,iv_night;
	RefleshListView listView;
	Button bt_buy;
	View tv_share;
	LoadDialog loadDialog;
	LinearLayout ll_icon;
	String rid;
	AQuery aq;
	MustBuyDetailBean bean;
	List<Content> lists;
	MustBuyContentAdapter adapter;
	String uid , title ,link = "",avatar_path,userName;
	/**
	 * Screen width in pixels, read in init. It picks the avatar size (above 800 gives larger
	 * icons), and it sets the photo width and the adapter width.
	 */
	int width;
	/**
	 * Cleared by the first detail response, whether or not it succeeded, so the bottom bar and
	 * list are revealed only once.
	 */
	boolean isFirst = true;

	// Each icon is tagged with the user's uid so it can be removed later
	private void addIcon(LoveListBean bean ,Bitmap userBitmap ) {
		ImageView iv = new ImageView(this);
		if(getThemes() == R.style.Theme_cm) {
			FrameLayout.LayoutParams lp ;
			ImageView div = new ImageView(this);
			// Wide screens (over 800 px) get 110x110 icons with 6/7 px margins; others get 50x50
			// with 3/4 px margins.
			if(width > 800) {
				lp = new FrameLayout.LayoutParams(110, 110);
				lp.bottomMargin = 6;
				lp.rightMargin = 7;
				lp.topMargin = 6 ;
				lp.leftMargin = 7;
			}else {
				lp = new FrameLayout.LayoutParams(50, 50);
				lp.bottomMargin = 3;
				lp.rightMargin = 4;
				lp.topMargin = 3 ;
				lp.leftMargin = 4;
			}
			lp.gravity = Gravity.CENTER;
			iv.setLayoutParams(lp);
			// The overlay shares the same params, so it covers the avatar exactly.
			div.setLayoutParams(lp);
			iv.setBackgroundResource(R.drawable.user_icon_back);
			div.setBackgroundResource(android.R.drawable.screen_background_dark_transparent);
			FrameLayout frame = new FrameLayout(this);
			// The tag goes on the frame, not the image, because deleteIcon reads the tags of
			// ll_icon's direct children.
			frame.setTag(bean.getUid());
			frame.addView(iv);
			frame.addView(div);
			// A supplied bitmap is the current user's own like, so it goes first in the row. List
			// entries are appended and load their avatar asynchronously with a fade-in.
			if(userBitmap != null) {
				iv.setImageBitmap(userBitmap);
				ll_icon.addView(frame,0);
			}else {
				aq.id(iv).image(bean.getAvatar(), true, true, 0, 0, null, R.anim.fade_in_300);
				ll_icon.addView(frame);
			}
		}else {
			LinearLayout.LayoutParams lp ;
			if(width > 800) {
				lp = new LinearLayout.LayoutParams(110, 110);
				lp.bottomMargin = 6;
				lp.rightMargin = 7;
				lp.topMargin = 6 ;
				lp.leftMargin = 7;
			}else {
				lp = new LinearLayout.LayoutParams(50, 50);
				lp.bottomMargin = 3;
				lp.rightMargin = 4;
				lp.topMargin = 3 ;
				lp.leftMargin = 4;
			}
			lp.gravity = Gravity.CENTER;
			iv.setLayoutParams(lp);
			iv.setBackgroundResource(R.drawable.user_icon_back);
			iv.setTag(bean.getUid());
			if(userBitmap != null) {
				iv.setImageBitmap(userBitmap);
				ll_icon.addView(iv , 0);
			}else {
				aq.id(iv).image(bean.getAvatar(), true, true, 0, 0, null, R.anim.fade_in_300);
				ll_icon.addView(iv);
			}
		}
		iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MustBuyDetail.this,UserInfoActivity.class) ;
				intent.putExtra("onesuid", bean.getUid());
				intent.putExtra("onesname", bean.getUsername());
				Navigator.getInstance().start(MustBuyDetail.this, intent);
			}
		});
	}
	
	/**
	 * Adds the avatars in list order, each through the asynchronous branch.
	 */
	private void addIcon(List<LoveListBean>lists) {
		for(LoveListBean list : lists) {
			addIcon(list , null);
		}
	}
	
	/**
	 * Sends the same signed fields as loveQequest to the same URL, but the reply goes to
	 * cancleDataAjaxCall. It needs a non-null bean, which onClick checks.
	 */
	private void cancleLoveQequest(){
		StatisticsUtil.onEvent(this, "find_buydiscollect");
		showDialog("取消中");
		Map<String,String > map = new HashMap<String, String>() ;
		String t = PrefUtil.getTimestamp(this);
		map.put("t", t);
		map.put("rid", bean.getRid());
		map.put("uid", uid);
		map.put("source",  "1");
		// The signature is computed over t, rid, uid and source before token is added, so the
		// token is not part of what is signed.
		String sign = SignUtil.sign(map);
		map.put("token", sign);
		aq.ajax(ApiUrls.LOVE_URL, map, String.class, this ,"cancleDataAjaxCall");
	}
	
	/**
	 * Removes only the first child whose tag equals uid. Nothing happens when no child matches.
	 */
	private void deleteIcon(String uid) {
		boolean hasIcon = false ;
		int index = -1;
		for(int i = 0 ;i < ll_icon.getChildCount() ; i++) {
			String tag = (String) ll_icon.getChildAt(i).getTag() ;
			if(uid.equals(tag)) {
				index = i;
				hasIcon = true ;
				break;
			}
		}
		if(hasIcon) {
			ll_icon.removeViewAt(index);
		}
	}

	/**
	 * Called from onCreate and on every pull-to-refresh. rid stays null if the intent had no "rid"
	 * extra.
	 */
	final void getData() {
		Map<String, String> map = new HashMap<String, String>() ;
		String t = PrefUtil.getTimestamp(this);
		map.put("t", t);
		map.put("source", "1");
		map.put("rid", rid);
		map.put("uid", uid);
		String sign = SignUtil.sign(map);
		map.put("token",sign);
		aq.ajax(ApiUrls.BUY_DETAIL_URL, map, String.class,this,"dataAjaxCallBack");
	}

	/**
	 * Asks for page 1 of the likers, 10 per page. It reads bean, so it runs only after a detail
	 * response has parsed.
	 */
	private void getLoveData(){
		Map<String,String > map = new HashMap<String, String>() ;
		String t = PrefUtil.getTimestamp(this);
		map.put("t", t);
		map.put("rid", bean.getRid());
		map.put("page", "1");
		map.put("perpage", "10");
		map.put("source",  "1");
		String sign = SignUtil.sign(map);
		map.put("token", sign);
		aq.ajax(ApiUrls.LOVE_LIST_URL, map, String.class, this ,"loveListDataAjax");
	}

	/**
	 * Must run before initEvent, which reads width and the list view set up here.
	 */
	private void init() {
		if(getIntent().hasExtra("rid")){
			rid = getIntent().getStringExtra("rid");
		}
		title = getIntent().getStringExtra("title");
		aq = new AQuery(getApplicationContext()) ;
		uid = PrefUtil.getString(getApplicationContext(),"uid") ;
		findViewById(R.id.ibtn_topback).setOnClickListener(this);
		dialogbody = findViewById(R.id.dialogbody);
		dialogbody.setVisibility(View.VISIBLE);
		tv_topx = (TextView) findViewById(R.id.tv_topx);
		if(title != null){
			tv_topx.setText(title);
		}
		tv_share = findViewById(R.id.rl_share);
		ll_reply = findViewById(R.id.ll_reply);
		// The reply and buy controls stay inert until setContent has data for them.
		ll_reply.setClickable(false);
		ll_reply.setOnClickListener(this);
		tv_share.setOnClickListener(this);
		listView = (RefleshListView) findViewById(R.id.listView);
		// The header is inflated and attached here, so initHead's fields exist before any response
		// arrives.
		listView.addHeader(initHead() ,1);
		listView.setVisibility(View.GONE);
		bt_buy = (Button) findViewById(R.id.bt_buy);
		bt_buy.setOnClickListener(this);
		bt_buy.setClickable(false);
		tv_reply = (TextView) findViewById(R.id.tv_reply);
		avatar_path = PrefUtil.getString(getApplicationContext(), "avatar_file_path");
		userName = PrefUtil.getString(getApplicationContext(), "username");
		bottom = findViewById(R.id.bottom_layout);
		bottom.setVisibility(View.GONE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels; 
	}
	
	/**
	 * Refresh reloads the whole detail. Load-more is off because the detail is a single response.
	 */
	private void initEvent() {
		lists = new ArrayList<Content>(); 
		adapter = new MustBuyContentAdapter(this, lists, width);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				getData();
			}
		});
		listView.setLoadMoreable(false);
	}

	private View initHead(){
		View view = LayoutInflater.from(this).inflate(
				R.layout.include_buy_detail, null);
		tv_title = (TextView) view.findViewById(R.id.tv_title) ;
		tv_interest = (TextView) view.findViewById(R.id.tv_interest);
		tv_now = (TextView) view.findViewById(R.id.tv_now);
		tv_past = (TextView) view.findViewById(R.id.tv_past);
		iv_img = (ImageView) view.findViewById(R.id.iv_img);
		iv_night = (ImageView) view.findViewById(R.id.item_icon_night);
		ll_love = view.findViewById(R.id.ll_love);
		ll_love.setOnClickListener(this);
		tv_number = (TextView) view.findViewById(R.id.tv_number);
		tv_love = (TextView) view.findViewById(R.id.tv_love);
		ll_icon = (LinearLayout)view.findViewById(R.id.ll_icon);
		return view ;
	}

	private void loveQequest(){
		StatisticsUtil.onEvent(this, "find_buycollect");
		showDialog("喜欢中");
		Map<String,String > map = new HashMap<String, String>() ;
		String t = PrefUtil.getTimestamp(this);
		map.put("t", t);
		map.put("rid", bean.getRid());
		map.put("uid", uid);
		map.put("source",  "1");
		String sign = SignUtil.sign(map);
		map.put("token", sign);
		aq.ajax(ApiUrls.LOVE_URL, map, String.class, this ,"loveDataAjaxCall");
	}

	private void setContent(MustBuyDetailBean bean) {
		tv_topx.setText(bean.getTitle());
		tv_title.setText(bean.getSubtitle());
		tv_interest.setText(bean.getAttention_num());
		tv_now.setText("￥" + bean.getDiscount_price());
		String price = bean.getPrice();
		// A null or empty original price clears the field. Otherwise it is shown with a
		// strikethrough across the whole "￥" string.
		if(price != null && !"".equals(price)){
			SpannableString spanString = new SpannableString("￥"+price); 
			StrikethroughSpan span = new StrikethroughSpan();
			spanString.setSpan(span, 0, spanString.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv_past.setText(spanString);
		}else {
			tv_past.setText("");
		}
		link = bean.getImgurl();
		aq.id(iv_img).image(bean.getImgurl(),true ,true ,0,R.drawable.image_loading, new BitmapAjaxCallback() {
			@Override
			protected void callback(String url, ImageView iv, Bitmap bm,
					AjaxStatus status) {
				if(bm != null){
					// Scale the image to the screen width, keeping its aspect ratio
					int i = bm.getWidth();
					int j = bm.getHeight();
					// Height keeps the aspect ratio. For example, a 400x300 bitmap on a 1080 px
					// screen gives 300*1080/400 = 810. Multiplying first means integer division
					// truncates only once.
					int height = j * width / i;
					android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height) ;
					iv.setLayoutParams(lp);
					// The night overlay gets the same size so it lines up with the photo.
					iv_night.setLayoutParams(lp);
					iv.setBackgroundDrawable(new BitmapDrawable(bm));
				}
			}
			
		});
		tv_number.setText(bean.getLike_num());
		tv_love.setText("喜欢的人有"+bean.getLike_num()+"位");
		tv_reply.setText(bean.getComment_num());
		bt_buy.setClickable(true);
		ll_reply.setClickable(true);
		// Contents are appended. Clearing the list on refresh is done by dataAjaxCallBack before
		// this runs.
		if(bean.getContents()!= null && bean.getContents().size() > 0){
			lists.addAll(bean.getContents());
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * num is stored as is_like ("1" liked, "0" not). onClick reads it to choose between like and
	 * unlike.
	 */
	private void setLoveNum(String num ,String numStr){
		bean.setIs_like(num);
		tv_number.setText(numStr);
		tv_love.setText("喜欢的人有"+numStr+"位");
	}

	/**
	 * Creates the dialog on first use and reuses it afterwards, updating only its message.
	 */
	private void showDialog(String str) {
		if (loadDialog == null) {
			loadDialog = new LoadDialog(this);
		}
		loadDialog.show();
		loadDialog.setMessage(str);
	}
	
	public void cancleDataAjaxCall(String url, String JResult, AjaxStatus status){
		// The dialog is closed before any checks, so it goes away even on a null or failed
		// response.
		if(loadDialog != null && loadDialog.isShowing()){
			loadDialog.dismiss();
		}
		if(JResult != null){
			boolean result = ResponseChecker.check(this, JResult, true);
			if(result){
				String like_num = JsonParser.getString(JResult, "like_num");
				// The local state changes only when the response carries a non-empty like_num: the
				// count is updated, the user's icon is removed and a "-10" popup is shown.
				if(like_num != null && !"".equals(like_num)){
					setLoveNum("0", like_num);
					ToastUtil.show(getApplicationContext(), "取消成功");
					deleteIcon(uid);
					ScorePopup animator = new ScorePopup(this) ;
					animator.showScoreQuiet(listView,"-10",1);
				}
			}
		}
	}

	public void dataAjaxCallBack(String url, String JResult, AjaxStatus status) {
		// Hides the full-screen loading overlay after the first response.
		if(dialogbody.getVisibility() == View.VISIBLE){
			dialogbody.setVisibility(View.GONE);
		}
		if (JResult != null) {
			boolean result = ResponseChecker.check(this,JResult,true);
			if(result){
				bean = new JsonParser<MustBuyDetailBean>(MustBuyDetailBean.class).parse(JResult, "data");
				if(bean != null) {
					// On a pull-to-refresh the old content rows are dropped so setContent does not
					// duplicate them.
					if(listView.isRefreshing()){
						lists.clear();
					}
					setContent(bean);
					getLoveData();
				}
			}
		}
		if(isFirst) {
			isFirst = false;
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
			bottom.setVisibility(View.VISIBLE);
			bottom.startAnimation(anim);
			listView.setVisibility(View.VISIBLE);
		}
		// Always ends the refresh state, even when the response was null or rejected.
		listView.stopRefresh();
	}

	public void loveDataAjaxCall(String url, String JResult, AjaxStatus status){
		if(loadDialog != null && loadDialog.isShowing()){
			loadDialog.dismiss();
		}
		if(JResult != null){
			boolean result = ResponseChecker.check(this, JResult, true);
			if(result){
				String like_num = JsonParser.getString(JResult, "like_num");
				String id = JsonParser.getString(JResult, "id");
				if(like_num != null && !"".equals(like_num)){
					setLoveNum("1", like_num);
					ToastUtil.show(getApplicationContext(), "喜欢成功");
					Bitmap avatarBitmap = null ;
					// An empty saved avatar path uses the bundled default avatar. Otherwise the
					// saved file is decoded.
					if("".equals(avatar_path)){
						avatarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar_middle);
					}else {
						avatarBitmap = BitmapFactory.decodeFile(avatar_path);
					}
					// A local bean built with the current uid, so a later unlike can find and
					// remove this icon through deleteIcon.
					LoveListBean bean = new LoveListBean();
					bean.setUid(uid);
					bean.setId(id);
					bean.setUsername(userName);
					addIcon(bean, avatarBitmap);
					ScorePopup animator = new ScorePopup(this) ;
					animator.showScoreQuiet(listView,"+10",1);
				}
			}
		}
	}
	
	public void loveListDataAjax(String url, String JResult, AjaxStatus status){
		if(JResult != null){
			boolean result = ResponseChecker.check(this,JResult,true);
			if(result){
				// Clears existing avatars first so a refresh replaces the row rather than adding
				// to it. This is done only when the response passes the check.
				ll_icon.removeAllViews();
				List<LoveListBean> beans = new JsonParser<LoveListBean>(LoveListBean.class).parse(JResult);
				if(beans != null && beans.size() > 0){
					addIcon(beans);
				}
			}
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 100, the "index" extra is added to the shown reply count. For example,
		// "12" plus 2 becomes "14". An empty count text is left as is.
		if (resultCode == RESULT_OK && requestCode == 100) {
			if(data != null && data.hasExtra("index")){
				int counts = data.getIntExtra("index", 0);
				String numStr = tv_reply.getText().toString();
				if(numStr != null && !"".equals(numStr)){
					int i = Integer.parseInt(numStr);
					i += counts ;
					tv_reply.setText(i + "");
				}
			}
		}
		if(resultCode == RESULT_OK  && data != null) {
			String previousKEY_ERROR_CODE = data.getStringExtra("key_error_code");
			// A missing extra (null) also passes this test, because "".equals(null) is false.
			if (!"".equals(previousKEY_ERROR_CODE)) {
				QqShare.handleResult(this, requestCode, resultCode, data);
			}
		}
		// Sina Weibo SSO authorization result
		UMSsoHandler ssoHandler = ShareUtil.controller.getConfig()
				.getSinaSsoHandler();
		// Requests with code 64132 go to the Sina Weibo SSO handler when one is configured.
		if (ssoHandler != null && requestCode == 64132)
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtn_topback:
			finish();
			break;
		case R.id.ll_love:
			if(bean != null) {
				// Liking is chosen only when is_like is exactly "0". Any other value, including
				// null, sends an unlike.
				if("0".equals(bean.getIs_like())) {
					loveQequest();
				}else {
					cancleLoveQequest();
				}
			}
			break;
		case R.id.rl_share:
			StatisticsUtil.onEvent(this, "find_buyshare");
			String shareTitle = "这个不错，给你们推荐下：" ;
			// The share text is built from whatever title is currently shown at the top, and link
			// is the item's image URL.
			String shareStr = tv_topx.getText().toString();
			shareStr +="分享自《妈妈圈--非买不可》点击可以下载妈妈圈：";
			ShareUtil.share(this, listView, shareTitle, shareStr, link);
			break;
		case R.id.bt_buy:
			if(bean != null){
				StatisticsUtil.onEvent(this, "find_buygotaobao");
				String buy_path  = bean.getBuy_url();
				// The buy page opens only when the URL contains "http". Otherwise the tap does
				// nothing.
				if(buy_path != null && buy_path.contains("http")){
					Intent intent = new Intent(this,WebViewDetail.class);
					intent.putExtra("urlpath", buy_path);
					intent.putExtra("title", "非买不可");
					Navigator.getInstance().start(this,intent);
				}
			}
			break;
		case R.id.ll_reply:
			Intent replyIntent = new Intent(this,MustBuyReply.class);
			replyIntent.putExtra("title", title);
			replyIntent.putExtra("rid", rid);
			// Started for a result so that onActivityResult can add the number of new replies.
			Navigator.getInstance().startActivityForResult(this, replyIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatisticsUtil.onEvent(this, "find_buydetail");
		setContentView(R.layout.mustbuy_detail);
		init();
		initEvent();
		getData();
	}
}
