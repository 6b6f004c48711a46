/*
 * Shows a paged list of users whose baby shares the birthday passed in the intent, and lets the
 * viewer follow or unfollow each one. onCreate runs init, which wires the views, the adapter and
 * the listeners, and then fetches the first page. Each getData call requests page PAGENOW, and
 * dataajaxcallback appends the rows it gets back. Pull-to-refresh and a login result reset PAGENOW
 * and set isRefash, so the next successful response replaces the list instead of extending it.
 * Follow taps store the row index in the shared field position, and the response callbacks read it
 * back to update that row.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.adapter.AttentionListener3;
import cn.albevex.adapter.FriendListAdapter;
import cn.albevex.bean.SyngeneticLotListBean;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ErrorViewHelper.ResultCallback;
import cn.albevex.util.SignUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.LoadMoreListener;
import cn.albevex.view.RefleshListView;
import cn.albevex.view.RefreshListener;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
   *
   * 同生缘的列表界面
   * 
   */
public class SyngeneticLot extends BaseActivity implements AdapterView.OnItemClickListener {

	FriendListAdapter adapter;
	List<SyngeneticLotListBean> list;
	/**
	 * PAGENOW is the next page to request. It starts at 1, moves forward only after a non-empty
	 * page arrives, and is reset to 1 by refresh. PAGECOUNT is sent as the page size.
	 */
	public int PAGECOUNT = 20, PAGENOW = 1;
	private int PAGETOTAL = 0;
	View promt_lay;
	RefleshListView listview;
	/**
	 * Index in list of the row whose follow request is in flight. The adapter listener sets it
	 * before the request and both response callbacks read it, so it stays -1 until the first tap.
	 */
	int position = -1;
	ImageView back_img;
	AQuery aq;
	LoadDialog ld;
	LinearLayout dialogbody;
	private View errorView;
	ErrorViewHelper erroeMessageUtil;
	LocationClient mLocClient;
	double longitude, latitude;
	/**
	 * When true, the next successful page response clears the list before appending. The callback
	 * then resets it. A failed refresh leaves it set, so the clearing is deferred to the next
	 * success.
	 */
	boolean isRefash = false;
	String uid, hash, username, bb_birthday;

	/**
	 * Passing false does not hide the loading body. It only leaves the body as it was, while the
	 * error view is always hidden.
	 */
	private void SetDialogVisibity(boolean visibile) {
		errorView.setVisibility(View.GONE);
		if (visibile)
			dialogbody.setVisibility(View.VISIBLE);
	}

	/**
	 * The error view appears only when nothing is loaded. A failure with rows already shown keeps
	 * them on screen and gives no message.
	 */
	private void showError() {
		if (list.size() == 0) {
			erroeMessageUtil.showErrorView(listview, dialogbody, errorView, 1);
		}
	}

	/**
	 * AQuery finds this callback by the name given in addAttion, so the name and the (String,
	 * String, AjaxStatus) signature must stay as they are.
	 */
	public void addAttention(String url, String json, AjaxStatus status) {
		if (ld.isShowing()) {
			ld.dismiss();
		}
		if (json != null) {
			if (ResponseChecker.isSuccess(SyngeneticLot.this, json, true)) {
				// Sets the flag and puts the same bean back at the same index, so the list size is
				// unchanged. For example, position 3 leaves index 3 holding the bean marked "1".
				SyngeneticLotListBean bean = list.get(position);
				bean.setIs_attention("1");
				list.remove(position);
				list.add(position, bean);
				adapter.notifyDataSetChanged();
			}
		} else {
			ToastUtil.showNetworkError(this);
		}
	}

	/**
	 * The token is computed from the map before it is added, so any parameter put in after signing
	 * would not be covered by it.
	 */
	void addAttion(SyngeneticLotListBean bean) {
		ld.show();
		ld.setMessage("关注中...");
		Map<String, String> parms = new HashMap<String, String>();
		if (!"".equals(uid)) {
			parms.put("uid", uid);
			parms.put("hash", hash);
			parms.put("my_name", username);
		}
		parms.put("friend_id", bean.getUid());
		parms.put("source", "1");
		parms.put("friend_name", bean.getUsername());
		parms.put("t", PrefUtil.getTimestamp(this));
		String token = SignUtil.sign(parms);
		parms.put("token", token);
		aq.ajax("http://mapi.example/v2_0_0/api/circle/mmq_attention_add.php", parms, String.class, this,
				"addAttention");

	}

	/**
	 * Mirror of addAttention. It resets the flag at the stored position to "0".
	 */
	public void cancleAttention(String url, String json, AjaxStatus status) {
		if (ld.isShowing()) {
			ld.dismiss();
		}
		if (json != null) {
			if (ResponseChecker.isSuccess(SyngeneticLot.this, json, true)) {
				SyngeneticLotListBean bean = list.get(position);
				bean.setIs_attention("0");
				list.remove(position);
				list.add(position, bean);
				adapter.notifyDataSetChanged();
			}
		} else {
			ToastUtil.showNetworkError(this);
		}
	}

	/**
	 * Sends the same identity and friend fields as addAttion, except for the two name parameters.
	 */
	void cancleAttion(SyngeneticLotListBean bean) {
		ld.show();
		ld.setMessage("取消中...");
		Map<String, String> parms = new HashMap<String, String>();
		if (!"".equals(uid)) {
			parms.put("uid", uid);
			parms.put("hash", hash);
		}
		parms.put("friend_id", bean.getUid());
		parms.put("source", "1");
		parms.put("t", PrefUtil.getTimestamp(this));
		String token = SignUtil.sign(parms);
		parms.put("token", token);
		aq.ajax("http://mapi.example/v2_0_0/api/circle/mmq_attention_cancel.php", parms, String.class, this,
				"cancleAttention");

	}

