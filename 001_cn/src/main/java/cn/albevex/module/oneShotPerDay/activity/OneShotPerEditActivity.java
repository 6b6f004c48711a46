/*
 * Screen for composing or editing a dated photo entry with up to 9 photos and up to 140 characters
 * of text. readIntent reads the type, the existing entry and the upload token. editType 0 or 2
 * starts an empty list dated today or at the passed time, and any other type loads the entry's
 * remote pictures and date. Every setDate call reformats the shown date and fetches a caption for
 * it. On submit, input is checked, local photos are uploaded with keys from the token, and
 * submitEdit posts text, date and comma-joined keys or URLs, returning the server result with code
 * 1001.
 */
package cn.albevex.module.oneShotPerDay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.bean.UploadInfoBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.module.oneShotPerDay.been.OneSPDEditPublishResponse;
import cn.albevex.module.oneShotPerDay.been.OneSPDLEditQiNiuToken;
import cn.albevex.module.oneShotPerDay.been.OneSPDListModel;
import cn.albevex.post.activity.ImageFilterActivity;
import cn.albevex.post.view.imagezoom.util.ImageDateUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.photo.two.PhotoLimit;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CustomGridView;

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

import org.json.JSONException;
import org.json.JSONObject;

public class OneShotPerEditActivity extends OneShotPerBaseActivity {

    private LinearLayout dateLayout, actionLayout;
    private TextView wordCountView, dateView, yearView, submitView, tipView;
    private ImageView closeButton, faceButton, addPhotoView;
    private FaceRelativeLayout faceLayout;
    private CheckBox shootTimeCheckBox;
    private boolean isBabyBorn;
    private Calendar calendar;
    /**
     * Latest shoot time among the picked photos in milliseconds, compared against babyBirthTime.
     */
    private long lastPhotoTime;
    /**
     * Birth date in milliseconds parsed from the user info; stays 0 when parsing fails.
     */
    private long babyBirthTime;
    /**
     * 0 and 2 build a new entry (2 with the fixed date from calTime), and other values edit
     * editBean; 2 is sent to the server as 0.
     */
    public int editType;
    private OneSPDListModel.ListBean editBean;
    private StringBuffer picKeys;
    /**
     * Supplies the upload token and the pool of upload keys; readIntent finishes the screen when
     * it is absent.
     */
    private OneSPDLEditQiNiuToken qiniuToken;
    private String content;
    private LoadingDialog loadingDialog;
    /**
     * Date in milliseconds passed by startWithTime, used only when editType is 2.
     */
    private long calTime;
    /**
     * Grid position sent to the filter screen, or -1 when none is pending.
     */
    private int selectedIndex = -1;

