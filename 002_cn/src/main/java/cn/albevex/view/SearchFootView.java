/*
 * Footer under search results that offers a write-a-post button or, once setDesc_tips receives
 * text, a tip line instead. The host fills uid, forum id and name, site and city data through the
 * setters before any click. onWriteClick then routes to Login when uid is empty, to ModifyUserName
 * when the stored is_rand preference is "1", and otherwise to a post editor. onWriteButtonClick
 * chooses between a plain new-post entry and a city post entry from site and the numeric forum id.
 */
package cn.albevex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.member.activity.Login;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.SameCityBigListBean;
import cn.albevex.post.PostsActivity;
import cn.albevex.post.PostsEntry;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.CityManager;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;

/**
 * 搜索结果页尾部自定义组件
 */
public class SearchFootView extends CustomLinearLayout{
	
	private Context context;
	public LinearLayout footView;
	private TextView sendPostView;
	private TextView descTipsView;
	/**
	 * Empty until setUid is called; an empty uid sends a write click to the Login page.
	 */
	private String uid = "";
	private String fidName = "";
	private String fid = "";
	private String site = "";
	protected int position;
	SameCityBigListBean cityBean;
	protected String cityName;
	protected String[] subfids;
	String[] subfidNames;

	public SearchFootView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	@Override
	public void bindItem(Object item) {
		super.bindItem(item);
	}

	private void initViews(){
		footView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.search_foot_view, null);
		sendPostView = (TextView) footView.findViewById(R.id.send_post);
		descTipsView = (TextView) footView.findViewById(R.id.desc_tips);
		sendPostView.setOnClickListener(new SearchFootClickListener(this));
		footView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		addView(footView);
	}

	void onWriteClick() {
        AnalyticsUtil.onEvent(context, "quan32_listwrite");
        // The two redirects use different request codes, 500 for Login and 600 for ModifyUserName,
        // and both set show_type to "1".
        if (StringUtil.isEmpty(uid)) {
            Intent intent = new Intent(context, Login.class);
            intent.putExtra("show_type", "1");
            ActivityNavigator.getInstance().startActivityForResultWithCode((Activity) context, intent, 500);
        } else {
            String rand = PrefUtil.getString(context, "is_rand");
            if ("1".equals(rand)) {
                Intent intent = new Intent(context, ModifyUserName.class);
                intent.putExtra("show_type", "1");
                ActivityNavigator.getInstance().startActivityForResultWithCode((Activity) context, intent, 600);
            } else {
                onWriteButtonClick();

            }
        }
    }

	/**
	 * Tips that are not null replace the write button: the text is shown and the send button
	 * hidden, and nothing in this class makes it visible again.
	 */
	public void setDesc_tips(String desc_tips){
		if(null != descTipsView && null != desc_tips){
			descTipsView.setText(desc_tips);
			sendPostView.setVisibility(View.GONE);
		}
	}

	private void onWriteButtonClick() {
		int fiid = 0;
		// A fid that is not a number leaves fiid at 0.
		try {
			fiid = Integer.valueOf(fid);
		} catch (Exception ignored) {
		}
		AnalyticsUtil.onEvent(context, "search_writeclick");
		// For site "mmq" a forum id under 1000 (e.g. 42) opens a plain new post. Otherwise a
		// supported city site opens a city post, and anything else opens a plain new post; "mmq"
		// with 1000 or more falls through to the city check.
		if("mmq".equals(site)&&fiid<1000){
			openNewPost();
		}else if(site!=null && CityManager.isSupportedCity(site)){
			openCityPost(context, cityBean,subfids,subfidNames,cityName);
		} else {
			openNewPost();
		}

	}
	/**
	 * Uses PostsEntry mode 3 with this footer's forum id and name, launched without waiting for a
	 * result.
	 */
	private void openNewPost(){
		PostsEntry entry = new PostsEntry(3);
		entry.setFidName(fidName);
		entry.setFid(fid );
		PostsActivity.launch((Activity)context, entry);
	}
	/**
	 * A null city bean does nothing. The bean's fup picks the entry: "-1" or "0" opens mode 2 with
	 * the sub-forum arrays, any other value opens mode 4 for that parent forum, and a null fup
	 * opens mode 3 with sub-forums and city name. Every branch launches for a result with request
	 * code 100.
	 */
	private void openCityPost(Context context,SameCityBigListBean cityListBean,String[] subfids,String[] subfidNames,String cityName){
		AnalyticsUtil.onEvent(context,"city_except10_writecity");
		if(cityListBean != null){
			// These locals shadow the fid and fidName fields, so the footer's own forum id is not
			// used in this method.
			String fid = cityListBean.getFup();
			String fidName = cityListBean.getName();
			if(fid!=null){
				if("-1".equals(fid)||"0".equals(fid)){
					PostsEntry entry = new PostsEntry(2);
					entry.setIsFromSameCity(true);
					entry.setFids(subfids);
					entry.setFidNames(subfidNames);
					// The site comes from the stored "site" preference, not from the site field.
					entry.setSite(PrefUtil.getString(context, "site"));
					PostsActivity.launchForResult((Activity)context, entry,100);
				}else{
					
					PostsEntry entry = new PostsEntry(4);
					entry.setIsFromSameCity(true);
					entry.setFid(fid);
					entry.setFidName(fidName);
					entry.setSite(PrefUtil.getString(context, "site"));
					PostsActivity.launchForResult((Activity)context, entry,100);
				}
				return;
			}
			PostsEntry entry = new PostsEntry(3);
			entry.setIsFromSameCity(true);
			entry.setSubfids(subfids);
			entry.setSubfidNames(subfidNames);
			entry.setCityname(cityName);
			PostsActivity.launchForResult((Activity)context,entry,100);
		}
	}
	
	public void setUid(String uid){
		this.uid = uid;
	}
	
	public void setFidName(String fidName){
		this.fidName = fidName;
	}
	
	public void setFid(String fid){
		this.fid = fid;
	}
	
	public void setPosition(int position){
		this.position = position;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setSubfids(String[] subfids) {
		this.subfids = subfids;
	}
	public void setSubfidNames(String[] subfidNames) {
		this.subfidNames = subfidNames;
	}
	public void setCityBean(SameCityBigListBean cityBean){this.cityBean = cityBean;}
	public void setSite(String site){
		this.site = site;
	}
}
