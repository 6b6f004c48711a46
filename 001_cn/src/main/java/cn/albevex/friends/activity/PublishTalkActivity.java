/*
 * Composes a text post with optional photos and publishes it. The qiniuToken extra is required and
 * handed to photoPicker each time a photo is picked; without it the activity finishes.
 * contentEdit, photos, photoPicker, maxLength and the photo grid come from BaseEditActivity.
 * validateInput reads the text and joins the photos' upload keys into attachmentIds. submitTalk
 * sends both, with the author id and name set by loadUserInfo and the name refreshed in
 * checkUserName. Each resume checks whether the name is still random and sends the user to rename
 * it once.
 */
package cn.albevex.friends.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.activity.R;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.RequestCallback;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventTracker;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.OperationDialogHelper;
import cn.albevex.view.CustomGridView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class PublishTalkActivity extends BaseEditActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private ImageView addPicButton;
	private ImageView addKeyButton;
	private LinearLayout publishLayout;
	private FaceRelativeLayout faceLayout;

	Context context;
	/**
	 * Stays null when the extra is missing, in which case initIntent finishes the activity.
	 */
	String qiniuToken = null;
	TextView countView;
	LoadingDialog loadingDialog;

	private String authorId;

	private String authorName;

	/**
	 * Null until validateInput finds at least one photo key; sent as the attachment parameter.
	 */
	private String attachmentIds;

	private String content;

	private StringBuffer keyBuffer;

	@Override
	protected void onPhotoUploaded(boolean result) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_talk);
		// initViews must run before bindListeners, which attaches to the views it finds.
		// loadUserInfo comes after both because it refreshes the photo grid.
		initIntent();
		initViews();
		bindListeners();
		loadUserInfo();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void bindListeners() {

		backButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);

		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 计算当前已输入文字个数
				String text = contentEdit.getText().toString().trim();
				// Counts the trimmed text, so "  hi " shows 2/ followed by maxLength.
				countView.setText(text.length()+ "/" + maxLength);
			}
		});
		addPicGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						PhotoBean attachmentBean = photos.get(position);
						// A photo with no local path, such as the seed entry from loadUserInfo,
						// opens the picker; any other opens a preview of that position.
						if (StringUtils.isEmpty(attachmentBean.getLocalPath())) {

							photoPicker.pick(qiniuToken, null);

						} else {
							// scan image
							photoPicker.previewPhoto(position, attachmentBean.getLocalPath(),
									true);

						}
					}
				});
		addPicButton.setOnClickListener(this);

		// Pairs the edit box with maxLength for the emoji panel.
		Pair<EditText, Integer> talkEdit = new Pair<EditText, Integer>(contentEdit, maxLength);

		initEmojiPanel(publishLayout,
				faceLayout, addKeyButton, talkEdit, false);
	}

	private void initIntent() {
		setGesture(false);
		context = this;

		if (getIntent().hasExtra("qiniuToken")) {
			qiniuToken = getIntent().getExtras().getString("qiniuToken");
		} else {
			finish();
		}
	}

	private void initViews() {
		// titleLayout
		backButton = (ImageView) findViewById(R.id.iv_back);

		// publishLayout
		addPicGridView = (CustomGridView) findViewById(R.id.addPicGridView);

		contentEdit = (EmojiconEditText) findViewById(R.id.talk_content_et);

		countView = (TextView) findViewById(R.id.count_tv);

		publishButton = (TextView) findViewById(R.id.publish_tv);

		addPicButton = (ImageView) findViewById(R.id.talk_pic_hidden_iv);
		// Sizes the add button as a picSize square.
		addPicButton.setLayoutParams(new android.widget.LinearLayout.LayoutParams(picSize, picSize));

	
		hiddenPicLayout = (LinearLayout) findViewById(R.id.talk_pic_hidden_layout);
		visiblePicLayout = (LinearLayout) findViewById(R.id.talk_pic_visible_layout);

		addKeyButton = (ImageView) findViewById(R.id.add_key_iv);
		faceLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
		publishLayout = (LinearLayout) findViewById(R.id.publish_layout);

	}

	private void loadUserInfo() {
		authorId = mUserInfoUtil.getUid();
		authorName = mUserInfoUtil.getUname();

		PhotoBean attachmentBean = new PhotoBean();
		// Seeds the list with one entry that has no local path, so the first grid cell opens the
		// picker.
		photos.add(attachmentBean);
	
		refreshPhotoGrid();
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.iv_back: {
			confirmExit();
			break;
		}

		case R.id.talk_pic_hidden_iv: {
			EventTracker.onEvent(context, "GF_publish_addpic");
			photoPicker.pick(qiniuToken, null);

			break;

		}

		case R.id.publish_tv: {
			EventTracker.onEvent(context, "GF_publish_ok");
			KeyboardUtil.hideKeyboard(this);
			if (validateInput()) {
				submitTalk();
			}
			break;

		}

		default: {

			break;
		}
		}

	}

	/**
	 * 退出编辑弹出界面
	 */
	private void confirmExit() {
		KeyboardUtil.hideKeyboard(this);
		content = contentEdit.getText().toString().trim();
		// Closes without asking when the text is empty and either photos is empty or its first
		// entry has no local path; only the first photo is checked.
		if (StringUtils.isEmpty(content)
				&& (!StringUtils.isNotEmpty(photos) || StringUtils
						.isEmpty(photos.get(0).getLocalPath()))) {
			finish();
		} else {
			// Only onCancel finishes the activity; onConfirm is empty.
			new OperationDialogHelper(context, new OperationDialogHelper.OnOperationDialogListener() {

				@Override
				public void onConfirm() {}
				public void onCancel() {
					finish();
				}
			}).showOperationDialog(null, "退出此次编辑", null, "退出", false, true);

		}
	}

	/**
	 * 提交数据
	 */
	private void submitTalk() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		loadingDialog.setMessage("发表中...");
		Map<String, Object> params = new HashMap<String, Object>();
		// content is the trimmed text validateInput just read; app_id is always "1".
		params.put("app_id", "1");
		params.put("author_id", authorId);
		params.put("author", authorName);
		params.put("content", content);
		params.put("attachment", attachmentIds);

		addQueue(new JsonRequest<String>(true, ApiUrls.PUBLISH_TALK, String.class,
				new RequestCallback<String>(this) {

					@Override
					public void onSuccess(String retval) {
						// Both callbacks dismiss the loading dialog only if it is still showing.
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						onPublishSuccess(retval);
					}

					@Override
					public void onFailure() {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					}
				}).setToken(10).setParams(params));
	}

	void onPublishSuccess(String playload) {
		EventTracker.onEvent(context, "GF_publishsuccess");
		ToastUtil.show(context, "发表成功");
		// Result code 4004 with an empty intent tells the caller a post went out.
		setResult(4004, new Intent());
		PublishTalkActivity.this.finish();
	}

	private boolean validateInput() {

		boolean validate = true;

		content = contentEdit.getText().toString().trim();
		// Empty text with a first photo lacking a local path fails with no toast. Text over
		// maxLength fails with a toast. Otherwise any uploaded photo keys are collected.
		if (StringUtils.isEmpty(content) && StringUtils.isNotEmpty(photos)
				&& StringUtils.isEmpty(photos.get(0).getLocalPath())) {
			validate = false;
		} else if (!StringUtils.isEmpty(content) && content.length() > maxLength) {
			validate = false;
			ToastUtil.show(context,"不能超过140字");
		} else {

			if (StringUtils.isNotEmpty(photos)
					&& !StringUtils.isEmpty(photos
							.get(0).getLocalPath())) {
				keyBuffer = new StringBuffer("");
				for (PhotoBean attachmentBean : photos) {
					// Photos without a key are skipped, so keys "a" and "b" give "a,b," before the
					// trailing comma is cut.
					if (!StringUtils.isEmpty(attachmentBean
							.getKey())) {
						keyBuffer.append(attachmentBean.getKey()
								+ ",");
					}
				}
				// 去掉末尾的逗号；没有已上传的图片时不截取
				if (keyBuffer.length() > 0) {
					attachmentIds = keyBuffer.toString().substring(0, keyBuffer.toString().length() - 1);
				}
			}
		}
		return validate;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the emoji panel is visible, back does not open the exit check; super still
			// gets the key either way.
			if (this.faceLayout.getVisibility() != View.VISIBLE) {
				confirmExit();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		checkUserName();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	/**
	 * Counts rename prompts so the user is sent to ModifyUserName at most once.
	 */
	private int modifyCount = 0;

	/**
	 * 检查用户名是否需要提示修改昵称
	 */
	public void checkUserName() {
		// Example: IsRand returns "1" on the first resume, so ModifyUserName opens with request
		// code 600 and modifyCount becomes 1. If it is still "1" on the next resume, the activity
		// finishes. Otherwise authorName is refreshed from mUserInfoUtil.
		boolean isReset = "1".equals(mUserInfoUtil.IsRand()) ? true : false;
		if (isReset) {
			if (modifyCount < 1) {
				modifyCount++;
				Intent modifyIntent = new Intent(context,
						ModifyUserName.class);
				modifyIntent.putExtra("show_type", "1");
				ActivityLauncher.getInstance().startActivityForResult(this,
						modifyIntent, 600);
			} else {
				finish();
			}
		} else {
			authorName = mUserInfoUtil.getUname();
		}
	}

	/**
	 * Lifecycle overrides wrap each super call in the matching ActivityInfo trace calls.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());

	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
