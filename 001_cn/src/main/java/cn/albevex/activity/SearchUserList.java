/*
 * Searches users by the name passed in the launching intent and shows the matches in a paged
 * pull-to-refresh list, where each row can be followed or unfollowed. Every network call is an
 * AQuery request signed with SignUtil, and its reply arrives in a public callback method named by
 * string. The isRefresh and isloadmore flags tell userqueryCall whether to replace or extend
 * user_list. The position field carries the tapped row's index from the adapter listener to the
 * follow and unfollow callbacks.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.adapter.AttentionListener3;
import cn.albevex.adapter.UserListAdapter;
import cn.albevex.bean.UserListBean;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.SignUtil;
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

/**
 * 搜索用户列表
 */
public class SearchUserList extends BaseActivity implements
		OnItemClickListener {

	/**
	 * Progress dialog shown only while a follow or unfollow request is pending.
	 */
	LoadDialog ld;
	

	RefleshListView listview;
	ImageView back_img;
	UserListAdapter searchAdapter;
	List<UserListBean> user_list;
	AQuery aq;

	String userName = ""; // 搜索内容
	boolean isRefresh = true; // 是否刷新
	boolean isloadmore = false; // 是否加载更多
	/**
	 * Index into user_list of the row whose follow state was last toggled; the adapter listener
	 * sets it before the request and the reply handler reads it.
	 */
	int position = -1; // 关注添加移除记录
	/**
	 * Page number sent with the next search request; pull-to-refresh resets it to 1, and it is
	 * incremented only after a non-empty page is accepted.
	 */
	int PAGENOW = 1; // 当前页，
	int PAGECOUNT = 20; // 页数大小

	LinearLayout dialogbody;

	String uid, hash, username;

	/**
	 * Session values must be read before the first query, and user_list must exist before the
	 * adapter that wraps it is created.
	 */
	void init() {
		uid = PrefUtil.get(this, "uid");
		hash = PrefUtil.get(this, "hash");
		username = PrefUtil.get(this, "username");
		
		ld = new LoadDialog(this);
		dialogbody = (LinearLayout) findViewById(R.id.dialogbody);
		userName = getIntent().getStringExtra("userName");
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(userName);
		aq = new AQuery(this);
		listview = (RefleshListView) findViewById(R.id.refresh_listview);
		listview.setOnRefreshListener(new RefreshListener() {
			public void onRefresh() {
				isRefresh = true;
				// 刷新从第一页重新加载
				PAGENOW = 1;
				userQuery(userName, isRefresh);
			}
		});
		// Passes true so the full-screen loading body stays hidden, and leaves PAGENOW alone
		// because the previous successful reply already advanced it.
		listview.setOnLoadMoreListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				isloadmore = true;
				userQuery(userName, isloadmore);
			}
		});
		user_list = new ArrayList<UserListBean>();
		searchAdapter = new UserListAdapter(SearchUserList.this, this, user_list,
				new AttentionListener3() {
					@Override
					public void add(int position) {
						SearchUserList.this.position = position;
						addAttion(user_list.get(SearchUserList.this.position));

					}

					@Override
					public void cancle(int position) {
						SearchUserList.this.position = position;
						cancleAttion(user_list.get(SearchUserList.this.position));

					}
				});
		listview.setAdapter(searchAdapter);
		back_img = (ImageView) findViewById(R.id.header_back_img);
		back_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// isRefresh starts as true, so this first page replaces the list; passing false shows the
		// loading body.
		userQuery(userName,false);
		listview.setOnItemClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 reloads the stored session, so follow requests made after returning use
		// the refreshed credentials.
		if(resultCode==2){
			uid = PrefUtil.get(SearchUserList.this, "uid");
			hash = PrefUtil.get(this, "hash");
			username = PrefUtil.get(this, "username");
		}	
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_user_list);
		init();

	}

	/** 关注触发方法 */
	void addAttion(UserListBean user) {
		ld.show();
		ld.setMessage("关注中...");
		Map<String, String> params = new HashMap<String, String>();
		// Credentials are sent only when a uid is stored; otherwise the request carries just the
		// friend fields, timestamp and source.
		if (!"".equals(uid)) {
			params.put("uid", uid);
			params.put("hash", hash);
			params.put("my_name", username);
		}
		params.put("friend_id", user.getUid());
		params.put("friend_name",user.getUsername());
		params.put("source", "1");
		params.put("t",  PrefUtil.getTimestamp(SearchUserList.this));
		// The token is computed over the map as it stands, so it must be added after every other
		// parameter.
		params.put("token", SignUtil.sign(params));

		aq.ajax("http://mapi.example/v2_0_0/api/circle/attention_add.php", params, String.class, this,
				"addAttention");
	}

	/**
	 * AQuery calls this by its name and signature, so both must stay as they are; the row is
	 * looked up through the shared position field.
	 */
	public void addAttention(String url, String json, AjaxStatus status) {
		if (ld.isShowing())
			ld.dismiss();
		if (json != null) {
			if (ResponseChecker.check(this, json, true)) {
				UserListBean u = user_list.get(this.position);
				u.setIs_attention("1");
				// The bean is removed and reinserted at the same index, so the list keeps its
				// order before the adapter redraws.
				user_list.remove(this.position);
				user_list.add(this.position, u);
				searchAdapter.notifyDataSetChanged();
			}
		} else {
			ToastUtil.showError(this);
		}
	}

	/** 取消关注触发方法 */
	void cancleAttion(UserListBean user) {
		ld.show();
		ld.setMessage("取消中...");
		Map<String, String> params = new HashMap<String, String>();
		if (!"".equals(uid)) {
			params.put("uid", uid);
			params.put("hash", hash);
		}
		params.put("friend_id", user.getUid());
		params.put("t",  PrefUtil.getTimestamp(SearchUserList.this));
		params.put("source", "1");
		params.put("token", SignUtil.sign(params)); // 签名

		aq.ajax("http://mapi.example/v2_0_0/api/circle/attention_cancel.php", params, String.class, this,
				"cancleAttention");
	}

	public void cancleAttention(String url, String json, AjaxStatus status) {
		if (ld.isShowing())
			ld.dismiss();
		if (json != null) {
			if (ResponseChecker.check(this, json, true)) {
				UserListBean u = user_list.get(this.position);
				u.setIs_attention("0");
				user_list.remove(this.position);
				user_list.add(this.position, u);
				searchAdapter.notifyDataSetChanged();
			}
		} else {
			ToastUtil.showError(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The list view's positions are one ahead of user_list, so a tap at position 3 reads index
		// 2.
		UserListBean user = user_list.get(position - 1);
		// Tapping your own entry does nothing; any other user opens that user's profile.
		if (!user.getUid().equals(uid)) {
			Intent intent = new Intent(this,  UserInfoActivity.class);
			intent.putExtra("onesuid", user.getUid());
			intent.putExtra("onesname", user.getUsername());
			Navigator.getInstance().start(this, intent);
		}
	}

	/**
	 * 模糊搜索用户
	 * 
	 * @param keyword
	 *            搜索内容
	 */
	public void userQuery(String keyword,boolean isLoadMore) {
		// Only a first load or a refresh shows the loading body; paging relies on the list's own
		// footer.
		if(!isLoadMore){
			dialogbody.setVisibility(View.VISIBLE);	
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("username", keyword);
		params.put("appkey", "YOUR_APP_KEY");
		params.put("is_attention", "1");
		params.put("page", PAGENOW + "");
		params.put("perpage", PAGECOUNT + "");
		params.put("t",  PrefUtil.getTimestamp(SearchUserList.this));
		params.put("source", "1");
		params.put("token", SignUtil.sign(params)); // 签名
		aq.ajax("http://um.example/api/app/api/user_search.php", params, String.class, this, "userqueryCall");
	}
	
	

	public void userqueryCall(String url, String json, AjaxStatus status) {
		dialogbody.setVisibility(View.GONE);	
		// Both indicators are cleared on every reply, whether it succeeds or fails.
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
		// A literal "null" body is treated the same as no response.
		if (json != null && !"null".equals(json)) {
			if (ResponseChecker.check(this, json, true)) {
				JsonParser<UserListBean> jsonParser = new JsonParser<UserListBean>(
						UserListBean.class);
				List<UserListBean> ul = jsonParser.parseList(json);
				// An empty page clears the list only on refresh, so a search with no matches shows
				// an empty list; on load-more nothing changes and PAGENOW stays the same, so the
				// next load-more asks for that page again.
				if (ul.size() == 0) {
					if (isRefresh) {
						user_list.clear();
						isRefresh = false;
						searchAdapter.notifyDataSetChanged();
					}
					return;
				}
				// Example: a refresh returning 20 users replaces the list and moves PAGENOW from 1
				// to 2, and a later load-more returning 20 appends them and moves it to 3.
				if (isRefresh) {
					user_list.clear();
					isRefresh = false;
					user_list.addAll(ul);
				} else if (isloadmore) {
					isloadmore = false;
					user_list.addAll(ul);
				}

				searchAdapter.notifyDataSetChanged();
				PAGENOW++;
			}

		} else {
			ToastUtil.showMessage(this, "搜索失败");
		}
	}

}
