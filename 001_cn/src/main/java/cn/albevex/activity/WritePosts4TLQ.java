/*
 * Screen for writing a new forum post: it validates the title, content and chosen category, then
 * sends them to the publish endpoint for the current site. A prepare request is queued on
 * start-up. Once onTokenReady has run, the `share` flag lets later publish taps go straight to
 * `reSumbitPost`; before that, a tap sets `resend` and queues the prepare request again. The
 * category list is fetched per forum and site, parsed and cached, and offered in a bottom wheel
 * popup whose picked index sets `typeId`. Unsent title and content are stored as a draft keyed by
 * forum and site, and restored when the screen opens again.
 */
package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.CacheUtil;
import cn.albevex.util.DraftUtil;
import cn.albevex.util.JsonParser;
import cn.albevex.util.StringUtil;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.SiteUtil;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.view.EmEditText;
import cn.albevex.view.ArrayWheelAdapter;
import cn.albevex.view.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WritePosts4TLQ extends BaseWritePostsActivity {
	/**
	 * Stays null until a category is confirmed in the wheel. `clearData` resets it, and
	 * `verDataforPost` refuses to publish while it is null.
	 */
	String typeId = null;// 分类ID
	private String userId = "";
	private String userHash = "";
	PopupWindow classwindow;// 分类窗口
	WheelView classselect;// 当前回复的分类的选择down框
	String[] classifyNames;// 分类数据
	private String forumName = "";
	private ImageView backImg;// 返回
	private TextView publish;// 发布
	private String userName = "";
	private LinearLayout ll_posts_tc;// 分类点击栏
	/**
	 * Becomes true once `setClassifyNames` has run, which tells the category bar it can open the
	 * wheel instead of loading first.
	 */
	private boolean classifylistavailable = false;
	private ImageView iv_forum_head;// 分类图片
	private String forumHeadUrl;// URL
	private String site;// 站点
	TextView tv_titie2,tv_sum;
	LinearLayout body;
	private ImageView iv_talk,iv_phone,iv_face;
	/** 分类信息 */
	List<ClassifyBean> classifyBeans = new ArrayList<ClassifyBean>();
	/**
	 * Set when a publish tap arrives before `onTokenReady`, so that callback re-runs the check and
	 * send.
	 */
	private boolean resend = false;
	LoadingDialog loadingDialog;

	/**
	 * Builds one display name per bean with `toString`, in list order. The wheel index then maps
	 * to the same position in `classifyBeans`. On a null list the names keep their old value, but
	 * the flag is still set.
	 */
	private void setClassifyNames(List<ClassifyBean> classifyBeans) {
		// 获得分类名称
		if (classifyBeans != null) {
			classifyNames = new String[classifyBeans.size()];
			for (int i = 0; i < classifyBeans.size(); i++) {
				classifyNames[i] = classifyBeans.get(i).toString();
			}
		}
		classifylistavailable = true;
	}

	/** 请求发帖前置数据 */
	private void sumbitPost(boolean autoShowCh) {
		// The dialog is only shown for a user-triggered send; the silent start-up call from
		// `initViews` passes false.
		if (autoShowCh) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.show();
			loadingDialog.setLoadingText("正在发送...");
		}
		Map<String, String> param = new HashMap<String, String>();

		// Falls back to the saved "site" preference when the intent gave no site.
		String site = this.site == null ? PrefUtil
				.getString(this, "site")
				: this.site;
		param.put("site", site);
		param.put("uid", userId);
		HttpRequest<String> request = new HttpRequest<String>(true,
				ApiUrls.PUBLISH_PREPARE, new ClassifyCallback(this,
						this));
		addQueue(request.setCacheable(false).setToken(14)
				.setParams(param));
	}

	// 校验标题、内容和分类
	private boolean verDataforPost() {
		// The checks form an else-if chain, so only the first failing field is reported, shaken
		// and focused.
		boolean check = true;
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		// 验证内容
		if (titleET.getText().toString().replaceAll("\\s+", "").length() < 5) {
			ToastUtil.show(this, "标题不少于5个字哦");
			titleET.startAnimation(shake);
			titleET.requestFocus();
			check = false;
		} else if (StringUtil.getLength(contentET
				.getText().toString()) <= 9) {
			ToastUtil.show(this, "内容不能小于10字符");
			contentET.startAnimation(shake);
			contentET.requestFocus();
			check = false;
		} else if (typeId == null) {
			// The keyboard is hidden first so the category wheel that `loadClassifyList` opens is
			// not covered.
			if (this.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			ToastUtil.show(this, "请选择话题分类");

			loadClassifyList();
			check = false;
		}
		return check;
	}

	Handler handler = new WritePostsHandler(this);

	private boolean share = false;

	/**
	 * Entry point of the publish button: nothing is sent unless validation passes.
	 */
	private void checkPositingStatus() {
		if (verDataforPost()) {
			if (share) {
				reSumbitPost();
			} else {
				resend = true;
				sumbitPost(true);
			}
		}
	}

	/**
	 * Reuses an existing dialog and only re-shows it when hidden, so repeated sends do not stack
	 * dialogs.
	 */
	private void reSumbitPost() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.show();
			loadingDialog.setLoadingText("正在发送...");
		} else {
			if (!loadingDialog.isShowing()) {
				loadingDialog.setLoadingText("正在发送...");
				loadingDialog.show();
			}
		}

		Map<String, String> param = new HashMap<String, String>();

		param.put("site", site);
		param.put("uid", userId);
		param.put("hash", userHash);
		param.put("typeid", typeId);
		param.put("fid", forumId);
		param.put("fname", forumName);
		param.put("subject", titleET.getText().toString());
		// The body goes through `StringUtil.formatMessage` before sending, while the subject is
		// sent as typed.
		param.put("message", StringUtil.formatMessage(contentET
				.getText().toString()));
		// Overseas sites post to the city endpoint and all others to the regular one; the same
		// split applies to category loading.
		HttpRequest<String> request = new HttpRequest<String>(
				true,
				SiteUtil
						.isOverseas(site) ? ApiUrls.CITY_PUBLISH
						: ApiUrls.PUBLISH, new PublishCallback(
						this, this));

		addQueue(request.setToken(14).setParams(param));

	}

	// 加载分类
	final void loadClassifyBeans() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("site", site);
		param.put("fid", forumId);
		// The category request is a GET URL built from site and forum id. Its response is handled
		// by `ClassifyUrlCallback`.
		String classifyUrl = UrlBuilder.buildUrl(
				SiteUtil.isOverseas(site) ? ApiUrls.CITY_CLASSIFY
						: ApiUrls.CLASSIFY, param);
		addQueue(new HttpRequest<String>(classifyUrl,
				new ClassifyUrlCallback(this, this)));
	}

	private void clearData() {
		titleET.setText("");
		contentET.setText("");
		typeId = null;
	}

	// 弹出分类选择框
	final void showClassifyWheel() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.posts_type1, null);
		classselect = (WheelView) view.findViewById(R.id.posts_circle);
		classselect.getCurrentItem();
		classselect
				.setAdapter(new ArrayWheelAdapter<String>(
						classifyNames));
		classselect.setVisibleItems(5);
		classselect.setCurrentItem(2);
		classwindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		classwindow.setBackgroundDrawable(new BitmapDrawable());
		classwindow.setFocusable(true);
		classwindow
				.setOutsideTouchable(false);
		classwindow
				.setAnimationStyle(R.style.iphone_ui_anim);
		if (windowVisible)
			classwindow.showAtLocation(body,
					Gravity.BOTTOM, 0, 0);

		ImageView sure_img = (ImageView) view
				.findViewById(R.id.sure_img);
		sure_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 分解输出分类名称
				StringBuffer buff = new StringBuffer();
				// The same wheel index reads both `classifyNames` and `classifyBeans`, which
				// relies on both being built from the same list in the same order.
				String name = classifyNames[classselect.getCurrentItem()];
				buff.append(name);

				// 设置分类单选框值
				tv_titie2.setText(buff.toString());

				// 设置当前点击的分类TYPEID
				typeId = classifyBeans
						.get(classselect.getCurrentItem()).getTypeid();
				classwindow.dismiss();
			}
		});
		ImageView cancle_img = (ImageView) view
				.findViewById(R.id.cancle_img);
		cancle_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				classwindow.dismiss();
			}
		});

	}

	/**
	 * Opens the wheel 500 ms later on a new Handler bound to the calling thread's looper.
	 */
	final void runDelayed() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showClassifyWheel();
			}
		}, 500L);// 延迟500毫秒后执行 ...
	}

	private void loadClassifyList() {
		// The cached list is read by the forum and site key built in `initViews`.
		classifyBeans = (List<ClassifyBean>) CacheUtil
				.get(classifyCacheKey);

		classifyBeans = null;
		if (classifyBeans != null) {
			setClassifyNames(classifyBeans);
			handler.postAtTime(new Runnable() {
				@Override
				public void run() {
					showClassifyWheel();
				}
			}, 1000L);
		} else {
			// A network load ends in `parseClassifyResponse`, which caches the list and opens the
			// wheel.
			loadClassifyBeans();
		}
	}

	int titleMaxLength = 40;
	// 页面是否由系统回收后重建
	boolean ishuishou = false;

	/**
	 * Writes a draft only when the title or the content is non-empty. It returns true exactly when
	 * a draft was written, and both back paths use that result to decide whether to leave the
	 * screen.
	 */
	private boolean saveDraft() {
		String content = contentET
				.getText().toString();
		String title = titleET.getText().toString();
		boolean resend = false;
		if (!StringUtil.isEmpty(title)
				|| !StringUtil.isEmpty(content)) {
			DraftBean draftBean = new DraftBean();
			draftBean.setTitle(title);
			draftBean.setContent(content);
			DraftUtil.save(
					WritePosts4TLQ.this,
					draftKey, draftBean);
			resend = true;
		}
		return resend;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout must be set before `initViews` looks up its views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writeposts);
		// 侧滑
		setGesture(false);
		AnalyticsUtil.onEvent(this,
				"write_intowirte");

		// `ishuishou` comes back true only when the saved state from `onSaveInstanceState` exists,
		// that is when the activity was rebuilt.
		if (savedInstanceState != null) {
			ishuishou = savedInstanceState.getBoolean("ishuishou", false);
		}

		initViews();

		// 设置当前发帖的用户和站点
		pictureHelper.setUid(userId);

		pictureHelper.setSite(site);
	}

	void initViews() {

		// User id and hash are read before the prepare request at the end of this method, which
		// sends them.
		userId = mUserInfoUtil.getUid();
		userHash = mUserInfoUtil.getHash();

		userName = PrefUtil.getString(this, "username");
		backImg = (ImageView) findViewById(R.id.iv_back);
		publish = (TextView) findViewById(R.id.publish);
		ll_posts_tc = (LinearLayout) findViewById(R.id.ll_posts_tc);
		iv_forum_head = (ImageView) findViewById(R.id.iv_forum_head);
		tv_titie2 = (TextView) findViewById(R.id.tv_titie2);
		titleET = (EditText) findViewById(R.id.et_write_title);
		contentET = (EmEditText) findViewById(R.id.et_write_content);
		body = (LinearLayout) findViewById(R.id.body);
		tv_sum = (TextView)findViewById(R.id.tv_sum);
		iv_talk = (ImageView)findViewById(R.id.iv_talk);
		iv_phone = (ImageView) findViewById(R.id.iv_phone);
		iv_face = (ImageView)findViewById(R.id.iv_face);
		faceLayout = (FrameLayout)findViewById(R.id.face_layout);
		
		backImg.setOnClickListener(WritePosts4TLQ.this);
		ll_posts_tc.setOnClickListener(WritePosts4TLQ.this);
		tv_titie2.setVisibility(View.VISIBLE);
		publish.setOnClickListener(WritePosts4TLQ.this);
		titleET.setOnClickListener(WritePosts4TLQ.this);
		contentET.setOnClickListener(WritePosts4TLQ.this);
		iv_phone.setOnClickListener(WritePosts4TLQ.this);
		faceLayout.setVisibility(View.GONE);
		iv_talk.setOnClickListener(WritePosts4TLQ.this);
		iv_face.setOnClickListener(WritePosts4TLQ.this);

		final Intent intent = getIntent();
		site = intent.getStringExtra("site");

		// With a "fid" extra the forum name is shown as text; otherwise the header image is loaded
		// from `forumHeadUrl`.
		if (intent.getStringExtra("fid") != null) {
			forumId = intent.getStringExtra("fid");
			forumName = intent.getStringExtra("fidName");
			((TextView) findViewById(R.id.tv_titie1)).setText(forumName);
		} else {
			ImageLoader.loadSimple(this, iv_forum_head, forumHeadUrl);
		}
		iv_forum_head.setVisibility(View.VISIBLE);
		// Kept so the detail screen opened after publishing receives the forum the user started
		// from.
		previousForumId = forumId;
		sumbitPost(false);

		contentET
				.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Placeholder swap: on focus the stock hint text is cleared, and on losing
						// focus an empty field gets the hint back.
						if (v.isFocused()) {
							if (contentET
									.getText()
									.toString()
									.equals(getResources().getString(
											R.string.topic_msg))) {
								contentET.setText("");
							}
						} else {
							if (TextUtils.isEmpty(contentET
									.getText().toString())) {
								contentET
										.setText(R.string.topic_msg);
							}
						}

					}
				});

		contentET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Shows the live count against the limit, for example 37 characters gives "37/"
				// followed by `contentMaxLength`. The title watcher writes to the same label.
				String sum = contentET.getText()
						.toString().length() + "/" + contentMaxLength;
				tv_sum.setText(sum);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		titleET
				.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (v.isFocused()) {
							if (titleET
									.getText()
									.toString()
									.equals(getResources().getString(
											R.string.topic_theme_msg))) {
								titleET.setText("");
							}
						} else {
							if (TextUtils.isEmpty(titleET
									.getText().toString())) {
								titleET
										.setText(R.string.topic_theme_msg);
							}
						}

					}
				});
		titleET
				.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s,int start,int before,int count) {
						// For a 12-character title this gives "12/40".
						String sum = titleET.getText()
								.toString().length() + "/" + titleMaxLength;
						tv_sum.setText(sum);
					}
					@Override
					public void beforeTextChanged(CharSequence s,int start,int count,int after) {
					}
					@Override
					public void afterTextChanged(Editable s) {
					}
				});

		// For forum "12" on site "bj" this gives "cache_classi_bean_12_bj", so each forum and site
		// pair has its own cached list.
		classifyCacheKey = "cache_classi_bean_" + forumId + "_" + site;
		loadClassifyList();

		// The draft key is built from the same forum and site. `saveDraft` and `onPublishSuccess`
		// use it to save and clear the draft.
		draftKey = CacheUtil.buildKey(new String[]{"cache_write_", forumId, site});

		DraftBean obj = (DraftBean) CacheUtil
				.get(draftKey);

		// `restoreDraft` puts saved content into the editor and returns the image count, which the
		// picker limit in `onClick` uses.
		imageCount = DraftUtil.restoreDraft(this,
				obj, contentET);

		if (obj != null) {
			String title = obj.getTitle();
			titleET.setText(StringUtil.formatText(title));
		}

		initCommon();
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the switch below only adds this screen's cases.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:// 返回键
			// The screen only closes when there was nothing to save as a draft.
			if (!saveDraft()) {// 保存草稿
				finish();
			}
			break;
		case R.id.ll_posts_tc:// 发帖分类
			ishuishou = false;
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// When names are ready the wheel opens one second after the keyboard is asked to hide.
			// Otherwise a load starts and the wheel opens when it finishes.
			if (classifylistavailable) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showClassifyWheel();
					}
				}, 1000L);
			} else {
				loadClassifyList();
				ToastUtil.show(this,
						"分类加载中,请稍后");
			}
			break;
		case R.id.publish:// 发帖
			KeyboardUtil.hideKeyboard(this);
			checkPositingStatus();
			break;
		case R.id.et_write_title:
			tv_sum.setText(titleET.getText().toString()
					.length() + "/" + titleMaxLength);
			if (faceLayout.getVisibility()==View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.et_write_content:
			tv_sum.setText(contentET.getText().toString()
					.length() + "/" + contentMaxLength);
			if (faceLayout.getVisibility()==View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_phone:
			// At most 9 images: the picker opens only while fewer than 9 are counted.
			if (imageCount < 9) {
				if (faceLayout.getVisibility()==View.VISIBLE) {
					faceLayout.setVisibility(View.GONE);
				}
				pictureHelper.showPicker();
			} else {
				ToastUtil
						.show(this,
								getResources().getString(
										R.string.more_than_picture_limit));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Marks the prepare step as done. If a publish tap was waiting, it re-runs validation, which
	 * now goes to `reSumbitPost`.
	 */
	public void onTokenReady(String token) {
		share = true;
		if (resend) {
			checkPositingStatus();
		}
	}

	public void parseClassifyResponse(String responseText) {
		JsonParser<ClassifyBean> pro = new JsonParser<ClassifyBean>(
				ClassifyBean.class);
		// Replaces the whole list and rebuilds the names before caching. The lifetime argument
		// passed to the cache is 86400.
		classifyBeans = pro.parseList(responseText);
		setClassifyNames(classifyBeans);
		CacheUtil.put(classifyCacheKey, (Serializable) classifyBeans,
				86400);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showClassifyWheel();
			}
		}, 1000L);
	}

	public void onPublishSuccess(String responseText) {
		try {
			// The draft is cleared first, so a later failure in this block does not bring back the
			// sent text.
			DraftUtil.clear(draftKey);
			AnalyticsUtil
					.onEvent(this,
							"city_writeok");
			AnalyticsUtil
					.onEvent(this,
							"write_wirteok");
			ToastUtil.show(this, "发布成功");
			// Forum and thread ids come from the response, not from local state. Replies and views
			// are seeded as "0" and "1" for the new thread.
			String fid = JsonParser.getValue(
					responseText, "fid");
			String tid = JsonParser.getValue(
					responseText, "tid");
			String titleStr = titleET.getText()
					.toString();
			final Intent intent = new Intent(
					WritePosts4TLQ.this,
					PostsDetail.class);
			intent.putExtra("fid", fid);
			intent.putExtra("tid", tid);
			intent.putExtra("previousFid", previousForumId);
			intent.putExtra("title", titleStr);
			intent.putExtra("site", site);
			intent.putExtra("replies", "0");
			intent.putExtra("views", "1");
			intent.putExtra("authorid", userId);
			intent.putExtra("author", userName);
			intent.putExtra("dateline", PrefUtil.getTimestamp(this));
			Intent postIntent = buildDetailIntent(
					intent, responseText);

			// Fields are cleared after the title was read into the intent above. Any exception is
			// printed and swallowed, which leaves the screen open.
			clearData();

			setResult(RESULT_OK);
			Navigator.getInstance().open(this, postIntent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed when a draft was saved, or when the face panel was open and is now
			// hidden. Only with nothing saved and no panel does back go to the default handling.
			if (!saveDraft()) {
				if (faceLayout.getVisibility()==View.VISIBLE) {
					faceLayout.setVisibility(View.GONE);
				}else {
					return super.onKeyDown(keyCode, event);
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Written as true unconditionally, so `onCreate` can tell a rebuilt instance from a fresh
		// start.
		outState.putBoolean("ishuishou", true);
		super.onSaveInstanceState(outState);
	}
}
