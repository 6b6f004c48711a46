/*
 * A footer card with a write prompt; tapping it sends the user to login, to a user-name step, or
 * to a post editor. Callers fill in site, fid, uid and city data through setters before the tap.
 * onWriteClick checks uid and the stored rand flag, then writeByType chooses the editor from site
 * and fid. Each editor path builds a PostsEntry in its own mode and opens PostsActivity, and
 * several paths cast the context to Activity.
 */
package cn.albevex.view;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.SameCityBigListBean;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.DateUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import app.callback.SimpleCardView;

public class SearchFootView extends SimpleCardView{

	public LinearLayout rootView;
	private Context context;
	private TextView titleView;
	private TextView descView;
	/**
	 * Empty means not logged in, and onWriteClick then opens login.
	 */
	private String uid="";
	private String fidName="";
	String[] subfidNames;
	protected String[] subfids;
	protected String cityName;
	private String imgUrl;
	SameCityBigListBean cityBean;
	/**
	 * writeByType parses this as a number.
	 */
	private String fid="";
	private String site = "";
	private String bbType="";
	private String babyBirth="";
	/**
	 * When non-empty, the tlq path formats this into the circle name.
	 */
	private String daystr="";
	private String extra="";

	public void setPosition(int position) {
	}

	public void setSite(String site){
		this.site=site;
	}


	private void writeByType(){
		int fid1 = 0;
		// A missing or non-numeric fid leaves fid1 at 0, which still passes the below-1000 check.
		try {
			fid1 = Integer.valueOf(fid);
		} catch (Exception e) {

		}
		EventUtil.onEvent(context, "search_writeclick");
		// mmq with a fid under 1000 opens the circle editor; mmq with fid 1200 falls through to
		// the same-city branch.
		if ("mmq".equals(site) && (fid1<1000)) {
			openMmqPost();
		} else if("tlq".equals(site)){
			openTlqPost();
		} else {
			// Any other non-null site, empty included, goes to the same-city editor.
			if(null!=site)
				openSameCityPost(context, cityBean, subfids,subfidNames,cityName);
		}
	}

