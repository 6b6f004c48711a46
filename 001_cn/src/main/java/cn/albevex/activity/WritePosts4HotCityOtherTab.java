/*
 * Lets a user write a forum post with a title, text, pictures and a required topic category picked
 * from a wheel popup. onCreate runs initViews, which reads the forum and site from the Intent,
 * restores a cached draft, loads the category list from cache or the server and sends a prepare
 * request. Publishing runs through submitIfValid: if the prepare request has finished (uploadDone)
 * it calls submitPost; otherwise it resends the prepare request and sets draftRestored2, so that
 * onUploadFinished calls submitIfValid again. A successful post clears the draft and opens
 * PostsDetail. Leaving by back or the back icon saves the text as a draft.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.bean.ClassifyBean;
import cn.albevex.bean.DraftBean;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.CacheUtil;
import cn.albevex.util.DraftUtil;
import cn.albevex.util.JsonParser;
import cn.albevex.util.StringUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.SiteUtil;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.Navigator;
import cn.albevex.view.EmEditText;
import cn.albevex.view.ArrayWheelAdapter;
import cn.albevex.view.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity 写帖子的页面
 */
public class WritePosts4HotCityOtherTab extends BaseWritePostsActivity {

	/**
	 * Set only by submitIfValid while the prepare request is still pending; onUploadFinished reads
	 * it to decide whether to retry the submit on its own.
	 */
	private boolean			draftRestored2	= false;
	/**
	 * Category chosen in the wheel, sent as "fid" while forumId goes as "fup". An empty or null
	 * value makes validateInput block publishing.
	 */
	String					selectedFid		= "";
	private boolean			fromSameCity;

	/**
	 * Runs the delayed classify tasks that open or refresh the category wheel.
	 */
	Handler					handler	= new OtherTabHandler(this);
	WheelView				classifyWheel;
	/**
	 * Sent as "typeid" by submitPost and reset to empty by clearInputs.
	 */
	String					typeId		= "";

	TextView				categoryText;

	/** 字数显示 */
	TextView				countText;

	private String			forumIconUrl;
	/** 版块名称 */
	private String			forumName	= "";
	ImageView				forumHeadImage;

	/** 用户id */
	private String			userId		= "";

	/**
	 * Sent as "hash" with each post.
	 */
	private String			userHash	= "";

	/** 用户名称 */
	private String			userName	= "";
	private ImageView		backButton;
	/** 选择tag布局 */
	private LinearLayout	classifyLayout;

	/** 发帖按钮 */
	private TextView		publishButton;

	/** 是否加载过分类信息 */
	private boolean			classifyLoaded		= false;

	/** 所有分类信息 */
	List<ClassifyBean>		classifyBeans		= new ArrayList<ClassifyBean>();

	/** 记录前置请求是否完成 */
	private boolean			uploadDone			= false;

	/** 记录页面是否被回收后重建 */
	boolean					draftRestored		= false;

	/** 标题最长字数 */
	int						maxTitleLength		= 40;

	/**
	 * Handles every view that initViews registers with this listener; the parent's onClick runs
	 * first for shared views.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			// Any text is saved as a draft first, then the page closes.
			saveDraft();
			finish();
			break;
		case R.id.publish:
			KeyboardUtil.hideKeyboard(this);
			submitIfValid();
			break;
		case R.id.et_write_title:
			// The counter shows the current length against the limit; a 12-character title shows
			// "12/40".
			countText.setText(titleET.getText().toString().length() + "/" + maxTitleLength);
			if (faceLayout.getVisibility() == View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.et_write_content:
			countText.setText(contentET.getText().toString().length() + "/" + contentMaxLength);
			if (faceLayout.getVisibility() == View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_phone:
			// At most 9 pictures: with imageCount at 9 a toast appears instead of the picker.
			if (imageCount < 9) {
				if (faceLayout.getVisibility() == View.VISIBLE) {
					faceLayout.setVisibility(View.GONE);
				}
				pictureHelper.showPicker();
			} else {
				ToastUtil.show(this, getResources().getString(R.string.more_than_picture_limit));
			}

			break;
		case R.id.ll_posts_tc:
			// Tapping the category row clears the previous choice, so validateInput fails until a
			// new category is confirmed.
			draftRestored = false;
			selectedFid = null;
			categoryText.setText("");
			// 强制隐藏Android输入法窗口
			if (getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// With names loaded, the wheel opens after 1000 ms. Otherwise the cache is read again,
			// which falls back to the server, and a toast asks the user to wait.
			if (classifyLoaded) {
				handler.postDelayed(new OtherTabShowClassifyTask(this), 1000L);
			} else {
				loadClassifyCache();
				ToastUtil.show(this, "\u5206\u7c7b\u52a0\u8f7d\u4e2d,\u8bf7\u7a0d\u540e");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds classifyNames in the same order as the bean list, so wheel index i matches
	 * classifyBeans.get(i). A null list leaves the old names but still marks the categories as
	 * loaded.
	 */
	private void fillClassifyNames(List<ClassifyBean> beans) {
		if (beans != null) {
			classifyNames = new String[beans.size()];
			for (int i = 0; i < beans.size(); i++) {
				classifyNames[i] = beans.get(i).getName();
			}
		}

		classifyLoaded = true;
	}

