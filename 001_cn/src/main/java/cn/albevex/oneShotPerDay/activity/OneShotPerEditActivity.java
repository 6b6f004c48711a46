/*
 * Composes a new one-shot-per-day post, or edits an existing one, from text, up to nine photos and
 * a shoot date. start and startWithCalTime pack the arguments into the Intent. onCreate then reads
 * them, binds views and listeners, and enters publish mode (type 0 or 2) or edit mode (any other
 * type). Photos that have a local real path are paired with Qiniu keys and handed to the uploader.
 * When the base class reports onUploadComplete, publish posts the text, a comma-joined picture
 * list and the date in seconds. The shared calendar field holds the chosen date, and each
 * updateDate call redraws the date labels and sends a server time check.
 */
package cn.albevex.oneShotPerDay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.bean.UploadInfoBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.PostRequest;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.module.oneShotPerDay.been.OneSPDEditPublishResponse;
import cn.albevex.module.oneShotPerDay.been.OneSPDLEditQiNiuToken;
import cn.albevex.module.oneShotPerDay.been.OneSPDListModel;
import cn.albevex.post.view.imagezoom.util.ImageDateUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserInfoManager;
import cn.albevex.util.photo.two.PhotoLimit;
import cn.albevex.view.CustomGridView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * picList keeps an empty PhotoBean added during setup as the add-photo slot, so a picList size of
 * 1 or less means no real photo has been chosen.
 */
@Instrumented
public class OneShotPerEditActivity extends BasePhotoActivity {
    private LinearLayout checkBoxLayout;
    private ImageView backView;
    private TextView monthText, yearText;
    private TextView publishView;
    private LoadingDialog loadingDialog;
    /**
     * Rebuilt from scratch on every publish call, so keys from an earlier attempt never leak into
     * the next one.
     */
    private StringBuffer picsBuffer;
    /**
     * Set only in publish mode: true when the user's baby type is "3", which makes
     * onPhotosSelected reject photo dates earlier than minAllowedTime.
     */
    private boolean isDateLimited;
    /**
     * The currently chosen post date; updateDate replaces it with a fresh instance, and its
     * milliseconds divided by 1000 are sent to the server as seconds.
     */
    private Calendar calendar;
    private LinearLayout publishLayout;
    private ImageView addKeyView;
    private ImageView addPicView;
    private FaceRelativeLayout faceLayout;
    private OneSPDListModel.ListBean editedItem;
    /**
     * 0 and 2 open publish mode and any other value opens edit mode; 1 and 2 skip the photo-date
     * detection, and 2 is sent to the server as 0.
     */
    public int type;
    /**
     * Preset date in milliseconds used by type 2; 0 means none, which updateDate turns into the
     * current time.
     */
    private long calTime;
    /**
     * Filled with the trimmed text by validateInput and read by publish, so validation must run
     * before publishing.
     */
    private String content;
    OneSPDLEditQiNiuToken qiniuToken;// 七牛的token
    long latestPhotoTime;
    CheckBox checkBox;
    TextView countText,tipText;
    /**
     * Stays 0 if the birthday string fails to parse, and then no photo date is rejected for being
     * too early.
     */
    long minAllowedTime;// 允许选择的最小时间
    /**
     * Passes calTime 0, so a type 2 launch through here shows today's date.
     */
    public static void start(Activity activity, int type, OneSPDLEditQiNiuToken mQiniuToken, OneSPDListModel.ListBean been,
                             int request) {
        startWithCalTime(activity, type, mQiniuToken, been, 0, request);
    }

    /**
     * The extra keys must match readIntent; without "mQiniuToken" the activity finishes
     * immediately.
     */
    public static void startWithCalTime(Activity activity, int type, OneSPDLEditQiNiuToken mQiniuToken, OneSPDListModel.ListBean been, long calTime,
                                        int request) {

        Intent intent = new Intent(activity, OneShotPerEditActivity.class);
        intent.putExtra("mQiniuToken", mQiniuToken);
        intent.putExtra("type", type);
        intent.putExtra("been", been);
        intent.putExtra("calTime", calTime);
        activity.startActivityForResult(intent, request);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_shot_per_edit);
        init();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * readIntent runs first because the listeners and both setup paths read type, editedItem and
     * qiniuToken; init carries on even if readIntent has called finish.
     */
    private void init() {
        readIntent();
        bindViews();
        bindListeners();
        if (type == 0 || type == 2) {
            setupPublishMode();
        } else {
            setupEditMode();
        }
    }

