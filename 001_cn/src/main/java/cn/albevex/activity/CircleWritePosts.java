/*
 * Lets a signed-in user write and publish a circle post. The post has a title of at most 40
 * characters and a body of at most 800, with emoji, voice input and inline uploaded images, plus a
 * circle category picked from a wheel popup. Categories come from an hour-long local cache or a
 * list request, which fill bean and p_circle2 with one entry per index. Picked or photographed
 * images are cropped, compressed and uploaded, and uploadHandler then inserts an attachment tag
 * drawn as a thumbnail. Publishing checks the fields, signs the parameters, and opens the new post
 * on success.
 */
package cn.albevex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cache.ActionTracker;
import cn.albevex.bean.CricleBean;
import cn.albevex.util.MMApplication;
import cn.albevex.util.Navigator;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.ImagePicker;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.LoginManager;
import cn.albevex.util.QqAuthCallback;
import cn.albevex.util.ViewHelper;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.UploadManager;
import cn.albevex.util.UploadCallback;
import cn.albevex.util.ThemeUtil;
import cn.albevex.util.JsonParser;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.BitmapUtil;
import cn.albevex.view.ArrayWheelAdapter;
import cn.albevex.view.ChatFace;
import cn.albevex.view.WheelView;
import cn.albevex.view.FaceManager;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 写帖子页面
 */
