/*
 * Runs the screen for writing a forum post: a title and a body with length limits, a topic
 * category picked from a wheel popup, and extras for images, emoji, voice input and share toggles.
 * Categories come from a per-forum cache that is refreshed from the network after a day; loading
 * them, or asking for one, always ends in a message to handler, which opens the picker. Images go
 * camera or gallery, then the crop screen, then compression and upload, and come back as an
 * attachment marker with a thumbnail span in the body. Sending needs a user sync reply first:
 * publish waits for sendSite to set isChange, then senData posts the signed fields and
 * sendCallback opens the new thread.
 */
package cn.albevex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.b.ClassifyCache;
import cn.albevex.bean.ClassifyBean;
import cn.albevex.bean.ModuleBean;
import cn.albevex.util.Navigator;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.ImagePicker;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.LoginManager;
import cn.albevex.util.QqAuthCallback;
import cn.albevex.util.SiteUtil;
import cn.albevex.util.ViewHelper;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.UploadManager;
import cn.albevex.util.UploadCallback;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ThemeUtil;
import cn.albevex.util.JsonParser;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.BitmapUtil;
import cn.albevex.view.ChatFace;
import cn.albevex.view.WheelView;
import cn.albevex.view.ArrayWheelAdapter;
import cn.albevex.view.FaceItem;
import cn.albevex.view.FaceManager;
import cn.albevex.view.OnWheelChangedListener;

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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the toolbar icons, the two text fields and the category row,
 * and receives voice recognition results through RecognizerDialogListener.
 */