	/**
	 * 分类名称
	 */
	String[]				classifyNames;

	private ImageView		phoneIcon;
	private ImageView		talkIcon;
	private ImageView		faceIcon;
	LinearLayout			bodyLayout;
	PopupWindow				typePopup;
	private String			site;

	/**
	 * initViews must run before pictureHelper is set up, because userId and site are only filled
	 * in there.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.writeposts);
		setGesture(false);
		AnalyticsUtil.onEvent(this, "write_intowirte");
		if (arg0 != null) {
			// True only when the activity is rebuilt from state saved by onSaveInstanceState.
			draftRestored = arg0.getBoolean("ishuishou", false);
		}
		initViews();

		pictureHelper.setUid(userId);
		pictureHelper.setSite(site);

	}

	// 重写该方法，获取savedInstanceState对象
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Always writes true, so a rebuilt page can tell that it was recreated.
		outState.putBoolean("ishuishou", true);
		super.onSaveInstanceState(outState);
	}

	// 保存草稿
	private boolean saveDraft() {
		String content = contentET.getText().toString();
		String title = titleET.getText().toString();

		if ((StringUtil.isEmpty(title) && StringUtil.isEmpty(content))) {
			// 标题和内容都为空时不保存
			return false;
		}

		// 保存文字到草稿
		DraftBean bean = new DraftBean();
		bean.setTitle(title);
		bean.setContent(content);

		DraftUtil.save(this, draftKey, bean);
		return true;
	}

	/**
	 * 加载分类信息、初始化界面、触摸事件
	 */
	private void initViews() {
		userId = mUserInfoUtil.getUid();
		userHash = mUserInfoUtil.getHash();
		userName = PrefUtil.getString(this, "username");
		backButton = (ImageView) findViewById(R.id.iv_back);
		classifyLayout = (LinearLayout) findViewById(R.id.ll_posts_tc);
		forumHeadImage = (ImageView) findViewById(R.id.iv_forum_head);
		categoryText = (TextView) findViewById(R.id.tv_titie2);
		publishButton = (TextView) findViewById(R.id.publish);
		titleET = (EditText) findViewById(R.id.et_write_title);
		contentET = (EmEditText) findViewById(R.id.et_write_content);
		bodyLayout = (LinearLayout) findViewById(R.id.body);

		countText = (TextView) findViewById(R.id.tv_sum);
		phoneIcon = (ImageView) findViewById(R.id.iv_phone);
		talkIcon = (ImageView) findViewById(R.id.iv_talk);
		faceIcon = (ImageView) findViewById(R.id.iv_face);
		faceLayout = (FrameLayout) findViewById(R.id.face_layout);

		// 设置监听
		backButton.setOnClickListener(this);
		classifyLayout.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		titleET.setOnClickListener(this);
		contentET.setOnClickListener(this);
		phoneIcon.setOnClickListener(this);
		// 显示不同的样式
		faceLayout.setVisibility(View.GONE);
		categoryText.setVisibility(View.VISIBLE);
		talkIcon.setOnClickListener(this);
		faceIcon.setOnClickListener(this);
		// 获取版块名称和版块id
		Intent intent = getIntent();
		fromSameCity = intent.getBooleanExtra("isFromSameCity", false);
		site = intent.getStringExtra("site");
		// With a "fid" extra the forum name is shown in the header; without one, forumHeadImage is
		// loaded from forumIconUrl instead.
		if (intent.getStringExtra("fid") != null) {
			forumId = intent.getStringExtra("fid");
			forumName = intent.getStringExtra("fidName");
			((TextView) findViewById(R.id.tv_titie1)).setText(forumName);
		} else {
			ImageLoader.loadSimple(WritePosts4HotCityOtherTab.this, forumHeadImage, forumIconUrl);
		}

		forumHeadImage.setVisibility(View.VISIBLE);
		// Kept so that onPublishSuccess can pass it on as "previousFid".
		previousForumId = forumId;

		loadForumTypes(false);

		// 设置EMEditText获取焦点事件
		contentET.setOnFocusChangeListener(new OtherTabContentFocusListener(this));
		// 当EMEdittext中字数变化监听事件
		contentET.addTextChangedListener(new OtherTabContentWatcher(this));
		titleET.setOnFocusChangeListener(new OtherTabTitleFocusListener(this));
		titleET.addTextChangedListener(new OtherTabTitleWatcher(this));

		// For example, forum "12" on site "bj" gives "cache_classi_bean_12_bj".
		classifyCacheKey = "cache_classi_bean_" + forumId + "_" + site;
		loadClassifyCache();

		// 获得保存的草稿
		draftKey = CacheUtil.joinKey(new String[] { "cache_write_", forumId, site });
		DraftBean bean = (DraftBean) CacheUtil.get(draftKey);
		// 判断草稿中记录的图片数量
		imageCount = DraftUtil.restoreDraft(this, bean, contentET);

		if (bean != null) {
			String title = bean.getTitle();
			titleET.setText(StringUtil.formatText(title));
		}
		initCommon();
	}

