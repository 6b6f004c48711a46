/*
 * Shows the signed-in user's reminder list, fetched page by page from the notice API and shown
 * through RemindAdapter in a pull-to-refresh list. getData builds a signed GET request for page
 * PAGENOW, and dataajaxcallback merges the reply into the shared list, with tag telling whether it
 * answers a refresh (replace) or a load-more (append). The first successful reply also broadcasts
 * notice counts. Tapping a row opens a post detail screen or another user's profile.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.adapter.RemindAdapter;
import cn.albevex.bean.RemindListBean;
import cn.albevex.util.ErrorMessageUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提醒列表界面
 */
public class RemindList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private View errorView;
	RefleshListView listView;
	ImageView iv_back;
	RemindAdapter adapter;
	List<RemindListBean> list;
	AQuery aq;
	LinearLayout dialogbody;
	View promt_lay;
	ErrorMessageUtil erroeMessageUtil;
	/**
	 * Set to 2 by pull-to-refresh and 1 by load-more; dataajaxcallback clears the list only for 2.
	 */
	int tag = 1;
	/**
	 * PAGENOW is the next page to request and grows by one after each non-empty reply; PAGECOUNT
	 * is sent as perpage.
	 */
	public int PAGECOUNT = 20, PAGENOW = 1;
	/**
	 * True until the first successful reply, so setAction broadcasts only once per screen.
	 */
	boolean flag = true;
	String uid, hash;

	/**
	 * Always shows the list and hides the error view; the loading body appears only when asked,
	 * which the first load and retry do but refresh and load-more do not.
	 */
	private void SetDialogVisibity(boolean visibity) {
		listView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		if (visibity) {
			dialogbody.setVisibility(View.VISIBLE);
		}
	}
	
	private void setAction() {
		String[] counts = PrefUtil.getNoticeNums(this);
		// Sends noticenum "0" together with the stored counts at indices 0 and 2 of
		// PrefUtil.getNoticeNums.
		Intent intent = new Intent("cn.albevex.trends.change");
		intent.putExtra("noticenum", "0");
		intent.putExtra("pmnum", counts[0]);
		intent.putExtra("feeds", counts[2]);
		sendBroadcast(intent);
	}

	private void showError() {
		// The error view replaces the list only when nothing is loaded, so a failed page keeps the
		// items already shown.
		if (list.size() == 0) {
			erroeMessageUtil.showErrorView(listView, dialogbody, errorView);
		}
	}

	public void dataajaxcallback(String url, String jsonString,
			AjaxStatus status) {
		dialogbody.setVisibility(View.GONE);
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
		if (jsonString != null) {
			// This local flag hides the field, which is reached as this.flag below.
			boolean flag = ResponseChecker.check(this, jsonString, true);
			if (flag) {
				if (this.flag) {
					setAction();
					this.flag = false;
				}
				JsonParser js = null;
				js = new JsonParser<RemindListBean>(RemindListBean.class);
				List<RemindListBean> catelist = js.parseList(jsonString);
				if (catelist.size() != 0) {
					// Example: after a refresh PAGENOW is 1 and tag 2; a reply of 20 items
					// replaces the list and PAGENOW becomes 2, which the next load-more requests.
					if (tag == 2) {
						list.clear();
					}
					list.addAll(catelist);
					PAGENOW++;
					listView.setLoadMoreable(true);
				} else {
					// An empty page with status "1" clears the list on refresh or toasts that
					// there is no more data on load-more; in both cases load-more is turned off.
					String jsonStatus = JsonParser.getStatus(jsonString);
					if (jsonStatus.equals("1")) {
						if (tag == 2) {
							list.clear();
						} else {
							ToastUtil.show(this, "没有数据了");
						}
					}
					listView.setLoadMoreable(false);
				}
				adapter.notifyDataSetChanged();

				// The empty prompt shows whenever the list ends up empty after a successful reply.
				if (list.size() == 0) {
					erroeMessageUtil.showEmptyPrompt(promt_lay,
							"有新的回复将会出现在这里", "多多参与话题发表和回复，这里就会很热闹啦!");
				}
			} else {
				showError();
			}
		} else {
			showError();
		}

	}

	public void getData(boolean flag) {
		SetDialogVisibity(flag);
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("hash", hash);
		params.put("page", PAGENOW + "");
		params.put("perpage", PAGECOUNT + "");
		params.put("t", PrefUtil.getTimestamp(this));
		params.put("source", "1");
		// The parameters are signed into the URL itself, so the request carries them as a plain
		// GET.
		String url = SignUtil.sign("http://mapi.example/v2_0_0/api/community/my_notice_list.php", params);
		aq.ajax(url, String.class, this, "dataajaxcallback");
	}

	void init() {
		uid = PrefUtil.getString(this, "uid");
		hash = PrefUtil.getString(this, "hash");
		aq = new AQuery(this);
		list = new ArrayList<RemindListBean>();
		listView = (RefleshListView) findViewById(R.id.lv_res);
		dialogbody = (LinearLayout) findViewById(R.id.dialogbody);
		promt_lay = findViewById(R.id.promt_lay);
		iv_back = (ImageView) findViewById(R.id.iv_back1);
		iv_back.setOnClickListener(this);
		adapter = new RemindAdapter(this, list);
		listView.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				tag = 2;
				PAGENOW = 1;
				promt_lay.setVisibility(View.GONE);
				getData(false);
			}
		});
		listView.setOnLoadMoreListener(new LoadMoreListener() {

			@Override
			public void onLoadMore() {
				tag = 1;
				getData(false);

			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		errorView = findViewById(R.id.error_lay);
		erroeMessageUtil = new ErrorMessageUtil(this);
		erroeMessageUtil.setRetryCallback(new ResultCallback() {
			
			@Override
			public void Result() {
				getData(true);
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back1:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind_list);
		init();
		getData(true);
		StatisticsUtil.logEvent(this, "my_remindlist");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is one past the list index, so row 1 maps to the first item.
		RemindListBean bean = list.get(position - 1);
		StatisticsUtil.logEvent(this, "my_remindtopicdetail");
		Intent intent = null;
		if (bean.getType().equals("post")) {
			// siteflag picks the detail screen; for "mmq" the fid comes from the bean's fid, for
			// every other flag from its siteid.
			if ("mmq".equals(bean.getSiteflag())) {
				intent = new Intent(this, CirclePostDetail.class);
				intent.putExtra("fid", bean.getFid());
			} else if ("tlq".equals(bean.getSiteflag())) {
				intent = new Intent(this, SameCircleDetail.class);
				intent.putExtra("fid", bean.getSiteid());
			} else {
				intent = new Intent(this, PostsDetail.class);
				intent.putExtra("fid", bean.getSiteid());
			}
			intent.putExtra("tid", bean.getTid());
			intent.putExtra("isRemind", "yes");
			intent.putExtra("site", bean.getSiteflag());
			intent.putExtra("title", bean.getSubject());
			intent.putExtra("views", "0");
			intent.putExtra("pid", bean.getPid());
			intent.putExtra("replies", "0");
			intent.putExtra("authorid", bean.getAuthorid());
			intent.putExtra("author", bean.getAuthor());
			intent.putExtra("dateline", bean.getDateline());
			Navigator.getInstance().startActivity(this, intent);
		} else {
			StatisticsUtil.logEvent(this, "my_reminduserdetail");
			// A tap on a reminder whose author is the current uid does nothing.
			if (!bean.getAuthorid().equals(uid)) {
				intent = new Intent(this, UserInfoActivity.class);
				intent.putExtra("onesuid", bean.getAuthorid());
				intent.putExtra("onesname", bean.getAuthor());
				Navigator.getInstance().startActivity(this, intent);
			}

		}
	}
}
