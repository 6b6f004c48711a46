/*
 * Lets a host prepare and start a live broadcast: it shows today's date, restores or picks a cover
 * image, checks the title and agreement box, uploads the cover and then enters an audio-video room
 * as host. Creation first finds the views and builds the uploader, then wires the listeners, then
 * asks LiveEntryHelper for a session, with or without IM depending on login state. Picking a cover
 * takes two results in a row: the image picker (request 100), then the cropper (request 3). Upload
 * results, entry callbacks and the "start_to_live_succ" broadcast reach the activity through
 * helper objects constructed with it.
 */
package cn.albevex.live.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.HeadImage;
import cn.albevex.activity.R;
import cn.albevex.bean.UploadInfoBean;
import cn.albevex.config.ConfigManager;
import cn.albevex.friends.upload.LiveUploader;
import cn.albevex.live.avcontrollers.AvRoomController;
import cn.albevex.live.helper.LiveEntryHelper;
import cn.albevex.live.model.EnterAvRoomInfo;
import cn.albevex.live.views.customviews.ConfirmDialog;
import cn.albevex.module.live.views.customviews.SelectableRoundedImageView;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.EventTracker;
import cn.albevex.util.Logger;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserInfoManager;
import cn.albevex.util.photo.two.PhotoLimit;
import cn.albevex.util.photo.two.SelectImagesActivity;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.tencent.TIMManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@Instrumented
public class StartLiveActivity extends BaseActivity2 implements View.OnClickListener {
    static final String TAG = StartLiveActivity.class.getSimpleName();

    private TextView addPostButton;
    private CheckBox codeCheckBox;
    private EditText titleEdit;
    private SelectableRoundedImageView coverImage;
    private ImageView backButton;
    private TextView dateText;
    /**
     * Local file path of the current cover, set from the saved preference, then the picker's first
     * result, then the cropped file.
     */
    private String coverPath;
    private LinearLayout startLayout;
    ImageView progressImage;
    private Context context;
    private UserInfoManager userInfo;
    LinearLayout settingLayout;
    private ViewStub errorStub;
    private View errorView;
    private FrameLayout coverLayout;
    private ConfigManager prefs;
    /**
     * Reset to false whenever a new cover is loaded, so the next start in submitLiveInfo uploads
     * before entering the room.
     */
    boolean coverUploaded;
    private StatusViewHelper statusHelper = new StatusViewHelper(this);
    LiveUploader uploader;
    /**
     * Stays -1 until assigned; enterAvRoom turns it into a string, so an unassigned value reaches
     * the room info as "-1".
     */
    int groupNum = -1;
    /**
     * Set once any cover is shown; submitLiveInfo refuses to start while it is false.
     */
    private boolean hasCover;
    private View loadView;
    String coverUrl;

    private String title;