    private void bindListeners() {
        checkBox.setOnClickListener(new CheckBoxClickListener(this));
        contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        picGrid.setOnItemClickListener(new PhotoGridItemClickListener(this));
        addPicView.setOnClickListener(new AddPhotoClickListener(this));
        backView.setOnClickListener(new BackClickListener(this));
        publishView.setOnClickListener(new PublishClickListener(this));
    }

    /**
     * Pairs each photo that has a real local path with the next unused key, in order; photos left
     * over once keys run out are not uploaded. For example, 3 such photos and 2 keys queue the
     * first two. Returns false when there are no keys or no photo qualifies, and in that case
     * nothing is handed to the uploader.
     */
    final boolean assignUploadInfo() {//把数据和七牛的key分别封装
        boolean uploadValid = false;
        List<String> keys = qiniuToken.getKeys();
        if (keys != null && keys.size() != 0) {
            List<String> qiniuKeyList = new ArrayList<String>();
            // Copying into a new list lets remove(0) below use up keys without touching the
            // token's own list.
            qiniuKeyList.addAll(qiniuToken.getKeys());
            ArrayList<UploadInfoBean> list = new ArrayList<UploadInfoBean>();
            for (int i = 0; i < picList.size(); i++) {
                PhotoBean photo = picList.get(i);
                if (!TextUtils.isEmpty(photo.getRealPath()) && qiniuKeyList.size() > 0) {
                    UploadInfoBean info = new UploadInfoBean();
                    info.path = photo.getRealPath();
                    info.key = qiniuKeyList.remove(0);
                    // Every upload in the batch shares the single token.
                    info.token = qiniuToken.token;
                    list.add(info);
                }
            }
            if (list.size() > 0) {
                uploader.upload(list);
                uploadValid = true;
            }
        }
        return uploadValid;
    }

