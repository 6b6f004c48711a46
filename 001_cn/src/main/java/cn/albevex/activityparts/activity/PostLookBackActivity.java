/*
 * Editor for posting a look-back about an activity, built on TextDraftActivity, from which
 * draftKey, attachmentCount, maxLength and initInput are inherited. Photos are picked one at a
 * time. Each is scaled and inserted into the text as an image span over
 * "[attachimg]key[/attachimg]" markup, so the submitted content carries the keys inline. The
 * number of inline images is capped at 20, and images restored from the draft count toward that
 * cap. An upload token is fetched through TokenLoader when photoPath is empty, once on open and
 * again before the picker is opened.
 */
package cn.albevex.activityparts.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.bean.DraftBean;
import cn.albevex.friends.photoupload.PhotoPicker;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.BitmapUtils;
import cn.albevex.util.CacheUtils;
import cn.albevex.util.DraftUtil;
import app.util.ImageUtils;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.TokenLoader;
import cn.albevex.util.UserInfoManager;
import cn.albevex.http.JsonRequest;
import cn.albevex.view.EmEditText;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 回顾贴编辑。
 */
@Instrumented
public class PostLookBackActivity extends TextDraftActivity{
	
	/**
	 * Passed to initInput together with the face panel, the face button, the edit box and the
	 * counter.
	 */
	ViewGroup rootLayout;
	
	/**
	 * 标题。
	 */
	TextView titleView;
	
	/**
	 * 内容框。
	 */
	EmEditText contentEdit;
	
	/**
	 * 已输入内容数量。
	 */
	TextView countView;
	
	/**
	 * Hidden in initViews along with faceView.
	 */
	View talkView;
	
	/**
	 * 表情按钮。
	 */
	View faceView;
	
	/**
	 * 表情面板。
	 */
	FaceRelativeLayout faceLayout;
	
	String cityId,aid;
	
	/**
	 * 多媒体选择器。
	 */
	PhotoPicker mediaPicker;
	
