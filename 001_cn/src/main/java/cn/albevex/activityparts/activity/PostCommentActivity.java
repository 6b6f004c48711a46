/*
 * Lets the user write a comment on an activity, or a reply to an existing comment when a comment
 * id is passed in. The screen reads the launch extras, restores any saved draft for this activity
 * and, only when picture upload is enabled, sets up a photo grid. The grid's last cell is an "add"
 * placeholder while fewer than 8 photos are present. A text watcher keeps an 800-character counter
 * and trims extra input. Publishing checks the length and posts to either the reply API or the
 * comment API, and the back action saves non-empty text as a draft first.
 */
package cn.albevex.activityparts.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.activityparts.adapter.PhotoAdapter;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.bean.DraftBean;
import cn.albevex.module.friends.bean.QiNiuToken;
import cn.albevex.activityparts.utils.PhotoUploader;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.CacheUtils;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.photo.two.PhotoLimit;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.view.CustomGridView;
import cn.albevex.view.EmEditText;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 回帖界面。
 */
@Instrumented
public class PostCommentActivity extends BaseActivity2 implements TextWatcher,AdapterView.OnItemClickListener,PhotoAdapter.OnItemDeleteListener,PhotoUploader.PhotoUploadListener,PhotoUploader.UploadStartListener{

	/**
	 * 标题控件。
	 */
	TextView titleView;
	
	/**
	 * 回帖内容编辑框。
	 */
	EmEditText contentEdit;
	
	/**
	 * 内容范围提示。
	 */
	TextView countView;
	
	/**
	 * 发表。
	 */
	TextView publishView;
	
	/**
	 * 添加图片布局。
	 */
	LinearLayout picHiddenLayout;
	
	/**
	 * 图片网格。
	 */
	CustomGridView picGridView;
	
	/**
	 * 数据加载中。
	 */
	LoadingDialog loadingDialog;
	
	//活动ID，城市ID
	String aid,cityId;
	
	/**
	 * When commentId is non-empty, submitComment sends these three values and uses the reply API
	 * instead of the plain comment API.
	 */
	String commentId,replyUserId,replyUserName;
	
	//内容草稿key
	String draftKey;
	
	//图片相关
	boolean needUploadPic;
	
	private android.app.AlertDialog deleteDialog;
	
	PhotoUploader mediaPicker;
	
	PhotoAdapter photoAdapter;
	
