/*
 * Drives the logged-in user's profile screen: a header of counts, circles and shortcuts inside a
 * pull-to-refresh scroll view, plus a second tab that lists the user's trends. onCreateView
 * inflates both layouts, onActivityCreated binds the views in init and registers the badge
 * receiver in initAction, and onResume asks the server for the profile. userCallback saves the
 * parsed profile to preferences and renders it again from that saved copy. Avatar changes run as a
 * chain of activity results: gallery or camera, then the HeadImage cropper, then an upload whose
 * reply imgCallback handles.
 */
package cn.albevex.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.activity.AllSameAgeCircleList;
import cn.albevex.activity.AttentionList;
import cn.albevex.activity.BigYiMaInfo;
import cn.albevex.activity.CalendarActivity;
import cn.albevex.activity.CirclePostDetail;
import cn.albevex.activity.EditUserinfo;
import cn.albevex.activity.FansList;
import cn.albevex.activity.HeadImage;
import cn.albevex.activity.LoadDialog;
import cn.albevex.activity.MainFrame;
import cn.albevex.activity.MessageList;
import cn.albevex.activity.MustBuy;
import cn.albevex.activity.MyActivities;
import cn.albevex.activity.MyColloctList;
import cn.albevex.activity.MyHospitalCircle;
import cn.albevex.activity.MyReplyList;
import cn.albevex.activity.PostsDetail;
import cn.albevex.activity.PublishPostsList;
import cn.albevex.activity.R;
import cn.albevex.activity.RemindList;
import cn.albevex.activity.SameCircleDetail;
import cn.albevex.activity.SameCirclePosts;
import cn.albevex.activity.SameHospitalList;
import cn.albevex.member.activity.Setting;
import cn.albevex.adapter.MineTrendsAdapter;
import cn.albevex.db.NewsDao;
import app.repo.LoginUserRepository;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.NewsBean;
import cn.albevex.bean.UserIndexInfoBean;
import cn.albevex.util.MMApplication;
import cn.albevex.util.Navigator;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.SkinManager;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.DateUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.UploadManager;
import cn.albevex.util.UploadResponseHandler;
import cn.albevex.util.ThemeUtil;
import cn.albevex.util.JsonParser;
import cn.albevex.util.ConfirmDialog;
import cn.albevex.util.NetworkUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.view.ElasticScrollView;
import cn.albevex.view.OnScrollRefreshListener;
import cn.albevex.view.RefleshListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks, list item taps and tab switches. The fields below are filled in init and
 * read from callbacks, so every method that touches views assumes onCreateView and
 * onActivityCreated have already run.
 */