	/**
	 * 上传七牛的Token。
	 */
	String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply_posts);
		// aid must be read before initViews, because the draft key is built from it.
		readIntentExtras();
		initViews();
		com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void readIntentExtras(){
		Intent intent = getIntent();
		cityId = intent.getStringExtra("cityID");
		aid = intent.getStringExtra("aid");
	}
	
	/**
	 * 初始化视图控件。
	 */
	public void initViews(){
		
		rootLayout = (ViewGroup)findViewById(R.id.root_layout);
		
		titleView = (TextView)findViewById(R.id.tv_top);
		contentEdit = (EmEditText)findViewById(R.id.et_write_content);
		countView = (TextView)findViewById(R.id.tv_sum);
		talkView = findViewById(R.id.iv_talk);
		faceView = findViewById(R.id.iv_face);
		faceLayout = (FaceRelativeLayout)findViewById(R.id.face_layout);
		
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onBackClick();
					}
				});
				
		findViewById(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onAddPhotoClick();
					}
				});
		findViewById(R.id.publish).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onPublishClick();
					}
				});
		// The counter starts at 0/2000. The talk and face buttons are hidden on this screen.
		countView.setText("0/2000");
		titleView.setText("发表活动回顾");
		contentEdit.setHint("输入内容");
		talkView.setVisibility(View.GONE);
		faceView.setVisibility(View.GONE);
		initInput(rootLayout, faceLayout, faceView, contentEdit, countView);
		
		// The key includes the activity id, so each activity keeps its own look-back draft.
		draftKey = CacheUtils.joinKey(new String[]{"cache_lookback_", aid});
		DraftBean draft = (DraftBean) CacheUtils.readObject(draftKey);
		// restoreDraft returns the attachment count, so images from a saved draft count toward the
		// 20-image limit.
		attachmentCount = DraftUtil.restoreDraft(this, draft, contentEdit);
		
		initPicker();
		// Called with false at startup to start a token fetch without the picker. openPhotoPicker
		// passes true, and the flag reaches both TokenLoader and the callback.
		loadDraft(false);
	}
	
	/**
	 * 初始化多媒体选择器。
	 */
	private void initPicker(){
		mediaPicker = new PhotoPicker(this, 20);
		// Single selection, so each pick adds one image and the attachment count rises by one per
		// insert.
		mediaPicker.setMultiple(false);
		mediaPicker.setSelectionListener(new PostLookBackPhotoListener(this));
		mediaPicker.setDismissListener(new PostLookBackMaxPhotosListener(this));
	}
	
	/**
	 * 对选择的图片进行处理，插入到内容中。
	 * @param bean
	 */
	void insertPhoto(PhotoBean bean){
		// The image is loaded from its local path, scaled to a square of the group_width
		// dimension, and inserted under its upload key.
		Bitmap bp = BitmapUtils.loadBitmapFile(bean.getLocalPath());
		int imgSize = (int) getResources().getDimension(R.dimen.group_width);
		bp = ImageUtils.scaleBitmap(bp, imgSize, imgSize);
		insertImageSpan(bp,bean.getKey());
	}
	
	protected void insertImageSpan(Bitmap bitmap,String key){
		// The span covers the whole markup string, so the user sees the picture while the text
		// holds 23 characters plus the key; a key of 5 characters takes 28. These characters count
		// toward maxLength.
		SpannableString s = new SpannableString("[attachimg]"+key+"[/attachimg]");
		
		int selStartIndex = contentEdit.getSelectionStart();
		 int selEndIndex = contentEdit.getSelectionEnd();
		 
		ImageSpan is = new ImageSpan(this, bitmap);
		s.setSpan(is, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// If the markup would push the text over maxLength, only a toast is shown. Nothing is
		// cached or inserted, and attachmentCount stays the same.
		if(contentEdit.getText().length()+s.length()>maxLength){
			ToastUtil.show(PostLookBackActivity.this, "亲，你已经连续写了"+maxLength+"个字啦，休息一下，多发几层楼吧！");
		}else {
			DraftUtil.cacheImage(this, bitmap, key);
			// A collapsed caret inserts the markup at the caret; a selection is replaced by it.
			if(selStartIndex==selEndIndex){
				contentEdit.getText().insert(selStartIndex, s);
			}else {
				contentEdit.getText().replace(selStartIndex, selEndIndex, s);
			}
			
			attachmentCount++;
		}
		
	}
	
	/**
	 * 验证内容输入是否合法。
	 * @return true表示合法。
	 */
	private boolean validateContent(){
		boolean valid = true;
		
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		
		//检查内容是否合法
		if(StringUtils.getLength(contentEdit.getText().toString())<=3){
			ToastUtil.show(this, "内容不能小于4个字符");
			contentEdit.startAnimation(shake);
			contentEdit.requestFocus();
			valid = false;
		}
		
		return valid;
	}
	
	/**
	 * 返回按钮点击事件处理。
	 */
	public void onBackClick(){
		// The draft is saved whether or not saveDraft reports success, then the screen closes.
		saveDraft();
		finish();
	}
	
	/**
	 * 添加照片按钮点击事件处理。
	 */
	public void onAddPhotoClick(){
		// attachmentCount includes images restored from the draft, so a draft already holding 20
		// images blocks any new picks.
		if(attachmentCount>=20){
			ToastUtil.show(this,"最多只能发20张图哦");
		}else {
			openPhotoPicker();
		}
	}

	/**
	 * 发表按钮点击事件处理。
	 */
	public void onPublishClick() {
		if(validateContent())submitLookBack();
	}
	
	private void submitLookBack(){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("cityID", cityId);
		// Unlike the comment screen, the user id is sent along. The inline attachment markup goes
		// inside the content parameter.
		params.put("uid", UserInfoManager.getInstance(this).getUid());
		params.put("aid", aid);
		params.put("content", contentEdit.getText().toString());
		params.put("app", "mmq");
		params.put("ver", AppInfoHelper.getInstance(MMApplication.getAppContext()).getVersionName());
		addQueue(new JsonRequest<String>(true, ApiUrls.ACTIVITY_LOOKBACK_POST, String.class, new PostLookBackSubmitCallback(this, this)).setToken(8).setParams(params));
	}
	
	
	
	/**
	 * 打开图片选择器。
	 */
	protected void openPhotoPicker(){
		// loadDraft returns true when it started a token fetch, and in that case the picker is not
		// opened here. The picker opens directly only when photoPath is already set.
		if(!loadDraft(true)){
			mediaPicker.pick(photoPath, null);
		}
	}
	
	protected boolean loadDraft(final boolean update) {
		boolean result=false;
		//还没有上传Token时先去获取
		if(StringUtils.isEmpty(photoPath)){
			TokenLoader draftTask=new TokenLoader(this,new PostLookBackLocationCallback(this, update));
			draftTask.fetchToken(update, false);
			result=true;
		}
		return result;
	}
	
	/**
	 * This and the lifecycle overrides below only wrap the super calls with tracing agent calls.
	 */
	@Override
	public void finish() {
		super.finish();
		com.bonree.agent.android.harvest.ActivityInfo.finishActivity(this.getClass().getName());
	}
	
	@Override
	public void onPause() {
		com.bonree.agent.android.harvest.ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}
	
	@Override
	public void onResume() {
		com.bonree.agent.android.harvest.ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		com.bonree.agent.android.harvest.ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		com.bonree.agent.android.harvest.ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		com.bonree.agent.android.harvest.ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		com.bonree.agent.android.harvest.ActivityInfo.stopActivity();
	}

}