	/**
	 * Passed to the picker. While it is empty, uploadPhoto requests an upload token instead of
	 * opening the picker.
	 */
	String photoPath;
	/**
	 * Counts real photos only, never the placeholder, so 8 - picCount is the number of free slots.
	 */
	int picCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tracing agent calls bracket the whole setup, so its timing covers layout, extras and
		// data loading.
		com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_comment);
		// Extras must be read before loadData, because the draft key uses aid and needUploadPic
		// decides whether the grid is built. initViews must also run first, because loadData uses
		// the views.
		readIntentExtras();
		initViews();
		loadData();
		com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(this.getClass().getName());
	}
	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.tv_top);
		contentEdit = (EmEditText)findViewById(R.id.et_write_content);
		countView = (TextView)findViewById(R.id.tv_sum);
		publishView = (TextView)findViewById(R.id.publish);
		picHiddenLayout = (LinearLayout)findViewById(R.id.talk_pic_hidden_layout);
		picGridView = (CustomGridView)findViewById(R.id.addPicGridView);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		publishView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				onPublishClick();
			}});
		
		findViewById(R.id.talk_pic_hidden_iv).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				uploadPhoto();
			}});
	}
	
	private void readIntentExtras(){
		Intent intent = getIntent();
		aid = intent.getStringExtra("aid");
		cityId = intent.getStringExtra("cityID");
		commentId = intent.getStringExtra("comment_id");
		replyUserId = intent.getStringExtra("reply_user_id");
		replyUserName = intent.getStringExtra("reply_user_name");
		needUploadPic = intent.getBooleanExtra("need_upload_pic", false);
	}
	
	/**
	 * 初始化界面数据。
	 */
	public void loadData(){
		titleView.setText("活动评论");
		// The watcher is added before the draft text is restored, so setText on the draft updates
		// the counter and the publish colour through onTextChanged.
		contentEdit.addTextChangedListener(this);
		countView.setText("0/800");
		
		// The key includes the activity id, so each activity keeps its own comment draft.
		draftKey = CacheUtils.joinKey(new String[]{"cache_comment_",aid});
		DraftBean draft = (DraftBean) CacheUtils.readObject(draftKey);
		if(draft!=null){
			contentEdit.setText(draft.getContent());
		}
		
		if(needUploadPic){
			// Each cell is a quarter of the width returned by getContentWidth(this, 20), giving
			// four cells per row; for example, 1000 becomes 250.
			int w=(DateFormatUtil.getContentWidth(this, 20)/4);
			photoAdapter=new PhotoAdapter();
			photoAdapter.setItemSize(w);
			photoAdapter.setListener(this);
			addPlaceholderPhoto();
			picGridView.setAdapter(photoAdapter);
			picGridView.setOnItemClickListener(this);
			// A fresh grid holds only the placeholder, so there are no real photos yet.
			picCount=0;
			mediaPicker=new PhotoUploader(this);
			mediaPicker.setStartListener(this);
			mediaPicker.setResultListener(this);
		}else {
			picHiddenLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The placeholder is a TYPE_ADD bean with no local path. The grid keeps it as the last item
	 * while fewer than 8 photos are shown.
	 */
	final void addPlaceholderPhoto(){
		PhotoBean bean=new PhotoBean();
		bean.setType(PhotoBean.TYPE_ADD);
		photoAdapter.addPhoto(bean);
	}

	@Override
	public void onUploadStart() {
		// Limits the next pick to the free slots; with 3 photos already present, at most 5 more
		// can be picked.
		PhotoLimit.setMaxCount(8-picCount);
	}

	@Override
	public void onPhotoUploaded(PhotoBean photo) {
		// The last item is the placeholder, so it is removed, the photo is appended, and the
		// placeholder is re-added. For example, [p1, p2, add] becomes [p1, p2, p3] with picCount
		// 3, then [p1, p2, p3, add].
		photoAdapter.removePhoto(photoAdapter.getCount()-1);
		photoAdapter.addPhoto(photo);
		picCount=photoAdapter.getCount();
		// At 8 photos the placeholder is left out, so the grid holds exactly 8 photos and no add
		// cell.
		if(picCount<8){
			addPlaceholderPhoto();
		}
		updatePublishButton();
		updatePicVisibility();
		photoAdapter.notifyDataSetChanged();
	}

	public void onUploadFail() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		CrashTrail.getInstance().onItemClickEnter(v, position, this);
		// An empty local path marks the placeholder cell, so tapping it opens the picker. Tapping
		// any other cell opens the photo viewer at that position.
		if(StringUtils.isEmpty(photoAdapter.getPhoto(position).getLocalPath())){
			mediaPicker.pickImages(photoPath);
		}else {
			Intent intent=new Intent(this,ViewPhotosActivity.class);
			// The placeholder is stripped before the list is handed to the viewer, so the viewer
			// gets only real photos. onActivityResult rebuilds the placeholder from the returned
			// list.
			if(StringUtils.isEmpty(photoAdapter.getPhoto(photoAdapter.getCount()-1).getLocalPath()))
				photoAdapter.removePhoto(photoAdapter.getCount()-1);
			intent.putExtra("index", position);
			intent.putExtra("photos", photoAdapter.getPhotos());
			// Request code 100 is the one matched in onActivityResult.
			ActivityLauncher.getInstance().startForResult(this, intent, 100);
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// When there is text, the draft is saved first. The screen then closes either way.
		saveDraft();
		super.onBackPressed();
		
	}
	
	/**
	 * 保存草稿。
	 * @return 是否保存成功。
	 */
	protected boolean saveDraft(){
		// Only non-empty text is saved. Empty text leaves any earlier cached draft as it was, and
		// the method returns false.
		boolean saved=false;
		
		String content = contentEdit.getText().toString();
		if(!StringUtils.isEmpty(content)){
			DraftBean draft = new DraftBean();
			draft.setContent(content);
			CacheUtil2.save(draftKey, draft);
			saved = true;
		}
		
		return saved;
		
	}
	
	@Override
	protected void onDestroy() {
		// mediaPicker is null when picture upload is disabled.
		if(mediaPicker!=null)
			mediaPicker.release();
		super.onDestroy();
	}

	/**
	 * 发表按钮点击事件处理。
	 */
	public void onPublishClick() {
		// Nothing is sent when validation fails; validateContent already shows the message.
		if(validateContent())submitComment();
	}
	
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
	
	private void submitComment(){
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		loadingDialog.setMessage(R.string.requesting);
		String api;
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("aid", aid);
		params.put("cityID", cityId);
		
		// A non-empty commentId turns the post into a reply. Replies never carry photos; only new
		// comments may include the attachimg keys.
		if(!StringUtils.isEmpty(commentId)){
			params.put("comment_id", commentId);
			params.put("reply_user_id", replyUserId);
			params.put("reply_user_name", replyUserName);
			api = ApiUrls.ACTIVITY_COMMENT_REPLY;
		}else {
			// photoAdapter is null when upload is disabled. The attachimg parameter is added only
			// when joinKeys yields a non-empty string.
			String photos=photoAdapter!=null?photoAdapter.joinKeys():null;
			if(!TextUtils.isEmpty(photos))
				params.put("attachimg", photos);
			api = ApiUrls.ACTIVITY_COMMENT;
		}
		
		params.put("content", contentEdit.getText().toString());
		params.put("app", "mmq");
		params.put("ver", AppInfoHelper.getInstance(MMApplication.getAppContext()).getVersionName());
		// Unlike the token request, these values go as request parameters and are not built into
		// the URL. The callback receives this activity twice.
		addQueue(new JsonRequest<CommentBean>(true, api, CommentBean.class, new PostCommentSuccessCallback(this, this)).setToken(8).setParams(params));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updatePublishButton();
		// The counter is gray up to 800 characters and red above that. An 801st character turns it
		// red only until afterTextChanged trims the text back.
		if(s.length()<=800){
			countView.setTextColor(getResources().getColor(R.color.gray6));
		}else {
			countView.setTextColor(getResources().getColor(R.color.red));
		}
		countView.setText(s.length()+"/800");
	}
	
	private void updatePublishButton(){
		// Publish is highlighted when the trimmed text is non-empty or the adapter has more than
		// one item. A single item can only be the placeholder.
		if(contentEdit.getText().toString().trim().length()>0||
				(photoAdapter!=null&&photoAdapter.getCount()>1)){
			publishView.setTextColor(getResources().getColor(R.color.green_menu_text));
		}else {
			publishView.setTextColor(getResources().getColor(R.color.gray));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		 // Note that selEndIndex holds the selection start and selStartIndex holds the selection
		 // end.
		 int selEndIndex = contentEdit.getSelectionStart();
		 int selStartIndex = contentEdit.getSelectionEnd();
		 
		  // With the caret at 801 after typing the 801st character, the range 800–801 is deleted,
		  // leaving 800. setText fires the watcher again, but the length is now 800, so this
		  // branch does not repeat. The caret is then moved to the end.
		  if  (s.length()>800)  
		  {  
			  s.delete(selEndIndex-1, selStartIndex);
			  contentEdit.setText(s);
		      contentEdit.setSelection(contentEdit.length());  
		 }  
		
	}
	
	/**
	 * 上传图片。
	 */
	public void uploadPhoto(){
		// Without a stored path, an upload token is requested first; otherwise the picker opens at
		// once.
		if(TextUtils.isEmpty(photoPath)){
			requestUploadToken();
		}else {
			mediaPicker.pickImages(photoPath);
		}
	}
	private void requestUploadToken(){
		// The query values are built into the URL here, while comment submission passes them as
		// request parameters. UploadTokenCallback handles the response.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		loadingDialog.setMessage(R.string.requesting);
		Map<String,String> params = new HashMap<String,String>();
		params.put("cityID", cityId);
		params.put("app", "mmq");
		params.put("ver", AppInfoHelper.getInstance(MMApplication.getAppContext()).getVersionName());
		String url = UrlBuilder.buildUrl(ApiUrls.QINIU_UPLOAD_TOKEN, params);
		JsonRequest<QiNiuToken> req = new JsonRequest<QiNiuToken>(url, QiNiuToken.class, new UploadTokenCallback(this, this));
		addQueue(req);
	}
	
	/**
	 * 更新图片添加提示。
	 */
	final void updatePicVisibility(){
		// When only the placeholder is left, the "add picture" layout replaces the grid. When
		// there are real photos, the grid is shown instead.
		int vis=photoAdapter.getCount()==1?View.VISIBLE:View.GONE;
		if(vis==View.VISIBLE){
			picHiddenLayout.setVisibility(View.VISIBLE);
			picGridView.setVisibility(View.GONE);
		}else {
			picHiddenLayout.setVisibility(View.GONE);
			picGridView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//查看图片得到结果。
		if(requestCode==100&&resultCode==RESULT_OK){
			photoAdapter.clear();
			ArrayList<PhotoBean> list = (ArrayList<PhotoBean>)data.getSerializableExtra("photos");
			photoAdapter.addPhotos(list);
			picCount=list.size();
			if(list.size()<8){
				addPlaceholderPhoto();
			}
			updatePublishButton();
			updatePicVisibility();
			photoAdapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void onItemDelete(final int position) {
		deleteDialog=new AlertDialog.Builder(this)
		.setMessage("要删除这张图片吗？")
		.setPositiveButton("删除",new DialogInterface.OnClickListener(){

				public void onClick(DialogInterface dialog, int which) {
					// After removal, picCount is decreased when the last item is the placeholder.
					// For 5 photos plus the placeholder, deleting one photo leaves 5 items, so
					// picCount becomes 4.
					photoAdapter.removePhoto(position);
					picCount=photoAdapter.getCount();
					if(picCount>0&&StringUtils.isEmpty(photoAdapter.getPhoto(picCount-1).getLocalPath())){
						picCount--;
					}
					// A count of 7 means the grid was full at 8 photos with no placeholder.
					// Deleting one brings back the add cell; in any other case the placeholder is
					// already there.
					if(picCount==7){
						addPlaceholderPhoto();
					}
					updatePublishButton();
					updatePicVisibility();
					photoAdapter.notifyDataSetChanged();
				}
			})
		.setNegativeButton("取消", null)
		.create();
		
		deleteDialog.show();
	}
	
	/**
	 * This and the lifecycle overrides below only report to the tracing agent around the super
	 * calls.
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