public class MineYesLoadFragment extends Fragment implements
View.OnClickListener,AdapterView.OnItemClickListener,RadioGroup.OnCheckedChangeListener {
	/**
	 * Static, so every instance in the process shares it: only the first onResume after the class
	 * loads lets userCallback show toasts, and every later resume, in this or a new instance,
	 * suppresses them.
	 */
	static boolean isFirstLoad = true;
	TextView my_age_circle,my_age_hospital,my_city;
	LinearLayout mycircle_lay,mycircle_hospital,mycircle_city;
	/**
	 * Theme resource id last applied by changeSkin; it starts at 0 and is compared with the
	 * SkinManager value so that styling runs only when the id changes.
	 */
	int theme;
	/**
	 * daystr holds the birthday string read by getcirclestr; the circle-row click in onClick takes
	 * its first four characters as a year, so it reflects the most recent getcirclestr call.
	 */
	String bb_type="",daystr="";
	SkinManager skManager;
	UserIndexInfoBean bean;
	String pic,city;
	AQuery aq;
	LoadDialog loadDialog,dialog;
	String avatar_path;
	Activity context;
	View child;
	private TextView tv_buy,tv_activity,tv_collect;
	String uid;
	View rootView,iv_dayi,iv_remind,iv_message,min_action,promt_lay;
	TextView tv_dayi,tv_message,tv_deal,tv_remind,tv_modify,tv_us_attention;
	private TextView tv_us_send,tv_us_fans,tv_huifu;
	/**用户数据view*/
	private TextView tv_username,tv_childage,tv_lacation,tv_credits;
	/**提醒列表的数字*/
	TextView noticenum,pmnum,notice_num;
	private TextView tv_set;
	LinearLayout ll_buy,ll_activity,ll_message,ll_remind,ll_dayi;
	View ll_us_send,ll_us_fans,ll_us_attention,ll_collect,ll_huifu;
	boolean isfirst=true;//是否是第一次加载
	
	/**帖子集合*/
	List<NewsBean> news_list,total_list;
	int tag=1;
	int pagecount=15;
	/**
	 * Page number for the trends list: pull-down resets it to 1 and load-more increments it before
	 * fetching.
	 */
	int pagenow_net=1;
	/**
	 * Gate for load-more: when false, one load-more event is skipped and the gate reopens; the
	 * handler's no-network paths and messages 3 and 5 also set it back to true.
	 */
	boolean flag=true;
	/**
	 * Whether userCallback may show error toasts; onResume sets it from isFirstLoad and a
	 * pull-to-refresh on the profile turns it off.
	 */
	boolean isShowToast=true;
	MineTrendsAdapter adapter;
	/**
	 * When true, the next userCallback clears it and starts the reminder service through
	 * setService.
	 */
	boolean isRefash=false;
	/**
	 * Cropped avatar decoded in setPicToView and shown by imgCallback; onDestroy recycles it.
	 */
	Bitmap bmp;
	
	/**
	 * Path of the cropped image returned by HeadImage; it is stored as avatar_file_path once the
	 * upload succeeds.
	 */
	String fileName="";// 图片保存路径
	LinearLayout dialogbody;
	ConfirmDialog confirmDialog;
	/**
	 * 滑动scrollview
	 */
	ElasticScrollView eScrollView;
	RefleshListView listview;
	NewsDao newsDao ;
	public MineYesLoadFragment(){}
	/**
	 * The callback given here is what the city row runs in onClick; the no-argument constructor
	 * leaves it unset.
	 */
	public MineYesLoadFragment(GoToCity go){
		this.go=go;
	}
	/**
	 * Restyles both inflated layouts for the current theme. The early return makes re-applying an
	 * unchanged theme do nothing, so calling it on every resume costs little. It calls
	 * adapter.setTheme and uses listview, so init must create both before the first call. The dark
	 * branch swaps in dark drawables and one shared text colour; the other branch restores the
	 * normal drawables and several distinct colours.
	 */
	private void changeSkin() {
		if(skManager!=null){
			int newTheme=skManager.getTheme();
			if(newTheme!=theme){
				theme=newTheme;
			}else{
				return;
			}
			
			ThemeUtil.applyTheme(rootView, theme, getResources());
			ThemeUtil.applyTheme(child, theme, getResources());
			Resources resources=getResources();
			if(theme==R.style.DarkTheme){
				
				child.findViewById(R.id.mineyesload_login).setBackgroundResource(R.drawable.photo_background_dark);
				ll_us_send.setBackgroundResource(R.drawable.btn_dark);
				ll_us_attention.setBackgroundResource(R.drawable.btn_dark);
				ll_us_fans.setBackgroundResource(R.drawable.btn_dark);
				ll_collect.setBackgroundResource(R.drawable.btn_dark);
				ll_huifu.setBackgroundResource(R.drawable.btn_dark);
				
				int userwritecolor=resources.getColor(R.color.userloadtext_dark);
				tv_us_send.setTextColor(userwritecolor);
				tv_us_attention.setTextColor(userwritecolor);
				tv_us_fans.setTextColor(userwritecolor);
				tv_collect.setTextColor(userwritecolor);
				tv_huifu.setTextColor(userwritecolor);
				tv_username.setTextColor(userwritecolor);
				tv_childage.setTextColor(userwritecolor);
				tv_lacation.setTextColor(userwritecolor);
				tv_credits.setTextColor(userwritecolor);
				ll_message.setBackgroundResource(R.drawable.maybuy_dark);
				ll_buy.setBackgroundResource(R.drawable.maybuy_dark);
				ll_remind.setBackgroundResource(R.drawable.maybuyno_dark);
				ll_activity.setBackgroundResource(R.drawable.maybuyno_dark);
				tv_message.setTextColor(userwritecolor);
				tv_remind.setTextColor(userwritecolor);
				tv_modify.setBackgroundResource(R.drawable.btn_dark_bg);
				tv_modify.setTextColor(userwritecolor);
				tv_dayi.setTextColor(userwritecolor);
				tv_buy.setTextColor(userwritecolor);
				tv_activity.setTextColor(userwritecolor);
				iv_message.setBackgroundResource(R.drawable.blue_arrow_dark);
				iv_remind.setBackgroundResource(R.drawable.blue_arrow_remind_dark);
						
				listview.setSelector(new BitmapDrawable());// 让条目选择变成透明色
				listview.setDivider(getResources().getDrawable(
						R.drawable.devider_dark));
				// Passing the theme to the adapter and then notifying it redraws the visible rows
				// in the new style.
				adapter.setTheme(theme);
				adapter.notifyDataSetChanged();
				rootView.findViewById(R.id.mineyesload_push).setBackgroundResource(android.R.drawable.screen_background_dark_transparent);
				ll_dayi.setBackgroundResource(R.drawable.maybuytop_dark);
				iv_dayi.setBackgroundResource(R.drawable.blue_arrow_normal_dark);
			}else{
				child.findViewById(R.id.mineyesload_login).setBackgroundResource(R.drawable.photo_background);
				ll_us_send.setBackgroundResource(R.drawable.btn);
				ll_us_attention.setBackgroundResource(R.drawable.btn);
				ll_us_fans.setBackgroundResource(R.drawable.btn);
				ll_collect.setBackgroundResource(R.drawable.btn);
				ll_huifu.setBackgroundResource(R.drawable.btn);
				int userwritecolor=resources.getColor(R.color.userloadtext_normal);
				int commontextcolor2=resources.getColor(R.color.common_textcolor);
				tv_us_send.setTextColor(userwritecolor);
				tv_us_attention.setTextColor(userwritecolor);
				tv_us_fans.setTextColor(userwritecolor);
				tv_collect.setTextColor(userwritecolor);
				tv_huifu.setTextColor(userwritecolor);
				
				tv_message.setTextColor(commontextcolor2);
				tv_remind.setTextColor(commontextcolor2);
				tv_buy.setTextColor(commontextcolor2);
				tv_activity.setTextColor(commontextcolor2);
				
				ll_message.setBackgroundResource(R.drawable.maybuy);
				ll_buy.setBackgroundResource(R.drawable.maybuy);
				ll_remind.setBackgroundResource(R.drawable.maybuyno);
				ll_activity.setBackgroundResource(R.drawable.maybuyno);
				int commontextcolor=resources.getColor(R.color.theme_color);
				tv_modify.setBackgroundResource(R.drawable.btn_user_bg);
				tv_modify.setTextColor(commontextcolor);
				iv_message.setBackgroundResource(R.drawable.blue_arrow);
				iv_remind.setBackgroundResource(R.drawable.blue_arrow_remind);
				int cirlce_hospital_childno=resources.getColor(R.color.circle_hospitalchild_textcolor);
				tv_username.setTextColor(cirlce_hospital_childno);
				tv_childage.setTextColor(cirlce_hospital_childno);
				tv_lacation.setTextColor(cirlce_hospital_childno);
				tv_credits.setTextColor(cirlce_hospital_childno);
				int commontextcolor3=resources.getColor(R.color.tab_textcolor);
				tv_dayi.setTextColor(commontextcolor3);
				listview.setSelector(R.drawable.listselector);
				// Same adapter step as the dark branch, so rows follow the theme in both
				// directions.
				adapter.setTheme(theme);
				listview.setDivider(getResources().getDrawable(
						R.drawable.devider_linecolor));
				adapter.notifyDataSetChanged();
				rootView.findViewById(R.id.mineyesload_push).setBackgroundColor(resources.getColor(android.R.color.transparent));
				ll_dayi.setBackgroundResource(R.drawable.maybuytop);
				iv_dayi.setBackgroundResource(R.drawable.blue_arrow_normal);
			}
		}
		
	}
	
	
	
	/**
	 * Copies the counters and profile text of a bean directly into the header views; credits
	 * follow a fixed prefix, so 120 credits show as "积分:120".
	 */
	private void getMinInfoData(UserIndexInfoBean bean){
		
		tv_us_send.setText(bean.getThreads());
		tv_us_attention.setText(bean.getFollowing());
		tv_us_fans.setText(bean.getFollower());
		tv_collect.setText(bean.getFavthreads());
		tv_huifu.setText(bean.getReplythreads());
		tv_credits.setText("积分:"+bean.getCredits());
		tv_username.setText(bean.getUsername());
		tv_childage.setText(bean.getBb_message());
		tv_lacation.setText(bean.getCityname());
	}
	
	/**
	 * Renders the circle and hospital labels from preferences, and the name, child info and city
	 * from the bean. It also tracks the city across calls: the first call only records it, and a
	 * later bean with a different city name broadcasts cn.albevex.user.change with isChangeCity
	 * true. For example, city "A" then "B" sends one broadcast, and "B" again sends none.
	 */
	private void getUserData(UserIndexInfoBean bean){
		my_age_circle.setText(getcirclestr());
		my_age_hospital.setText(PrefUtil.getUserString(context, "hospital"));
		
		tv_username.setText(bean.getUsername());
		tv_childage.setText(bean.getBb_message());
		my_city.setText(bean.getCityname());
		if(cityName==null){
			cityName=bean.getCityname();
		}else if(!cityName.equals(bean.getCityname())){
			cityName=bean.getCityname();
			Intent intent=new Intent();
			intent.putExtra("isChangeCity", true);
			intent.setAction("cn.albevex.user.change");
			context.sendBroadcast(intent);
		}else{
			cityName=bean.getCityname();
		}
		tv_lacation.setText(bean.getCityname());
	}
	
	/**
	 * Requests the profile from the usercenter endpoint. With isShow true it shows the loading
	 * dialog and hides the header until userCallback makes it visible again. The signature is
	 * computed over uid, detail, source, t and hash before token is added, so token does not sign
	 * itself. AQuery routes the reply by method name to userCallback, which must therefore stay
	 * public with the (String, String, AjaxStatus) signature.
	 */
	final void getUserInfo(boolean isShow ) {
		if(isShow){
			dialog.show();
			dialog.setMessage("正在加载..");
			child.setVisibility(View.GONE);
			}
			String url = cn.albevex.util.LocalBackend.url("http://api.example/v2_0_0/api/circle/usercenter_my.php", "/v2_0_0/api/circle/usercenter_my.php");
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("detail", "1");
			params.put("source", "1");
			// 普通请求参数
			params.put("t", PrefUtil.getTimestamp(getActivity()));
			params.put("hash", PrefUtil.getUserString(context, "hash"));
			String sign = SignUtil.sign(params);
			params.put("token", sign);
			SignUtil.sign(url, params);
			aq.ajax(url, params, String.class, this, "userCallback");
	}

	/**
	 * Sets the three badge counts from the stored notice numbers and registers TrendsReceiver for
	 * cn.albevex.trends.change. Index 0 feeds pmnum, 1 feeds noticenum and 2 feeds notice_num. An
	 * empty or "0" value leaves the first two badges as they are but hides notice_num. This
	 * registration is paired with the unregister call in onDestroyView.
	 */
	private void initAction() {
		String [] pmNum=PrefUtil.getNoticeNums(context);
		if(!"".equals(pmNum[0])&&!"0".equals(pmNum[0])){
			
			pmnum.setText(pmNum[0]);
			pmnum.setVisibility(View.VISIBLE);
		}
		if(!"".equals(pmNum[1])&&!"0".equals(pmNum[1])){
			noticenum.setText(pmNum[1]);
			noticenum.setVisibility(View.VISIBLE);
		}
		if(!"".equals(pmNum[2])&&!"0".equals(pmNum[2])){
			notice_num.setText(pmNum[2]);
			notice_num.setVisibility(View.VISIBLE);
		}else{notice_num.setVisibility(View.GONE);}
		
		IntentFilter intenttrendchange = new IntentFilter();
		intenttrendchange.addAction("cn.albevex.trends.change");
		
		context.registerReceiver(TrendsReceiver, intenttrendchange);
	}
	/**
	 * Binds every header and list view, reads cached preference values, and builds the dialog,
	 * AQuery, NewsDao and adapter; context must already be set and both layouts inflated. When a
	 * cached profile exists in preferences it is rendered at once, so the header shows data before
	 * the network reply arrives, and initHeadImage then loads the avatar.
	 */
	void init(){
		pic=PrefUtil.getUserString(context, "pic");
		city=PrefUtil.getUserString(context, "cityname");
		// An empty stored city falls back to my_local_city from the general preferences.
		if("".equals(city)){
			city=PrefUtil.getString(getActivity(), "my_local_city");
		}
		avatar_path=PrefUtil.getUserString(context, "avatar_file_path");
		dialog=new LoadDialog(context);
		aq=new AQuery(context);
		tv_modify=(TextView) child.findViewById(R.id.mineyesload_modify);
		tv_set=(TextView) rootView.findViewById(R.id.head_set);
		tv_set.setOnClickListener(this);
		iv_head=(ImageView) child.findViewById(R.id.mineyesload_head);
		iv_head.setOnClickListener(this);
		tv_modify.setOnClickListener(this);
		ll_message=(LinearLayout) child.findViewById(R.id.head_message);// 点我的消息
		ll_message.setOnClickListener(this);
		ll_activity=(LinearLayout) child.findViewById(R.id.head_activity);// 点我的活动
		ll_activity.setOnClickListener(this);
		
		ll_remind=(LinearLayout) child.findViewById(R.id.head_remind);// 点我提醒
		ll_remind.setOnClickListener(this);
		
		ll_buy=(LinearLayout) child.findViewById(R.id.head_buy);// 点我要买
		ll_buy.setOnClickListener(this);
		
		ll_dayi=(LinearLayout) child.findViewById(R.id.head_dayi);
		ll_dayi.setOnClickListener(this);
		
		ll_activity=(LinearLayout) child.findViewById(R.id.head_activity);// 点我活动
		ll_activity.setOnClickListener(this);
		tv_buy=(TextView) child.findViewById(R.id.head_buy_tv);
		tv_activity=(TextView) child.findViewById(R.id.head_activity_tv);
		mycircle_lay=(LinearLayout) child.findViewById(R.id.mineyesload_mycircle_lay);
		mycircle_lay.setOnClickListener(this);
		mycircle_hospital=(LinearLayout) child.findViewById(R.id.mineyesload_mycircle_hospital);
		mycircle_hospital.setOnClickListener(this);
		mycircle_city=(LinearLayout) child.findViewById(R.id.mineyesload_mycircle_city);
		mycircle_city.setOnClickListener(this);
		tv_username=(TextView) child.findViewById(R.id.mineyesload_username);
		tv_credits=(TextView) child.findViewById(R.id.mineyesload_credit);
		
		
		tv_childage=(TextView) child.findViewById(R.id.mineyesload_childage);
		tv_lacation=(TextView) child.findViewById(R.id.mineyesload_lacation);
		tv_us_send=(TextView) child.findViewById(R.id.mineyesload_number_send);
		tv_us_attention=(TextView) child.findViewById(R.id.mineyesload_number_attention);
		tv_us_fans=(TextView) child.findViewById(R.id.mineyesload_number_fans);
		
		tv_collect=(TextView) child.findViewById(R.id.mineyesload_kind_collect);
		tv_huifu=(TextView) child.findViewById(R.id.mineyesload_kind_huifu);
		pmnum=(TextView) child.findViewById(R.id.yesload_pmnum);
		noticenum=(TextView) child.findViewById(R.id.yesload_noticnum);
		my_age_circle=(TextView) child.findViewById(R.id.mycircle_tv_age);
		my_age_hospital=(TextView) child.findViewById(R.id.mycircle_tv_hospital);
		tv_dayi=(TextView) child.findViewById(R.id.head_dayi_tv);
		my_age_circle.setText(getcirclestr());
		
		my_city=(TextView) child.findViewById(R.id.mycircle_tv_city);
		
		my_city.setText(city);
		ll_us_fans=child.findViewById(R.id.mineyesload_fans_lay);
		ll_us_fans.setOnClickListener(this);
		
		ll_us_send=child.findViewById(R.id.mineyesload_send_lay);
		ll_us_send.setOnClickListener(this);
		ll_collect=child.findViewById(R.id.mineyesload_collect);
		ll_collect.setOnClickListener(this);
		ll_huifu=child.findViewById(R.id.mineyesload_huifu);
		ll_huifu.setOnClickListener(this);
		ll_us_attention=child.findViewById(R.id.mineyesload_attention_lay);
		ll_us_attention.setOnClickListener(this);
		tv_message=(TextView) child.findViewById(R.id.head_message_tv);
		tv_remind=(TextView) child.findViewById(R.id.head_remind_tv);
		iv_remind=child.findViewById(R.id.head_remind_sico);
		iv_message=child.findViewById(R.id.head_message_sico);
		iv_dayi=child.findViewById(R.id.head_dayi_sico);
		// uid is read here, and getUserInfo, getLocalTh and setPicToView all use it.
		uid=PrefUtil.getUserString(context, "uid");
		


		
		dialogbody=(LinearLayout) rootView.findViewById(R.id.mineyesload_dialog_body);
		
		promt_lay=rootView.findViewById(R.id.mineyesload_promt);
		

		newsDao=new NewsDao(context);
		total_list=new ArrayList<NewsBean>();
		listview=(RefleshListView) rootView.findViewById(R.id.lv_news);
		listview.setOnItemClickListener(this);
		// Pull-down restarts paging at page 1 before fetching.
		listview.setOnRefreshListener(new cn.albevex.view.RefreshListener() {
			
			@Override
			public void onRefresh() {
				// 下拉刷新
				pagenow_net = 1;
				getDataList();
			}
		});
		listview.setOnLoadMoreListener(new cn.albevex.view.LoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Only an open gate advances the page; a closed gate swallows this one event and
				// reopens.
				if(flag){
					pagenow_net++;
					getDataList();
				}else{
					flag=true;
				}
				
			}
		});
		// The adapter is given total_list itself, so getLocalTh can change the list in place and
		// only needs notifyDataSetChanged.
		adapter = new MineTrendsAdapter(context, context,total_list);
		// Must run after the adapter exists, because changeSkin calls adapter.setTheme.
		changeSkin();
		listview.setAdapter(adapter);
		notice_num=(TextView) rootView.findViewById(R.id.tv_info_num);
		

		// A profile saved by an earlier userCallback, or null if none was stored.
		bean = PrefUtil.getUserIndexInfo(context);
		if(bean!=null){
			getUserData(bean);
			getMinInfoData(bean);
		}
		initHeadImage();
	}	
	/**
	 * context comes from getActivity here, so all of init and initAction must run after this
	 * point; init must run before initAction because initAction writes to notice_num, which init
	 * binds.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context=getActivity();
		skManager=new SkinManager(getActivity());
		init();
		initAction();
		Log.i("msg", "Mine-yes");
	}
	/**
	 * Runs an AsyncTask with an empty background step; on the UI thread it then notifies the
	 * adapter and sends message 0, which ends the refresh and load-more indicators and hides the
	 * dialog body.
	 */
	void getDataList() {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				adapter.notifyDataSetChanged();
				handler.sendEmptyMessage(0);
			}
		}.execute();
	}
	/**
	 * Message codes: 1 fetches through getDataList and 2 reloads from the local database, each
	 * only when a network is available; without one, both toast and stop the indicators. Codes 3
	 * and 5 reopen the load-more gate and stop load-more. Any other code, such as the 0 sent by
	 * getDataList and getLocalTh, stops both indicators and hides the dialog body.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg){
			if(msg.what==1){
				if(NetworkUtil.isAvailable(context)){
				getDataList();
				}else{
					ToastUtil.show(context, "网络连接不可用！");
					listview.stopRefresh();
					listview.stopLoadMore();
					flag=true;
				}
			}else if(msg.what==2){
				if(NetworkUtil.isAvailable(context)){
				new getLocalTh().execute();
				}else{
					ToastUtil.show(context, "网络连接不可用！");
					listview.stopRefresh();
					listview.stopLoadMore();
					flag=true;
				}
			}else if(msg.what==3){
				flag=true;
				listview.stopLoadMore();
			}else if(msg.what==5){
				flag=true;
				listview.stopLoadMore();
			}else{
			listview.stopRefresh();
			listview.stopLoadMore();
			dialogbody.setVisibility(View.GONE);
			}
		};
	};

	void getLocalList() {
		List<NewsBean> beans = newsDao.getNews(uid);
		total_list.addAll(beans);
	}
	/** Shows the trends kept on the device first, then stops the list's loading state. */
	class getLocalTh extends AsyncTask<Void, Void, List<NewsBean>> {
		@Override
		protected List<NewsBean> doInBackground(Void... params) {
			// Reads the saved trends for uid off the main thread.
			return newsDao.getNews(uid);
		}

		@Override
		protected void onPostExecute(List<NewsBean> result) {
			// Clearing first replaces the list instead of appending to it, so repeated loads don't
			// duplicate rows; since the adapter holds this same list, notifying it is enough.
			total_list.clear();
			total_list.addAll(result);
			adapter.notifyDataSetChanged();
			handler.sendEmptyMessage(0);
		}
	}
	/**
	 * Broadcasts the stored message and notice counts, with feeds set to "0", on
	 * cn.albevex.trends.change, the action TrendsReceiver listens for.
	 */
	final void setAction() {
		String [] pmNum=PrefUtil.getNoticeNums(context);
		Intent intent = new Intent("cn.albevex.trends.change");
		intent.putExtra("feeds", "0");
		intent.putExtra("pmnum", pmNum[0]);
		intent.putExtra("noticenum", pmNum[1]);
		context.sendBroadcast(intent);
	}
	/**
	 * Switches between the profile scroll view and the trends panel. isfirst makes the first visit
	 * to trends load from the local database through getLocalTh. Later visits reveal the refresh
	 * header, jump to the top row and call getDataList.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		
		case R.id.follow_user_radio:
			eScrollView.setVisibility(View.VISIBLE);
			min_action.setVisibility(View.GONE);
			break;
		case R.id.follow_trends_radio:
			StatisticsUtil.onEvent(context, "my_trends");
			eScrollView.setVisibility(View.GONE);
			min_action.setVisibility(View.VISIBLE);
			if (isfirst) {//第一次加载从本地拿
				 
				new  getLocalTh().execute();
				isfirst=false;
			}else{
				listview.setRefleshHeadVisibility();
				listview.setSelection(0);
				getDataList();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is shifted by one, so row 1 maps to total_list index 0.
		NewsBean bean = total_list.get(position-1);
		String site = bean.getSiteflag();
		StatisticsUtil.onEvent(context,"my_trendstopicdetail");
		// The site flag picks the screen: "tlq" opens SameCircleDetail, "mmq" opens
		// CirclePostDetail, and any other value opens PostsDetail; all three get the same nine
		// extras.
		if (site.equals("tlq")) {
			Intent intent = new Intent(context, SameCircleDetail.class);
			intent.putExtra("fid", bean.getFid());
			intent.putExtra("tid", bean.getTid());
			intent.putExtra("title", bean.getSubject());
			intent.putExtra("views", bean.getViews());
			intent.putExtra("replies", bean.getReplies());
			intent.putExtra("authorid", bean.getAuthorid());
			intent.putExtra("author", bean.getAuthor());
			intent.putExtra("dateline", bean.getDateline());
			intent.putExtra("site", bean.getSiteflag());
			Navigator.getInstance().startActivity(context, intent);
		} else if (site.equals("mmq")) {
			Intent intent = new Intent(context, CirclePostDetail.class);
			intent.putExtra("fid", bean.getFid());
			intent.putExtra("tid", bean.getTid());
			intent.putExtra("title", bean.getSubject());
			intent.putExtra("views", bean.getViews());
			intent.putExtra("replies", bean.getReplies());
			intent.putExtra("authorid", bean.getAuthorid());
			intent.putExtra("author", bean.getAuthor());
			intent.putExtra("dateline", bean.getDateline());
			intent.putExtra("site", bean.getSiteflag());

			Navigator.getInstance().startActivity(context, intent);
		} else{
			Intent intent = new Intent(context, PostsDetail.class);
			intent.putExtra("fid", bean.getFid());
			intent.putExtra("tid", bean.getTid());
			intent.putExtra("title", bean.getSubject());
			intent.putExtra("views", bean.getViews());
			intent.putExtra("replies", bean.getReplies());
			intent.putExtra("authorid", bean.getAuthorid());
			intent.putExtra("author", bean.getAuthor());
			intent.putExtra("dateline", bean.getDateline());
			intent.putExtra("site", bean.getSiteflag());

			Navigator.getInstance().startActivity(context, intent);
		}
	}
	/**
	 * Handles two independent groups. First come the result codes from screens started with
	 * request code 1: 2 reloads the avatar and re-renders the cached profile, 3 recomputes the
	 * circle label, and 4 stores the returned hospital. These values differ from RESULT_OK, which
	 * is -1. Then the request code drives the avatar chain: 99 (camera) and 100 (gallery) both
	 * forward the image to the cropper, and 101 uploads the cropped result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==2) {
			// A stored file path is preferred; if it can't be decoded, the remote pic is fetched,
			// written to disk and shown.
			if (!avatar_path.equals("")) {
				Bitmap bitmap = ShareUtil.decodeBitmap(avatar_path);
				if (bitmap == null) {
					aq.ajax(pic, Bitmap.class, new AjaxCallback<Bitmap>() {
						@Override
						public void callback(String url, Bitmap object,
								AjaxStatus status) {
							super.callback(url, object, status);
							saveMyBitmap(object);
							iv_head.setImageBitmap(object);

						}
					});
				} else {
					// 读取成功
					iv_head.setImageBitmap(bitmap);
				}
			} else {
				// 没有路径
				aq.id(iv_head).image(PrefUtil.getUserString(getActivity(), "pic"), false, false);
			}
			
			
			UserIndexInfoBean bean = PrefUtil.getUserIndexInfo(context);
			if(bean!=null&&bean.getUid()!=null){
				getUserData(bean);
			}
		}else if(resultCode==3){//同龄圈更改
			String circlestr=getcirclestr();
			my_age_circle.setText(circlestr);
		}else if(resultCode==4){
			// The hospital is saved into the login user record for uid; a missing extra saves
			// nothing and shows an empty label.
			String hospital=data.getStringExtra("hospital");
			if(hospital!=null){
			LoginUserRepository userInfoDao=new LoginUserRepository(context);
			LoginUserInfoBean ubean=userInfoDao.getByUid(uid);
			ubean.setHospital(hospital+"");
			userInfoDao.saveUser(ubean);
			}else{
				hospital="";
			}
			my_age_hospital.setText(hospital);
			Log.i("msg", hospital);
		}
		if (requestCode == 99) {
			if (resultCode == getActivity().RESULT_OK) {
				// The camera was told to write temp.jpg in external storage by showUpLoadAvatar,
				// so the image is read from that path instead of from data.
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/temp.jpg");
				startPhotoZoom(Uri.fromFile(temp));
			}

		} else if (requestCode == 100) {
			if (resultCode == getActivity().RESULT_OK && data != null) {
				startPhotoZoom(data.getData());
			}
		} else if (requestCode == 101) {
			if (resultCode == getActivity().RESULT_OK) {
				// Checked before the upload starts, so nothing is sent and the cropped file stays
				// unused when offline.
				if (!NetworkUtil.isAvailable(context)) {
					ToastUtil.show(context, "网络不可用");
					return;
				}
				// 设置头像
				if (data != null)
					setPicToView(data);
			}
		}
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 to /sdcard/temp.jpg and only then records that
	 * path as avatar_file_path, so a failure anywhere in the write leaves the preference
	 * unchanged. Exceptions are caught and dropped, and the finally block closes the stream if it
	 * is still open.
	 */
	public void saveMyBitmap(Bitmap bitmap) {
		FileOutputStream fOut = null;
		try {
			File f = new File("/sdcard/temp.jpg");
			f.createNewFile();
			fOut = new FileOutputStream(f);

			bitmap.compress(
					android.graphics.Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
			PrefUtil.putStrings(context, new String[]{"avatar_file_path","/sdcard/temp.jpg"});
		} catch (Exception e) {
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * Last city seen by getUserData; it stays null until that method first runs.
	 */
	String cityName;
	ImageView iv_head;
	/**
	 * Dispatches every registered click by view id. Most rows log a statistics event and open a
	 * screen. The modify, circle and hospital rows use startActivityForResult with request code 1,
	 * so their result codes reach onActivityResult.
	 */
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.head_set:
			Intent intent=new Intent(context, Setting.class);
			Navigator.getInstance().startActivity(context,intent);
			break;
		case R.id.mainframe_leftmenu:
			MainFrame.sm.showMenu();
			break;
		case R.id.mineyesload_head:
			showUpLoadAvatar();
			break;
		case R.id.protocol_retry:
			pagenow_net = 1;
			getDataList();
			promt_lay.setVisibility(View.GONE);
			dialogbody.setVisibility(View.VISIBLE);
			break;

		case R.id.mineyesload_modify:
			startActivityForResult(new Intent(context, EditUserinfo.class), 1);
			context.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			break;
		case R.id.mineyesload_collect:// 点击收藏列表
			StatisticsUtil.onEvent(context, "my_collection");
			Intent collectIntent = new Intent(context, MyColloctList.class);
			Navigator.getInstance().startActivity(context, collectIntent);

			break;
		case R.id.mineyesload_huifu:// 点击回复列表
			StatisticsUtil.onEvent(context, "my_replylist");	
			Intent huifuIntent = new Intent(context, MyReplyList.class);
			Navigator.getInstance().startActivity(context, huifuIntent);
			break;
		case R.id.mineyesload_send_lay://发布贴子列表
			StatisticsUtil.onEvent(context, "my_writelist");
			Intent sendIntent = new Intent(context, PublishPostsList.class);
			sendIntent.putExtra("uid", PrefUtil.getUserString(context, "uid"));
			Navigator.getInstance().startActivity(context, sendIntent);
			break;
		case R.id.mineyesload_attention_lay://关注列表
			StatisticsUtil.onEvent(context,"my_followlist");
			Navigator.getInstance().open(context, AttentionList.class);
			break;
		case R.id.mineyesload_fans_lay://粉丝列表
			StatisticsUtil.onEvent(context,"my_fanslist");
			Navigator.getInstance().open(context, FansList.class);
			break;
		case R.id.head_message://消息列表
			Navigator.getInstance().open(context, MessageList.class);
			break;
		case R.id.head_remind://提醒列表
			Navigator.getInstance().open(context, RemindList.class);
			break;
		case R.id.head_dayi:
			// An empty dy_date opens BigYiMaInfo; any stored value opens CalendarActivity instead.
			String isLogin = PrefUtil.getUserString(getActivity(), "dy_date");
			if("".equals(isLogin)||isLogin==null){
				Navigator.getInstance().open(context,BigYiMaInfo.class);
			}else{
				Navigator.getInstance().open(context,CalendarActivity.class);
			}
			break;
		case R.id.head_buy:
			Intent buyIntent = new Intent(getActivity(), MustBuy.class);
			buyIntent.putExtra("isMy", true);
			Navigator.getInstance().startActivity(getActivity(), buyIntent);
			break;
		case R.id.head_activity:
			Navigator.getInstance().open(context,MyActivities.class);
	
			break;
		case R.id.mineyesload_mycircle_hospital://我的同医院圈
			StatisticsUtil.onEvent(context, "my_hospital");
			
			String hospital=PrefUtil.getUserString(context, "hospital");
			// Without a stored hospital the picker screen opens for a result; with one,
			// SameHospitalList opens with its name and forum id.
			if(hospital.equals("")){
				StatisticsUtil.onEvent(context, "my_inhostpital");
				startActivityForResult(new Intent(context,MyHospitalCircle.class),1);
				context.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			}else{
			Intent i=new Intent(context,SameHospitalList.class);
			i.putExtra("hospital", hospital);
			i.putExtra("hospital_fid", PrefUtil.getUserString(context, "hospital_fid"));
			
			Navigator.getInstance().startActivity(context,i);
			}
			break;
		case R.id.mineyesload_mycircle_lay:
			StatisticsUtil.onEvent(context, "my_tongling");	
			String bb_type=PrefUtil.getUserString(context, "bb_type");
			// getcirclestr builds a label only for "2" and "3"; empty, "0", "1" and "4" open the
			// full circle list instead.
			if(bb_type.equals("")||bb_type.equals("0")||bb_type.equals("1")||bb_type.equals("4")){
					Intent circleIntent = new Intent(context, AllSameAgeCircleList.class);
					startActivityForResult(circleIntent,1);
					context.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
				return;
			}
			// daystr is the birthday from the last getcirclestr call. Years before 2011 are cut to
			// the year alone: "2008-05-01" opens SameCirclePosts with fname "2008", while 2005 or
			// earlier opens the full list. A year of 2011 or later passes the whole string
			// unchanged.
			if(daystr!=null){
				
				String year=daystr.substring(0,4);
				int i=Integer.valueOf(year);
				if(i<2011){
					daystr=year;
					if(Integer.valueOf(year)>2005){
					Intent circleIntent = new Intent(context, SameCirclePosts.class);
					circleIntent.putExtra("fname", daystr);
					circleIntent.putExtra("sametitle", getcirclestr());
					Navigator.getInstance().startActivity(context,circleIntent);
					}else{
						Intent circleIntent = new Intent(context, AllSameAgeCircleList.class);
						startActivityForResult(circleIntent,1);
						context.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
					}
				}else{
				Intent circleIntent = new Intent(context, SameCirclePosts.class);
				circleIntent.putExtra("fname", daystr);
				circleIntent.putExtra("sametitle", getcirclestr());
				Navigator.getInstance().startActivity(context,circleIntent);
				}
			}
			break;
		case R.id.mineyesload_mycircle_city:
			// The host callback runs only once a city label has been filled in.
			if(!my_city.getText().toString().equals("")){
				go.go();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Offers gallery or camera. The gallery uses request 100; the camera uses request 99 with
	 * EXTRA_OUTPUT pointing at temp.jpg in external storage, the same file onActivityResult reads
	 * for 99. If no activity can handle the camera intent, a toast is shown instead.
	 */
	void showUpLoadAvatar(){
		CharSequence[] items = { "图片库", "拍照" };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("设置头像");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					// 从相册选取图片
					Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
					photoIntent.setType(IMAGE_UNSPECIFIED);
					startActivityForResult(photoIntent, 100);
					break;
				case 1:
					// 拍照
					try {
						Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment
										.getExternalStorageDirectory(), "temp.jpg")));
						startActivityForResult(cameraIntent, 99);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(context, "没有找到储存目录", Toast.LENGTH_LONG)
								.show();
					}
					break;
				default:
					break;
				}
			}
		});
		builder.create().show();
	}
	/**
	 * Builds the same-age circle label from bb_type and, as a side effect, stores bb_type and the
	 * birthday in fields that onClick reads. Types "2" and "3" give the formatted year-month
	 * followed by different suffixes. Any other type returns an empty string and leaves daystr as
	 * it was.
	 */
	public String getcirclestr(){
		String circlestr="";
		bb_type=PrefUtil.getUserString(context, "bb_type");
		if(bb_type.equals("2")){
			daystr=PrefUtil.getUserString(context, "bb_birthday");
			circlestr=DateUtil.formatYearMonth(daystr)+"准妈圈";
		}else if(bb_type.equals("3")){
			daystr=PrefUtil.getUserString(context,"bb_birthday");
			circlestr=DateUtil.formatYearMonth(daystr)+"宝宝圈"; 
		}
		return circlestr;
	}
	
	/**
	 * Hands the picked image to HeadImage as image/jpeg under request code 101; onActivityResult
	 * turns that result into an upload.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent(context, HeadImage.class);
		intent.setDataAndType(uri, "image/jpeg");
		startActivityForResult(intent, 101);
	}

	/*** ---------------------------设置头像------------------------ ***/
	public static final String IMAGE_UNSPECIFIED = "image/*";
	private GoToCity go;

	/**
	 * Callback the host supplies through the constructor; onClick invokes it when the city row is
	 * tapped and the city label is not empty.
	 */
	public interface GoToCity {
		public void go();
	}

	/** 设置头像 */
	@SuppressWarnings("deprecation")
	private void setPicToView(Intent picdata) {
		// Decodes the cropped file named by the fileName extra into bmp, then uploads it under the
		// form field "upload" with signed parameters. uid falls back to preferences when the field
		// is null. On success the reply goes to imgCallback; on failure only the dialog is
		// dismissed. A null fileName leaves file null and bmp as it was.
		File file = null;
		fileName = picdata.getStringExtra("fileName");
		if (fileName != null) {
			bmp = BitmapFactory.decodeFile(fileName);
			file = new File(fileName);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		// 普通请求参数
		params.put("t", PrefUtil.getTimestamp(getActivity()));
		params.put("uid", uid==null?PrefUtil.getUserString(getActivity(),"uid"):uid);
		params.put("appkey", "YOUR_APP_KEY");
		params.put("source", "1");
		// The signature covers t, uid, appkey and source and is computed before token is added.
		String signValue = SignUtil.sign(params);
		params.put("token", signValue);
		String url = cn.albevex.util.LocalBackend.url("http://upload.example/api/app/api/uploadicon.php", "/api/app/api/uploadicon.php");
		loadDialog = new LoadDialog(context);
		loadDialog.show();
		loadDialog.setMessage("上传中...");
		UploadManager.getInstance().setUploadCallback(new UploadResponseHandler() {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						imgCallback("", response, null);
					}

					@Override
					public void onFailure(Throwable error, String content) {
						loadDialog.dismiss();
						super.onFailure(error, content);
					}
				});
		UploadManager.getInstance().upload(file, "upload", url, params);
	}