    /**
     * Asks the time-check endpoint about the chosen date; ServerTimeCallback handles the reply.
     */
    private void requestServerTime() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("time", calendar.getTimeInMillis() / 1000);//服务器要秒级时间戳，java是毫秒级，所以要除1000、
        BaseGsonRequest<String> request = new ServerTimeCallback(this, UrlBuilder.buildUrl(ApiUrls.ONE_SHOT_TIME_CHECK, params), String.class);
        request.setNewAPIRule(true);
        addQueue(request);
    }

    /**
     * Each photo contributes its upload key if it has one, otherwise its existing URL (edit mode);
     * the empty placeholder has neither and adds nothing. Keys "a" and "b" give "a,b,".
     */
    final void publish() {//发表
        picsBuffer = new StringBuffer("");
        int size = picList.size();
        for (int i = 0; i < size; i++) {
            PhotoBean photo = picList.get(i);
            if (!StringUtils.isEmpty(photo.getKey())) {
                picsBuffer.append(photo.getKey()).append(",");
            } else if (!StringUtils.isEmpty(photo.getPathUrl())) {
                picsBuffer.append(photo.getPathUrl()).append(",");
            }

        }
        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type == 2 ? 0 : type);//type为2时传0，其他情况传原type
        params.put("id", editedItem != null ? editedItem.getId() : null);//有editedItem时传它的id,否则传null
        params.put("time", calendar.getTimeInMillis() / 1000);
        params.put("content", content);
        // Drops the trailing comma, turning "a,b," into "a,b".
        params.put("pics", picsBuffer.toString().substring(0, picsBuffer.length() - 1));

        String url = ApiUrls.ONE_SHOT_PUBLISH;
        PostRequest<OneSPDEditPublishResponse> request = new PublishResponseCallback(this, true, url, OneSPDEditPublishResponse.class);
        request.setNewAPIRule(true);
        request.setPostParams(params);
        addQueue(request);
    }

    /**
     * Fills the screen from editedItem: text, tip, date and existing picture URLs. The date
     * checkbox is hidden because the date comes from the item.
     */
    private void setupEditMode() {//编辑改写
        publishView.setText("修改");
        Pair<EditText, Integer> pair = new Pair<EditText, Integer>(contentEdit, maxLength);
        showEmojiPanel(publishLayout, faceLayout, addKeyView, pair, false);
        tipText.setText(editedItem.getTip_content());
        contentEdit.setText(editedItem.getContent());
        checkBoxLayout.setVisibility(View.GONE);
        updateDate(Long.parseLong(editedItem.getShoot_time()) * 1000);//因为服务器返回是秒，所以要*1000，转成毫秒，java时间戳是毫秒级
        ArrayList<String> urlList = editedItem.getPics();
        for (String url : urlList) {
            PhotoBean photo = new PhotoBean();
            photo.setPathUrl(url);
            picList.add(photo);
        }
        // Counted before the placeholder is added, so only real pictures are included.
        pickedCount = picList.size();
        // The add slot is appended only while fewer than nine pictures exist; a full item shows
        // none.
        if (urlList.size() < 9) {
            picList.add(new PhotoBean());
        }
        refreshPhotoState();
        refreshGrid();
        // Leaves room for the remaining slots; 4 existing pictures allow 5 more.
        PhotoLimit.setMaxCount(9 - pickedCount);
    }

    @Override protected void refreshGrid() {
        super.refreshGrid();
    }

    private void setupPublishMode() {//发表初始化
        publishView.setText("发表");
        if (editedItem != null) {
            tipText.setText(editedItem.getTip_content());
        }
        // Only baby type "3" enables the birthday lower bound on photo dates.
        if ("3".equals(UserInfoManager.getInstance(this).getBbType())) {
            isDateLimited = true;
        } else {
            isDateLimited = false;
        }
        String minTime = UserInfoManager.getInstance(this).getBabyBirthday();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            minAllowedTime = sdf.parse(minTime).getTime();//将时间格式转换成timeMillis,即毫秒级时间戳
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Type 0 starts at today, and type 2 starts at the date passed in by the caller.
        if (type == 0) {
            updateDate(0);
        } else if (type == 2) {
            updateDate(calTime);
            checkBoxLayout.setVisibility(View.GONE);//checkbox不可见
        }
        Pair<EditText, Integer> pair = new Pair<EditText, Integer>(contentEdit, maxLength);
        showEmojiPanel(publishLayout, faceLayout, addKeyView, pair, false);
        // Publish mode starts with only the add slot, so the publish button stays gray until a
        // photo is picked.
        picList.add(new PhotoBean());
        refreshPhotoState();
    }

    /**
     * A value of 0 or less keeps the current time. The label is zero-padded "MM.dd", so March 5
     * shows "03.05", with the year in its own view. Every call also triggers a server time check.
     */
    final void updateDate(long timeMillis) {
        calendar = Calendar.getInstance();
        if (timeMillis > 0) {
            calendar.setTime(new Date(timeMillis));
        }
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        yearText.setText("" + year);
        StringBuilder mSb = new StringBuilder();
        if (month > 9) {
            mSb.append(month).append(".");
        } else {
            mSb.append(0).append(month).append(".");
        }
        if (day > 9) {
            mSb.append(day);
        } else {
            mSb.append(0).append(day);
        }
        monthText.setText(mSb.toString());
        requestServerTime();
    }

    private void bindViews() {
        checkBoxLayout = (LinearLayout) findViewById(R.id.mCheckBoxLayout);
        checkBox = (CheckBox) findViewById(R.id.mCheckBox);
        monthText = (TextView) findViewById(R.id.mMonth);
        yearText = (TextView) findViewById(R.id.mYear);
        countText = (TextView) findViewById(R.id.count_tv);
        tipText = (TextView) findViewById(R.id.mTitle);
        backView = (ImageView) findViewById(R.id.mBack);

        picGrid = (CustomGridView) findViewById(R.id.addPicGridView);

        contentEdit = (EmojiconEditText) findViewById(R.id.talk_content_et);
        publishView = (TextView) findViewById(R.id.mPublish);

        addPicView = (ImageView) findViewById(R.id.talk_pic_hidden_iv);
        addPicView.setLayoutParams(new LinearLayout.LayoutParams(picSize, picSize));
        hiddenPicLayout = (LinearLayout) findViewById(R.id.talk_pic_hidden_layout);
        visiblePicLayout = (LinearLayout) findViewById(R.id.talk_pic_visible_layout);

        addKeyView = (ImageView) findViewById(R.id.add_key_iv);
        faceLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
        publishLayout = (LinearLayout) findViewById(R.id.publish_layout);
    }

    /**
     * If the Intent or its "mQiniuToken" extra is missing, finish is called and the fields keep
     * their defaults, with type 0 and a null token.
     */
    private void readIntent() {
        setGesture(false);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            if (intent.hasExtra("mQiniuToken")) {
                type = intent.getIntExtra("type", 0);
                editedItem = (OneSPDListModel.ListBean) intent.getSerializableExtra("been");
                qiniuToken = (OneSPDLEditQiNiuToken) intent.getSerializableExtra("mQiniuToken");
                calTime = intent.getLongExtra("calTime", 0);
            } else {
                finish();
            }
        }
    }

    /**
     * Gray while only the add slot is present, green once at least one photo is in the list.
     */
    @Override protected void updatePublishButton() {
        if (picList.size() <= 1) {
            publishView.setTextColor(getResources().getColor(R.color.gray));
        } else {
            publishView.setTextColor(getResources().getColor(R.color.green_menu_text));
        }
    }

    /**
     * Reuses a single dialog instance across calls.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        loadingDialog.setMessage("");
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Checks the length first and photos second, so only one toast appears. It also stores the
     * trimmed text in content for publish.
     */
    final boolean validateInput() {
        boolean valid = false;
        content = contentEdit.getText().toString().trim();
        if (content.length() > maxLength) {
            ToastUtil.show(this, "不能超过140字");
        } else if (picList.size() <= 1) {
            ToastUtil.show(this, "请选择图片");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Publishing waits until the base class reports that every queued upload is done, so the photo
     * keys are available.
     */
    @Override protected void onUploadComplete() {
        publish();
    }

    /**
     * Only types other than 1 and 2 derive the date from photos. The loop walks every entry of
     * paths except the last and keeps the largest shoot time; isMix shows the result of the last
     * comparison. For example, times 100 then 200 give timeCompare 200 with isMix true, and 100
     * then 100 give isMix false.
     */
    @Override protected void onPhotosSelected(ArrayList<PhotoBean> paths, boolean changeDefaultDate) {
        if (type != 1 && type != 2) {
            boolean isMix = false;
            long timeCompare = 0;
            for (int i = 0; i < paths.size() - 1; i++) {
                long time = ImageDateUtil.getShootTime(paths.get(i).getLocalPath());
                if (timeCompare == 0) {//timeCompare=0时即为第一次赋值
                    timeCompare = time;
                } else if (time > timeCompare) {//如果下标递增的时间戳大于timeCompare，
                    timeCompare = time;
                    isMix = true;//当递增后的时间戳大于timeCompare认为图片是混合的
                } else if (time < timeCompare) {
                    isMix = true;
                } else {
                    isMix = false;
                }
            }
            latestPhotoTime = timeCompare;
            // A photo time in the future falls through to the else branch, which resets to today
            // and unchecks the box.
            if (latestPhotoTime <= System.currentTimeMillis()) {//如果时间戳不大于当前时间
                if (isDateLimited) {
                    if (latestPhotoTime >= minAllowedTime) {//如果时间戳大于允许选择的最小时间
                        // One photo always takes its own date. Several photos take the latest date
                        // only when they are not mixed, and fall back to today otherwise.
                        if (pickedCount == 1) {
                            checkBox.setChecked(true);
                            updateDate(latestPhotoTime);
                        } else if (pickedCount > 1) {//当选择的图片大于1张
                            if (isMix) {//当混合时：mixed，随机的，图片日期不统一
                                checkBox.setChecked(false);
                                updateDate(0);
                            } else {//当不混合时：纯粹的
                                checkBox.setChecked(true);
                                updateDate(latestPhotoTime);
                            }
                        }
                        // changeDefaultDate forces the photo date even when the photos are mixed.
                        if (changeDefaultDate) {
                            updateDate(latestPhotoTime);
                            checkBox.setChecked(true);
                        }
                    } else {
                        checkBox.setChecked(false);
                        updateDate(0);
                    }
                } else {
                    if (pickedCount == 1) {
                        checkBox.setChecked(true);
                        updateDate(latestPhotoTime);
                    } else if (pickedCount > 1) {
                        if (isMix) {
                            checkBox.setChecked(false);
                            updateDate(0);
                        } else {
                            checkBox.setChecked(true);
                            updateDate(latestPhotoTime);
                        }
                    }
                    if (changeDefaultDate) {
                        updateDate(latestPhotoTime);
                        checkBox.setChecked(true);
                    }
                }
            } else {
                checkBox.setChecked(false);
                updateDate(0);
            }
        }
    }

    /**
     * Removing all photos sets the date back to today, but only in the modes that detect dates
     * from photos.
     */
    @Override protected void onPhotosCleared() {
        if (type != 1 && type != 2) {
            updateDate(0);
            checkBox.setChecked(false);
            updatePublishButton();
        }

    }

    /**
     * Request 9288 returns a cropped image; its "PATH" is written as both the local and the real
     * path so that the cropped file is the one uploaded.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9288) {
            if (resultCode == RESULT_OK && data != null && pendingPhotoIndex != -1) {
                String clipPath = data.getStringExtra("PATH");
                picList.get(pendingPhotoIndex).setLocalPath(clipPath);
                picList.get(pendingPhotoIndex).setRealPath(clipPath);
                picAdapter.notifyDataSetChanged();
                pendingPhotoIndex = -1;
            }
        }
    }

    /**
     * -1 means no photo is waiting for a crop result; it is reset after each result is applied.
     */
    int pendingPhotoIndex = -1;

    /**
     * The finish, pause, resume, start and stop overrides report each lifecycle step to the
     * ActivityInfo tracer around the matching super call.
     */
    @Override public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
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