	/**
	 * 发起发帖前的前置请求
	 * 
	 * @param forceUpdate
	 *            是否显示发送中的对话框
	 */
	private void loadForumTypes(boolean forceUpdate) {

		if (forceUpdate) {
			progressDialog = new LoadingDialog(this);
			progressDialog.show();
			progressDialog.setMessage("\u6b63\u5728\u53d1\u9001...");
		}
		Map<String, String> p = new HashMap<String, String>();
		p.put("site", site == null ? PrefUtil.getString(this, "site") : site);
		p.put("uid", userId);
		HttpRequest<?> getBeanRequest = new HttpRequest<>(true, ApiUrls.PUBLISH_PREPARE,
				new OtherTabCheckCallback(this, this)).setCacheable(false).setToken(14).setParams(p);
		addQueue(getBeanRequest);
	}

	/**
	 * 验证发帖内容是否合法
	 * 
	 * @return true 合法
	 */
	private boolean validateInput() {
		// Checks run in order: title, then content, then category. The first two return at once
		// with a shake, focus and a toast; a missing category shows a toast and reloads the
		// categories.
		boolean flag = true;
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);

		// 检查标题长度
		String subjectStr = titleET.getText().toString();
		// Whitespace is removed before counting, so "ab c d e" counts as 5 and passes, while "ab
		// c" counts as 3 and fails.
		subjectStr = subjectStr.replaceAll("\\s+", "");
		if (subjectStr.length() < 5) {
			ToastUtil.show(this, "\u6807\u9898\u4e0d\u5c11\u4e8e5\u4e2a\u5b57\u54e6");
			titleET.startAnimation(animation);
			titleET.requestFocus();
			flag = false;
			return flag;
		}
		// 检查内容长度
		String contentStr = contentET.getText().toString();
		// Content for which StringUtil.getLength returns 9 or less is rejected.
		if (StringUtil.getLength(contentStr) <= 9) {
			ToastUtil.show(this, "\u5185\u5bb9\u4e0d\u80fd\u5c0f\u4e8e10\u5b57\u7b26");
			contentET.startAnimation(animation);
			contentET.requestFocus();
			flag = false;
			return flag;
		}