public class CircleWritePosts extends BaseActivity implements View.OnClickListener,RecognizerDialogListener {
    /**
     * Thumbnail of the last cropped image, used by uploadHandler as the picture inside the
     * attachment tag span; recycled in onDestroy.
     */
    Bitmap bitmap;
    /**
     * Read from preferences in init and sent with every publish and upload request.
     */
    String uid = "",hash = "";
    String fid = "",cityname,fidName;
   /**
    * Circles in wheel order; entry i must line up with p_circle2[i], because the popup's confirm
    * button reads both at the wheel's current index.
    */
   List<CricleBean> bean = new ArrayList<CricleBean>();
  String[] p_circle2;
  WheelView posts_circle;
    TextView tv_sum;
   Intent intent;
   LoadDialog loadDialog;
   /**
    * "1" when the help checkbox is ticked and "0" otherwise; sent as the ishelp field.
    */
   String help="0";
  CheckBox cb_sina,cb_tenct,cb_zone;
   EditText  et_write_content ;
   LinearLayout ll_posts_tc;
    private ImageView mBack,mOk;
   LoginManager qqQtencentUtil;
   CheckBox isHelp;
   /**
    * Set to true once categories are loaded from cache or network; until then a tap on the
    * category row starts a load instead of opening the popup.
    */
   private boolean isNoType=false;
   /**
    * Title length cap, checked by the title watcher and shown in the shared counter as n/40.
    */
   int et1_num=40;
   /**
    * Body length cap, shared by the body watcher, emoji insertion and image tag insertion.
    */
   int et2_num=800;
   PopupWindow pw;
   ImageView iv_talk,head,iv_face,iv_phone;
   LinearLayout bodyLay;
   EditText  mTitle;
   TextView mTvTitle2;
   File file;
   String  imgUrl;
   /**
    * While true, the popup handler does not open the category wheel; restored as true after
    * recreation and cleared when the user taps the category row.
    */
   boolean ishuishou = false;
   /**
    * Counts images inserted in this session; the camera button refuses to open once it reaches 8.
    */
   int imageCount = 0;
   /**
    * True after the activity has paused or resumed and false after onDestroy; showTypeWindow1 only
    * shows its popup while this is true.
    */
   boolean isBefore = false;
   RecognizerDialog iatDialog;
    //图片
    private static final int SELECT_PICTURE = 1;
    private static final int SELECT_PHOTO = 2;
    private static final int Clip_PIC = 3;
	/**
	 * Set when a share box starts a login, so the next onResume can untick boxes whose login did
	 * not finish.
	 */
	boolean isCheck = false;
	/**
	 * Category cache lifetime in milliseconds: 3,600,000 ms is one hour.
	 */
	private static final long updateTime = 3600000;
    /**
     * Holds the cached category list and its save time; recreated by each isNeedRequest call.
     */
    ActionTracker cricleType;
    /**
     * 第三方登录
     */
    QqAuthCallback onQqResult = new QqAuthCallback() {

        // One QQ login serves both QQ share targets, so both boxes are ticked together.
        @Override
        public void onResult(String result) {
            cb_tenct.setChecked(true);
            ViewHelper.updateShareButton(CircleWritePosts.this, cb_tenct);
            cb_zone.setChecked(true);
            ViewHelper.updateShareButton(CircleWritePosts.this, cb_zone);
        }
    };
    //监听第三方
    private CompoundButton.OnCheckedChangeListener oNListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only ticking a box starts a login; unticking just refreshes the button look.
            if (isChecked) {
                isLogin(buttonView.getId());
            }
            ViewHelper.updateShareButton(CircleWritePosts.this, buttonView);
        }
    };
    private void clearInput(){
        mTitle.setText("");
        et_write_content.setText("");
    }
	AQuery ajaxQuery;
	ErrorViewHelper eMessageUtil;

    /**
     * Builds a fresh emoji panel whose icon clicks go through FaceIconClickListener back to
     * setFace.
     */
    private ChatFace createChatFace() {
        ChatFace frag;
        frag = new ChatFace(this);
        frag.setIconClickListener(new FaceIconClickListener(this));
        frag.loadFaces();
        return frag;
    }
    /**
     * Checks the title, then the body, then the category, and stops at the first failure with a
     * toast; the title and body failures also shake and focus their field.
     */
    private boolean isInput(){
        boolean isInput = true ;
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake) ;
        if(mTitle.getText().toString().length()<1){
            ToastUtil.show( this,"请输入标题");
            mTitle.startAnimation(shake);
            mTitle.requestFocus();
            isInput = false ;
        }else if(cn.albevex.util.StringUtil.getLength(et_write_content.getText().toString()) < 2){
            ToastUtil.show( this, "内容不能小于2字符");
            et_write_content.startAnimation(shake);
            et_write_content.requestFocus();
            isInput = false ;
        }else if(mTvTitle2.getText().length() <= 0){
            ToastUtil.show( this, "请选择圈子分类");
        	// Hides the keyboard before isNeedRequest so it does not cover the category popup that
        	// call may open at the bottom.
        	if(getCurrentFocus() != null)	{
    			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    		}
        	isNeedRequest();
            isInput = false ;
        }
        return isInput ;
    }
    /**
     * Starts a login for the ticked share box and flags isCheck so onResume can check the outcome.
     */
    final void isLogin(int id) {
        isCheck = true;
        switch (id) {
            case R.id.cb_qqzone:
            case R.id.cb_qqtenct:
                qqQtencentUtil.login();
                break;
            case R.id.cb_sina:
                // If Sina is not yet authorized, the box is unticked until the authorization
                // completes. onComplete ticks it again, and that second change re-enters here but
                // skips login because the account is then authorized.
                if (!UMInfoAgent.isOauthed(this, SHARE_MEDIA.SINA)) {
                    ShareUtil.socialService.getConfig().setSinaSsoHandler(
                            new SinaSsoHandler());
                    ShareUtil.socialService.doOauthVerify(CircleWritePosts.this, SHARE_MEDIA.SINA, sina_call_lis);
                    cb_sina.setChecked(false);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 新浪回调
     */
    SocializeListeners.UMAuthListener sina_call_lis = new SocializeListeners.UMAuthListener() {
        @Override
        public void onError(SocializeException e, SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(Bundle value, SHARE_MEDIA platform) {
            if (value != null) {
                cb_sina.setChecked(true);
                ViewHelper.updateShareButton(CircleWritePosts.this, cb_sina);
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

    };

	@Override
	public void onClick(View arg0) {
        // The counter tv_sum is shared by title and body, so each field's click and focus handlers
        // rewrite it with their own cap, for example 120/800 for the body.
        switch(arg0.getId()){
            case R.id.et_write_content:
                tv_sum.setText(et_write_content.getText().toString().length()+"/"+et2_num);
                if(faceLayout.getVisibility() == View.VISIBLE)
                    faceLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_px:
                ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(faceLayout.getWindowToken(),0);
                if(faceLayout.getVisibility() == View.VISIBLE)
                    faceLayout.setVisibility(View.GONE);
                else{
                    // Clears the old emoji panel and adds a new one each time it opens.
                    faceLayout.removeAllViews();
                    faceLayout.setVisibility(View.VISIBLE);
                    faceLayout.addView(createChatFace());
                }
                break;
            case R.id.ll_posts_tc:
                // A deliberate tap on the category row lifts the block on opening the popup after
                // recreation.
                ishuishou = false ;
                ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if(isNoType){
                    // Once categories are loaded, the popup opens after a 500 ms delay, giving the
                    // keyboard time to close.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendMessage(new Message());
                        }
                    }, 500);
                }else{
                	isNeedRequest();
                	ToastUtil.show(CircleWritePosts.this, "分类加载中,请稍后");
                }
                break;
            case R.id.et_postsmeaage_title:
                tv_sum.setText(mTitle.getText().toString().length()+"/"+et1_num);
                if(faceLayout.getVisibility() == View.VISIBLE)
                    faceLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_posts_camera://照片
            // 照相或者本地图库
            if(imageCount >= 8){
                ToastUtil.show( this, "亲，你已经连续发了"+imageCount+"张图啦，休息一下，多发几层楼吧");
            }else{
                CharSequence[] items = { "图片库", "拍照" };
                new AlertDialog.Builder(this).setTitle("选择附件").setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 1 is the second item, the camera; every other index opens the
                        // gallery.
                        if(which == 1){
                            ImagePicker.takePhoto(CircleWritePosts.this);
                            StatisticsUtil.onEvent(CircleWritePosts.this, "write_camera");
                        }else {
                            StatisticsUtil.onEvent(CircleWritePosts.this, "write_choosepic");
                            ImagePicker.pickFromGallery(CircleWritePosts.this);
                        }

                    }
                }).create().show();
            }
            break;
            case R.id.iv_speak:
                iatDialog.show();
                break;
        }
		
	}
	/**
	 * An empty message here means "show the category wheel". It is skipped while ishuishou blocks
	 * it or while a popup is already showing.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
            if(!ishuishou){
                if(pw == null || !pw.isShowing()){
                    showTypeWindow1();
                }
            }
		}
	};
    /**
     * Inflates the category popup, fills its wheel from p_circle2, and shows it at the bottom of
     * bodyLay only if isBefore is true.
     */
    void showTypeWindow1(){
        View v = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.circle_posts_window, null);
		ThemeUtil.applyTheme(v, getThemes());
        TextView parent = (TextView) v
                .findViewById(R.id.contribut_posts_tv);
        parent.setText("圈子版块");
        posts_circle= (WheelView) v.findViewById(R.id.posts_type_wheel);
        posts_circle.setTheme(getThemes());
        posts_circle.getCurrentItem();
        posts_circle.setAdapter(new ArrayWheelAdapter<String>(p_circle2));
        posts_circle.setVisibleItems(5);
        posts_circle.setCurrentItem(2);
        pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        // 设置动画
        pw.setAnimationStyle(R.style.AnimationBottomFade);
        if(isBefore)
            pw.showAtLocation(bodyLay, Gravity.BOTTOM, 0, 0);
        ImageView tv_yes = (ImageView) v.findViewById(R.id.iv_yes);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                // Reads the label, fid and icon from the same wheel index, which relies on
                // p_circle2 and bean being built in the same order.
                mTvTitle2.setText(p_circle2[posts_circle.getCurrentItem()]);
                fid=bean.get(posts_circle.getCurrentItem()).getFid();
                imgUrl=bean.get(posts_circle.getCurrentItem()).getIcon();
                ajaxQuery.id(head).image(imgUrl, true, true, 0, 0, null, R.anim.fade_in_300);
            }
        });
        ImageView tv_no = (ImageView) v.findViewById(R.id.iv_no);
        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
    }
	/**
	 * Reads the credentials, wires every view and listener, and sets up the category area from the
	 * intent extras, voice input and share boxes; onCreate calls it once after setting the layout.
	 */
	void init(){
		ViewHelper.setup(CircleWritePosts.this);
		uid = PrefUtil.getString(this,"uid");
		hash = PrefUtil.getString(this,"hash");
		tv_sum=(TextView)findViewById(R.id.et_write_sum);
		isHelp=(CheckBox)findViewById(R.id.cb_help);
		isHelp.setVisibility(View.VISIBLE);
		isHelp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					help="1";
				}else{
					help="0";
				}
			}
		});
		iv_talk=(ImageView)findViewById(R.id.iv_speak);
        head=(ImageView)findViewById(R.id.iv_posts_head);
        iv_talk.setOnClickListener(this);
		ajaxQuery=new AQuery(this);
		intent=getIntent();
		mTvTitle2=(TextView)findViewById(R.id.posts_type);
		// The caller may preset the circle. A cityname extra labels it as "<city>圈", and a fidName
		// extra, when present, overrides that label.
		fid=intent.getStringExtra("fid");
		cityname=intent.getStringExtra("cityname");
		if(cityname!=null){
			mTvTitle2.setText(cityname+"圈");
		}
		//头像
		imgUrl = intent.getStringExtra("imgUrl");
		fidName=intent.getStringExtra("fidName");
    	if(fidName!=null){
    		mTvTitle2.setText(fidName);
		}
    	iv_phone=(ImageView)findViewById(R.id.iv_posts_camera);
        mOk = (ImageView) findViewById(R.id.iv_post_ok);
        mBack = (ImageView) findViewById(R.id.iv_post_back);
        iv_phone.setOnClickListener(this);
        iv_face=(ImageView)findViewById(R.id.iv_px);
        iv_face.setOnClickListener(this);
        faceLayout = (FrameLayout)findViewById(R.id.rl_face);
        faceLayout.setVisibility(View.GONE);
        et_write_content = (EditText)findViewById(R.id.et_write_content);
        et_write_content.setOnClickListener(this);
		mTitle=(EditText)findViewById(R.id.et_postsmeaage_title);
		mTitle.setOnClickListener(this);
	    et_write_content.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
		  
	  	   	@Override
	  		public void onFocusChange(View v, boolean hasFocus) {
	  	   	tv_sum.setText(et_write_content.getText().toString().length()+"/"+et2_num);
	    	if(faceLayout.getVisibility() == View.VISIBLE)
				faceLayout.setVisibility(View.GONE);
	   		}
	  	});
	    // temp keeps the text passed to onTextChanged so afterTextChanged can compare its length
	    // with the 800 cap.
	    et_write_content.addTextChangedListener(new TextWatcher() {
            @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               temp = s;
           }
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               
           }
           CharSequence temp= null;
           private int selectionStart;
           private int selectionEnd;
           @Override
           public void afterTextChanged(Editable s) {
        	   		tv_sum.setText(s.length()+"/"+et2_num);
  		  	   		selectionStart = et_write_content.getSelectionStart();
                   selectionEnd = et_write_content.getSelectionEnd();
                   // 超出字数时删掉刚输入的字符
                   if(temp.length() > et2_num) {
                       s.delete(selectionStart-1, selectionEnd);
                       int tempSelection = selectionEnd;
                       et_write_content.setText(s);
                       et_write_content.setSelection(tempSelection);
                       ToastUtil.show( CircleWritePosts.this, "亲，你已经连续写了"+et2_num+"个字啦，休息一下，多发几层楼吧！");
                   }
           }

       });
	    
    mTitle.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
		  
   	   	@Override
 		public void onFocusChange(View v, boolean hasFocus) {
		tv_sum.setText(mTitle.getText().toString().length()+"/"+et1_num);
   	    if(faceLayout.getVisibility() == View.VISIBLE)
			faceLayout.setVisibility(View.GONE);
   		}
  	});
    // Same rule as the body watcher, applied to the title with the 40 cap.
    mTitle.addTextChangedListener(new TextWatcher() {
        @Override
       public void onTextChanged(CharSequence s, int start, int before, int count) {
           temp = s;
       }
       @Override
       public void beforeTextChanged(CharSequence s, int start, int count, int after) {
           
       }
       CharSequence temp= null;
       private int selectionStart;
       private int selectionEnd;
       @Override
       public void afterTextChanged(Editable s) {
    	 	   	tv_sum.setText(s.length()+"/"+et1_num);
    	 	   	selectionStart = mTitle.getSelectionStart();
                selectionEnd = mTitle.getSelectionEnd();
            // 超出字数时删掉刚输入的字符
            if(temp.length() > et1_num) {
                s.delete(selectionStart-1, selectionEnd);
                int tempSelection = selectionEnd;
                mTitle.setText(s);
                mTitle.setSelection(tempSelection);
                ToastUtil.show( CircleWritePosts.this, "亲，你已经连续写了"+et1_num+"个字啦，休息一下，多发几层楼吧！");
            }
       	}
	 });
	    
		ll_posts_tc = (LinearLayout)findViewById(R.id.ll_posts_tc);
		bodyLay = (LinearLayout)findViewById(R.id.main_body);
        mOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                publish();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no preset circle, the category list loads and the row becomes tappable. Otherwise
        // the category chooser is hidden, the keyboard opens, and the preset icon is loaded.
        if(fidName == null&&cityname== null){
        	isNeedRequest();
            findViewById(R.id.ll_posts_tc).setOnClickListener(this);
        }else{
			findViewById(R.id.rg_type).setVisibility(View.GONE);
			getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
					| android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			ajaxQuery.id(head).image(imgUrl, true, true, 0, 0, null, R.anim.fade_in_300);
		}
		eMessageUtil=new ErrorViewHelper(this);
		  // 语音
    		iatDialog = new RecognizerDialog(this, "appid="+ getString(R.string.app_id));
    		iatDialog.setListener(this);
    		iatDialog.setEngine("sms", null,null);
    		iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
            qqQtencentUtil = new LoginManager(this, onQqResult);
            cb_zone = (CheckBox) findViewById(R.id.cb_qqzone);
            // All three share boxes start unticked; ticking one later goes through oNListener.
            cb_zone.setChecked(false);
            cb_zone.setOnCheckedChangeListener(oNListener);
            cb_tenct = (CheckBox) findViewById(R.id.cb_qqtenct);
            cb_tenct.setChecked(false);
            cb_tenct.setOnCheckedChangeListener(oNListener);
            cb_sina = (CheckBox) findViewById(R.id.cb_sina);
            cb_sina.setChecked(false);
            cb_sina.setOnCheckedChangeListener(oNListener);
	}
	/**
	 * Handles the publish response. On success it clears the inputs, returns RESULT_OK, opens the
	 * new post and closes this screen; a null response counts as a failure with a generic toast.
	 */
	public void sendCallback(String url, String json, AjaxStatus status) {
		loadDialog.dismiss();
		if(json != null){
	            if(ResponseChecker.isSuccess(this,json,true)){
	            	try{
	            		StatisticsUtil.onEvent(this, "write_wirteok");
                        StatisticsUtil.onEvent(this, "quan_writeok");
	            		   ToastUtil.show(CircleWritePosts.this, "发布成功");
	                      String tids =JsonParser.getString(json,"fid");
	                      String tid = JsonParser.getString(json,"tid");
	                      String credit = JsonParser.getString(json, "credit");
	                     String title =mTitle.getText().toString();
	                     Intent intent=new Intent(CircleWritePosts.this,CirclePostDetail.class);
	                     intent.putExtra("tid", tid);
	                     intent.putExtra("credit", credit);
	                     intent.putExtra("fid", tids);
	                     intent.putExtra("title", title);
	                     // The new post is opened with starting counts of 1 view and 0 replies,
	                     // and with the current user as author.
	                     intent.putExtra("views", "1");
	                     intent.putExtra("replies", "0");
	                     intent.putExtra("authorid", uid);
	                     intent.putExtra("author", PrefUtil.getString(this,"username"));
	                     intent.putExtra("dateline", PrefUtil.getTimestamp(this));
						// Inputs are cleared before the detail screen opens and this activity
						// finishes.
						clearInput();
	                     setResult(RESULT_OK);
        			   Navigator.getInstance().open(this, intent);
	                        finish();
	                    }catch (Exception e) {
	                        e.printStackTrace();
	                    }
	            }
		}else{
            StatisticsUtil.onEvent(this, "write_wirtefailed");
        	ToastUtil.show(this);
		}
		
	}
	/**
	 * 提交帖子
	 */
	final void publish() {
		// Sends nothing unless isInput passes; a null device id, fid or cityname is sent as an
		// empty string.
		if (isInput()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("device_id", DeviceInfo.getInstance(this).getDeviceId()==null?"":DeviceInfo.getInstance(this).getDeviceId() );
            map.put("t", PrefUtil.getTimestamp(this));
			map.put("uid", uid);
			map.put("hash", hash);
			map.put("fid", fid==null?"":fid);
			map.put("cityname", cityname==null?"":cityname);
			map.put("subject",mTitle.getText().toString());
			map.put("message", et_write_content.getText().toString());
		    map.put("ishelp", help);
			map.put("siteflag", "mmq");
            map.put("source", "1");
            // The token is computed from the entries present at this point, so it has to remain
            // the last put before the request.
            map.put("token", SignUtil.sign(map));
			// The progress dialog stays up until sendCallback dismisses it.
			loadDialog=new LoadDialog(this);
    		loadDialog.show();
    		loadDialog.setMessage("发布中...");
			ajaxQuery.ajax("http://api.forum.example/v2_0_0/api/circle/mmq_new_thread.php", map, String.class, this, "sendCallback");
		}
	}

	/**
	 * Requests the first page of up to 100 circles with a signed URL; the response goes to
	 * requetCallback by name.
	 */
	private void requestData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("page", "1");
		map.put("perpage", "100");
        map.put("source", "1");
        map.put("t", PrefUtil.getTimestamp(this));
		String url=SignUtil.signUrl("http://api.forum.example/v2_0_0/api/circle/mmq_group_all_list.php", map);
		ajaxQuery.ajax(url, map, String.class, this, "requetCallback");
	}
	public void requetCallback(String url, String json, AjaxStatus status) {
		if(json != null && ResponseChecker.isSuccess(this, json, true)){
            List<CricleBean> list = new JsonParser<CricleBean>(CricleBean.class).parseList(json);
            // 我加入的圈子排在前面
            LinkedList<CricleBean> newBean = new LinkedList<CricleBean>();
            // Circles the user has joined are moved to the front, each added at the head. For
            // example, A(joined), B, C(joined) becomes C, A, B.
            for(CricleBean b : list){
                if("1".equals(b.getIsmygroup())){
                    newBean.addFirst(b);
                }else{
                    newBean.add(b);
                }
            }
            this.bean = new ArrayList<CricleBean>(newBean);
            setCricleBeanData(this.bean);
			// Caches the reordered list with the current time, which isNeedRequest later compares
			// against the one-hour limit.
			cricleType.save(cricleType.toJson(this.bean), String.valueOf(System.currentTimeMillis()));
			handler.postAtTime(new Runnable() {
				@Override
				public void run() {
					handler.sendMessage(new Message());
				}
			}, 500);
			
			// Marks categories as loaded so a tap on the category row opens the popup directly.
			isNoType = true;
		}
	}
	// 生成滚轮显示的圈子名称
	private void setCricleBeanData(List<CricleBean> bean){
		// The wheel labels come from each circle's toString, one label per index of bean.
		p_circle2=new String[bean.size()];
        for (int i = 0; i < bean.size(); i++) {
            p_circle2[i] = bean.get(i).toString();
        }
    }
	/**
	 * 处理图片选择、裁剪及第三方授权的返回结果
	 */
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // Only successful results are handled. The camera and gallery results go to cropping,
	        // the crop result is uploaded, and any other request code is passed to the QQ login.
	        if(resultCode == RESULT_OK) {
				if (requestCode == SELECT_PHOTO) {
					// The camera writes to ImagePicker.cameraUri, so that URI is cropped rather
					// than anything from data.
					startPhotoZoom(ImagePicker.cameraUri);
				} else if (requestCode == SELECT_PICTURE) {
					if(data != null){
						Uri uri = data.getData();
						startPhotoZoom(uri);
					}

				} else if (requestCode == Clip_PIC) {
					if (data != null) {
						String fileName = data.getStringExtra("fileName");
						if (fileName != null) {
							// The cropped file is compressed for upload and also shrunk to a 50 by
							// 50 bitmap used only as the inline preview.
							bitmap = BitmapFactory.decodeFile(fileName);
							File file = new File(fileName);
							if (file != null) {
								file = ImagePicker.compressImage(file.getPath());
								bitmap = ImagePicker.loadBitmap(file.getPath());
								System.out.println(bitmap.getWidth());
								System.out.println(bitmap.getHeight());
								bitmap = BitmapUtil.scale(bitmap, 50, 50);

							}
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("uid", uid);
							map.put("t", PrefUtil.getTimestamp(this));
                            map.put("source", "1");
                            // The upload parameters are signed the same way as publish, with the
                            // token added last.
                            map.put("token",SignUtil.sign(map));
							StatisticsUtil.onEvent(CircleWritePosts.this, "write_wirtepicok");
							loadDialog = new LoadDialog(CircleWritePosts.this);
							loadDialog.show();
							loadDialog.setMessage("上传中...");
							// The upload result is posted to uploadHandler, so the UI work runs on
							// the thread that created that handler.
							UploadManager.getInstance().setUploadCallback(new UploadCallback() {
								@Override
								public void onUploadDone(int responseCode, String message) {
									Message msg = new Message();
									msg.what = responseCode;
									msg.obj = message;
									uploadHandler.sendMessage(msg);
								}
							});
							String netAddress = MMApplication.imageHost;
							// Uses MMApplication.imageHost as the base address when it is non-null
							// and non-empty, and the fixed default address otherwise.
							netAddress = (netAddress!=null && !"".equals(netAddress)) ? netAddress + "/v2_0_0/api/attachment/upload" : "http://img.forum.example/v2_0_0/api/attachment/upload";
							UploadManager.getInstance().upload(file, "Filedata", netAddress, map);
						}
					}
				} else if (qqQtencentUtil != null && LoginManager.tencent != null) {
					// 交给QQ登录处理授权结果
					LoginManager.tencent.onActivityResult(requestCode, resultCode, data);
				}
				// 使用SSO授权必须添加如下代码
				UMSsoHandler ssoHandler = ShareUtil.socialService.getConfig().getSinaSsoHandler();
				// Sina SSO results are forwarded to its handler only for this request code.
				if(ssoHandler != null && requestCode == 64132){
					ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
	        }
	    }	
	    /**
	     * 裁剪图片
	     * @param uri
	     */
	    public void startPhotoZoom(Uri uri) {

	        // The image is opened in ImageRotate for cropping, and its result comes back under
	        // Clip_PIC with a fileName extra.
	        Intent intent = new Intent(this, ImageRotate.class);
	        intent.setDataAndType(uri, "image/jpeg");

	        startActivityForResult(intent, Clip_PIC);

	    }
		/**
		 * Same insertion logic as uploadHandler, but for a response delivered through the
		 * request-callback style.
		 */
		public void imgCallback(String url, String response, AjaxStatus status) {
			loadDialog.dismiss();
			if (response != null) {
	            if(ResponseChecker.isSuccess(this, response, true)){
		            try { 
		            	 ToastUtil.show( this, "上传成功"); 
	                     JSONObject json = new JSONObject(response);   //返回结果对象 
	                     JSONObject data = json.getJSONObject("data");
	                     String aid = data.getString("aid"); 
	                     ImageSpan span = new ImageSpan(this, bitmap);
	                     String imageStr = "[attachimg]"+aid+"[/attachimg]";
	                     SpannableString spannableString = new SpannableString(imageStr);
	                     spannableString.setSpan(span, 0, spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                    if(et_write_content.getText().length() + spannableString.length() > et2_num){
	                    	ToastUtil.show( this, "亲，你已经连续写了"+et2_num+"个字啦，休息一下，多发几层楼吧！");
	                    }else{
	                        et_write_content.getText().insert(et_write_content.getSelectionStart(), spannableString);
                            imageCount++;
	                    }
		            } catch (JSONException e) { 
		                   e.printStackTrace(); 
		            }
	            }else{
	            	ToastUtil.show(this, "上传失败");
	            }
			
			} else {
			ToastUtil.show(this);
			}

		}

        // 表情选择
        FrameLayout faceLayout;
        /**
         * Inserts the emoji name at the cursor and, if the emoji has a drawable, covers that text
         * with an image span sized by face_width.
         */
        public void setFace(Context context,EditText et_write_content,
                            String faceName, int faceId, int maxLen) {

            int indexOfCursor = et_write_content.getSelectionStart();
            float imgSize = context.getResources().getDimension(R.dimen.face_width);
            // Rejects the emoji if it would pass maxLen. For example, 795 characters plus a
            // 6-character name gives 801, which is over 800.
            if (et_write_content.length() + faceName.length() <= maxLen) {
                Spannable spannable = et_write_content.getText().insert(
                        indexOfCursor, faceName);
                Drawable drawable = FaceManager.getInstance().getDrawable(context,faceName);
                if (drawable != null) {
                    drawable.setBounds(0, 0, (int) imgSize, (int) imgSize);
                    // 通过一个ImageSpan对象图片显示到TextView上
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    spannable.setSpan(span, indexOfCursor, indexOfCursor
                                    + faceName.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                ToastUtil.show( this, "亲，你已经连续写了"+et2_num+"个字啦，休息一下，多发几层楼吧！");
            }
        }
    public void onEnd(SpeechError arg0) {
		
	}
	/**
	 * Joins all recognized fragments, appends them to the end of the body, and moves the cursor
	 * after them.
	 */
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        StringBuilder builder = new StringBuilder();
        for(RecognizerResult result : results)	{
            builder.append(result.text);
        }
        et_write_content.append(builder);
        et_write_content.setSelection(et_write_content.length());
	}
	 /**
	  * Receives upload results on its own thread; a code of 1 means the upload finished, and any
	  * other code shows a generic error toast.
	  */
	 Handler uploadHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				loadDialog.dismiss();
				switch (msg.what) {
				case 1:
					String response = (String) msg.obj;
					if (ResponseChecker.isSuccess(CircleWritePosts.this, response, true)) {
						try {
							ToastUtil.show( CircleWritePosts.this, "上传成功");
							JSONObject json = new JSONObject(response);   //返回结果对象
							JSONObject data = json.getJSONObject("data");
							// The server returns the attachment id that the post body refers to
							// inside the attachment tags.
							String aid = data.getString("aid");
							ImageSpan span = new ImageSpan(CircleWritePosts.this, bitmap);
							String imageStr = "[attachimg]" + aid + "[/attachimg]";
							SpannableString spannableString = new SpannableString(imageStr);
							spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							// The tag counts toward the 800 cap. "[attachimg]" and "[/attachimg]"
							// add 23 characters, so an id of "12345" makes 28, and a body of 780
							// characters would reach 808 and be rejected.
							if (et_write_content.getText().length() + spannableString.length() > et2_num) {
								ToastUtil.show( CircleWritePosts.this, "亲，你已经连续写了" + et2_num + "个字啦，休息一下，多发几层楼吧！");
							} else {
								et_write_content.getText().insert(et_write_content.getSelectionStart(), spannableString);
                                imageCount++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					ToastUtil.show(CircleWritePosts.this);
					break;
				}
				super.handleMessage(msg);
			}
	 };
	 @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState); 
         setContentView(R.layout.circle_post_add);
         StatisticsUtil.onEvent(this, "quan_write");
         StatisticsUtil.onEvent(this, "write_intowirte");
         // After recreation ishuishou comes back as true, so the category popup does not open by
         // itself.
         if(savedInstanceState != null){
        	 ishuishou = savedInstanceState.getBoolean("ishuishou",false);
         }
         init();
     }
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			// Clearing isBefore stops any popup still pending from showing on a destroyed window.
			isBefore = false;
			if(bitmap!=null){
				bitmap.recycle();
				bitmap = null;
			}
		}
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean flag=true;
			if(keyCode==KeyEvent.KEYCODE_BACK){
				// Back closes the emoji panel first and only leaves the screen when the panel is
				// hidden.
				if(faceLayout.getVisibility() == View.VISIBLE){
					faceLayout.setVisibility(View.GONE);
					flag= true;
				}else{
					flag=super.onKeyDown(keyCode, event);
				}
			}else{
				flag=super.onKeyDown(keyCode, event);
			}
			return flag;
		}
	 @Override
	protected void onPause() {
            // Setting isBefore here, and in onResume, lets the delayed popup post show once the
            // window is active.
            isBefore = true;
            super.onPause();
	}
	 @Override
	protected void onResume() {
			isBefore = true;
			// After a login attempt, any box whose login did not finish is unticked; both QQ boxes
			// are unticked together because they share one login.
			if(isCheck){
            if (cb_sina.isChecked() && !UMInfoAgent.isOauthed(this, SHARE_MEDIA.SINA)) {
                cb_sina.setChecked(false);
            }
            if ((cb_zone.isChecked() || cb_tenct.isChecked()) && !qqQtencentUtil.isLoggedIn()) {
                cb_zone.setChecked(false);
                cb_tenct.setChecked(false);
            }
            isCheck = false ;
			}
			super.onResume();
	};
		
	 @Override
	protected void onSaveInstanceState(Bundle outState) {
			// Always saves true, so a recreated screen starts with the automatic popup blocked.
			outState.putBoolean("ishuishou", true);
			super.onSaveInstanceState(outState);
	};
	// 缓存未过期时直接使用本地圈子分类，否则重新请求
	private void isNeedRequest(){
		 // Uses the cached circles when they are under an hour old and requests new ones
		 // otherwise.
		 cricleType = new ActionTracker(this);
		 String timeStr = cricleType.getUpdateTime();
		// A missing or empty save time means there is no cache yet, so the list is requested.
		if(timeStr == null || "".equals(timeStr)){
            requestData();
        }else{
        	long time = Long.valueOf(timeStr);
        	// For example, a save made 30 minutes earlier gives 1,800,000 ms, which is not over
        	// 3,600,000, so the cache is used.
        	if(System.currentTimeMillis()-time>updateTime){
        		requestData();
        	}else{
        		// A cache hit fills the wheel data and queues the popup, as a network load does.
        		bean = cricleType.getCircles();
           	 	setCricleBeanData(bean);
				handler.postAtTime(new Runnable() {
					@Override
					public void run() {
						handler.sendMessage(new Message());
					}
				}, 500);
				isNoType = true;
        	}
           
		}
	}
}