	private void initView(){
		// Inflated without a parent, so the layout params are set explicitly before the view is
		// added.
		rootView=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_searchfoot, null);
		titleView=(TextView) rootView.findViewById(R.id.title_view);
		descView = (TextView)rootView.findViewById(R.id.desc_view);
		titleView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onWriteClick();
			}
		});
		rootView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		addView(rootView);
	}

	public SearchFootView(Context context) {
		super(context);
		this.context=context;
		initView();
	}

	public SearchFootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}

	@Override
	public void bind(Object obj) {
		super.bind(obj);
	}

	void onWriteClick(){
		EventUtil.onEvent(context, "quan32_listwrite");
		// Login uses request code 500 and the user-name step uses 600, so the host activity can
		// tell the two results apart.
		if (StringUtil.isEmpty(uid)) {
			Intent intent = new Intent(context, Login.class);
			intent.putExtra("show_type", "1");
			ActivityStack.getInstance().startActivityForResultWithCode(
					(Activity) context, intent, 500);
		} else {
			// A rand flag of "1" means the user must set a name before writing.
			if ("1".equals(UserInfoUtil.getUserInfo(context).IsRand())) {//需要验证
				Intent intent = new Intent(context,
						ModifyUserName.class);
				intent.putExtra("show_type", "1");
				ActivityStack.getInstance().startActivityForResultWithCode(
						(Activity) context, intent, 600);
			} else {
				writeByType();
			}
		}
	}

	private void openSameCityPost(Context context,SameCityBigListBean bean, String[] subfids,String[] subfidNames,String cityName){
		EventUtil.onEvent(context, "city_except10_writecity");
		// Without a city bean no editor opens, although the event has already been logged.
		if (bean == null) {
			return;
		}

		String fup = bean.getFup();
		String name = bean.getName();
		UserInfoUtil userInfoUtil = UserInfoUtil.getUserInfo(context);

		if(!TextUtils.isEmpty(fup)){
			// An fup of -1 or 0 opens the editor with the whole sub-forum list; any other fup
			// fixes the editor to that forum.
			if(("-1".equals(fup) || "0".equals(fup))){
				PostsEntry entry = new PostsEntry(PostsEntry.MODE_WRITE_POSTS);
				entry.setIsFromSameCity(true);
				entry.setFids(subfids);
				entry.setFidNames(subfidNames);
				entry.setSite(userInfoUtil.getCitySite());
				PostsActivity.launchForResult((Activity) context, entry,100);
			}else{
				PostsEntry entry = new PostsEntry(PostsEntry.MODE_WRITE_POSTS_4_HOT_CITY_OTHER_TAB);
				entry.setIsFromSameCity(true);
				entry.setFid(fup);
				entry.setFidName(name);
				entry.setSite(userInfoUtil.getCitySite());
				PostsActivity.launchForResult((Activity) context, entry,100);
			}
		}else{
			// An empty fup opens the circle editor with sub-forums and a city name instead of a
			// site.
			PostsEntry entry = new PostsEntry(PostsEntry.MODE_CIRCLE_WRITE_POSTS);
			entry.setIsFromSameCity(true);
			entry.setSubfids(subfids);
			entry.setSubfidNames(subfidNames);
			entry.setCityname(cityName);
			PostsActivity.launchForResult((Activity) context, entry,100);
		}
	}

	private void openMmqPost() {
		// Opens with start on the plain context instead of launching for a result.
		PostsEntry entry = new PostsEntry(PostsEntry.MODE_CIRCLE_WRITE_POSTS);
		entry.setFidName(fidName);
		entry.setBeanName(fidName);
		entry.setImgUrl(imgUrl);
		entry.setRecommendCircle(true);// 是否显示 推荐圈子(写论坛供于圈子)
		entry.setWriteAll(true);
		PostsActivity.start(context, entry);
	}

	private void openTlqPost() {
		babyBirth=UserInfoUtil.getUserInfo(context).getBabyBirth();
		bbType=UserInfoUtil.getUserInfo(context).getBB_type();
		// A non-empty daystr becomes a formatted date name; bbType 2 or 3 picks the title suffix,
		// and any other type leaves the title null.
		if(!TextUtils.isEmpty(daystr)){
			fidName=DateUtil.formatYearMonth(daystr);
		}
		PostsEntry entry = new PostsEntry(PostsEntry.MODE_WRITE_POSTS_4_TLQ);
		entry.setSite("tlq");
		if(!TextUtils.isEmpty(daystr)){
			String tlqTitle=null;
			if(bbType.equals("2")){//准妈
				tlqTitle=fidName+"准妈圈";
			}else if(bbType.equals("3")){//宝宝
				tlqTitle=fidName+"宝宝圈";
			}
			entry.setFidName(tlqTitle);
			entry.setBeanName(tlqTitle);
		}else{
			entry.setFidName(fidName);
			entry.setBeanName(fidName);
		}
		entry.setWriteAll(true);
		entry.setFromPost(true);
		entry.setFid(fid);
		PostsActivity.launch((Activity) context, entry);
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setSubfids(String[] subfids) {
		this.subfids = subfids;
	}

	public void setCityBean(SameCityBigListBean cityBean) {
		this.cityBean = cityBean;
	}

	public void setSubfidNames(String[] subfidNames) {
		this.subfidNames = subfidNames;
	}

	public void setImgUrl(String counts_img) {
		this.imgUrl = counts_img;
	}

	public void setUid(String uid){
		this.uid=uid;
	}

	public void setFid(String fid){
		this.fid=fid;
	}

	public void setFidName(String fidName){
		this.fidName=fidName;
	}

	public void setDaystr(String daystr) {
		this.daystr = daystr;
	}

	public void setDesc_tips(String string) {
		// Showing a description hides the title, which is the only view wired to the write action.
		if(descView == null || string==null) {
			return;
		}
		descView.setText(string);
		titleView.setVisibility(View.GONE);
	}
}
