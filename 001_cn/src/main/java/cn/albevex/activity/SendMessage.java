/*
 * Composes and sends a private message to the user named in the intent extras, and appends the
 * messages returned by the server to a list. The input accepts typed text, emoticons chosen from a
 * panel, text from speech recognition, and images. An image goes from camera or gallery through
 * ImageRotate for cropping, is compressed and uploaded, and is then inserted as a "[img]url[/img]"
 * string shown as a small thumbnail span. Upload results come back through UploadManager's
 * callback to the handler, which edits the input. The shared imageCount limits how many images can
 * be inserted between successful sends.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.adapter.MessageAdapter;
import cn.albevex.bean.MessageInfoBean;
import cn.albevex.util.BitmapUtil;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.ImagePicker;
import cn.albevex.util.JsonParser;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.SignUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UploadCallback;
import cn.albevex.util.UploadManager;
import cn.albevex.view.ChatFace;
import cn.albevex.view.FaceItem;
import cn.albevex.view.FaceManager;
import cn.albevex.view.RefleshListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessage extends BaseActivity implements OnClickListener, RecognizerDialogListener {
	
	EditText et_send_content;
	ImageView iv_back;    //  返回按钮
	LinearLayout ll_face; // 表情按钮
	LinearLayout ll_upload; // 图片按钮
	FrameLayout faceLayout; //表情容器
	TextView tv_send,tv_user;    // 发送
	RefleshListView listView;
	MessageAdapter adapter;
	
	
	String uid,hash,username;
	String touid,onesname;
	List<MessageInfoBean> list;
	AQuery aq;
	LoadDialog ld;
	
	Bitmap bmp;
	/**
	 * Incremented for each inserted image and reset to 0 after a successful send; once it reaches
	 * 8 the upload button only shows a prompt.
	 */
	int imageCount = 0 ; // 控制用户发送图片得次数
	
	
	/** 表情容器 */
	private ChatFace createChatFace() {
		ChatFace face = new ChatFace(this);
		face.setIconClickListener(new IconClickListener());
		face.loadFaces();
		return face;
	}
	
	/** 表情点击监听器, 自动插入到当前标签位置 */
	class IconClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			FaceItem item = (FaceItem) view.getTag();
			setFace(SendMessage.this, et_send_content, item.name, item.id, 10000);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_message);
		StatisticsUtil.onEvent(this,"user_sendmessage");
		init();
		
	}
	
	
	void init() {
		uid = PrefUtil.get(this, "uid");
		hash = PrefUtil.get(this, "hash");
		username = PrefUtil.get(this, "username");
		
		faceLayout = (FrameLayout) findViewById(R.id.faceLayout);
		faceLayout.setVisibility(View.GONE);
		
		aq = new AQuery(this);
		list = new ArrayList<MessageInfoBean>();
		adapter = new MessageAdapter(this, this, list, null);
		listView = (RefleshListView) findViewById(R.id.refresh_listview);
		listView.setAdapter(adapter);
		
		// touid is the recipient sent with each message; onesname is shown only as the header
		// title.
		touid = getIntent().getStringExtra("touid");
		onesname = getIntent().getStringExtra("onesname");
		
		iv_back = (ImageView) findViewById(R.id.iv_back);  // 返回按钮
		iv_back.setOnClickListener(this);
		
		tv_send = (TextView) findViewById(R.id.tv_send);
		tv_send.setOnClickListener(this);
		
		ll_upload = (LinearLayout) findViewById(R.id.iv_upload);  // image
		ll_upload.setOnClickListener(this);
		
		tv_user = (TextView) findViewById(R.id.tv_user);
		tv_user.setText(onesname);
		
		et_send_content = (EditText) findViewById(R.id.et_send_content);
		et_send_content.setOnClickListener(this);
		// Any focus change on the input closes an open emoticon panel.
		et_send_content.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (faceLayout.getVisibility() == View.VISIBLE){
					faceLayout.setVisibility(View.GONE);
				}
			}
		});
		
		ll_face = (LinearLayout) findViewById(R.id.iv_face); // face
		ll_face.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_send:
			if(checkEmpty()){
				sendMessage();
			}
			break;
		case R.id.iv_upload:
			// Example: after eight images with no successful send, imageCount is 8 and no picker
			// is offered.
			if(imageCount>=8){
				ToastUtil.showMessage(SendMessage.this, "亲，你已经连续发了"+imageCount+"张图啦，休息一下，多发几次吧");	
				return ;
			}
			CharSequence[] ss = new CharSequence[]{"图片库","拍照"};
			AlertDialog ad = new AlertDialog.Builder(this).setTitle("选择附件")
					.setItems(ss, new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Index 1 is the second item, the camera; any other choice opens the
							// gallery.
							if(which==1)
								ImagePicker.takePhoto(SendMessage.this);
							else 
								ImagePicker.pickFromGallery(SendMessage.this);
						}
					}).create();
			ad.show();
			break;
		case R.id.iv_face:
			// The soft keyboard is hidden first so it and the emoticon panel do not cover the
			// screen together.
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(faceLayout.getWindowToken(), 0);
			if(faceLayout.getVisibility() == View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
			} else {
				// Old panel views are removed before one new panel is added, so repeated toggles
				// do not stack panels.
				faceLayout.removeAllViews();
				faceLayout.setVisibility(View.VISIBLE);
				faceLayout.addView(createChatFace());
			}
			break;
		case R.id.et_send_content:
			if(faceLayout.getVisibility()==View.VISIBLE)
				faceLayout.setVisibility(View.GONE);
			break;
		}
	}
	
	
	
	/**
	 * Sends the whole input text, including any literal "[img]url[/img]" markup, because spans
	 * change only how the text is shown; a null device id is sent as an empty string.
	 */
	public void sendMessage() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("device_id", DeviceInfo.getInstance(SendMessage.this)
				.getDeviceId() == null ? "" : DeviceInfo.getInstance(
				SendMessage.this).getDeviceId());
		map.put("t", PrefUtil.getTimestamp(this));
		map.put("uid", uid);
		map.put("touid", touid);
		map.put("username", username);
		map.put("hash", hash);
		map.put("message", et_send_content.getText().toString());
		map.put("source", "1");
		map.put("toimg", "yes");
		// The token signs every entry already in the map, so it has to be the last put.
		map.put("token", SignUtil.sign(map));
		// Each send stores a new dialog in ld, and ajaxCallBack dismisses whichever one was stored
		// last.
		ld = new LoadDialog(this);
		ld.show();
		ld.setMessage("正在提交...");
		aq.ajax("http://mapi.example/v2_0_0/api/circle/pms_send.php", map, String.class, this, "ajaxCallBack");
	}

	/**
	 * AQuery calls this by name. On success it appends the returned messages, scrolls to the
	 * newest one, clears the input and resets the image count.
	 */
	public void ajaxCallBack(String url, String json, AjaxStatus status) {
		ld.dismiss();
		if(json!=null){
			if (ResponseChecker.check(this, json, true)) {
				StatisticsUtil.onEvent(this,"user_sendmessageok");
				ToastUtil
				.showMessage(SendMessage.this, "发送成功");
				List<MessageInfoBean> l = new JsonParser<MessageInfoBean>(
						MessageInfoBean.class).parseList(json);
				if(l!=null){
					list.addAll(l);
				}
				adapter.notifyDataSetChanged();
				// Scrolls to the last row, index size minus 1, so the newly added messages are
				// visible.
				listView.setSelection(list.size()-1);
				et_send_content.setText("");
				imageCount = 0;
				
			}
		}else{
			ToastUtil.showError(this);
		}
	}
	
	
	// 输入检查
		boolean checkEmpty() {
			boolean flag = true;
			Animation animation = AnimationUtils.loadAnimation(SendMessage.this, R.anim.translate);
			if (et_send_content.getText().toString().trim().length() < 1) {
				et_send_content.startAnimation(animation);
				et_send_content.requestFocus();
				flag = false;
			}
			return flag;
		}
		
		
		/**
		 * Request codes expected for camera and gallery results, and for the crop screen launched
		 * by startPhotoZoom.
		 */
		private static final int SELECT_PHOTO = 0x02;
		private static final int SELECT_PICTURE = 0x01;
		private static final int Clip_PIC = 0x03;

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
			if (resultCode == Activity.RESULT_OK) {
				// A camera result uses the URI stored in ImagePicker.cameraUri instead of reading
				// the returned intent.
				if (requestCode == SELECT_PHOTO) {
					startPhotoZoom(ImagePicker.cameraUri);
				}  else if (requestCode == SELECT_PICTURE) { // 调用Gallery返回的
					if (intent != null) {
						startPhotoZoom(intent.getData());
					}
				} else if (requestCode == Clip_PIC) {
					if (intent != null) {
						String fileName = intent.getStringExtra("fileName");
						if (fileName != null) {
							// bmp ends up as a 30 by 30 thumbnail of the compressed file, and it
							// is later used as the image span in the input.
							bmp = BitmapFactory.decodeFile(fileName);
							//引入压缩图片方法
							File file = new File(fileName);
							if(file!=null){
								 file = ImagePicker.compressImage(file.getPath());
								 bmp = ImagePicker.loadBitmap(file.getPath());
								 bmp = BitmapUtil.scale(bmp, 30, 30);
							}
							// Upload parameters are signed like the other requests, and the
							// compressed file is sent as the "Filedata" field.
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("uid", uid);
							params.put("t", PrefUtil.getTimestamp(this));
							params.put("imgurl", "1");
							params.put("source", "1");
							params.put("token", SignUtil.sign(params));
							ld = new LoadDialog(SendMessage.this);
							ld.show();
							ld.setMessage("上传图片...");
							// The upload result is passed through handler, so the input is edited
							// in handleMessage on the thread that created the handler.
							UploadManager.getInstance()
							.setUploadCallback(new UploadCallback() {
								@Override
								public void onUploadDone(int responseCode, String responseMessage) {
									Message msg = new Message();
									msg.what = responseCode;
									msg.obj = responseMessage;
									handler.sendMessage(msg);
								}
							});
							UploadManager.getInstance().upload(file,"Filedata","http://forum.example/api/ios_thread/upload.php",params);
						}
					}
				}

			} 
		}
		
		
		/** 获取文件 */
		public File getFile(Intent data) {
			Cursor cursor = managedQuery(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String filePath = cursor.getString(column_index);
			return new File(filePath);
		}
		

		/***
		 * 图片的缩放方法
		 * 
		 * @param uri
		 *            ：图片的uri
		 */
		public void startPhotoZoom(Uri uri) {
			Intent intent = new Intent(this, ImageRotate.class);
			intent.setDataAndType(uri, "image/jpeg");
			startActivityForResult(intent, Clip_PIC);
		}
		
		
		/**
		 * AQuery-style callback that reads data.imgurl and inserts it at the cursor as a thumbnail
		 * span, the same way the handler does.
		 */
		public void imgCallback(String url, String json, AjaxStatus status) {
			ld.dismiss();
			if (json != null) {
				if (ResponseChecker.check(this, json, true)) {
					try {
						ToastUtil.showMessage(this, "上传成功");
						String img = new JSONObject(json).getJSONObject("data").getString("imgurl");
						ImageSpan span = new ImageSpan(this, bmp);
						String abc = "[img]"+img+"[/img]";
						SpannableString spStr = new SpannableString(abc);
						spStr.setSpan(span, 0, spStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						Editable editable = et_send_content.getText();
						editable.insert(et_send_content.getSelectionStart(), spStr);
						imageCount++;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.showMessage(this, "上传失败");
				}
			} else {
				ToastUtil.showError(this);
			}
		}
		
		/**
		 * msg.what holds the upload response code: 1 means the body is parsed for data.imgurl, and
		 * any other code shows a generic error.
		 */
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				ld.dismiss();
				switch (msg.what) {
				case 1:
					final String data = (String) msg.obj;
					if (ResponseChecker.check(SendMessage.this, data, true)) {
						try {
							ToastUtil.showMessage(SendMessage.this,"上传成功");
							String img = new JSONObject(data).getJSONObject("data").getString("imgurl");
							ImageSpan span = new ImageSpan(SendMessage.this, bmp);
							// The url stays in the text as plain markup, while the span only draws
							// the thumbnail over it.
							String abc = "[img]"+img+"[/img]";
							SpannableString spStr = new SpannableString(abc);
							spStr.setSpan(span, 0, spStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							Editable editable = et_send_content.getText();
							editable.insert(et_send_content.getSelectionStart(), spStr);
							imageCount++;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					ToastUtil.showError(SendMessage.this);
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		
		/** 设置表情 */
		public void setFace(Context context, EditText editText, String showText, int resId, int maxLength) {
			int local_start = editText.getSelectionStart();
			float dp_32 = context.getResources().getDimension(R.dimen.view_cm_space_32);
			if (editText.length() + showText.length() <= maxLength) {
				Editable editable = editText.getText().insert(local_start, showText);
				
				
				Drawable drawable = FaceManager.getInstance().getDrawable(context, showText);
				if (drawable != null) {
					drawable.setBounds(0, 0, (int) dp_32, (int) dp_32);
					ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
					editable.setSpan(span, local_start, showText.length() + local_start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		
		
		
		

		/**
		 * 语音识别结果回调，将识别出的文字追加到输入框
		 */
		@Override
		public void onResults(ArrayList<RecognizerResult> results,
				boolean isLast) {
			StringBuilder builder = new StringBuilder();
			for (RecognizerResult recognizerResult : results) {
				builder.append(recognizerResult.text);
			}
			et_send_content.append(builder);
			et_send_content.setSelection(et_send_content.length());
		}


		@Override
		public void onEnd(SpeechError err) {
			
		}

		
		/**
		 * 回退关闭表情框
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (faceLayout.getVisibility() == View.VISIBLE) {
					faceLayout.setVisibility(View.GONE);
					return true;
				}
			}
			return super.onKeyDown(keyCode, event);
		}
		
}