/**
 * Dismisses the upload dialog. When the reply passes ResponseChecker and a bitmap was decoded, it
 * saves the local path and the reply's "middle" URL as the new avatar, shows the bitmap and toasts
 * success.
 */
public void imgCallback(String url,String json, AjaxStatus status){
		loadDialog.dismiss();
		if(!ResponseChecker.check(getActivity(), json, true))return;
		if(bmp!=null){
		String json_pic=JsonParser.getValue(json, "middle"); 
		if (this.bmp!=null) {
			PrefUtil.putStrings(getActivity(), new String[]{"avatar_file_path", fileName});
			PrefUtil.putStrings(getActivity(), new String[]{"pic", json_pic});
			iv_head.setImageBitmap(bmp);
			ToastUtil.show(getActivity(), "修改头像成功");
		} 
		}
	}

	/**
	 * Unregisters the receiver that initAction registered; the two must stay paired, because each
	 * onActivityCreated registers it again.
	 */
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		context.unregisterReceiver(TrendsReceiver);
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Frees the uploaded avatar's pixel memory; the field is nulled so no later code can touch
		// a recycled bitmap.
		if(bmp!=null){
			bmp.recycle();
			bmp=null;
		}
		if(confirmDialog!=null){
			confirmDialog.dismiss();
			confirmDialog.cancel();
		}
		
	}
	/**
	 * Re-applies the skin, sets isShowToast from the static first-load flag, then refreshes the
	 * profile through isHaveData.
	 */
	@Override
	public void onResume(){
		super.onResume();
		changeSkin();
		if(isFirstLoad){
			isShowToast=true;
			isFirstLoad=false;
		}else{
			isShowToast=false;
		}
			isHaveData();
	}
	/**
	 * Refreshes the three badges whenever cn.albevex.trends.change arrives, reading the counts
	 * from preferences rather than from the intent's extras. Unlike initAction, an empty or "0"
	 * value hides pmnum and noticenum; notice_num is hidden only for "0" and left as it is when
	 * empty.
	 */
	BroadcastReceiver TrendsReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String [] pmNum=PrefUtil.getNoticeNums(context);
			if(!"".equals(pmNum[0])&&!"0".equals(pmNum[0])){
				pmnum.setVisibility(View.VISIBLE);
				pmnum.setText(pmNum[0]);
			}else{
				pmnum.setVisibility(View.GONE);
			}
			if(!"".equals(pmNum[1])&&!"0".equals(pmNum[1])){
				noticenum.setVisibility(View.VISIBLE);
				noticenum.setText(pmNum[1]);
			}else{
				noticenum.setVisibility(View.GONE);
			}
            
			if(pmNum!=null&&!pmNum[2].equals("")&&!pmNum[2].equals("0")){
				notice_num.setVisibility(View.VISIBLE);
				notice_num.setText(pmNum[2]+"");
			}else if(pmNum!=null&&pmNum[2].equals("0")){
				notice_num.setVisibility(View.GONE);
			}
			
		}
	};
	/**
	 * Time of the last avatar callback in initHeadImage's no-path branch, used to skip repeated
	 * disk writes.
	 */
	long temp=0;
	/**
	 * Shows the avatar from the saved file when it decodes; otherwise it fetches pic through
	 * AQuery, ignores a null reply, and saves and shows the image.
	 */
	private void initHeadImage() {
		
		if (!avatar_path.equals("")) {
			Bitmap bitmap = ShareUtil.decodeBitmap(avatar_path);
			if (bitmap == null) {
				aq.ajax(pic, Bitmap.class, new AjaxCallback<Bitmap>() {
					@Override
					public void callback(String url, Bitmap object,
							AjaxStatus status) {
						super.callback(url, object, status);
						if(object==null) return;
						saveMyBitmap(object);
						iv_head.setImageBitmap(object);

					}
				});
			} else {
				// 读取成功
				iv_head.setImageBitmap(bitmap);
			}
		} else {
			// 没有路径
			aq.ajax(pic, Bitmap.class, new AjaxCallback<Bitmap>() {
				@Override
				public void callback(String url, Bitmap object,
						AjaxStatus status) {
					super.callback(url, object, status);
					if(object==null) return;
					// Saves only when more than 100 ms have passed since the previous callback:
					// replies at 0 ms and 50 ms write once, while a reply at 200 ms writes again.
					// The image is shown every time, and temp starts at 0, so the first reply
					// always saves.
					if((System.currentTimeMillis()-temp)>100){
						saveMyBitmap(object);
					}
					temp=System.currentTimeMillis();
					iv_head.setImageBitmap(object);
				}
			});
		}
	}
	
	/**
	 * A cached profile with a uid refreshes quietly; without one, the loading dialog is shown and
	 * the header hidden until the reply arrives.
	 */
	private void isHaveData() {
			if(bean!=null&&bean.getUid()!=null){
				getUserInfo(false);	
			}else{
				getUserInfo(true);
			}
	}

	/**
	 * Starts the reminder service by its action, limited to this app's package, with minRefresh
	 * set.
	 */
	private void setService(){
		Intent intent =new Intent();
		intent.putExtra("minRefresh", true);
		intent.setAction("cn.albevex.REMIND_SERVICE");
		intent.setPackage(context.getPackageName());
		context.startService(intent);
	}
	
	
	/**
	 * Always dismisses the dialog, shows the header and ends the pull-to-refresh before looking at
	 * the reply. A null reply means a network failure and toasts only when isShowToast is set. A
	 * valid reply is parsed from its data field, saved to preferences and rendered.
	 */
	public void userCallback(String url, String json, AjaxStatus status) {
		
		
		dialog.dismiss();
		child.setVisibility(View.VISIBLE);
		eScrollView.onRefreshComplete();
		if (json == null) {
			if(isShowToast)ToastUtil.showNetError(context);
		} else {
			if(ResponseChecker.check(context, json, isShowToast)){
			JsonParser<UserIndexInfoBean> util=new JsonParser<UserIndexInfoBean>(UserIndexInfoBean.class);
			UserIndexInfoBean bean = util.parse(json, "data");
			if(bean!=null){
				// The avatar prompt appears at most once per process: it needs is_avatar "0" and
				// the application-wide flag, which is cleared right after the prompt is shown.
				if("0".equals(bean.getIs_avatar())&&MMApplication.showAvatarTip){
					confirmDialog=new ConfirmDialog(getActivity(), new ConfirmDialog.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(view.getId()==R.id.dialog_ok){
								showUpLoadAvatar();
							}
							confirmDialog.dismiss();
						}
					},R.style.dialog);
					confirmDialog.setOwner(getActivity());
					confirmDialog.show();
					MMApplication.showAvatarTip=false;
				}
				insertMinInfo(bean);
				getMinInfoData(bean);
				// Reading the profile back from preferences makes this.bean the stored copy rather
				// than the freshly parsed object.
				this.bean=PrefUtil.getUserIndexInfo(context);
				getUserData(this.bean);
				initHeadImage();
				}
			}	
		}
		if(isRefash){
			isRefash=false;
			setService();
		}
		
		
	}

	private void insertMinInfo(UserIndexInfoBean bean) {
		// Saves the profile with the application context, which outlives this screen.
		PrefUtil.saveUserIndexInfo(context.getApplication(), bean);
	}

	/**
	 * Inflates two layouts: child is the profile header placed inside the elastic scroll view, and
	 * rootView holds the tabs, the trends list and the top bar. Pulling the scroll view refreshes
	 * the profile without toasts. Both layouts are inflated with no parent, and rootView itself is
	 * returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 child = inflater. inflate(
				R.layout.mineyesload, null);
		 rootView=inflater.inflate(R.layout.follow, null);
		 eScrollView=(ElasticScrollView) rootView.findViewById(R.id.Scroller);
		 eScrollView.reset();
		 eScrollView.setonRefreshListener(new OnScrollRefreshListener() {
				
				@Override
				public void onRefresh() {
					isShowToast=false;
					getUserInfo(false);
				}
			});
		 eScrollView.setHeaderView(child);
		 ((RadioGroup)rootView.findViewById(R.id.follow_radiogroup)).setOnCheckedChangeListener(this);
		 rootView.findViewById(R.id.mainframe_leftmenu).setOnClickListener(this);
		min_action = rootView.findViewById(R.id.follow_trends);

		 return rootView;
	}
	
	
	
}
