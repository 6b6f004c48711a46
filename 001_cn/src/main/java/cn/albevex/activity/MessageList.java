/*
 * Shows the signed-in user's message conversations as a paged list with pull-to-refresh. Requests
 * carry uid, hash, page and perpage and are answered in dataajaxCallBack. There, tag decides
 * whether a page replaces the list or is appended, and PAGENOW advances after each non-empty page.
 * Tapping a row opens MessageInfo, whose result clears the unread mark or triggers a reload. A
 * long press confirms and sends a delete; position and bean link the dialog to deleteajaxCallBack.
 */
package cn.albevex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.R;
import cn.albevex.adapter.MessageListAdapter;
import cn.albevex.bean.MessageListBean;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.JsonParser;
import cn.albevex.util.LocalBackend;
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

public class MessageList extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

	RefleshListView listView;
	/**
	 * PAGECOUNT is sent as perpage, and PAGENOW is the next page to request.
	 */
	public int PAGECOUNT = 20;
	public int PAGENOW = 1;
	public int PAGETOTAL = 0;
	List<MessageListBean> list;
	MessageListAdapter adapter;
	AQuery aq;
	/**
	 * 1 appends the next page and 2 replaces the list. It starts at 1, so the first load appends
	 * to the empty list.
	 */
	int tag = 1;
	ImageView iv_back;
	LinearLayout dialogbody;
	ErrorViewHelper erroeMessageUtil;
	String uid,hash;
	private View errorView;
	View promt_lay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagelist);
		StatisticsUtil.onEvent(this, "my_messagelist");
		init();
		getMessage(true);
	}

	void init() {
		aq = new AQuery(this);
		uid = PrefUtil.getString(this, "uid");
		hash = PrefUtil.getString(this, "hash");
		list = new ArrayList<MessageListBean>();
		 adapter = new MessageListAdapter(this, list);
		
		listView = (RefleshListView) findViewById(R.id.listview);
		promt_lay = findViewById(R.id.prompt_layout);
		listView.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts from page 1 and marks the reply to replace the list. Example:
				// after pages 1 and 2 have loaded, PAGENOW is 3; a refresh sends page 1, the reply
				// clears and refills the list, and PAGENOW becomes 2.
				tag = 2;
				PAGENOW = 1;
				promt_lay.setVisibility(View.GONE);
				getMessage(false);
			}
		});
		listView.setOnLoadMoreListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Load more keeps PAGENOW as the callback left it, so it asks for the page after
				// the last non-empty one.
				tag = 1;
				getMessage(false);
			}
		});

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		iv_back = (ImageView) findViewById(R.id.btn_back);
		iv_back.setOnClickListener(this);
		dialogbody = (LinearLayout) findViewById(R.id.dialog_body);
		listView.setOnItemLongClickListener(this);
		errorView = findViewById(R.id.detail_error_message);
		erroeMessageUtil = new ErrorViewHelper(this);
		// The error view's retry reloads with the loading dialog shown, using the current tag and
		// PAGENOW.
		erroeMessageUtil.setResultCallback(new ResultCallback() {
			@Override
			public void Result() {
				getMessage(true);
			}
		});
	}

	/**
	 * Shows the list, hides the error view and, if asked, shows the loading body; dataajaxCallBack
	 * hides that body again.
	 */
	private void SetDialogVisibity(boolean Visibity) { 
		listView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		if(Visibity)dialogbody.setVisibility(View.VISIBLE);
	}

	public void getMessage(boolean shouldShowDialog) {
		SetDialogVisibity(shouldShowDialog);
		HashMap<String, String> map = new HashMap<String, String>();
		String t = PrefUtil.getTimeStamp(this);
		map.put("t", t);
		map.put("uid", uid);
		map.put("page", PAGENOW + "");
		map.put("perpage", PAGECOUNT + "");
		 map.put("hash", hash);
		 map.put("source", "1");
		String url = SignUtil.sign(LocalBackend.url("http://mapi.app.example/v2_0_0/api/circle/mmq_pms_list.php", "/v2_0_0/api/circle/mmq_pms_list.php"),
				map);
		
		aq.ajax(url, String.class, this, "dataajaxCallBack");
	}

	public void dataajaxCallBack(String url, String json, AjaxStatus status) {
		// The loading body and both list spinners are reset before the reply is looked at, so they
		// close on success and on failure alike.
		dialogbody.setVisibility(View.GONE);
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
		if (listView.getFooterViewsCount() == 0)
			listView.setAdapter(adapter);
		if (json != null) {
			if (ResponseChecker.check(this, json, true)) {
			Log.i("0000000000000000000000000000", "000000"+json);
				JsonParser<MessageListBean> t = new JsonParser<MessageListBean>(
						MessageListBean.class);
				List<MessageListBean> temp = t.parseList(json);
				// PAGENOW only advances when a page brings items, so an empty page can be
				// requested again later.
				if (temp.size() != 0) {
					if (tag == 2)
						list.clear();
					list.addAll(temp);
					PAGENOW++;
					listView.setLoadMoreable(true);
				} else {
					// An empty page with status "1" clears the list on refresh or shows the
					// no-more-data toast on load more. Load more is disabled after any empty page.
					if (JsonParser.getStatus(json).equals("1")) {
						if (tag == 2)
							list.clear();
						else
							ToastUtil.show(this,"没有数据了");
					}
					listView.setLoadMoreable(false);
				}
				adapter.notifyDataSetChanged();
			} else {
			// When the check fails, the empty-state prompt appears only if nothing is listed yet.
			if( list.size()==0)
				erroeMessageUtil.showEmptyPrompt(promt_lay,"美妈的对话将出现在这里","看话题的时候点击美妈头像，可以给她发消息哟！");
			}
		} else
			showError();

	}
	/**
	 * A null reply shows the error view only when the list is empty, so already loaded items stay
	 * visible.
	 */
	private void showError() {
		if (list.size() == 0) {
			erroeMessageUtil.showErrorView(listView, dialogbody, errorView, 1);
		} 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
		
	}
	@Override
	protected void onNewIntent(Intent intent) {
		System.out.println(intent);
		super.onNewIntent(intent);
	}

	int position = -1;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		Intent intent = new Intent(this, MessageInfo.class);
		// The code reads rows at index - 1 into list, so row 0 never maps to a bean. The chosen
		// position is kept for onActivityResult.
		intent.putExtra("messageListBean", list.get(index - 1));
		position = index-1;
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from MessageInfo clears the unread mark of the row opened last. An "edit"
		// extra also reloads the list from page 1 and replaces it.
		if (resultCode == 1) {
			if(list!=null&&list.size()!=0){
			list.get(position).setNewpm("0");
			adapter.notifyDataSetChanged();
			}
			if(data != null && data.hasExtra("edit"))
			{
				tag = 2;
				PAGENOW = 1;
				getMessage(true);
			}
		}
	}
	MessageListBean bean;
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
			long id) {
		// position and bean are stored in fields because the confirm listener and
		// deleteajaxCallBack read them later.
		position = index - 1;
		bean = list.get(position);
		// For pmtype "3", the title reads delete if uid is the original author and exit otherwise;
		// every other type reads delete.
		String title = bean.getPmtype().equals("3")?bean.getOriginal_authorid().equals(uid)? "删除消息":"退出消息":"删除信息";
		new AlertDialog.Builder(this).setTitle(title)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						deleteMessage(list.get(position));
					}
				})
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				})
				.show();
		return true;
	}
	
	
	
	public void deleteMessage(MessageListBean bean){
		String pmtype = null;
		
		// The pmtype sent differs from the stored one: type "3" becomes "3" for the original
		// author and "4" for others, and any other type becomes "1".
		if(bean.getPmtype().equals("3"))
			pmtype = bean.getOriginal_authorid().equals(uid)?
					"3" : 
					"4";
		else
			pmtype = "1";
		
		HashMap<String, String> map = new HashMap<String, String>();
		String t = PrefUtil.getTimeStamp(this);
		map.put("t", t);
		map.put("uid", uid);
		map.put("hash", hash);
		map.put("pmtype", pmtype);
		map.put("plid", bean.getPlid());
		map.put("source", "1");
		String url = SignUtil.sign(LocalBackend.url("http://mapi.app.example/v2_0_0/api/circle/mmq_pms_del.php", "/v2_0_0/api/circle/mmq_pms_del.php"),
				map);
		
		aq.ajax(url, String.class, this, "deleteajaxCallBack");
		
	}
	/**
	 * On success the row at the stored position is removed and the list scrolls to its last item.
	 * The toast wording follows the same author rule as the dialog title.
	 */
	public void deleteajaxCallBack(String url, String json, AjaxStatus status){
		if (json != null) {
			if (ResponseChecker.check(this, json, true)) {
				ToastUtil.show(this, bean.getPmtype().equals("3")?bean.getOriginal_authorid().equals(uid)? "删除成功":"退出成功":"删除成功");
				list.remove(position);
				adapter.notifyDataSetChanged();
				listView.setSelection(list.size()-1);
			} 
		}
	}
}
