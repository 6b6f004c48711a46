/*
 * Shows the paged replies for one rid and lets the user post a new one. Each reply that posts
 * successfully increments index. Leaving through the back key or the top back button returns index
 * as the "index" extra with RESULT_OK. A successful post clears the input and refreshes the list
 * from page 1.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.adapter.MustBuyReplyAdapter;
import cn.albevex.bean.MustBuyReplyBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.JsonParser;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.SignUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.LoadMoreListener;
import cn.albevex.view.RefleshListView;
import cn.albevex.view.RefreshListener;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MustBuyReply extends BaseActivity implements OnClickListener{
	/**
	 * Next page to request. It is reset to 1 on refresh and advanced only when a page returns
	 * items.
	 */
	int PAGENOW = 1;
	// Number of replies posted here, passed back to the caller
	int index = 0 ;
	private String PAGECOUNT = "15";
	View dialogbody ;
	TextView tv_top ;
	RefleshListView listView ;
	EditText ed_content ;
	Button ib_reply ;
	String rid , uid ;
	AQuery aq ;
	List<MustBuyReplyBean> lists ;
	MustBuyReplyAdapter adapter;
	LoadDialog loadDialog;
	
	/**
	 * The "评论中" message is set only when the dialog is first created; later posts reuse it as is.
	 * The content is sent untrimmed, because checkEmpty trims only for its test.
	 */
	private void addReply(){
		if(loadDialog == null){
			loadDialog = new LoadDialog(this);
			loadDialog.show();
			loadDialog.setMessage("评论中");
		}else {
			loadDialog.show();
		}
		Map<String,String > map = new HashMap<String, String>() ;
		String t = PrefUtil.getTimestamp(this);
		map.put("t", t);
		map.put("rid", rid);
		map.put("uid", uid);
		map.put("source",  "1");
		map.put("content", ed_content.getText().toString());
		String sign = SignUtil.sign(map);
		map.put("token", sign);
		aq.ajax(ApiUrls.ADD_REPLY_URL, map, String.class, this ,"replyAjaxCallBack");
	}

	/**
	 * Serves both refresh and load-more; the page comes from PAGENOW.
	 */
	final void getReplyData() {
		Map<String, String> map = new HashMap<String, String>() ;
		String t = PrefUtil.getTimestamp(this);
		map.put("t", t);
		map.put("page", PAGENOW+"");
		map.put("perpage", PAGECOUNT + "");
		map.put("source", "1");
		map.put("rid", rid);
		String sign = SignUtil.sign(map);
		map.put("token",sign);
		aq.ajax(ApiUrls.REPLY_LIST_URL, map, String.class,this,"dataAjaxCallBack");
	}
	private void init() {
		if(getIntent().hasExtra("rid")){
			rid = getIntent().getStringExtra("rid");
		}
		String title = getIntent().getStringExtra("title");
		tv_top = (TextView) findViewById(R.id.tv_top);
		tv_top.setText(title);
		aq = new AQuery(getApplicationContext());
		lists = new ArrayList<MustBuyReplyBean>();
		uid = PrefUtil.getString(getApplicationContext(),"uid") ;
		dialogbody = findViewById(R.id.dialogbody);
		dialogbody.setVisibility(View.VISIBLE);
		listView = (RefleshListView) findViewById(R.id.include_listwiew);
		ed_content = (EditText) findViewById(R.id.tv_input);
		ib_reply = (Button) findViewById(R.id.ib_right);
		ib_reply.setOnClickListener(this);
		findViewById(R.id.ibtn_topback).setOnClickListener(this);
	}

	private void initEvent() {
		adapter = new MustBuyReplyAdapter(this,lists,aq);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				PAGENOW = 1;
				getReplyData();
			}
		});
		
		listView.setOnLoadMoreListener(new LoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				getReplyData();
			}
		});
	}
	
	/**
	 * Whitespace-only input counts as empty; the field shakes and takes focus.
	 */
	boolean checkEmpty() {
		 String inCont = ed_content.getText().toString().trim();
		boolean b = false;
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.edittext_shake);
		if ( inCont.length() < 1) {
			ed_content.startAnimation(animation);
			ed_content.requestFocus();
			b = false;
		} else {
			b = true;
		}
		return b;
	}

	public void dataAjaxCallBack(String url, String JResult, AjaxStatus status) {
		if(dialogbody.getVisibility() == View.VISIBLE){
			dialogbody.setVisibility(View.GONE);
		}
		if (JResult != null) {
			boolean result = ResponseChecker.check(this,JResult,true);
			if(result){
				List<MustBuyReplyBean> reLists = new JsonParser<MustBuyReplyBean>(MustBuyReplyBean.class).parse(JResult);
				// An empty or failed page leaves the list and PAGENOW unchanged, even during a
				// refresh. After a refresh sets PAGENOW to 1, a full page moves it to 2 for the
				// next load-more.
				if(reLists != null && reLists.size() > 0){
					if(listView.isRefreshing()){
						lists.clear();
					}
					lists.addAll(reLists);
					adapter.notifyDataSetChanged();
					PAGENOW ++;
				}
			}
		}
		listView.stopRefresh();
	}

	@Override
	public void onBackPressed() {
		Intent backIntent = new Intent();
		backIntent.putExtra("index", index);
		// The result is set before super so it is delivered when the activity finishes.
		setResult(RESULT_OK , backIntent);
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_topback:
			Intent intent = new Intent();
			intent.putExtra("index", index);
			setResult(RESULT_OK , intent);
			finish();
			break;
		case R.id.ib_right:
			boolean result = checkEmpty();
			if(result){
				StatisticsUtil.onEvent(this, "find_buywrite");
				addReply();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mustbuy_reply);
		StatisticsUtil.onEvent(this, "find_buywriteview");
		init();
		initEvent();
		getReplyData();
	}

	public void replyAjaxCallBack(String url, String JResult, AjaxStatus status){
		// loadDialog is not null here because addReply always creates it before sending.
		loadDialog.dismiss();
		if(JResult != null){
			boolean result = ResponseChecker.check(this,JResult,true);
			if(result){
				String id = JsonParser.getString(JResult, "id");
				// A success is counted only when the response carries a non-empty id.
				if(id != null && !"".equals(id)){
					ed_content.setText("");
					index ++ ;
					ToastUtil.show(getApplicationContext(), "评论成功");
					listView.refresh();
				}
			}
		}
	}
}