		// 检查是否选择了话题分类
		if (StringUtil.isEmpty(selectedFid)) {
			draftRestored = false;
			categoryText.setText("");
			// 强制隐藏Android输入法窗口
			if (getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
			ToastUtil.show(this, "\u8bf7\u9009\u62e9\u8bdd\u9898\u5206\u7c7b");
			loadClassifyCache();
			flag = false;
		}

		return flag;
	}

	/**
	 * 提交信息
	 */
	private void submitIfValid() {
		// Nothing is sent unless validation passes; a pending prepare request is resent with the
		// dialog shown.
		if (validateInput()) {
			if (uploadDone) {
				submitPost();
			} else {
				// 前置请求完成后自动执行发帖
				draftRestored2 = true;
				loadForumTypes(true);
			}
		}

	}

	/**
	 * Marks the prepare step done. If a submit was waiting on it, submitIfValid runs again and
	 * checks the input once more.
	 */
	public void onUploadFinished(String result) {
		uploadDone = true;
		if (draftRestored2) {
			submitIfValid();
		}
	}

	LoadingDialog	progressDialog;

	/**
	 * 提交帖子内容
	 */
	private void submitPost() {

		// Reuses one LoadingDialog: it is created on first use and shown again if it was hidden.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
			progressDialog.show();
			progressDialog.setMessage("\u6b63\u5728\u53d1\u9001...");
		} else if (!progressDialog.isShowing()) {
			progressDialog.setMessage("\u6b63\u5728\u53d1\u9001...");
			progressDialog.show();
		}

		Map<String, String> params = new HashMap<String, String>();

