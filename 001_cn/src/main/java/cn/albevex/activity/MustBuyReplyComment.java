/*
 * Shows one comment with its paginated replies and lets the user reply to the comment or to a
 * reply. onCreate wires the views, adds a header for the parent comment and requests page 1.
 * onCommentsLoaded parses the JSON with Gson, binds the header, appends the replies and advances
 * page. Sending a reply passes ensureLoggedIn and validateInput before submitReply. onReplySuccess
 * then bumps the count and reloads from page 1. Both back paths return the count to the caller as
 * the "reply_num" extra.
 */
package cn.albevex.activity;

import cn.albevex.member.activity.Login;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.adapter.MustBuyReplyAdapter;
import cn.albevex.bean.MustBuyReplyBean;
import cn.albevex.bean.MustBuyReplyCommentBean;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.StringUtil;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.widget.RefreshListView;

import com.androidquery.AQuery;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *	必买评论
 */
public class MustBuyReplyComment extends BaseActivity implements View.OnClickListener {
	private ImageView avatarImage;
	private TextView nameText,timeText, contentText,replyCountText;
	private EditText contentEdit;
	private View contentLayout ;
	private Button replyButton;
	private MustBuyReplyAdapter adapter;
	List<MustBuyReplyBean> replies;
	int page = 1;
	private String perPage = "15";
	View bodyView;
	private int replyCount = 0;
	private String postId = "";
	String nmnId;
	MustBuyReplyCommentBean<List<MustBuyReplyBean>> replyCommentBean;
	RefreshListView listView;
	String replyToUid;
	String commentId;
	LoadingDialog loadingDialog;
	private boolean headerInitialized;
	private TextView titleText;
	private String is_rand;
	
	/**
	 * Stores the post id and target uid that submitReply sends, and shows "回复username:" as the
	 * hint. The keyboard opens only when requested and ensureLoggedIn returns true; ensureLoggedIn
	 * may instead launch login or renaming.
	 */
	final void setReplyTarget(String postId, String touid,String username, boolean showKeyBord) { //评论目标
		MustBuyReplyComment.this.postId = postId;
		MustBuyReplyComment.this.replyToUid = touid;
		contentEdit.setHint("回复" + username + ":");
		if (showKeyBord && ensureLoggedIn()) {
			contentEdit.setFocusable(true);
			contentEdit.setFocusableInTouchMode(true);
			contentEdit.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(contentEdit, 0);
		}
	}
	
	private void initViews() {
		// contentLayout is shown only when this value is "1". Tapping it then runs ensureLoggedIn,
		// which leads to the rename screen.
		is_rand = PrefUtil.getString(this, "is_rand"); // 为"1"时需要修改昵称
		commentId = getIntent().getStringExtra("comment_id");
		nmnId = getIntent().getStringExtra("nmnid");

		titleText = (TextView) findViewById(R.id.tv_top);
		replies = new ArrayList<MustBuyReplyBean>();
		bodyView = findViewById(R.id.dialogbody);
		bodyView.setVisibility(View.VISIBLE);
		listView = (RefreshListView) findViewById(R.id.listview);
		
		contentEdit = (EditText) findViewById(R.id.ed_content); // 回复内容框
		replyButton = (Button) findViewById(R.id.ib_reply); // 回复按钮
		replyButton.setOnClickListener(this);
		findViewById(R.id.back_img).setOnClickListener(this);
		contentLayout = findViewById(R.id.ll_content);
		contentLayout.setOnClickListener(this);
		if (!"1".equals(is_rand))
			contentLayout.setVisibility(View.GONE);
	}
	
	private void initAdapter() {
		adapter = new MustBuyReplyAdapter(this, replies, new AQuery(this));
		// The header is added before setAdapter, so it is part of the list from the start.
		listView.addHeaderView(createHeaderView());
		listView.setAdapter(adapter);
		listView.setRefreshListViewListener(new MustBuyCommentRefreshListener(this));
	}
	
