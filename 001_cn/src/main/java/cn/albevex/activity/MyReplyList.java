/*
 * Shows the signed-in user's replies in a pull-to-refresh list that loads more pages on demand.
 * onCreate runs init to wire the views and listeners, then getPostsData asks for page PAGENOW from
 * a signed endpoint. AQuery calls dataajaxcallback by name when the request ends; a non-empty page
 * is added to the list and PAGENOW moves forward. A pull-to-refresh sets isRefesh and resets
 * PAGENOW to 1, so the next non-empty response replaces the list instead of adding to it. Tapping
 * a row opens a detail screen chosen by the reply's site flag.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import cn.albevex.adapter.MyReplyAdapter;
import cn.albevex.bean.MyReplyListBean;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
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

public class MyReplyList extends BaseActivity {
	AQuery aq;
	TextView title;
	RefleshListView listView;
	private View dialogbody; 
	String uid,hash;
	/**
	 * PAGECOUNT is sent as perpage; PAGENOW is the next page to request, starts at 1 and only
	 * moves forward after a non-empty response.
	 */
	public int PAGECOUNT = 20;
	public int PAGENOW = 1;
	/**
	 * Stays true until a non-empty page arrives, so an empty or failed refresh response leaves the
	 * old rows in place.
	 */
	boolean isRefesh = false;
	List<MyReplyListBean> list = new ArrayList<MyReplyListBean>();
	MyReplyAdapter adapter;
	private void init() {
		aq = new AQuery(this);
		uid = PrefUtil.getString(this, "uid");
		hash = PrefUtil.getString(this, "hash");
		title = (TextView)findViewById(R.id.tv_title);
		title.setText("我的回复");
		dialogbody = findViewById(R.id.rp_pro);
		listView = (RefleshListView)findViewById(R.id.list);
		// The adapter is given this same list instance, so rows change only after
		// notifyDataSetChanged in the callback.
		adapter = new MyReplyAdapter(this, list);
		listView.setAdapter(adapter);
		findViewById(R.id.includeBack).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView.setOnRefreshListener(new RefreshListener() {
			
			@Override
			public void onRefresh() {
				isRefesh = true;
				// Example: after pages 1 and 2 have loaded, PAGENOW is 3; a refresh sets it to 1,
				// the response replaces the list, and PAGENOW becomes 2.
				PAGENOW = 1 ;
				getPostsData();				
			}
		});
		
		listView.setOnLoadMoreListener(new LoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				getPostsData();
			}
		});
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, 	View view, int position, long id) {
				StatisticsUtil.onEvent(MyReplyList.this, "my_replydetail");
				// the list has a pull-to-refresh header at position 0
				MyReplyListBean bean = list.get(position - 1);
				Intent intent;
				// Site flag "mmq" opens CirclePostDetail, "tlq" opens SameCircleDetail, and any
				// other value, null included, opens PostsDetail.
				if("mmq".equals(bean.getSiteflag())){
					intent = new Intent(MyReplyList.this, CirclePostDetail.class);
				}else if("tlq".equals(bean.getSiteflag())){
					intent = new Intent(MyReplyList.this, SameCircleDetail.class);
				}else{
					intent = new Intent(MyReplyList.this , PostsDetail.class);
				}
				intent.putExtra("tid", bean.getTid());
				intent.putExtra("fid", bean.getFid());
				intent.putExtra("site", bean.getSiteflag());
				intent.putExtra("title",bean.getSubject());
				// views and replies are sent as the literal "0" rather than taken from the bean.
				intent.putExtra("views","0");
				intent.putExtra("fname",bean.getGroupname());
				intent.putExtra("replies","0");
				intent.putExtra("authorid",bean.getAuthorid());
				intent.putExtra("author",bean.getAuthor());
				intent.putExtra("dateline",bean.getReplytime());
				Navigator.getInstance().startActivity(MyReplyList.this, intent);
				
			}
		});
		
	} 

	
	/**
	 * AQuery finds this callback by the method name given in getPostsData, so renaming it breaks
	 * loading. Both the refresh and load-more indicators are closed first, whichever one started
	 * the request.
	 */
	public void dataajaxcallback(String url,String json,AjaxStatus status) {
		dialogbody.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
		if(json!=null){
			if(ResponseChecker.check(this, json,true)){
				JsonParser<MyReplyListBean> jsonParser = new JsonParser<MyReplyListBean>(MyReplyListBean.class);
				List<MyReplyListBean> temp = jsonParser.parseList(json);
				// An empty page turns off load-more; the toast shows only when earlier rows exist,
				// so a first empty load shows the empty prompt instead.
				if(temp.size()!=0){
					if(isRefesh){
						list.clear();
						isRefesh = false;
					}
					list.addAll(temp);
					PAGENOW++;
					listView.setLoadMoreable(true);
				}else {
					if(list.size()!=0){
						ToastUtil.show(MyReplyList.this,"没有数据了");
					}
					listView.setLoadMoreable(false);
				}
				adapter.notifyDataSetChanged();
			}
			// This check also runs when ResponseChecker rejects the response, so an empty list
			// still gets the empty prompt.
			if(list.size()==0){
				new ErrorViewHelper(this).showEmptyPrompt(findViewById(R.id.show_error),"回复过的话题会出现在这里","看话题的时候点击右下角的文字框，就可以回复话题啦!");
			}else{
				findViewById(R.id.show_error).setVisibility(View.GONE);
			}
		}else{
			ToastUtil.showNetworkError(this);
		}
		
	}
	
	
	public void getPostsData() {
		Map<String, String> parMap = new HashMap<String, String>();
		parMap.put("t", PrefUtil.getTimestamp(MyReplyList.this));
		parMap.put("uid", uid);
		parMap.put("hash", hash);
		parMap.put("source","1");
		parMap.put("page",PAGENOW+"");
		parMap.put("perpage",PAGECOUNT+"");
		parMap.put("source","1");
		// SignUtil.sign returns the full request URL built from the endpoint and these parameters,
		// and that URL is fetched with a GET.
		String url = SignUtil.sign("https://mapi.app.example/v2_0_0/api/mamaquan/mmq_my_reply_list.php",parMap);
		aq.ajax(url, String.class, MyReplyList.this, "dataajaxcallback");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_list);
		init();
		getPostsData();
	}
}