    private void loadIdentity() {
        Map map = new HashMap<>();
        // The server expects the time in seconds.
        map.put("time", calendar.getTimeInMillis() / 1000);
        String url = UrlBuilder.build(ApiUrls.albumIdentityUrl, map);
        BaseGsonRequest<String> request = new BaseGsonRequest<String>(url, String.class) {
            @Override
            protected void onFinish() {
                super.onFinish();
                // Closes the loading dialog when the request finishes.
                dismissLoading();
            }

            @Override
            protected void onSuccess(@NonNull String result) {
                super.onSuccess(result);
                // Stays null when the response lacks data.identity, and then the user info's
                // fallback message is shown.
                String identity = null;
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.getJSONObject("data");
                    identity = data.getString("identity");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(identity)) {
                    tipView.setText(UserInfoUtil.getUserInfo(OneShotPerEditActivity.this).getBB_message());
                } else {
                    tipView.setText(identity);
                }
            }
        };
        request.setNewAPIRule(true);
        addQueue(request);
    }

    private void submitEdit() {
        // Rebuilt on every submit: each photo adds its upload key, or its remote URL if it has no
        // key, and the placeholder adds nothing.
        picKeys = new StringBuffer("");
        int count = photoList.size();
        for (int j = 0; j < count; j++) {
            PhotoBean pb = photoList.get(j);
            if (StringUtil.isEmpty(pb.getKey())) {
                if (!StringUtil.isEmpty(pb.getPathUrl()))
                    picKeys.append(pb.getPathUrl()).append(",");
            } else
                picKeys.append(pb.getKey()).append(",");
        }
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // Type 2 is reported as 0; id is null when there is no editBean.
        params.put("type", editType == 2 ? 0 : editType);
        params.put("id", editBean != null ? editBean.getId() : null);
        params.put("time", calendar.getTimeInMillis() / 1000);
        params.put("content", content);
        // Drops the trailing comma, e.g. "k1,url2," becomes "k1,url2"; at least one key or URL
        // must have been added or substring(0, -1) throws.
        params.put("pics", (picKeys.toString()).substring(0, picKeys.length() - 1));
        String url = ApiUrls.albumSubmitUrl;
        BaseGsonRequest<OneSPDEditPublishResponse> request = new MMResponseRequest<OneSPDEditPublishResponse>(true, url, OneSPDEditPublishResponse.class) {
            @Override
            protected void onSuccess(@NonNull OneSPDEditPublishResponse data) {
                super.onSuccess(data);
                Intent intent = new Intent();
                intent.putExtra("type", editType);
                intent.putExtra("OneSPDEditPublishResult", data.data);
                // The caller receives the type and the server result under code 1001, then this
                // screen closes.
                setResult(1001, intent);
                finish();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        };
        request.setNewAPIRule(true);
        request.setPostParams(params);
        addQueue(request);
    }

    public static void start(Activity activity, int type,
                             OneSPDLEditQiNiuToken qiniuToken, OneSPDListModel.ListBean editData, int requestCode) {
        // A time of 0 means no preset date.
        startWithTime(activity, type, qiniuToken, editData, 0, requestCode);
    }

    public static void startWithTime(Activity activity, int type,
                                     OneSPDLEditQiNiuToken qiniuToken, OneSPDListModel.ListBean editData, long time, int requestCode) {
        Intent intent = new Intent(activity, OneShotPerEditActivity.class);
        // readIntent requires this extra and finishes the screen without it.
        intent.putExtra("mQiniuToken", qiniuToken);
        intent.putExtra("type", type);
        intent.putExtra("been", editData);
        intent.putExtra("calTime", time);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns false when nothing is to be uploaded, so the caller posts at once; true means
     * posting waits for the upload helper's callbacks.
     */
    private boolean startUpload() {
        List<String> keyList = qiniuToken.getKeys();
        if (keyList == null || keyList.size() == 0)
            return false;

        List<String> mKeys = new ArrayList<>();
        // Keys are taken from a copy, one per photo, in list order.
        mKeys.addAll(qiniuToken.getKeys());
        ArrayList<UploadInfoBean> uploadList = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            PhotoBean bean = photoList.get(i);
            // Only beans with a realPath are uploaded; remote pictures and the placeholder are
            // skipped, and photos beyond the key count are left out, e.g. 3 local photos and 2
            // keys upload only the first two.
            if (!TextUtils.isEmpty(bean.getRealPath()) && mKeys.size() > 0) {
                UploadInfoBean info = new UploadInfoBean();
                info.path = bean.getRealPath();
                info.key = mKeys.remove(0);
                info.token = qiniuToken.token;
                uploadList.add(info);
            }
        }
        if (uploadList.size() > 0) {
            uploader.uploadList(uploadList);
            return true;
        } else
            return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run first: it computes thumbSize, which bindViews uses, and
        // creates photoList, which the fill methods append to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oneshotper_create_item);
        init();
    }

    private void init() {
        // The intent supplies editType and editBean, and the fill methods write into the views
        // bound after it.
        readIntent();
        bindViews();
        setListeners();
        if (editType == 0 || editType == 2)
            fillCreateData();
        else
            fillEditData();
    }

    private boolean validateInput() {
        // The trimmed text is kept in content for submitEdit.
        content = contentEdit.getText().toString().trim();
        if (content.length() > maxLength) {
            ToastUtil.show(this, "不能超过140字");
            return false;
        }
        int count = photoList.size();
        // One entry or fewer is just the placeholder, so no photo has been chosen.
        if (count <= 1) {
            ToastUtil.show(this, "请选择图片");
            return false;
        }
        return true;
    }

    private void fillEditData() {
        submitView.setText("修改");
        Pair editAndMaxLength = new Pair<>(contentEdit, maxLength);
        showEmojiPanel(actionLayout, faceLayout, faceButton, editAndMaxLength, false);
        tipView.setText(editBean.getTip_content());
        contentEdit.setText(editBean.getContent());
        dateLayout.setVisibility(View.GONE);
        // shoot_time is in seconds; the date row is hidden, so the stored date is shown but not
        // offered for change.
        setDate(Long.parseLong(editBean.getShoot_time()) * 1000);
        ArrayList<String> pics = editBean.getPics();
        for (String pic : pics) {
            PhotoBean photo = new PhotoBean();
            // Existing pictures carry only a remote URL, so startUpload skips them and submitEdit
            // sends the URL itself.
            photo.setPathUrl(pic);
            photoList.add(photo);
        }
        uploadedCount = photoList.size();
        if (pics.size() < 9)
            photoList.add(new PhotoBean());
        setupAdapter();
        updateEmptyView();
        // E.g. 4 existing pictures give uploadedCount 4, a placeholder (5 entries) and a picker
        // limit of 5.
        PhotoLimit.setMaxCount(9 - uploadedCount);
    }

    private void fillCreateData() {
        submitView.setText("发表");
        // 还原内容
        if (null != editBean) {
            tipView.setText(editBean.getTip_content());
        }
        // 宝宝是否出生
        if ("3".equals(UserInfoUtil.getUserInfo(this).getBB_type())) {
            isBabyBorn = true;
        } else {
            isBabyBorn = false;
        }
        String babyBirth = UserInfoUtil.getUserInfo(this).getBabyBirth();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(babyBirth);
            babyBirthTime = date.getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        if (editType == 0) {
            // A time of 0 dates the entry today.
            setDate(0);
        } else if (editType == 2) {
            setDate(calTime);
            dateLayout.setVisibility(View.GONE);
        }
        Pair editAndMaxLength = new Pair<>(contentEdit, maxLength);
        showEmojiPanel(actionLayout, faceLayout, faceButton, editAndMaxLength, false);
        // A new entry starts with only the placeholder.
        photoList.add(new PhotoBean());
        setupAdapter();
    }

    private void bindViews() {
        dateLayout = (LinearLayout) findViewById(R.id.datelayout);
        shootTimeCheckBox = (CheckBox) findViewById(R.id.checkbox);
        dateView = (TextView) findViewById(R.id.date);
        yearView = (TextView) findViewById(R.id.year);
        wordCountView = (TextView) findViewById(R.id.tips);
        tipView = (TextView) findViewById(R.id.im);
        closeButton = (ImageView) findViewById(R.id.close);
        photoGrid = (CustomGridView) findViewById(R.id.photo_grid);
        contentEdit = (EmojiconEditText) findViewById(R.id.et_content);
        submitView = (TextView) findViewById(R.id.tv_publish);

        addPhotoView = (ImageView) findViewById(R.id.iv_zengjia);
        // The add button is sized as a square thumbnail to match the grid cells.
        LinearLayout.LayoutParams photogroup = new LinearLayout.LayoutParams(thumbSize, thumbSize);
        addPhotoView.setLayoutParams(photogroup);
        emptyHintLayout = (LinearLayout) findViewById(R.id.ll_empty_hint);
        gridLayout = (LinearLayout) findViewById(R.id.ll_gridlayout);
        faceButton = (ImageView) findViewById(R.id.iv_biaoqing);
        faceLayout = (FaceRelativeLayout) findViewById(R.id.efl_input);
        actionLayout = (LinearLayout) findViewById(R.id.ll_editvoice_entry);
    }

    private void readIntent() {
        setGesture(false);
        Intent intent;
        if ((intent = getIntent()) == null) {
            finish();
            return;
        }
        if (intent.hasExtra("mQiniuToken")) {
            editType = intent.getIntExtra("type", 0);
            editBean = (OneSPDListModel.ListBean) intent.getSerializableExtra("been");
            qiniuToken = (OneSPDLEditQiNiuToken) intent.getSerializableExtra("mQiniuToken");
            calTime = intent.getLongExtra("calTime", 0);
        } else {
            finish();
        }
    }

    private void setListeners() {
        shootTimeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 同步拍摄时间
                EventUtil.onEvent(OneShotPerEditActivity.this, "record_writeusepicturetime");
                // With photos chosen, checking applies their latest shoot time unless it is before
                // the birth date; with none chosen the box just stays checked.
                if (shootTimeCheckBox.isChecked()) {
                    // 已选择了图片
                    if (photoList.size() > 1) {
                        if (lastPhotoTime < babyBirthTime) {
                            ToastUtil.showMessage("所选图片的日期不在范围内哦");
                            shootTimeCheckBox.setChecked(false);
                        } else {
                            onPhotosSelected(photoList, true);
                        }
                    } else {
                        shootTimeCheckBox.setChecked(true);
                    }
                } else {
                    shootTimeCheckBox.setChecked(false);
                    // Unchecking reverts to today's date.
                    setDate(0);
                }
            }
        });
        // The length filter stops typed input beyond 140 characters.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= maxLength) {
                    wordCountView.setTextColor(getResources().getColor(R.color.color_b0b0b0));
                } else {
                    wordCountView.setTextColor(getResources().getColor(R.color.color_f13f3f));
                }
                // Shows the characters left, e.g. 30 typed gives "110".
                wordCountView.setText("" + (maxLength - s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Entries without a local file are either remote pictures, opened in the viewer,
                // or the placeholder, which opens the picker.
                if (StringUtil.isEmpty(photoList.get(position).getLocalPath())) {
                    if (!TextUtils.isEmpty(photoList.get(position).getPathUrl())) {
                        ArrayList<String> urlList = new ArrayList<>();
                        urlList.add(photoList.get(position).getPathUrl());
                        PhotoViewActivity.launch(OneShotPerEditActivity.this, urlList, 0);
                        return;
                    }
                    uploader.openSelector(qiniuToken.getToken(), null);
                } else {
                    // Remembered so onActivityResult knows which bean receives the filtered image.
                    selectedIndex = position;
                    ImageFilterActivity.startForResult(OneShotPerEditActivity.this, photoList.get(position).getLocalPath(), 9288, 1);
                }
            }
        });
        addPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploader.openSelector(qiniuToken.getToken(), null);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hide(OneShotPerEditActivity.this);
                if (validateInput() == false) {
                    return;
                }
                // When nothing needs uploading the entry is posted at once; otherwise publish()
                // runs later from the base class's upload callback.
                if (!startUpload())
                    submitEdit();
            }
        });
    }

    private void setDate(long time) {
        // A fresh Calendar each call; a time of 0 or less keeps the current moment.
        calendar = Calendar.getInstance();
        if (time > 0)
            calendar.setTime(new Date(time));
        // Calendar.MONTH counts from 0, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        yearView.setText(year + "");
        StringBuilder date = new StringBuilder();
        // Zero-pads month and day, e.g. 5 March shows "03.05", with the year in its own view.
        if (month > 9)
            date.append(month).append(".");
        else
            date.append(0).append(month).append(".");
        if (day > 9)
            date.append(day);
        else
            date.append(0).append(day);
        dateView.setText(date.toString());

        // Every date change sends a new caption request.
        loadIdentity();
    }

    public void showLoading() {
        // The dialog is created once and reused.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        loadingDialog.setLoadingText("");
    }

    @Override
    protected void onPhotoDeleted() {
        // Only type 0 reacts: the date falls back to today and the checkbox clears.
        if (editType == 1 || editType == 2) return;
        setDate(0);
        shootTimeCheckBox.setChecked(false);
        updateSubmitColor();
    }

    @Override
    protected void onPhotosSelected(ArrayList<PhotoBean> result, boolean showClickChange) {
        // Types 1 and 2 keep their fixed date.
        if (editType == 1) return;
        if (editType == 2) return;
        // 判断是否为最大日期
        long latestDateOfAll = 0L;
        long latetDate = 0L;
        boolean isLaterThanSelected = false;
        // Leaves out the last entry, which is the placeholder while fewer than 9 photos are held.
        for (int i = 0; i < result.size() - 1; i++) {
            latetDate = ImageDateUtil.getShootTime(result.get(i).getLocalPath());
            // While the running maximum is 0 the next time replaces it outright.
            if (latestDateOfAll == 0) {
                latestDateOfAll = latetDate;
            } else {
                // The flag reflects only the last comparison, true when that time differs from the
                // running maximum; e.g. times 100, 200, 200 end with maximum 200 and flag false,
                // so the date becomes 200.
                if (latetDate > latestDateOfAll) {
                    latestDateOfAll = latetDate;
                    isLaterThanSelected = true;
                } else if (latetDate < latestDateOfAll) {
                    isLaterThanSelected = true;
                } else {
                    isLaterThanSelected = false;
                }
            }
        }
        lastPhotoTime = latestDateOfAll;
        // A shoot time in the future falls through to today's date with the box unchecked.
        if (lastPhotoTime <= System.currentTimeMillis()) {
            if (isBabyBorn) {
                if (lastPhotoTime < babyBirthTime) {
                    shootTimeCheckBox.setChecked(false);
                    setDate(0);
                } else {
                    // One photo always takes its own date, and several take the latest only when
                    // the flag is false.
                    if (uploadedCount == 1) {
                        shootTimeCheckBox.setChecked(true);
                        setDate(latestDateOfAll);
                    } else if (uploadedCount > 1) {
                        if (isLaterThanSelected) {
                            shootTimeCheckBox.setChecked(false);
                            setDate(0);
                        } else {
                            shootTimeCheckBox.setChecked(true);
                            setDate(latestDateOfAll);
                        }
                    }
                    // A checkbox click forces the latest shoot time whatever the branch above
                    // chose, calling setDate a second time.
                    if (showClickChange) {
                        setDate(lastPhotoTime);
                        shootTimeCheckBox.setChecked(true);
                    }
                }
            } else {
                if (uploadedCount == 1) {
                    shootTimeCheckBox.setChecked(true);
                    setDate(latestDateOfAll);
                } else if (uploadedCount > 1) {
                    if (isLaterThanSelected) {
                        shootTimeCheckBox.setChecked(false);
                        setDate(0);
                    } else {
                        shootTimeCheckBox.setChecked(true);
                        setDate(latestDateOfAll);
                    }
                }
                lastPhotoTime = latestDateOfAll;
                if (showClickChange) {
                    setDate(lastPhotoTime);
                    shootTimeCheckBox.setChecked(true);
                }
            }
        } else {
            shootTimeCheckBox.setChecked(false);
            setDate(0);
        }
    }

    @Override
    protected void updateEmptyView() {
        super.updateEmptyView();
    }

    @Override
    protected void updateSubmitColor() {
        // One entry or none is only the placeholder, so the button is greyed.
        if (photoList.size() <= 1) {
            submitView.setTextColor(getResources().getColor(R.color.color_c0c0c0));
        } else {
            submitView.setTextColor(getResources().getColor(R.color.color_ff5d80));
        }
    }

    @Override
    protected void publish() {
        // Called through onSubmitClick in the base class.
        submitEdit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9288 is the request code the grid click passes to ImageFilterActivity.
        if (requestCode == 9288) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && selectedIndex != -1) {

                    String path = data.getStringExtra("PATH");
                    // Setting realPath as well makes startUpload send the filtered file.
                    photoList.get(selectedIndex).setLocalPath(path);
                    photoList.get(selectedIndex).setRealPath(path);
                    photoAdapter.notifyDataSetChanged();
                    // Reset so a later result cannot overwrite a bean.
                    selectedIndex = -1;
                }
            }
        }
    }

    public void dismissLoading() {
        // Used by both requests' onFinish; does nothing when the dialog is absent or hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