public class WritePosts extends BaseActivity implements View.OnClickListener,
        RecognizerDialogListener {
    LoginManager qqQtencentUtil;
    /**
     * Request codes for startActivityForResult; camera and gallery results both pass through the
     * crop screen before it returns under Clip_PIC.
     */
    private final static int SELECT_PICTURE = 1, Clip_PIC = 3, SELECT_PHOTO = 2;
    // 分类缓存有效期：一天
    private static final long updateTime = 86400000L;
    PopupWindow popupWindow;
    WheelView posts_type, posts_circle;
    FrameLayout faceLayout;
    TextView tv_sum, mTvTitle2;
    EditText et_write_content, mTitle;
    /**
     * An empty string means no category is chosen; isInput blocks sending on it unless isNoType is
     * set, the picker's confirm button fills it, and clearInput empties it again.
     */
    String typeid = "";
    LoadDialog loadDialog;
    ErrorViewHelper eMessageUtil;
    String site;
    /**
     * Upload endpoint for each site key, filled in init; the image upload reads the entry for the
     * current site.
     */
    private HashMap<String, String> siteMap;
    String uid = "";
    String hash = "";
    /**
     * fid and fname come from moduleBean and can be overridden by the "fid"/"fidName" extras; fid
     * together with site keys the category cache, and both are sent with the post.
     */
    String fid = "", fname = "", username = "";
    LinearLayout ll_posts_tc;
    LinearLayout bodyLay;
    AQuery ajaxQuery;
    Intent launchIntent;
    ModuleBean moduleBean;
    File file;
    /**
     * Set by setClassifyData once p_circle2 exists; the category row opens the picker only after
     * that, otherwise it starts a load.
     */
    private boolean isLoad = false;
    ClassifyCache classifyService;
    RecognizerDialog iatDialog;
    String imgUrl;
    ImageView iv_talk, iv_face, iv_phone;
    private ImageView head, mOk, mBack;
    /**
     * Category list kept index-aligned with p_circle2, so the wheel position chosen in the popup
     * maps straight to a typeid.
     */
    List<ClassifyBean> bean = new ArrayList();
    /**
     * Set when the category request's reply fails ResponseChecker; after that isInput stops
     * requiring a category.
     */
    private boolean isNoType = false;
    /**
     * Records that publish is waiting on a user sync, so sendSite calls publish again when the
     * reply arrives.
     */
    private boolean isSend = false;
    /**
     * Set by sendSite after any user sync reply; publish only posts directly once this is true.
     */
    private boolean isChange = false;
    // 话题类型
    String[] p_type, p_circle2;
    String[][] p_circle;
    Bitmap bmp;
    // 默认发送内容，能写字数
    int et1_num = 40, et2_num = 800;
    /**
     * While true, handler ignores requests to show the category picker; onSaveInstanceState stores
     * true, so a recreated screen does not pop the picker by itself until the category row is
     * tapped.
     */
    boolean ishuishou = false;
    /**
     * Counts images inserted into the body; once it reaches 8 the photo icon only shows a toast.
     */
    int uploadCount = 0;
    /**
     * Set true in onResume and onPause and false in onDestroy; showTypeWindow1 only displays its
     * popup while this is true.
     */
    boolean isBefore = false;
    /**
     * Set by isLogin so the next onResume re-checks whether the chosen share platforms are really
     * logged in.
     */
    boolean isCheck = false;
    // 分享
    CheckBox cb_zone, cb_sina, cb_tenct;

    /**
     * After the QQ login reports back, the QQ zone and tencent boxes are both checked; each
     * setChecked(true) fires oNListener again.
     */
    QqAuthCallback onQqResult = new QqAuthCallback() {

        @Override
        public void onResult(String uid) {
            cb_tenct.setChecked(true);
            ViewHelper.updateShareButton(WritePosts.this, cb_tenct);
            cb_zone.setChecked(true);
            ViewHelper.updateShareButton(WritePosts.this, cb_zone);
        }
    };
    /**
     * Checking a share box starts the login for that platform through isLogin; unchecking only
     * refreshes the button's look.
     */
    private CompoundButton.OnCheckedChangeListener oNListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked) {// 选中
                isLogin(button.getId());
            }
            ViewHelper.updateShareButton(WritePosts.this, button);
        }
    };
    /**
     * Only onComplete does anything: a non-null bundle re-checks the Sina box that isLogin cleared
     * while the authorization ran.
     */
    SocializeListeners.UMAuthListener sina_call_lis = new SocializeListeners.UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SocializeException e, SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(Bundle value, SHARE_MEDIA platform) {
            if (value != null) {
                cb_sina.setChecked(true);
                ViewHelper.updateShareButton(WritePosts.this, cb_sina);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Hands the picked image to ImageRotate as JPEG; its result comes back under Clip_PIC with the
     * output path in the "fileName" extra.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent(this, ImageRotate.class);
        intent.setDataAndType(uri, "image/jpeg");
        startActivityForResult(intent, Clip_PIC);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PHOTO) {
                // The camera result carries no data of its own; the photo is read from the Uri
                // that ImagePicker stored when it launched the camera.
                startPhotoZoom(ImagePicker.cameraUri);
            } else if (requestCode == SELECT_PICTURE) {
                if (data != null)
                    startPhotoZoom(data.getData());
            } else if (requestCode == Clip_PIC) {
                if (data == null) {
                } else {
                    // A null path from the crop screen means nothing is uploaded and no dialog is
                    // shown.
                    String picPath = data.getStringExtra("fileName");
                    if (picPath != null) {
                        bmp = BitmapFactory.decodeFile(picPath);
                        File file = new File(picPath);
                        if (file != null) {
                            // The compressed file is what gets uploaded, while the reloaded bitmap
                            // scaled to 55×55 becomes the thumbnail span shown in the body.
                            file = ImagePicker.compressImage(file.getPath());
                            bmp = ImagePicker.loadBitmap(file.getPath());
                            bmp = BitmapUtil
                                    .scale(bmp, 55, 55);
                        }
                        // The token is computed over uid and t and put in last, so it is not part
                        // of what it signs.
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("uid", uid);
                        params.put("t",
                                PrefUtil.getTimestamp(WritePosts.this));
                        params.put("token", SignUtil.sign(params));
                        loadDialog = new LoadDialog(this);
                        loadDialog.show();
                        loadDialog.setMessage("上传中...");
                        // 发送
                        UploadManager.getInstance().setUploadCallback(new UploadCallback() {

                            @Override
                            public void onUploadDone(int responseCode, String msg) {
                                Message message = new Message();
                                message.what = responseCode;
                                message.obj = msg;
                                uploadHandler.sendMessage(message);
                            }
                        });
                        // Sends the compressed file in the form field "Filedata" to the upload URL
                        // stored for the current site.
                        UploadManager.getInstance().upload(
                                file, "Filedata",
                                siteMap.get(site), params);

                    }
                }
            } else {
                // Any other request code is offered to LoginManager's tencent instance, but only
                // when both it and qqQtencentUtil exist.
                if (qqQtencentUtil != null && LoginManager.tencent != null) {
                    if (!LoginManager.tencent.onActivityResult(requestCode, resultCode, data)) {

                    }
                }
            }
            // Still inside the RESULT_OK check, and run after whichever branch matched; only
            // request code 64132 is passed to the Sina SSO handler returned by getConfig().
            UMSsoHandler ssoHandler = ShareUtil.a.getConfig()
                    .getSinaSsoHandler();
            if (ssoHandler != null
                    && requestCode == 64132) {
                ssoHandler.authorizeCallBack(requestCode, resultCode,
                        data);
            }
        }

    }

    /**
     * Looks up the file path for a content Uri by querying the MediaStore DATA column and reading
     * the first row.
     */
    public File getFile(Intent data) {
        Uri uri = data.getData();
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(filePathColumn[0]);
        cursor.moveToFirst();
        String picturePath = cursor.getString(column_index);
        return new File(picturePath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_write_phone:
            // For example, after 8 images have been inserted, tapping the photo icon only shows
            // the toast and no picker opens.
            if (uploadCount >= 8) {
                ToastUtil.show(this, "亲，你已经连续发了"
                        + uploadCount + "张图啦，休息一下，多发几层楼吧");
                break;
            }
            if (faceLayout.getVisibility() == View.VISIBLE) {
                faceLayout.setVisibility(View.GONE);
            }

            CharSequence[] items = { "图片库", "拍照" };
            AlertDialog.Builder dialog = new AlertDialog.Builder(WritePosts.this)
                    .setTitle("选择附件").setItems(items,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    // Index 1 is the second item, "拍照" (camera); any other index
                                    // opens the gallery; each path logs its own statistics event.
                                    if (which == 1) {
                                        StatisticsUtil.onEvent(
                                                WritePosts.this,
                                                "write_camera");
                                        ImagePicker
                                                .takePhoto(WritePosts.this);
                                    } else {
                                        StatisticsUtil.onEvent(
                                                WritePosts.this,
                                                "write_choosepic");
                                        ImagePicker
                                                .pickFromGallery(WritePosts.this);

                                    }
                                }
                            });
            dialog.create().show();
            break;
        case R.id.iv_write_face:
            // Hides the keyboard before toggling, so the keyboard and the emoji panel are not
            // shown together; each time the panel opens, a new ChatFace is built in it.
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(faceLayout.getWindowToken(), 0);
            if (faceLayout.getVisibility() == View.VISIBLE) {
                faceLayout.setVisibility(View.GONE);
            } else {
                faceLayout.removeAllViews();
                faceLayout.setVisibility(View.VISIBLE);
                faceLayout.addView(createChatFace());
            }
            break;
        case R.id.iv_write_talk:
            iatDialog.show();
            if (faceLayout.getVisibility() == View.VISIBLE) {
                faceLayout.setVisibility(View.GONE);
            }
            break;
        case R.id.ll_posts_tc:
            // Tapping the row clears ishuishou, so the picker can be shown again after a restored
            // state had blocked it.
            ishuishou = false;
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                    .getApplicationWindowToken(), 2);
            if (isLoad) {
                // postAtTime takes an absolute uptime, so 1000 ms is long past and the runnable is
                // queued to run at once; the empty Message only triggers handler.
                handler.postAtTime(new Runnable() {

                    @Override
                    public void run() {
                        handler.sendMessage(new Message());
                    }
                }, 1000);// 直接显示

            } else {
                // Not loaded yet: this starts the cache or network load, which opens the picker
                // when it ends, so the tap returns without more work.
                isNeedRequest();
                ToastUtil.show(this, "分类加载中,请稍后");
                return;
            }
            break;
        case R.id.et_writeposts_content:
            // The shared counter label switches to whichever field was tapped, with that field's
            // own limit.
            tv_sum.setText(et_write_content.getText().toString().length() + "/"
                    + et2_num);
            if (faceLayout.getVisibility() == View.VISIBLE) {
                faceLayout.setVisibility(View.GONE);
            }
            break;
        case R.id.et_write_title:
            tv_sum.setText(mTitle.getText().toString().length() + "/" + et1_num);
            if (faceLayout.getVisibility() == View.VISIBLE) {
                faceLayout.setVisibility(View.GONE);
            }
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posts);
        StatisticsUtil.onEvent(this, "write_intowirte");
        if (savedInstanceState != null) {
            // Restores the flag that keeps handler from popping the picker after recreation.
            ishuishou = savedInstanceState.getBoolean("ishuishou", false);
        }
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always true, whatever the current flag holds, so any recreated instance starts with the
        // picker suppressed.
        outState.putBoolean("ishuishou", true);
        super.onSaveInstanceState(outState);
    }

    void init() {
        ViewHelper.setup(this);
        // uid, hash and username must be read before requestSite and the share setup below, which
        // send or use them.
        uid = PrefUtil.getString(this, "uid");
        hash = PrefUtil.getString(this, "hash");
        username = PrefUtil.getString(this, "username");
        iv_talk = (ImageView) findViewById(R.id.iv_write_talk);
        iv_talk.setOnClickListener(this);
        head = (ImageView) findViewById(R.id.img_Head);
        iv_face = (ImageView) findViewById(R.id.iv_write_face);
        iv_face.setOnClickListener(this);
        ajaxQuery = new AQuery(this);
        launchIntent = getIntent();
        // A passed ModuleBean supplies fid, name and icon; a separate "fid" extra then overrides
        // fid and fname.
        moduleBean = (ModuleBean) launchIntent
                .getSerializableExtra("moduleBean");
        if (moduleBean != null) {
            fid = moduleBean.getFid();
            fname = moduleBean.getName();
            imgUrl = moduleBean.getIcon();
            ((TextView) findViewById(R.id.tv_write_classify))
                    .setText(moduleBean.getName());
        }
        site = launchIntent.getStringExtra("site");
        if (launchIntent.getStringExtra("fid") != null) {
            fid = launchIntent.getStringExtra("fid");
            fname = launchIntent.getStringExtra("fidName");
            ((TextView) findViewById(R.id.tv_write_classify)).setText(fname);
        } else {
            // The header icon is only loaded when no "fid" extra was given, using the icon URL
            // taken from moduleBean.
            ajaxQuery.id(head).image(imgUrl, true, true, 0, 0,
                    null, R.anim.fade_in_300);
        }
        // A silent user sync at startup; its reply sets isChange, so a later publish can post
        // without another sync.
        requestSite(false);
        iv_phone = (ImageView) findViewById(R.id.iv_write_phone);
        faceLayout = (FrameLayout) findViewById(R.id.faceLayout);
        faceLayout.setVisibility(View.GONE);
        mOk = (ImageView) findViewById(R.id.img_title_ok);
        mBack = (ImageView) findViewById(R.id.img_title_back);
        mTvTitle2 = (TextView) findViewById(R.id.tv_writeposts_circle);
        mTvTitle2.setVisibility(View.VISIBLE);
        iv_phone.setOnClickListener(this);
        et_write_content = (EditText) findViewById(R.id.et_writeposts_content);
        et_write_content.setOnClickListener(this);
        tv_sum = (TextView) findViewById(R.id.tv_writeposts_sum);
        mTitle = (EditText) findViewById(R.id.et_write_title);
        mTitle.setOnClickListener(this);
        ajaxQuery.getCachedFile("");
        // On focus in either direction the counter shows the body's length against 800 and the
        // emoji panel closes.
        et_write_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                tv_sum.setText(et_write_content.getText().toString().length()
                        + "/" + et2_num);
                if (faceLayout.getVisibility() == View.VISIBLE) {
                    faceLayout.setVisibility(View.GONE);
                }
            }
        });
        et_write_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence text, int start,
                    int before, int count) {
                temp = text;
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start,
                    int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                tv_sum.setText(text.length() + "/" + et2_num);
                selectionStart = et_write_content.getSelectionStart();
                selectionEnd = et_write_content.getSelectionEnd();
                if (temp.length() > et2_num) {
                    // Example: with 800 characters and the cursor at the end, typing one more
                    // gives start = end = 801, so deleting 800..801 takes the body back to 800.
                    text.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_write_content.setText(text);
                    et_write_content.setSelection(tempSelection);
                    ToastUtil.show(WritePosts.this, "亲，你已经连续写了" + et2_num
                            + "个字啦，休息一下，多发几层楼吧！");
                    return;
                }

            }
        });
        mTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                tv_sum.setText(mTitle.getText().toString().length() + "/"
                        + et1_num);
                if (faceLayout.getVisibility() == View.VISIBLE) {
                    faceLayout.setVisibility(View.GONE);
                }
            }
        });
        mTitle.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence text, int start,
                    int before, int count) {
                temp = text;
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start,
                    int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                tv_sum.setText(text.length() + "/" + et1_num);
                selectionStart = mTitle.getSelectionStart();
                selectionEnd = mTitle.getSelectionEnd();
                if (temp.length() > et1_num) {
                    text.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mTitle.setText(text);
                    mTitle.setSelection(tempSelection);
                    ToastUtil.show(WritePosts.this, "亲，你已经连续写了" + et1_num
                            + "个字啦，休息一下，多发几层楼吧！");
                    return;
                }

            }
        });
        ll_posts_tc = (LinearLayout) findViewById(R.id.ll_posts_tc);
        bodyLay = (LinearLayout) findViewById(R.id.ll_writeposts);
        // The confirm icon goes through publish, which validates the input first and may wait for
        // the user sync.
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断不能 空的
                publish();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_posts_tc.setOnClickListener(this);
        // Loads categories at startup, from the cache or the network; both paths end by asking
        // handler to show the picker.
        isNeedRequest();
        // siteMap is filled only here, after requestSite has started, so nothing may read it
        // before init returns.
        siteMap = ApiUrls.getCityUploadUrlMap();
        eMessageUtil = new ErrorViewHelper(this);
        // Voice input dialog set up with the app id from resources, the "sms" engine and 16 kHz
        // sampling; results arrive in onResults.
        iatDialog = new RecognizerDialog(this, "appid=" + getString(R.string.app_id));
        iatDialog.setListener(this);
        iatDialog.setEngine("sms", null, null);
        iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
        qqQtencentUtil = new LoginManager(this, onQqResult);

        cb_zone = (CheckBox) findViewById(R.id.id_btn_zone);
        // Each box is reset before its listener is attached, so the reset does not start a login.
        cb_zone.setChecked(false);
        cb_zone.setOnCheckedChangeListener(oNListener);

        cb_tenct = (CheckBox) findViewById(R.id.id_btn_tct);
        cb_tenct.setChecked(false);
        cb_tenct.setOnCheckedChangeListener(oNListener);

        cb_sina = (CheckBox) findViewById(R.id.id_btn_sina);
        cb_sina.setChecked(false);
        cb_sina.setOnCheckedChangeListener(oNListener);

    }

    /**
     * Used after a successful post, so the fields and the chosen category do not carry over.
     */
    private void clearInput() {
        mTitle.setText("");
        et_write_content.setText("");
        typeid = "";
    }

    /**
     * Checks run in order and only the first failure is reported: title, then body, then category.
     */
    private boolean isInput() {
        boolean flag = true;
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // 标题长度需大于3
        if (mTitle.getText().toString().length() <= 3) {
            ToastUtil.show(this, "标题长度需大于3个字符");
            mTitle.startAnimation(shake);// 输入框抖动
            mTitle.requestFocus();// 焦点获取
            flag = false;
        } else if (cn.albevex.util.StringUtil.getLength(et_write_content
                .getText().toString()) <= 9) {
            ToastUtil.show(this, "内容不能小于10字符");
            et_write_content.startAnimation(shake);// 输入框抖动
            et_write_content.requestFocus();// 焦点获取
            flag = false;
        }
        // 话题分类不能为空
        else if (!isNoType && "".equals(typeid)) {
            if (getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            ToastUtil.show(this, "请选择话题分类");
            isNeedRequest();
            flag = false;

        }

        return flag;
    }

    /**
     * Sets isCheck so onResume later verifies the login. Both QQ boxes share one login call; Sina
     * only starts OAuth when it is not already authorized.
     */
    final void isLogin(int btnId) {

        isCheck = true;
        switch (btnId) {
        case R.id.id_btn_zone:
        case R.id.id_btn_tct:
            qqQtencentUtil.login();
            break;
        case R.id.id_btn_sina:
            if (!UMInfoAgent.isOauthed(WritePosts.this,
                    SHARE_MEDIA.SINA)) {
                ShareUtil.a.getConfig().setSinaSsoHandler(
                        new SinaSsoHandler());
                ShareUtil.a.doOauthVerify(WritePosts.this,
                        SHARE_MEDIA.SINA, sina_call_lis);
                // The Sina box stays unchecked until sina_call_lis re-checks it; this
                // setChecked(false) goes back through oNListener, which then only refreshes the
                // button.
                cb_sina.setChecked(false);

            }

            break;

        }
    }

    private void isNeedRequest() {
        // getUpdateTime returns the save time for this fid and site, stored as a millisecond
        // string; null or empty means nothing is cached.
        classifyService = new ClassifyCache(this);
        String time = classifyService.getUpdateTime(fid, site);
        if (time == null || "".equals(time)) {
            requestData();
            return;
        }
        // 计算两次获取的时间是否大于一天
        Long now = System.currentTimeMillis();
        // 更新
        if (now - Long.valueOf(time) > updateTime) {
            requestData();
        } else {
            // A fresh cache is used directly, and the picker is queued in the same way as after a
            // network load.
            bean = classifyService.getClassifies(fid, site);
            setClassifyData(bean);
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    handler.sendMessage(new Message());
                }
            }, 1000);
        }

    }

    /**
     * Without a finished user sync, isSend is set and a sync with a dialog is started; sendSite
     * then calls publish again, which now reaches senData.
     */
    final void publish() {
        if (isInput()) {
            if (isChange) {
                senData();
            } else {
                isSend = true;
                requestSite(true);
            }
        }
    }

    // 请求话题分类
    private void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("site", site);
        params.put("t", PrefUtil.getTimestamp(this));
        params.put("fid", fid);
        params.put("source", "1");
        String url = SignUtil.sign(SiteUtil.isOverseas(site)
                ? "http://api.forum-two.example/v2_0_0/api/circle/forum_type.php"
                : "http://api.forum-one.example/v2_0_0/api/circle/forum_type.php", params);
        ajaxQuery.ajax(url, String.class, this, "requestCallback");
    }

    private void senData() {

        // When publish came through requestSite(true), the dialog is already showing and is
        // reused; otherwise a new one is created or the hidden one is shown again.
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
            loadDialog.show();
            loadDialog.setMessage("正在发送...");
        } else {
            if (!loadDialog.isShowing()) {
                loadDialog.setMessage("正在发送...");
                loadDialog.show();
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        // 设备id
        params.put("device_id", DeviceInfo.getInstance(this).getDeviceId() == null? "" : DeviceInfo.getInstance(this).getDeviceId());
        // 分站标识
        params.put("site", site);
        // 发布时间
        params.put("t", PrefUtil.getTimestamp(this));
        // 用户uid
        params.put("uid", uid);
        params.put("hash", hash);
        // 话题分类typeid
        params.put("typeid", typeid);
        // 板块fid
        params.put("fid", fid);
        // 板块名称fname
        params.put("fname", fname);
        // 标题subject
        params.put("subject", mTitle.getText().toString());
        // 消息内容message
        params.put("message", et_write_content.getText().toString());
        Log.i("xxxxxxxxxxxx", et_write_content.getText().toString());
        // 客户端来源 source
        params.put("source", "1");

        // The token signs every field added above and is added last, so it does not sign itself.
        params.put("token", SignUtil.sign(params));
        String url = SiteUtil.isOverseas(site) ? ApiUrls.newThreadAltUrl
                : ApiUrls.newThreadUrl;
        // Passing the params map makes AQuery send the fields as a POST; the reply goes to the
        // method named sendCallback.
        ajaxQuery.ajax(url, params, String.class, this, "sendCallback");

    }

    /**
     * Turns an upload reply into an attachment in the body: the aid under "data" is wrapped in a
     * marker whose whole text carries the thumbnail span, so the editor shows the image while the
     * sent message holds the marker text.
     */
    public void imgCallback(String url, String response, AjaxStatus status) {
        loadDialog.dismiss();
        if (response != null) {
            if (ResponseChecker.check(WritePosts.this,
                    response, true)) {
                try {
                    ToastUtil.show(WritePosts.this, "上传成功");
                    JSONObject jobj = new JSONObject(response);
                    JSONObject obj = jobj.getJSONObject("data");
                    String aid = obj.getString("aid");
                    // Example: aid "123" gives "[attachimg]123[/attachimg]", 11 + 3 + 12 = 26
                    // characters.
                    ImageSpan span = new ImageSpan(this,
                            bmp);
                    SpannableString ss = new
                            SpannableString("[attachimg]" + aid +
                            "[/attachimg]");//aid(String)
                    ss.setSpan(span, 0, ss.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Example: with 790 characters in the body, 790 + 26 = 816 is over 800, so the
                    // marker is dropped and uploadCount is not increased.
                    if (et_write_content.getText().length() + ss.length()>et2_num) {
                        ToastUtil.show(WritePosts.this, "亲，你已经连续写了"+et2_num+"个字啦，休息一下，多发几层楼吧！");
                        return;
                    }
                    et_write_content.getText().insert(
                            et_write_content.getSelectionStart(), ss);
                    uploadCount ++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                ToastUtil.show(WritePosts.this, "连接失败");
            }

        } else {
            ToastUtil.show(this);
        }
    }

    /**
     * A valid reply is parsed from "data", shown, cached with the current time and followed by the
     * picker; a failed check only sets isNoType; a null reply only shows the default toast.
     */
    public void requestCallback(String url, String response, AjaxStatus status) {
        if (response == null) {
            ToastUtil.show(this);
        } else {
            if (ResponseChecker.check(WritePosts.this,
                    response, true)) {
                JsonParser<ClassifyBean> json = new JsonParser(
                        ClassifyBean.class);
                bean = json.parseList(response, "data");
                setClassifyData(bean);
                // The cache row is written with the literal "name" and the current millisecond
                // time, which isNeedRequest later reads back as the save time.
                classifyService.save(fid, "name", site, classifyService.toJson(bean),
                        String.valueOf(System.currentTimeMillis()));
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendMessage(new Message());
                    }
                }, 1000);
            } else {
                isNoType = true;
            }
        }
    }

    // 图片上传结果
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            loadDialog.dismiss();
            switch (msg.what) {
            case 1:
                String response = (String) msg.obj;
                if (ResponseChecker.check(WritePosts.this, response, true)) {
                    try {
                        ToastUtil.show(WritePosts.this, "上传成功");
                        JSONObject jobj = new JSONObject(response);
                        JSONObject obj = jobj.getJSONObject("data");
                        String aid = obj.getString("aid");
                        ImageSpan span = new ImageSpan(WritePosts.this,
                                bmp);
                        SpannableString ss = new SpannableString("[attachimg]" + aid +
                                "[/attachimg]");//aid(String)
                        ss.setSpan(span, 0, ss.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (et_write_content.getText().length()+ss.length() > et2_num) {
                            ToastUtil.show(WritePosts.this, "亲，你已经连续写了"+et2_num+"个字啦，休息一下，多发几层楼吧！");
                            return;
                        }
                        et_write_content.getText().insert(
                                et_write_content.getSelectionStart(), ss);
                        uploadCount ++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            default:
                ToastUtil.show(WritePosts.this);
                break;
            }
            super.handleMessage(msg);
        }

    };

    // 显示话题分类选择框
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (ishuishou) {
                return;
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                return;
            }
            showTypeWindow1();
        }
    };
    /**
     * On success the detail screen is opened with fid, tid and credit from the reply, and the
     * other extras are built locally: zero replies, one view, the current user as author and the
     * current timestamp as date.
     */
    public void sendCallback(String url, String response, AjaxStatus status) {
        loadDialog.dismiss();
        if (response == null) {
            StatisticsUtil.onEvent(this, "write_wirtefailed");
            ToastUtil.show(this);
        } else {
            if (ResponseChecker.check(WritePosts.this, response, true)) {
                try {
                    StatisticsUtil.onEvent(this, "city_writeok");
                    StatisticsUtil.onEvent(this, "write_wirteok");
                    ToastUtil.show(this, "发布成功");
                    String fid = JsonParser.getString(response, "fid");
                    String tid = JsonParser.getString(response, "tid");
                    String credit = JsonParser.getString(response, "credit");
                    String title = mTitle.getText().toString();
                    Intent intent = new Intent(this, PostsDetail.class);
                    intent.putExtra("fid", fid);
                    intent.putExtra("tid", tid);
                    intent.putExtra("title", title);
                    intent.putExtra("site", site);
                    intent.putExtra("replies", "0");
                    intent.putExtra("views", "1");
                    intent.putExtra("authorid", uid);
                    intent.putExtra("author", username);
                    intent.putExtra("dateline", PrefUtil.getTimestamp(this));
                    intent.putExtra("credit", credit);
                    // The input is cleared and RESULT_OK is set before the detail screen opens and
                    // this activity finishes.
                    clearInput();
                    setResult(RESULT_OK);
                    Navigator.getInstance().open(this, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Sets isChange whatever the reply holds, and resumes a waiting publish only when isSend is
     * set.
     */
    public void sendSite(String url, String response, AjaxStatus status) {
        isChange = true;
        if (isSend) {
            publish();
        }
    }

    /**
     * Builds the single-wheel category picker from p_circle2, so setClassifyData must have run
     * first; confirm stores the chosen name and typeid, cancel only dismisses.
     */
    void showTypeWindow1() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_classify1,
                null);
        ThemeUtil.applyTheme(view, getThemes());
        posts_circle = (WheelView) view.findViewById(R.id.pop_classify_circle);
        posts_circle.setTheme(getThemes());
        posts_circle.getCurrentItem();
        posts_circle.setAdapter(new ArrayWheelAdapter<String>(p_circle2));
        posts_circle.setVisibleItems(5);
        // The third entry is preselected, and five rows are visible at a time.
        posts_circle.setCurrentItem(2);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // The popup is built and stored in popupWindow either way, but only displayed while
        // isBefore is true.
        if (isBefore) {
            popupWindow.showAtLocation(bodyLay, Gravity.BOTTOM, 0, 0);
        }

        final ImageView button = (ImageView) view.findViewById(R.id.pop_sure);
        final ImageView cancelButton = (ImageView) view
                .findViewById(R.id.pop_cancel);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The same wheel index reads p_circle2 for the label and bean for the typeid,
                // which stays correct because setClassifyData builds p_circle2 from bean in order.
                mTvTitle2.setText(p_circle2[posts_circle.getCurrentItem()]);
                typeid = bean.get(posts_circle.getCurrentItem()).getTypeid();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

    }

    /**
     * Two-wheel variant: the second wheel's entries depend on the first wheel's position, and both
     * buttons only dismiss the popup.
     */
    void showTypeWindow2() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_classify,
                null);
        posts_type = (WheelView) view.findViewById(R.id.pop_classify_type);
        posts_type.setVisibleItems(5);
        posts_type.setAdapter(new ArrayWheelAdapter<String>(p_type));
        posts_circle = (WheelView) view.findViewById(R.id.pop_classify_circle);
        posts_circle.setVisibleItems(5);

        // When the first wheel moves, the second gets the matching row of p_circle and centres on
        // it; for example, 5 entries select index 2.
        OnWheelChangedListener changedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                posts_circle.setAdapter(new ArrayWheelAdapter<String>(
                        p_circle[newValue]));
                posts_circle.setCurrentItem(p_circle[newValue].length / 2);
            }
        };
        posts_type.addChangingListener(changedListener);
        posts_type.setCurrentItem(2);

        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(bodyLay, Gravity.BOTTOM, 0, 0);
        // Posted so the initial scroll runs after the popup has been laid out.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                posts_type.scrollItems(0, 0);
                posts_circle.scrollItems(0, 0);
            }
        });
        final ImageView button = (ImageView) view.findViewById(R.id.pop_sure);
        final ImageView cancelButton = (ImageView) view
                .findViewById(R.id.pop_cancel);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

    }

    /**
     * Fills p_circle2 with each category's toString in list order and marks the data as loaded; an
     * empty list still sets isLoad, giving an empty wheel.
     */
    private void setClassifyData(List<ClassifyBean> bean) {
        p_circle2 = new String[bean.size()];
        for (int i = 0; i < bean.size(); i++) {
            p_circle2[i] = bean.get(i).toString();
        }
        isLoad = true;

    }

    /**
     * Each emoji tap inserts the FaceItem's name into the body, limited to the body's 800
     * characters.
     */
    private ChatFace createChatFace() {
        final ChatFace chatFace = new ChatFace(this);
        chatFace.setIconClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                FaceItem item = (FaceItem) view.getTag();
                setFace(WritePosts.this, et_write_content, item.name,
                        item.id, et2_num);
            }
        });
        chatFace.loadFaces();
        return chatFace;
    }

    /**
     * Inserts faceName as text at the cursor and, when FaceManager has a drawable for it, covers
     * those characters with a square image sized from resources; without a drawable the plain name
     * remains.
     */
    public void setFace(Context context, EditText tv, String faceName,
            int faceId, int maxLength) {
        int start = tv.getSelectionStart();
        float faceSize = context.getResources().getDimension(
                R.dimen.writexml_cemoji_font_size);
        // Example: 798 characters plus a 4-character face name is 802, which is over 800, so
        // nothing is inserted and a toast is shown.
        if (tv.length() + faceName.length() <= maxLength) {
            // 拼凑保存成文本的表情字串
            Spannable spannable = tv.getText().insert(start, faceName);
            Drawable mDrawable = FaceManager.getInstance().getDrawable(context, faceName);
            if (mDrawable != null) {
                mDrawable.setBounds(0, 0, (int) faceSize, (int) faceSize);
                spannable.setSpan(new ImageSpan(mDrawable, ImageSpan.ALIGN_BOTTOM),
                        start, start + faceName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            ToastUtil.show(this, "亲，你已经连续写了" + et2_num+"个字啦，休息一下，多发几层楼吧！");
        }
    }

    @Override
    public void onEnd(SpeechError error) {

    }

    @Override
    public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        StringBuilder result = new StringBuilder();
        for (RecognizerResult rr : results) {
            result.append(rr.text);
        }
        et_write_content.append(result);
        et_write_content.setSelection(et_write_content.length());
    }

    /**
     * Runs the user sync with the current site, or the stored "site" preference when none was
     * passed; with isDialog set, the sending dialog opens here and senData reuses it. AQuery
     * delivers the reply to the method named sendSite.
     */
    private void requestSite(boolean isDialog) {
        if (isDialog) {
            loadDialog = new LoadDialog(this);
            loadDialog.show();
            loadDialog.setMessage("正在发送...");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("site", site == null ? PrefUtil
                .getString(this, "site") : site);
        params.put("t", PrefUtil.getTimestamp(this));
        // uid，登陆的id
        params.put("uid", uid);
        params.put("source", "1");
        params.put("token", SignUtil.sign(params));
        String url = "http://api.forum-one.example/v2_0_0/api/circle/user_sync.php";
        ajaxQuery.ajax(url, params, String.class, this, "sendSite");

    }

    @Override
    protected void onResume() {
        isBefore = true;
        if (isCheck) {
            if (cb_sina.isChecked()) {
                boolean isLogined = UMInfoAgent.isOauthed(
                        WritePosts.this, SHARE_MEDIA.SINA);
                if (!isLogined) {
                    cb_sina.setChecked(false);
                }
            }
            if (cb_zone.isChecked() || cb_tenct.isChecked()) {
                boolean isLogined = qqQtencentUtil.isLoggedIn();
                if (!isLogined) {
                    cb_zone.setChecked(false);
                    cb_tenct.setChecked(false);
                }
            }
            isCheck = false;
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The thumbnail bitmap used by the image spans is recycled once the screen is destroyed.
        super.onDestroy();
        isBefore = false;
        // 释放bitmap
        if (bmp != null) {
            bmp.recycle();
            bmp = null;
        }
    }

    @Override
    protected void onPause() {
        // isBefore is set here too, so once the screen has resumed or paused, a later picker
        // request is displayed.
        isBefore = true;
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (faceLayout.getVisibility() == View.VISIBLE) {
                faceLayout.setVisibility(View.GONE);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