	/**
	 * The refresh and load-more indicators are stopped before the body is checked, so they end
	 * even when the request fails.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void dataajaxcallback(String url, String json, AjaxStatus status) {
		dialogbody.setVisibility(View.GONE);
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setVisibility(View.VISIBLE);
		if (json != null) {
			if (ResponseChecker.isSuccess(SyngeneticLot.this, json, true)) {
				List templist = new JsonParser(SyngeneticLotListBean.class)
						.parseList(json);
				if (isRefash) {
					list.clear();
					adapter.notifyDataSetChanged();
					isRefash = false;
				}
				// A non-empty page is appended and advances the paging. For example, page 1 with
				// 20 rows gives a list of 20 and PAGENOW 2, so the next load-more asks for page 2.
				if (templist.size() != 0) {

					list.addAll(templist);
					adapter.notifyDataSetChanged();
					PAGENOW++;
					listview.setLoadMoreable(true);
				} else {
					if (list.size() == 0) {
						new ErrorViewHelper(SyngeneticLot.this).showEmptyPrompt(promt_lay,
								"与BB同生日的美妈将在这里", "好像暂时还没有哦，要不改天再来看看吧");
					} else {
						ToastUtil.show(SyngeneticLot.this, "没有更多数据");
					}
				}

			} else {
				showError();
			}
		} else {
			showError();
		}
	}

	/**
	 * SignUtil.sign(url, parms) returns the URL that is then fetched, so every parameter, t
	 * included, must be put into the map before that call.
	 */
	public void getData(boolean loadingdialog) {
		SetDialogVisibity(loadingdialog);
		String url = "http://um.example/api/app/api/user_same_birthday.php";
		Map<String, String> parms = new HashMap<String, String>();
		parms.put("uid", uid);
		parms.put("is_attention", "1");// 是否需要判断远程是否关注
		parms.put("page", PAGENOW + "");
		parms.put("perpage", PAGECOUNT + "");
		parms.put("bb_birthday", bb_birthday);
		parms.put("appkey", "YOUR_APP_KEY");
		parms.put("source", "1");
		parms.put("t", PrefUtil.getTimestamp(this));
		url = SignUtil.sign(url, parms);
		aq.ajax(url, String.class, this, "dataajaxcallback");

	}

	/**
	 * Must run after setContentView. The list is created before the adapter because the adapter
	 * and the callbacks share this same list object.
	 */
	void init() {
		ld = new LoadDialog(this);
		bb_birthday = getIntent().getStringExtra("bb_birthday");
		uid = PrefUtil.getString(this, "uid");
		hash = PrefUtil.getString(this, "hash");
		username = PrefUtil.getString(this, "username");
		dialogbody =  (LinearLayout) findViewById(R.id.rl_dialogbody);
		TextView tv = (TextView) findViewById(R.id.center_name);
		tv.setText("同生缘");
		aq = new AQuery(this);
		listview = (RefleshListView) findViewById(R.id.listview_main);
		listview.setVisibility(View.GONE);
		promt_lay = findViewById(R.id.promt_lay);
		list = new ArrayList<SyngeneticLotListBean>();
		adapter = new FriendListAdapter(SyngeneticLot.this, this, list,
				new AttentionListener3() {

					@Override
					public void add(int pos) {
						// Stored before the request starts, because the response callback has no
						// other way to know which row was tapped.
						position = pos;
						addAttion(list.get(position));

					}

					@Override
					public void cancle(int pos) {
						position = pos;
						cancleAttion(list.get(position));
					}
				});
		listview.setAdapter(adapter);
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				// Restarts paging from page 1 and hides the empty prompt before fetching.
				isRefash = true;
				PAGENOW = 1;
				promt_lay.setVisibility(View.GONE);
				getData(false);
			}
		});
		listview.setOnLoadMoreListener(new LoadMoreListener() {

			@Override
			public void onLoadMore() {
				getData(false);
			}
		});
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setLoadMoreable(true);
		listview.setOnItemClickListener(this);
		errorView = findViewById(R.id.promt_lay_fresh);
		erroeMessageUtil = new ErrorViewHelper(SyngeneticLot.this);
		// The error view's retry reloads the current page and shows the loading body.
		erroeMessageUtil.setResultCallback(new ResultCallback() {

			@Override
			public void Result() {
				getData(true);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 2 re-reads identity and birthday from preferences, where onCreate took
		// the birthday from the intent, and then reloads from page 1.
		if (resultCode == 2) {
			uid = PrefUtil.getString(this, "uid");
			hash = PrefUtil.getString(this, "hash");
			username = PrefUtil.getString(this, "username");
			bb_birthday = PrefUtil.getString(this, "bb_birthday");
			isRefash = true;
			PAGENOW = 1;
			getData(false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_square_lbs);
		StatisticsUtil.onEvent(this, "square_samebirthdaydetail");
		init();
		getData(false);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// the list view's first row is its header
		SyngeneticLotListBean bean = list.get(pos - 1);
		// Tapping one's own row does nothing. Any other row opens that user's profile with their
		// uid and name.
		if (!bean.getUid().equals(uid)) {
			Intent it = new Intent(SyngeneticLot.this, UserInfoActivity.class);
			it.putExtra("onesuid", bean.getUid());
			it.putExtra("onesname", bean.getUsername());
			Navigator.getInstance().startActivity(SyngeneticLot.this, it);
		}
	}

}