		params.put("site", site);
		params.put("uid", userId);
		params.put("hash", userHash);
		params.put("typeid", typeId);
		params.put("fid", selectedFid);
		params.put("fup", forumId);
		params.put("fname", forumName);
		params.put("subject", titleET.getText().toString());
		params.put("message", StringUtil.formatMessage(contentET.getText().toString()));
		// SiteUtil.isOverseas picks which of the two endpoints gets the post.
		HttpRequest<?> postRequest = new HttpRequest<>(true,
				SiteUtil.isOverseas(site) ? ApiUrls.POST_THREAD_SPECIAL : ApiUrls.POST_THREAD,
				new OtherTabPublishCallback(this, this)).setToken(14).setParams(params);
		addQueue(postRequest);
	}

	/** 发帖成功后的处理 */
	public void onPublishSuccess(String result) {
		// Any exception is printed and swallowed, so the page stays open and the dialog is not
		// dismissed here.
		try {
			if (fromSameCity) {
				AnalyticsUtil.onEvent(WritePosts4HotCityOtherTab.this, "city_write");
			}

			// The draft is cleared before navigating, so the next visit to this forum and site
			// starts empty.
			DraftUtil.clear(draftKey);
			AnalyticsUtil.onEvent(WritePosts4HotCityOtherTab.this, "city_writeok");
			AnalyticsUtil.onEvent(WritePosts4HotCityOtherTab.this, "write_wirteok");

			ToastUtil.show(WritePosts4HotCityOtherTab.this, "\u53d1\u5e03\u6210\u529f");

			// The new thread's fid and tid are read from the server reply; the other extras are
			// filled locally, such as "0" replies and "1" view.
			String fid = JsonParser.getValue(result, "fid");
			String tid = JsonParser.getValue(result, "tid");
			String subject = titleET.getText().toString();

			Intent item = new Intent(this, PostsDetail.class);
			item.putExtra("fid", fid);
			item.putExtra("tid", tid);
			item.putExtra("previousFid", previousForumId);
			item.putExtra("title", subject);
			item.putExtra("site", site);
			item.putExtra("replies", "0");
			item.putExtra("views", "1");
			item.putExtra("authorid", userId);
			item.putExtra("author", userName);
			item.putExtra("dateline", PrefUtil.getTimestamp(this));

			// 构造帖子内容页地址
			Intent intent = buildDetailIntent(item, result);

			// The inputs are cleared before finish, so any draft saving on the way out finds
			// nothing to store.
			clearInputs();
			setResult(Activity.RESULT_OK);
			Navigator.getInstance().open(this, intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取页面分类信息
	 */
	final void loadClassifyFromServer() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("site", site);
		params.put("fup", forumId);
		HttpRequest<?> cla = new HttpRequest<>(true,
				ApiUrls.FORUM_CLASSIFY,
				new OtherTabClassifyCallback(this, this)).setParams(params);
		addQueue(cla);
	}

	// 方法在分类加载完后被调用，分类信息保存为一个全员变量
	public void onClassifyResponse(String response) {
		// Replaces the whole list, and fillClassifyNames rebuilds the wheel names from it.
		classifyBeans = new JsonParser<ClassifyBean>(ClassifyBean.class).parseList(response);
		fillClassifyNames(classifyBeans);
		// The parsed list is cached per forum and site under classifyCacheKey, with a lifetime of 24*60*60
		// = 86400.
		CacheUtil.put(classifyCacheKey, (Serializable) classifyBeans, 24 * 60 * 60);
		// postAtTime takes an absolute uptime, so 1000 ms is already past and the task runs as
		// soon as the queue reaches it.
		handler.postAtTime(new OtherTabLoadedClassifyTask(this), 1000L);

	}

	/**
	 * 从缓存中获取分类信息。为空时，重新加载
	 */
	private void loadClassifyCache() {
		// On a cache hit the names are built and the cached-classify task is posted; on a miss the
		// server is asked.
		classifyBeans = (List<ClassifyBean>) CacheUtil.get(classifyCacheKey);
		if (classifyBeans != null) {
			fillClassifyNames(classifyBeans);
			handler.postAtTime(new OtherTabCachedClassifyTask(this), 1000L);
		} else {
			loadClassifyFromServer();
		}
	}

	/**
	 * 发帖成功，清楚内容
	 */
	private void clearInputs() {
		// typeId is reset so the next post starts without a stale type.
		titleET.setText("");
		contentET.setText("");

		typeId = "";
	}

	/**
	 * 显示分类选择框
	 */
	final void showClassifyPopup() {
		// Inflates the wheel popup. Names come from classifyNames, so the categories must already
		// be loaded.
		View layout = LayoutInflater.from(this).inflate(R.layout.posts_type1, null);
		classifyWheel = (WheelView) layout.findViewById(R.id.posts_circle);
		classifyWheel.getCurrentItem();
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(classifyNames);
		classifyWheel.setAdapter(adapter);
		classifyWheel.setVisibleItems(5);

		typePopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		typePopup.setBackgroundDrawable(new BitmapDrawable());
		typePopup.setFocusable(true);// 必须要有获取焦点的属性，不设置则无法设置touch事件
		typePopup.setOutsideTouchable(false);
		typePopup.setAnimationStyle(R.style.iphone_ui_anim); // 设置显示隐藏动画
		// The popup is only shown while windowVisible is set. The wheel and buttons are still wired
		// either way.
		if (windowVisible) {
			typePopup.showAtLocation(bodyLayout, Gravity.BOTTOM, 0, 0);
		}
		if (classifyBeans != null && !classifyBeans.isEmpty()) {
			// The wheel starts on the middle item: 7 categories put it on index 3, and that item's
			// icon is shown in forumHeadImage. An empty or null list skips this step.
			classifyWheel.setCurrentItem(classifyBeans.size() / 2);
			String tag = classifyBeans.get((classifyBeans.size() / 2)).getIcon();
			showForumIcon(forumHeadImage, tag);

		}
		// Changing the wheel, confirming and cancelling are handled by separate listener objects,
		// each holding this activity.
		classifyWheel.addChangingListener(new OtherTabWheelListener(this));
		// 确定按钮
		ImageView surebtn = (ImageView) layout.findViewById(R.id.sure_img);
		surebtn.setOnClickListener(new OtherTabSureListener(this));

		// 取消按钮
		ImageView cancel = (ImageView) layout.findViewById(R.id.cancle_img);
		cancel.setOnClickListener(new OtherTabCancelListener(this));
	}

	/**
	 * 监听返回事件，保存草稿，如果没有输入内容则不保存草稿
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕捉手机返回键，保存草稿
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A saved draft falls through to the default. Only when nothing was saved does back first
			// close the face panel, then fall through to the default.
			Boolean bl = saveDraft();
			// saveDraft runs first, so the text is stored whichever branch is taken.
			if (bl)
				return super.onKeyDown(keyCode, event);
			else if (faceLayout.getVisibility() == View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
