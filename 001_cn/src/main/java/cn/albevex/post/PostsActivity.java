/*
 * Hosts the screen for writing a new post or a reply. Callers pass a PostsEntry under
 * "POSTS_ENTRY", and onCreate asks it for a PostStrategy that supplies the title texts, help,
 * validation and upload rules and finally sends the post through save. onCreate must run
 * loadFromIntent before setupViews and initUploaders, because both read entry and strategy.
 * Publishing runs publish, then an optional image upload through imageUploader, cityUploader or a
 * multi-token request, then submitPost; title, content and vote data stay in titleEdit and
 * contentLayout and are read again at each step. Drafts go to DraftCache when leaving and before
 * picking images, and picking a circle rewrites the entry and rebuilds the strategy and uploaders.
 */
package cn.albevex.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.BaseActivity3;
import cn.albevex.bean.DraftBean;
import cn.albevex.bean.MultiUploadTokenResponse;
import cn.albevex.bean.UploadInfoBean;
import cn.albevex.preference.BasePrefs;
import cn.albevex.post.dialog.SpeechInputDialog;
import cn.albevex.post.bean.PostCircleBean;
import cn.albevex.post.bean.RecommendResponse;
import cn.albevex.post.view.ContentLayout;
import cn.albevex.post.view.PhotoItemView;
import cn.albevex.post.view.ResizeLayout;
import cn.albevex.post.write.text.WordCountWatcher;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtils;
import cn.albevex.util.DraftCache;
import cn.albevex.util.ImageUploader2;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.Logger;
import cn.albevex.util.PrefsUtils;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.TokenLoader;
import cn.albevex.util.photo.two.SelectImagesActivity;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.PostRequest;
import cn.albevex.friends.upload.LiveUploader;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统一的发布/编辑帖子的页面
 * <p>使用{@link #launch(Context, PostsEntry)}以发送帖子，其中entry参数定义了帖子的一些特性并传递隐藏参数<p/>
 * <p>之后的流程由PostsStrategy实现类决定，提供了帖子需要满足的条件和请求参数，以及标题显示的文字</p>
 * <p>包含了草稿，图片，投票等功能</p>
 */
@Instrumented
public class PostsActivity extends BaseActivity3 implements View.OnClickListener, ResizeLayout.OnKeyboardChangedListener {
	/**
	 * The same object as this, set in onCreate before the helpers that take it as their Context
	 * are built.
	 */
	PostsActivity 		         selfActivity;
	protected ContentLayout      contentLayout;// contentView
	protected EditText           titleEdit;// titleEdit
	/**
	 * Read from the launch Intent and later changed in place by applyCircle, which then rebuilds
	 * strategy from it.
	 */
	PostsEntry                   entry;
	PostStrategy                 strategy;
	/**
	 * The draft looked up under strategy.getLabel() at creation; only loadDraftContent reads it,
	 * while saveDraft builds a fresh bean each time.
	 */
	DraftBean                    draft;

	private ResizeLayout         rootLayout;// rootView
	private ImageView            backButton; // back
	private TextView             titleView;
	private LinearLayout         titleLayout;// titleView的容器
	private TextView             primaryTitle; // title1
	private TextView             secondaryTitle;// title2
	private TextView             publishButton;// publish
	private ImageView            titleDivider; //标题和内容的分割线
	private LinearLayout         keyboardHiddenLayout;
	private LinearLayout         keyboardShownLayout;
	private LinearLayout         bodyLayout;// title+content
	TextView                     sumView;// 当前标题长度

	ImageView                    voteButton;// vote
	private ImageView            talkButton;// talk
	private ImageView            picButton;//
	private ImageView            faceButton;//
	private ImageView            keyboardButton;// keyboard
	View                         helpLayout;// help
	ImageView                    helpIcon;//
	FaceRelativeLayout           faceLayout;// faceLayout
	private LoadingDialog        loadingDialog;
	ImageView                    progressView;//
	int                          pendingCount;
	private TimerHandler         draftHelper;
	LiveUploader                 cityUploader;
	private SpeechInputDialog    talkHelper;
	private ImageUploader2       imageUploader;
	/**
	 * The view awaiting a crop result; onActivityResult for request code 9288 writes the returned
	 * path into it only when it is non-null.
	 */
	PhotoItemView                pathView;
	private Animation            shakeAnimation;
	/**
	 * Becomes true when onCreate gets a saved state carrying "RECYCLED", which onSaveInstanceState
	 * always writes; openTitleEditor clears it.
	 */
	private boolean              recycled; // 是否被系统回收
	private View 				 voteLayout;
	/**
	 * True between onResume and onPause; isPaused returns its negation.
	 */
	private boolean              resumed;// 是否可见

	/**
	 * Passed to WordCountWatcher in setupTitleInput. Change it before setupViews runs or it has no
	 * effect.
	 */
	protected int                maxTitleLength=40;

	/**
	 * Like maxTitleLength, this is read once, when setupContentListeners calls
	 * contentLayout.setMaxLength, so later changes have no effect.
	 */
	protected int                maxContentLength=800;
	/**
	 * Set by toggleEmojiPanel just before it hides the keyboard; the next onKeyboardChanged call
	 * only clears it and skips the toolbar update.
	 */
	private boolean              ignoreNextKeyboardChange;// 是否忽略下一次键盘的改变

	/**
	 * 启动当前Activity.<p/>
	 *
	 * @param context context
	 * @param entry   发帖的参数
	 */
	public static void launch(Context context, PostsEntry entry) {
		// Each launch variant stores the entry under "POSTS_ENTRY"; loadFromIntent calls
		// getStrategy on it right away, so the Intent must carry it.
		Intent intent = new Intent(context, PostsActivity.class);
		intent.putExtra("POSTS_ENTRY", entry);
		context.startActivity(intent);
	}

	public static void launchForResult(Activity activity, PostsEntry entry, int requestCode) {
		Intent intent = new Intent(activity, PostsActivity.class);
		intent.putExtra("POSTS_ENTRY", entry);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void launchViaRouter(Activity activity, PostsEntry entry) {
		Intent intent = new Intent(activity, PostsActivity.class);
		intent.putExtra("POSTS_ENTRY", entry);
		// Only this variant goes through ActivityLauncher instead of starting the activity
		// directly.
		ActivityLauncher.getInstance().startActivity(activity, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		// A non-null bundle means the activity is being recreated; the flag defaults to false when
		// the key is absent.
		if (savedInstanceState != null) {
			recycled = savedInstanceState.getBoolean("RECYCLED", false);
		}
		setContentView(R.layout.activity_post);
		selfActivity = this;
		// Order matters: loadFromIntent sets entry and strategy, which setupViews, initUploaders
		// and the click handlers read, and bindViews must fill the view fields before setupViews
		// uses them.
		loadFromIntent(getIntent());//获取传递值
		bindViews();
		setupViews();
		initDraftHelper();
		initUploaders();
		postDelayedInit();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * <p>获取传递值并加载草稿</p>
	 *
	 * @param intent
	 */
	private void loadFromIntent(Intent intent) {
		this.entry = (PostsEntry) intent.getSerializableExtra("POSTS_ENTRY");
		strategy = entry.getStrategy(this);// strategy
		// Whatever CacheUtils.get returns is kept; loadDraftContent restores nothing when it is
		// null.
		draft = (DraftBean) CacheUtils.get(strategy.getLabel());// draft
	}

	private void bindViews() {
		/**顶部标题栏**/
		rootLayout = (ResizeLayout) findViewById(R.id.ll_root);
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_title);

		titleLayout = (LinearLayout) findViewById(R.id.ll_title);
		primaryTitle = (TextView) findViewById(R.id.tv_title1);
		secondaryTitle = (TextView) findViewById(R.id.tv_title2);

		publishButton = (TextView) findViewById(R.id.tv_publish);
		/**中间的标题内容**/
		titleEdit = (EditText) findViewById(R.id.et_title); // 编辑标题
		titleDivider = (ImageView) findViewById(R.id.iv_title_divider);
		contentLayout = (ContentLayout) findViewById(R.id.et_content);
		/**布局的切换，点击等整体控制**/
		keyboardHiddenLayout = (LinearLayout) findViewById(R.id.ll_keyboard_hidden);
		keyboardShownLayout = (LinearLayout) findViewById(R.id.ll_keyboard_show);

		bodyLayout = (LinearLayout) findViewById(R.id.body);
		sumView = (TextView) findViewById(R.id.tv_sum);// 标题长度

		voteButton = (ImageView) findViewById(R.id.iv_vote);
		talkButton = (ImageView) findViewById(R.id.iv_talk);
		picButton = (ImageView) findViewById(R.id.iv_pic);
		faceButton = (ImageView) findViewById(R.id.iv_face);
		keyboardButton = (ImageView) findViewById(R.id.iv_keyboard);
		faceLayout = (FaceRelativeLayout) findViewById(R.id.face_layout);

		talkHelper = new SpeechInputDialog(this);
		loadingDialog = new LoadingDialog(this);
		shakeAnimation = AnimationUtils.loadAnimation(selfActivity, R.anim.shake);
		progressView = (ImageView) findViewById(R.id.progress);
		// Posted to the progress view, so the MmqCircleStrategy runnable runs later on the main
		// thread rather than inside bindViews.
		progressView.post(new MmqCircleStrategy(this));
		helpLayout = findViewById(R.id.ll_help);
		helpIcon = (ImageView) findViewById(R.id.iv_help);

	}

	/**设置一些文字提示等外部参数**/
	private void setupViews() {
		// 设置Layout变动监听，以此获取软键盘弹出状态
		rootLayout.setOnKeyboardChangedListener(this);
		// 返回
		backButton.setOnClickListener(this);

		// isReady() picks the layout: when true, the fixed titleView shows and the title editor,
		// category bar and divider are hidden; otherwise the category bar is clickable and the
		// title is editable with a length counter.
		if (strategy.isReady()) {// 如果是回复类型的

			titleView.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.GONE);
			titleEdit.setVisibility(View.GONE);
			titleDivider.setVisibility(View.GONE);
			contentLayout.setHint("回复内容");
		} else {
			titleView.setVisibility(View.GONE);
			titleLayout.setVisibility(View.VISIBLE);
			titleLayout.setOnClickListener(this);
			refreshTitle();
			setSecondaryTitle();

			titleEdit.setVisibility(View.VISIBLE);
			setupTitleInput();
			titleDivider.setVisibility(View.VISIBLE);
			contentLayout.setHint("请输入内容或者插入图片");
		}
		// 发布
		publishButton.setOnClickListener(this);
		//中间的聚合输入框
		setupContentListeners();
		// 草稿
		loadDraftContent();// 添加内容
		// 帮助
		setupHelp();
        // 投票
		setupVoteView();
		// 文字录音图片
		talkButton.setOnClickListener(this);
		picButton.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		// 表情面板
		setupEmojiPanel();

		// Called last, so the toolbars start in their keyboard-hidden state;
		// ignoreNextKeyboardChange is still false here, so the call takes effect.
		onKeyboardChanged(false);
	}

	private void setupVoteView() {
		voteLayout = findViewById(R.id.ll_vote);
		voteLayout.setVisibility(View.GONE);
		// In the ready layout the vote button gets no listener and no tag, so isVoteEnabled
		// reports false.
		if (!strategy.isReady()) {
			voteButton.setEnabled(false);
			voteButton.setTag(false);
			voteButton.setOnClickListener(this);
		}
	}

	/**
	 * <p>设置帮助按钮 </p>
	 */
	private void setupHelp() {
		strategy.setupHelp(helpLayout, helpIcon);
	}

	/**
	 * <p>设置顶部一级标题信息</p>
	 */
	public void refreshTitle() {
		primaryTitle.setText(strategy.getCategory());
	}

	/**
	 * <p>设置顶部二级标题信息</p>
	 */
	private void setSecondaryTitle() {
		String content = strategy.getHint();
		// A null hint from the strategy hides the second title line instead of showing empty text.
		if (content == null) {
			secondaryTitle.setVisibility(View.GONE);
		} else {
			secondaryTitle.setText(content);
			secondaryTitle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * <p>设置标题监听，其值也会随之改变sumView这个计数器提示用户</p>
	 */
	private View.OnFocusChangeListener titleFocusListener=new TitleFocusListener(this);
	private void setupTitleInput() {
		titleEdit.setOnFocusChangeListener(titleFocusListener);
		titleEdit.setOnClickListener(this);
		// entry::isRecommendCircle is bound to this entry object, which applyCircle changes in
		// place, so the watcher sees the current recommend flag rather than the value at setup.
		titleEdit.addTextChangedListener(new WordCountWatcher(selfActivity::requestRecommend, entry::isRecommendCircle, maxTitleLength, sumView, titleEdit));
	}

	private void setupContentListeners() {
		contentLayout.setMaxLength(maxContentLength);
		contentLayout.setEditTextFocusChangeListener(new FocusTextListener(this));// 聚合输入框
		contentLayout.setOnTextChangeListener(new ContentCountListener(this));
		contentLayout.setOnCroppedListener(new CropRequestListener(this));
		contentLayout.setOnVisibilityChangedListener(new OptionToggleListener(this));
	}
    //草稿设置
	private void loadDraftContent() {
		if (draft != null) {
			// Restores content and vote data into contentLayout; the RestoreFocusListener is
			// handed over for the layout to call back.
			contentLayout.restoreContent(draft.getContent(), draft.getVotes(), new RestoreFocusListener(this));
		}
	}

	private void setupEmojiPanel() {
		faceLayout.setVisibility(View.GONE);
		faceLayout.setmOnEmojiconClickedListener(new EmojiListener(this));
	}

	protected void setSumText(String sum) {
		sumView.setText(sum);// 标题长度，最大为40
		// Any count update closes an open emoji panel.
		if (faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.setVisibility(View.GONE);
		}
	}

	private void initDraftHelper() {
		draftHelper = new TimerHandler(this);
		// Created once here and cancelled in onDestroy.
		draftHelper.scheduleNext();
	}

	/**
	 * 保存草稿到缓存里
	 */

	public DraftBean saveDraft() {
		Logger.debug("PostsTag","saveDraft: ");
		DraftBean draft = null;
		String titleString = null;
		// In ready mode titleString stays null, so only the content decides whether a draft is
		// kept.
		if (!strategy.isReady()) {
			titleString = titleEdit.getText().toString();
		}
		String contentString = contentLayout.getContentWithImages(1);
		// Example: an empty title with content "hi" produces a draft, while an empty title with
		// empty content returns null and writes nothing, which saveDraftIfNeeded treats as nothing
		// to save.
		if (!StringUtils.isEmpty(titleString) || !StringUtils.isEmpty(contentString)) {// 只要不都为空才保存
			draft = new DraftBean();
			draft.setTitle(titleString);
			draft.setContent(contentString);
			//  存入cache
			DraftCache.put(strategy.getLabel(), draft);
		}
		return draft;
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, PostsActivity.this);
		switch (v.getId()) {
			case R.id.iv_back:// 回退
				// When a draft was saved, leaving is left to DraftCache.confirmExit, so finish
				// runs here only when there was nothing to save.
				if (!saveDraftIfNeeded()) {// 如果没有保存草稿，直接退出结束当前Activity
					finish();
				}
				break;
			case R.id.ll_title:
				openTitleEditor();
				break;

			case R.id.tv_publish:// 发布
				publish();
				break;
			case R.id.et_title:
				// A click on the title field calls the focus listener directly, so its handling
				// also runs when the field already had focus.
				titleFocusListener.onFocusChange(v, true);
				break;
			case R.id.iv_vote:// 投票
				contentLayout.resetOptions();
				break;
			case R.id.iv_face:// 表情
				toggleEmojiPanel();
				break;

			case R.id.iv_pic:// 图片
				openImagePicker();
				break;

			case R.id.iv_talk:
				// Speech input goes to whichever edit text inside contentLayout currently has
				// focus.
				talkHelper.showFor(contentLayout.getFocusEditText());
				break;

			case R.id.iv_keyboard:// 键盘
				// Toggles by the keyboard state that rootLayout tracks from layout resizes.
				if (rootLayout.isKeyboardShown()) {
					KeyboardUtil.hideKeyboard(this);
				} else {
					KeyboardUtil.showKeyboard(this, contentLayout.getFocusEditText());
				}
				break;

			default:
				break;
		}
	}

	public void openTitleEditor() {
		recycled = false;
		KeyboardUtil.hideKeyboard(this);
		strategy.onResume();
	}

	/**
	 * <p>执行帖子发布逻辑
	 */
	private void publish() {
		// 收起键盘
		KeyboardUtil.hideKeyboard(this);
		// 取出字符串，去空格
		String title = titleEdit.getText().toString().trim();
		String content = contentLayout.getTextWithoutImage().trim();
		// Vote flag and data are set before isValid so the strategy can validate them.
		strategy.setEnabled(contentLayout.getIsVote());

		strategy.setImageList(contentLayout.getOptionValues(true));
        // 标题内容检查
		if (strategy.isValid(title, content)) {
			// Type 0 hides the publish button and shows progressView for the upload and submit
			// sequence.
			setPublishLoading(0);
			// 判断是否有上传的图片，有图片则开始上传图片，无图片则直接提交
			ArrayList<UploadInfoBean> list = contentLayout.getUploadImageInfos();
			if (list == null || list.size() == 0) {
				// Example: isQiniuUpload() true with a post not from the same city gives 3, and
				// every other combination gives 2; the number only reaches
				// contentLayout.getContentWithImages.
				submitPost(strategy.isQiniuUpload() && !entry.isFromSameCity() ? 3 : 2);
			} else {
				// With images present, submitPost is not called here; the upload paths take over.
				uploadImages();
			}
		}
	}

	private void toggleEmojiPanel() {
		if (faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.setVisibility(View.GONE);
			onKeyboardChanged(false);
		} else {
			// Focus moves to the content editor first, so it is the focused text target while the
			// panel is open.
			contentLayout.getFocusEditText().requestFocus();
			faceLayout.setVisibility(View.VISIBLE);
			// Set before hiding the keyboard, so the onKeyboardChanged call that follows is
			// skipped once and does not rearrange the toolbars under the open panel.
			ignoreNextKeyboardChange = true;
			KeyboardUtil.hideKeyboard(this);
		}
	}

	@Override
	public void onBackPressed() {// 回退
		if (faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.setVisibility(View.GONE);
			// Back first closes an open emoji panel and resets the toolbars; only a later back
			// saves a draft or leaves.
			onKeyboardChanged(false);
		} else {
			if (!saveDraftIfNeeded()) {
				super.onBackPressed();
			}
		}
	}

	/**
	 * 如果需要，则保存草稿 true:表示保存了草稿
	 *
	 * @return
	 */
	private boolean saveDraftIfNeeded() {
		DraftBean draft = saveDraft();
		if (draft == null) {
			return false;
		} else {
			// Returning true tells callers not to finish, leaving the exit to confirmExit.
			DraftCache.confirmExit(this, strategy.getLabel(), draft);
			return true;
		}
	}

	/**
	 * <p>接收选择图片,截屏后Path路径</p>
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored for every request code.
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 9527) {// 选择图片
				List<String> list = data.getStringArrayListExtra(
						"RESULT_LIST");
				if (list != null) {
					Logger.debug("PostsTag","onActivityResult: list="+list);
					for (String iamgePath : list) {
						// Paths that no longer exist on disk are skipped without notice.
						if (new File(iamgePath).exists()) {
							contentLayout.insertImage(iamgePath, false, false);
						}
					}
				}
			} else if (requestCode == 9288) {// 裁剪图片
				if (pathView != null) {
					String path = data.getStringExtra("PATH");
					pathView.setPath(path);
				}
			} else if (requestCode == 4007) {
				// The instanceof test also rejects a null bean.
				if (data.hasExtra("bean")&&data.getSerializableExtra("bean") instanceof PostCircleBean) {
					applyCircle((PostCircleBean) data.getSerializableExtra("bean"));// 选择了圈子后改变圈子信息
				}
			}
		}
	}

	/**
	 * 选择了圈子后改变圈子信息
	 *
	 * @param circle
	 */
	private void applyCircle(PostCircleBean circle) {
		// The multi-circle lists are cleared first, so only the single chosen circle remains on
		// the entry.
		entry.setSubfidNames(null);
		entry.setSubfids(null);
		entry.setFids(null);
		entry.setFidNames(null);

		entry.setRecommendCircle(false);
		entry.setSite(circle.siteflag);
		entry.setFidName(circle.name);
		entry.setFid(circle.fid);
		entry.setBeanName(circle.name);
		entry.setFromPost(false);

		// Mode follows siteflag: "tlq" and "mmq" keep the fid, while any other site becomes a
		// same-city post with fid and fidName cleared.
		if ("tlq".equals(circle.siteflag)) {
			entry.setMode(PostsEntry.MODE_WRITE_POSTS_4_TLQ);
		} else if ("mmq".equals(circle.siteflag)) {
			entry.setMode(PostsEntry.MODE_CIRCLE_WRITE_POSTS);
		} else {
			entry.setMode(PostsEntry.MODE_WRITE_POSTS);
			entry.setIsFromSameCity(true);
			entry.setFid(null);
			entry.setFidName(null);
		}

		// Applied after the branch above: for "mmq" with fid "1200", the mode stays
		// MODE_CIRCLE_WRITE_POSTS but the post becomes same-city and fidName is cleared; fid "5"
		// keeps the circle name and leaves the same-city flag as it was.
		if ("mmq".equals(circle.siteflag) && StringUtils.toInt(circle.fid) > 1000) {
			entry.setMode(PostsEntry.MODE_CIRCLE_WRITE_POSTS);
			entry.setIsFromSameCity(true);
			entry.setFidName(null);
		}
		// 重新获取strategy
		strategy = entry.getStrategy(this);
		refreshTitle();
		setSecondaryTitle();
		setupHelp();
		// 重新获取上传规则
		initUploaders();
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		resumed = true;
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Always true, so any recreated instance learns in onCreate that it was restored.
		outState.putBoolean("RECYCLED", true);
		super.onSaveInstanceState(outState);
		
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		resumed = false;
		// Both objects are created in onCreate, so this relies on initDraftHelper and
		// initUploaders having run.
		draftHelper.cancel();
		imageUploader.release();
		if (progressView != null) {
			progressView.clearAnimation();
		}
	}

	public void shakeTitle() {
		titleEdit.startAnimation(shakeAnimation);
		titleEdit.requestFocus();
	}

	public void shakeSubtitle() {
		titleLayout.startAnimation(shakeAnimation);
		titleLayout.requestFocus();
	}

	public void shakeContent() {
		contentLayout.startAnimation(shakeAnimation);
	}

	public void showLoading(String message) {
		// The progress is reset before showing, so a reused dialog does not start at its last
		// value.
		loadingDialog.setProgress(0);
		loadingDialog.show();
		loadingDialog.setMessage(message);
	}

	public void hideLoading() {
		loadingDialog.dismiss();
	}

	/**
	 * <p>Activity顶部通知</p>
	 *
	 * @param str
	 */
	public void showNotice(String str) {
		StatusViewHelper statusViewHelper = new StatusViewHelper(selfActivity);
		statusViewHelper.showMessage(str, bodyLayout);
	}

	public CharSequence getPrimaryTitle() {
		return primaryTitle.getText();
	}

	public void setPrimaryTitle(String str) {
		primaryTitle.setText(str);
	}

	public void setSecondaryTitle(String str) {
		secondaryTitle.setText(str);
	}

	public void postDelayedInit() {
		// new Handler() binds to the calling thread's Looper, so when called from onCreate the
		// runnable runs on the main thread 500 ms after setup.
		new Handler().postDelayed(new ContentSaveRunnable(this), 500);
	}

	public void setKeyboardAdjust() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	public void setRecycled(boolean recycled) {
		this.recycled = recycled;
	}

	/**
	 * Activity是否被系统回收
	 *
	 * @return
	 */
	public boolean isRecycled() {
		return recycled;
	}

	public boolean isPaused() {
		return !resumed;
	}

	/** The strategy may set up the circle bar before bindViews runs, so it finds it here. */
	public void initCategoryView() {
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);
		titleLayout.setVisibility(View.VISIBLE);
	}

	public void setCategoryEditable(boolean editable) {
		titleLayout.setEnabled(editable);
	}

	public void setCategorySelected(boolean selected) {
		primaryTitle.setSelected(selected);
	}

	/** This screen has no anonymous switch, so a post is never anonymous. */
	public boolean isAnonymousChecked() {
		return false;
	}

	private void initUploaders() {
		if (imageUploader != null) {
			// The old image uploader is released before being replaced, as onDestroy does for the
			// last one.
			imageUploader.release();
		}
		imageUploader = new ImageUploader2(selfActivity);
		imageUploader.setUploadCallback(new PostsImageCallback(this));
		cityUploader = new LiveUploader(selfActivity, 9);
		// Example: a same-city entry whose site is in the configured list gets storage type 3;
		// every other case gets 1.
		cityUploader.setStorageType(entry.isFromSameCity() && isSameCityUpload() ? 3 : 1);
		cityUploader.setUploadListener(new CityUploadCallback(this));
		cityUploader.setCancelListener(new CityUploadStateCallback(this));
		// The strategy receives the new pair each time, so the strategy in use holds the current
		// uploaders.
		strategy.setUploaders(imageUploader, cityUploader);
	}

	/**
	 * <p>提交发帖
	 * 1.组装所需参数
	 * 2.调用发帖
	 *
	 * @param postspic
	 */
	protected void submitPost(int postspic) {
		String title = titleEdit.getText().toString().trim();
		// postspic is passed only to getContentWithImages.
		String content = contentLayout.getContentWithImages(postspic).trim();
		// Read again here rather than reused from publish, so save gets the option values at the
		// moment of sending.
		strategy.setImageList(contentLayout.getOptionValues(true));
		strategy.save(title, content);
	}

	private void openImagePicker() {
		// isImageAllowed is true for the boards that take no pictures (its images are stripped on send).
		if (strategy.isImageAllowed()) {
			ToastUtil.show(this, "亲爱的妈妈，该圈子暂时不能上传图片哦");
			return;
		}

		// 如果添加的图片数量超过规定限制，不允许添加，Toast提示
		int imageListSize = contentLayout.getImageListSize();
		// Once the count reaches 9 the picker does not open; below that, the current count is
		// passed on to SelectImagesActivity.launch.
		if (imageListSize >= 9) {
			ToastUtil.show(this, getResources().getString(R.string.more_than_picture_limit));
			return;
		}

		if (faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.setVisibility(View.GONE);
		}
		// 保存草稿
		saveDraft();
		// 打开选择图片页面
		SelectImagesActivity.launch(this, strategy.isQiniuUpload(), imageListSize, false);
	}

	/**
	 * <p>图片列表上传至7牛或者memebr接口</p>
	 */
	private void uploadImages() {
		// When isQiniuUpload() is true, startUpload handles the upload; otherwise imageUploader
		// sends the list itself and reports to PostsImageCallback.
		if (strategy.isQiniuUpload()) {//如果是7牛
			startUpload();
		} else {
			imageUploader.upload(contentLayout.getUploadImageList());
		}
	}

	/**
	 * <p>给图片信息添加7牛上传凭证</p>
	 *
	 * @param token 上传凭证
	 * @return 返回已添加token的
	 */
	public ArrayList<UploadInfoBean> attachToken(String token) {
		ArrayList<UploadInfoBean> list = contentLayout.getUploadImageInfos();

		// An empty or missing list yields null; otherwise every bean in the list from
		// getUploadImageInfos gets the same token in place.
		if (list == null || list.size() == 0) { // 无图片
			list = null;
		} else { // 逐一添加token
			for (UploadInfoBean info : list) {
				info.token = token;
			}
		}
		return list;
	}

	/**
	 * <p>启动7牛上传</p>
	 */
	private void startUpload() {
		if (entry.isFromSameCity()) { // 同城帖，获取Token再上传
			// For same-city posts, the token held in strategy.getTag() is reused when present;
			// otherwise TokenLoader fetches one and hands the outcome to FidSelectCallback.
			String token = strategy.getTag();
			if (!StringUtils.isEmpty(token)) {// 已存在token
				cityUploader.upload(attachToken(token));
			} else {
				// 请求凭证
				new TokenLoader(this, new FidSelectCallback(this))
						.fetchToken(true, entry.isFromSameCity() && isSameCityUpload());
			}
		} else {
			// 获取所有图片对象
			ArrayList<UploadInfoBean> beans = contentLayout.getUploadImageInfos();
			if (beans != null && beans.size() != 0) {
				// 图片列表转换成json字符串提交
				List<Object> parms = new ArrayList<Object>();
				for (int i = 0; i < beans.size(); i++) {
					// Example: two images give img_params as a JSON array of their two extraInfo
					// values; with no images no request is sent at all.
					parms.add(beans.get(i).extraInfo);
				}

				Map<String, String> params = new HashMap<String, String>();
				// 添加app_name
				params.put("app_name", "mmq");
				params.put("img_params", new Gson().toJson(parms));
				String url = UrlBuilder.build(ApiUrls.MULTI_UPLOAD_TOKEN, params, true);
				PostRequest<MultiUploadTokenResponse> upRequest = new MultiUploadTokenRequest(this, url, MultiUploadTokenResponse.class, beans);
				upRequest.setShowToastOnUnexpected(false);//关闭总控制器提示
				addQueue(upRequest);
			}
		}
	}

	public boolean isSameCityUpload() {
		BasePrefs shopCache = BasePrefs.getInstance(this);
		String config = shopCache.getString("qiniu_city_upload");
		// Example: config "a,b" with site "b" gives true; config "a, b" gives false for site "b",
		// because split keeps the space; an empty or missing config gives false.
		if (!TextUtils.isEmpty(config)) {
			// 我们自己的城市
			String city = PrefsUtils.getString(this, "site");
			return Arrays.asList(config.split(",")).contains(city);
		}
		return false;
	}

	public void enableVote() {
		voteButton.setEnabled(true);
		voteButton.setTag(true);
		voteLayout.setVisibility(View.VISIBLE);
	}

	public boolean isVoteEnabled() {
		// A null tag, as in the ready layout, counts as false.
		return voteButton.getTag() != null ? (Boolean) voteButton.getTag() : false;
	}

	@Override
	public void onKeyboardChanged(boolean shown) {
		if (ignoreNextKeyboardChange) {
			ignoreNextKeyboardChange = false;
		} else {
			// A keyboard appearing closes the emoji panel.
			if (shown && faceLayout.getVisibility() == View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
			}
			keyboardShownLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
			// keyboardHiddenLayout shows only when the keyboard is hidden and strategy.isReady()
			// is false, so in ready mode both rows can be hidden at once.
			keyboardHiddenLayout.setVisibility((strategy.isReady() || shown) ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * @param type 0:show ;1:hide
	 */
	public void setPublishLoading(int type) {
		// Only 0 shows the spinner; any other value restores the publish button.
		if (type == 0) {
			publishButton.setVisibility(View.INVISIBLE);
			progressView.setVisibility(View.VISIBLE);
		} else {
			publishButton.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.INVISIBLE);
		}
	}

	public void requestRecommend() {
		Map<String, String> params = new HashMap<String, String>();
		// The title is sent untrimmed, while the content is trimmed and stripped of images; the
		// unexpected-response toast is switched off for this request.
		params.put("title", titleEdit.getText().toString());
		params.put("content", contentLayout.getTextWithoutImage().trim());
		String url = UrlBuilder.build(ApiUrls.POST_RECOMMEND, params, true);
		PostRequest<RecommendResponse> upRequest = new RecommendRequest(this, url, RecommendResponse.class);
		upRequest.setShowToastOnUnexpected(false);
		addQueue(upRequest);
	}

	@Override
	public void finish() {
		super.finish();
		// Traced after super.finish(), so every path that ends in finish reports it.
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