	private View createHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(R.layout.must_buy_reply_header, null);
		//头像ImageView
		avatarImage =((ImageView) headerView.findViewById(R.id.iv_img));
		nameText =((TextView) headerView.findViewById(R.id.tv_name));
		timeText = (TextView) headerView.findViewById(R.id.tv_time);
		contentText = (TextView) headerView.findViewById(R.id.tv_content);
		replyCountText = (TextView) headerView.findViewById(R.id.tv_reply); 
		replyCountText.setVisibility(View.VISIBLE);
		headerView.setOnClickListener(new MustBuyCommentAuthorClickListener(this));
		return headerView;
	}
	
	//头部数据绑定
	private void bindHeader() {
		titleText.setText(replyCommentBean.getTitle());
		// total must be a numeric string; parseInt throws on anything else, including null.
		replyCount = Integer.parseInt(replyCommentBean.getTotal());
		nameText.setText(replyCommentBean.getUsername());
		timeText.setText(replyCommentBean.getDateline());
		contentText.setText(replyCommentBean.getContent());
		replyCountText.setText(String.format(getString(R.string.reply_text),replyCount));
		ImageLoader.loadSimple(this, avatarImage, replyCommentBean.getAvatar());
		// Only the first bind points the reply target at the comment author, with an empty postId.
		// Later reloads keep any target the user picked from a reply.
		if (!headerInitialized) {
			headerInitialized = true;
			setReplyTarget("", replyCommentBean.getUid(),replyCommentBean.getUsername(), false);
		}
	}
	
	/**
	 * 确认用户已登录且有用户名，否则从登录、注册界面模块获取
	 * @return 是否继续
	 */
	private boolean ensureLoggedIn() {
		// Returns true only when a uid exists and is_rand is not "1". Otherwise it starts login
		// (LOGIN_CODE) or rename (MODIFY_CODE) for a result, and the caller's action is dropped.
		boolean rt = false;
		if (StringUtil.isEmpty(mUserInfoUtil.getUid())) {
			Intent it = new Intent(MustBuyReplyComment.this, Login.class);
			it.putExtra("show_type", "10");
			Navigator.getInstance().startForResult(this, it, LOGIN_CODE);

		} else if ("1".equals(is_rand)) {
			Intent it = new Intent(MustBuyReplyComment.this,ModifyUserName.class);
			it.putExtra("show_type", "1");
			Navigator.getInstance().startForResult(this, it, MODIFY_CODE);

		} else {
			rt = true;
		}
		return rt;
	}
	
	/**
	 * 请求评论
	 */
	final void loadComments() {
		Map<String, String> params = new HashMap<String, String>();
		// For example, page 2 with perpage 15 asks for replies 16 to 30.
		params.put("page", page + "");
		params.put("perpage", perPage);
		params.put("comment_id", commentId);
		String url = UrlBuilder.buildUrl(ApiUrls.MUST_BUY_COMMENT_REPLIES, params);
		addQueue(new HttpRequest<>(url, new MustBuyCommentCallback(this,this)));
	}
	
	final void loadNmnDetail() {
		// Without an nmnid extra, no request is sent.
		if (nmnId != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", mUserInfoUtil.getUid());
			params.put("nmnid", nmnId);
			params.put("hash", mUserInfoUtil.getHash());
			String url = UrlBuilder.buildUrl(ApiUrls.NMN_DATA, params);
			addQueue(new HttpRequest<>(url,
							new MustBuyCommentPostCallback(this, this)));
		}
	}
	
	/**
	 * 回复一条帖子
	 */
	private void submitReply() {
		// The dialog is created and given its message once, then shown again on later submits.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.show();
			loadingDialog.setMessage("评论中");
		} else {
			loadingDialog.show();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", mUserInfoUtil.getUid());
		params.put("touid", replyToUid);
		params.put("comment_id", commentId);
		params.put("device_id", DeviceInfo.getInstance(this).getDeviceId());
		String cotent = contentEdit.getText().toString();
		params.put("content", cotent);
		// An empty postId means the reply targets the comment itself, so post_id is sent only when
		// a reply was picked.
		if (!postId.equals("")) {
			params.put("post_id", postId);
		}
		addQueue(new HttpRequest<>(true, ApiUrls.MUST_BUY_COMMENT_REPLY,
				new MustBuyCommentPostCallbackWithRefresh(this, this)).setToken(13).setParams(params));
	}
	
	public void onCommentsLoaded(String result) {
		replyCommentBean = new Gson().fromJson(result.toString(),
				new MustBuyCommentTypeToken(this).getType());
		bindHeader();
		List<MustBuyReplyBean> beans = replyCommentBean.getData();
		// page advances only when rows arrive, and page 1 replaces the list rather than appending.
		// A failed or empty page is therefore requested again next time.
		if (beans != null && beans.size() > 0) {
			if (page == 1) {
				replies.clear();
			}
			replies.addAll(beans);
			adapter.notifyDataSetChanged();
			++page;
		}
		// For example, with total 32 and 15 per page, three loads give 32 rows, so 32 >= 32 turns
		// off load-more.
		if (replies.size() >= Integer.parseInt(replyCommentBean.getTotal())) {
			listView.setPullLoadMoreEnable(false);
		} else {
			listView.setPullLoadMoreEnable(true);
		}
		if (!StringUtil.isNotEmpty(replies)) {
			ToastUtil.show(this, "暂无评论");
		}
	}
	
	boolean validateInput() { //表单验证
		boolean vali = true;
		String content = contentEdit.getText().toString().trim();
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake);
		// The content is trimmed first, so input of only spaces also fails and shakes the field.
		if (content.length() < 1) {
			contentEdit.startAnimation(anim);
			contentEdit.requestFocus();
			vali = false;
		}
		return vali;
	}
	
	public void onReplySuccess(String result) {
		contentEdit.setText("");
		// The count is raised locally for immediate display. The reload then calls bindHeader,
		// which resets replyCount from the server total.
		replyCount += 1;
		ToastUtil.show(getApplicationContext(),"评论成功");
		replyCountText.setText(String.format(getString(R.string.reply_text),replyCount));
		page = 1; 
		loadComments();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful login or rename, is_rand is read again and the overlay is hidden so
		// the edit field can take input directly.
		if (resultCode == Activity.RESULT_OK
				&& (requestCode == LOGIN_CODE || requestCode == MODIFY_CODE)) {
			is_rand = mUserInfoUtil.IsRand();
			contentLayout.setVisibility(View.GONE);
			contentEdit.setFocusable(true);
			contentEdit.setFocusableInTouchMode(true);
			contentEdit.requestFocus();
		}
	}
	
	@Override
	public void onBackPressed() {
		// The hardware back key returns the same reply_num result as the back image in onClick.
		Intent data = new Intent();
		data.putExtra("reply_num", replyCount);
		MustBuyReplyComment.this.setResult(Activity.RESULT_OK, data);
		this.finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			Intent data = new Intent();
			data.putExtra("reply_num", replyCount);
			setResult(Activity.RESULT_OK, data);
			finish();
			break;
		case R.id.ll_content:
			// Tapping the overlay only starts the login or rename flow and sends nothing.
			ensureLoggedIn();
			break;
		case R.id.ib_reply:
			// ensureLoggedIn runs first, so an empty field shakes only for a user who is already
			// logged in.
			if (ensureLoggedIn() && validateInput()) {
				StatisticsUtil.onEvent(this,"find_buywrite");
				submitReply();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.must_buy_reply);
		setGesture(false);
		initViews();
		initAdapter();
		loadComments();
	}
	
}