    /**
     * Built when the field is initialised, registered in onCreate and unregistered in onDestroy,
     * so both calls see the same instance.
     */
    private BroadcastReceiver receiver = new StartLiveReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_start_live);

        // findViews must run before bindListeners and the session check, because it creates
        // uploader and userInfo, which both of them use.
        findViews();
        bindListeners();
        showDate();

        // A plain session is requested when user info asks for one or no IM user is logged in; the
        // IM-aware entry is used only when neither holds.
        if (userInfo.needsLiveSession() || TIMManager.getInstance().getLoginUser() == null) {
            requestLiveSession();
        } else {
            requestLiveSessionWithIm();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("start_to_live_succ");
        registerReceiver(receiver, filter);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        addPostButton.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        // One photo at most, matching the maxPhoto extra sent to the picker.
        PhotoLimit.setMaxCount(1);

        uploader.setUploadListener(new UploadCallback(this));
    }

    private void findViews() {
        loadView = findViewById(R.id.load);
        errorStub = (ViewStub) findViewById(R.id.vs_error);
        settingLayout = (LinearLayout) findViewById(R.id.start_live_setting_layout);
        backButton = (ImageView) findViewById(R.id.iv_back);
        addPostButton = (TextView) findViewById(R.id.add_post);
        dateText = (TextView) findViewById(R.id.live_date);
        coverImage = (SelectableRoundedImageView) findViewById(R.id.post);
        startLayout = (LinearLayout) findViewById(R.id.start_live_layout);
        progressImage = (ImageView) findViewById(R.id.progress);
        titleEdit = (EditText) findViewById(R.id.live_title);
        codeCheckBox = (CheckBox) findViewById(R.id.live_code_cb);
        // The uploader's own loading display is turned off; enterAvRoom shows progressImage
        // instead.
        uploader = new LiveUploader(this, 1);
        uploader.setShowLoading(false);
        userInfo = UserInfoManager.getInstance(this);
        progressImage.post(new ProgressHideTask(this));
        prefs = ConfigManager.getInstance(this);
        // A cover saved by an earlier crop is shown again at once, but coverUploaded stays false,
        // so starting the broadcast uploads it anew.
        String path = prefs.getString("live_start_pic_path");
        if (!TextUtils.isEmpty(path)) {
            coverImage.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(path);
            coverImage.setImageBitmap(bitmap);
            coverPath = path;
            hasCover = true;
            coverUploaded = false;
        }
        statusHelper = new StatusViewHelper(this);
        statusHelper.setResultCallback(new StatusCallback(this));
        coverLayout = (FrameLayout) findViewById(R.id.ivlayout);
        ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
        // The cover frame's height is 0.55 of the screen width, truncated, e.g. 1080 px wide gives
        // 594 px; the cropper gets the same 0.55 ratio as w2hValue.
        layoutParams.height = (int) (0.55 * DateFormatUtil.getScreenWidth(this));
        coverLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_post:
                Intent intent = new Intent(this, SelectImagesActivity.class);
                intent.putExtra("from_live", true);
                intent.putExtra("select_more_images_tip", true);
                intent.putExtra("maxPhoto", 1);
                // Request code 100 sends the chosen image into onActivityResult's crop step.
                ActivityLauncher.getInstance().startForResult(this, intent, 100);
                break;
            case R.id.start_live_layout:
                EventTracker.onEvent(context, "live_clickstart");
                submitLiveInfo();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("ss-------", resultCode + "");
        // A result for request 99 hides the progress image whatever its result code, before the
        // RESULT_OK check.
        if (requestCode == 99) {
            hideProgress();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // Only the first path is used; an empty or missing list leaves the current cover
                // unchanged.
                ArrayList<String> pathList = data.getStringArrayListExtra("RESULT_LIST");
                if (pathList != null && pathList.size() > 0) {
                    coverPath = pathList.get(0);
                    File file = new File(coverPath);
                    Intent intent = new Intent(this, HeadImage.class);
                    intent.setDataAndType(Uri.fromFile(file), "image/jpeg");
                    // The cropper is started with request 3, whose result comes back into the
                    // branch below.
                    intent.putExtra("w2hValue", 0.55F);
                    startActivityForResult(intent, 3);
                }
            } else if (requestCode == 3) {
                // The cropped file's path arrives as "fileName"; it becomes the cover and is saved
                // so the next launch restores it.
                String savePath = data.getStringExtra("fileName");
                if (savePath != null) {
                    coverImage.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(savePath);
                    coverImage.setImageBitmap(bitmap);
                    coverPath = savePath;
                    hasCover = true;
                    coverUploaded = false;
                    prefs.putString("live_start_pic_path", savePath);
                }
            }
        }
    }

    private void submitLiveInfo() {
        title = titleEdit.getText().toString();
        // The checks run in order and only the first failure is toasted: agreement box, empty
        // title, a title under 5 characters (a 4-character title fails here), then a missing
        // cover.
        if (!codeCheckBox.isChecked()) {
            ToastUtil.show("开始直播需同意示例社区直播准则");
        } else if (TextUtils.isEmpty(title)) {
            ToastUtil.show("标题不能为空");
        } else if (title.length() < 5) {
            ToastUtil.show("标题最少5个字");
        } else if (!hasCover) {
            ToastUtil.show("请选择封面");
        } else {
            UploadInfoBean bean = new UploadInfoBean();
            // The upload key is the first upload key from user info with ".jpg" added.
            String uid = userInfo.getUploadKeys().get(0);
            String key = uid + ".jpg";
            String token = userInfo.getUploadToken();
            bean.key = key;
            bean.token = token;
            bean.path = coverPath;
            // Off Wi-Fi, the confirm dialog takes the prepared bean and decides what happens next;
            // on Wi-Fi an already uploaded cover skips the upload and enters the room at once.
            if (!"WIFI".equals(DateFormatUtil.getNetworkType(this))) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.setType("10");
                confirmDialog.setOnConfirmListener(new MobileUploadConfirmListener(this, confirmDialog, bean));
                confirmDialog.show();
            } else {
                if (coverUploaded) {
                    enterAvRoom();
                } else {
                    uploader.upload(bean);
                }
            }
        }
    }


    /**
     * Shows the progress image and builds host room info from the stored user data, title and
     * coverUrl; coverUrl and groupNum are never assigned in this class, so they keep their
     * starting values unless code outside it sets them.
     */
    final void enterAvRoom() {
        EventTracker.onEvent(context, "live_clickstartsuccess");
        progressImage.setVisibility(View.VISIBLE);
        EnterAvRoomInfo roomInfo = new EnterAvRoomInfo();
        roomInfo.uid = userInfo.getUid();
        roomInfo.hostName = userInfo.getUname();
        roomInfo.hostId = userInfo.getHostId();
        roomInfo.hostAvater = userInfo.getAvatarUrl();
        // The room number is turned into a string by concatenation, as is the IM group number
        // below.
        roomInfo.roomNum = userInfo.getRoomNum() + "";
        roomInfo.imGroupNum = groupNum + "";
        roomInfo.isHost = true;
        roomInfo.title = title;
        roomInfo.cover = coverUrl;
        AvRoomController.getInstance(this).enterRoom(roomInfo, new AvRoomEnterCallback(this));
    }

    private void showDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String dateString = sdf.format(date);
        dateText.setText(dateString);
    }

    final void requestLiveSession() {
        LiveEntryHelper.request(this, new LiveEntryCallback(this));
    }

    final void requestLiveSessionWithIm() {
        LiveEntryHelper.request(this, new LiveEntryImCallback(this));
    }

    public void leaveAvRoom() {
        AvRoomController.getInstance(this).exitRoom(new AvRoomLeaveCallback(this));
    }

    final void hideLoading() {
        if (loadView.getVisibility() == View.VISIBLE) {
            loadView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the settings form and shows the error view in its place through statusHelper.
     */
    void showErrorView(int errorType) {
        settingLayout.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the inflated view is kept in errorView and used
        // again on later calls.
        if (errorStub != null && errorView == null) {
            errorView = errorStub.inflate();
        }
        if (errorView != null) {
            statusHelper.showStatus(settingLayout, null, errorView, errorType);
        }
    }

    final void hideProgress() {
        if (progressImage.getVisibility() == View.VISIBLE) {
            progressImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The uploader is released before the receiver registered in onCreate is removed.
        if (uploader != null) {
            uploader.release();
        }

        unregisterReceiver(receiver);
        super.onDestroy();
    }


    @Override
    public void finish() {
        super.finish();
        // The tracing call runs after super.finish, so the activity is already finishing when it
        // is recorded.
        ActivityInfo.finishActivity(getClass().getName());
    }

    public void onPause() {
        // Each lifecycle override below calls the activity tracer around the super call, in the
        // order each trace method needs.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
