/*
 * Shows the signed-in user's daily photo records as a list under a header with avatar, name, a
 * message and today's date, and lets the user add, edit, delete and reload records from a chosen
 * time. onCreate builds the views (findViews, which also inflates the header, then bindHeaderData,
 * then bindListeners) and requests the first page. Every list, token and delete call is turned
 * into a URL with UrlBuilder and queued with addQueue, paired with a request object that receives
 * this activity. Results from the editor and the time picker return through onActivityResult,
 * which reloads the list or patches adapter items in place, and adapter refreshes go through
 * UiHandler messages.
 */
package cn.albevex.oneShotPerDay.activity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.response.MMResponse;
import app.oneshot.photo.PhotoListAdapter;
import cn.albevex.module.oneShotPerDay.been.OneSPDEditPublishResult;
import cn.albevex.module.oneShotPerDay.been.OneSPDLEditQiNiuToken;
import cn.albevex.module.oneShotPerDay.been.OneSPDLEditQiNiuTokenResponse;
import cn.albevex.module.oneShotPerDay.been.OneSPDListModel;
import cn.albevex.module.oneShotPerDay.been.OneSPDListResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DateUtil;
import cn.albevex.util.EventTracker;
import cn.albevex.util.ListScrollUtil;
import cn.albevex.util.UserInfoManager;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@Instrumented
public class OneShotPerDayActivity extends BaseActivity2 {

    private RelativeLayout emptyLayout;
    private View writeButton;
    PullToRefreshListView listView;
    PhotoListAdapter adapter;
    /**
     * Index into the adapter's items, read by deleteSelected and by openEditor in edit mode;
     * because it is a field rather than a parameter, it must be set before those run.
     */
    int selectedPosition;
    private View dividerLine;
    ImageView userHeadImage;

    private ImageView pic2Image;
    ImageView pic3Image;
    private ImageView pic1Image;
    ImageView pic8Image;
    View pic5View;

    private TextView userBbText,
            userNameText,
            yearText,
            weekText,
            dayText;
    private ImageView progressImage;
    private ImageView headBackgroundImage;
    private ImageView maskImage;
    View headerView;
    private RelativeLayout topLayout;
    private ImageView closeButton;
    private TextView titleText;
    private ImageView calendarButton;
    private ImageView cameraButton;
    /**
     * Sent as the perpage parameter of every list request.
     */
    private int pageSize = 20;
    boolean loading = false;

    /**
     * Title bar blend from 0 (header fully visible) to 1 (scrolled by the whole header height),
     * recomputed on each scroll by updateTitleBarByScroll.
     */
    private float scrollFraction = 0;
    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity alive.
     */
    UiHandler uiHandler = new UiHandler(this);
    long lastLoadTime;
    private LoadingDialog loadingDialog;
    OneSPDLEditQiNiuToken qiniuToken;


    /**
     * Starts this screen for a result under the caller's request code.
     */
    public static void launch(Activity activity, int requestid) {
        Intent intent = new Intent(activity, OneShotPerDayActivity.class);
        activity.startActivityForResult(intent, requestid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_shot_per_day);
        initView();
        // The first page starts at the current time in whole seconds, e.g. 1234567 ms becomes
        // "1234", with direction 1 and append false.
        loadList("" + System.currentTimeMillis() / 1000, 1, false);
        ActivityInfo.endTraceActivity(getClass().getName());

    }

    /**
     * The ScrollToTopTask is posted through pic3Image, so it runs on the UI thread after work
     * already queued there.
     */
    private void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        pic3Image.post(new ScrollToTopTask(this));
    }

    /**
     * Shows the loading dialog, then queues a request carrying time, perpage and type (the
     * direction); the same map goes both into the URL and into the POST body, and append and
     * direction travel with the request object.
     */
    final void loadList(String time, int direction, final boolean append) {
        showLoading();

        HashMap<String, Object> params = new HashMap<>();
        params.put("time", time);
        params.put("perpage", pageSize);
        params.put("type", direction);

        String url = UrlBuilder.build(ApiUrls.ONE_SHOT_LIST, params, true);
        OneSPDListRequest request = new OneSPDListRequest(this, url, OneSPDListResponse.class, append, direction);
        request.setPostParams(params);
        addQueue(request);
    }

    /**
     * Puts the title bar in its fully scrolled look (dark icons, white background, brown title)
     * without needing a scroll event; message 2 uses it.
     */
    private void resetTitleBarStyle() {
        closeButton.setImageResource(R.drawable.btn_back_selector);
        cameraButton.setImageResource(R.drawable.camera);
        calendarButton.setImageResource(R.drawable.calendar);
        topLayout.setBackgroundColor(Color.WHITE);
        titleText.setTextColor(0xff675037);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The order matters: bindHeaderData and bindListeners write to views that findViews and
        // initHeader look up.
        findViews();
        bindHeaderData();
        bindListeners();
    }

    private void initHeader() {
        // The header layout is inflated without a parent; its views are looked up here so
        // bindHeaderData can fill them.
        headerView = LayoutInflater.from(this).inflate(R.layout.list_item_one_shot_per_day_top, null);
        userHeadImage = (ImageView) headerView.findViewById(R.id.user_head);
        userBbText = (TextView) headerView.findViewById(R.id.user_bb);
        userNameText = (TextView) headerView.findViewById(R.id.user_name);
        yearText = (TextView) headerView.findViewById(R.id.time_year);
        weekText = (TextView) headerView.findViewById(R.id.time_week);
        dayText = (TextView) headerView.findViewById(R.id.time_day);
        progressImage = (ImageView) headerView.findViewById(R.id.progress);
        headBackgroundImage = (ImageView) headerView.findViewById(R.id.rl_head_background);
        maskImage = (ImageView) headerView.findViewById(R.id.iv_mask);
        String hurl = UserInfoManager.getInstance(this).getAvatarUrl();
        // The avatar is decoded as a bitmap, centre-cropped and handed to an AvatarTarget for
        // userHeadImage.
        Glide.with(this).load(hurl).asBitmap().centerCrop().into(new AvatarTarget(this, userHeadImage));

    }

    private void bindHeaderData() {
        titleText.setText("每日一拍");
        UserInfoManager manager = UserInfoManager.getInstance(this);
        userNameText.setText(manager.getUname());
        // TextUtils.isEmpty covers both null and "", so a missing message shows as an empty line.
        if (TextUtils.isEmpty(manager.getBbMessage())) {
            userBbText.setText("");
        } else {
            userBbText.setText(manager.getBbMessage());
        }

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; the month is not zero-padded, so March
        // shows as ".3" after the year.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String week = DateUtil.getWeekdayName();
        String yearMonth = "" + year + "." + month;
        yearText.setText(yearMonth);
        dayText.setText("" + day);
        weekText.setText(week);
        adapter = new PhotoListAdapter(this);
        listView.setAdapter(adapter);
        // DISABLED mode turns off the pull gestures, so the RefreshListener bound later is not
        // fired by pulling.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void bindListeners() {
        writeButton.setOnClickListener(new WriteClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        calendarButton.setOnClickListener(new CalendarClickListener(this));
        cameraButton.setOnClickListener(new CameraClickListener(this));
        // The scroll listener goes on the inner ListView, because the wrapper view does not report
        // scroll positions itself.
        listView.getRefreshableView().setOnScrollListener(new ScrollListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        listView.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * Maps the list's scroll offset over the header height to a 0..1 fraction, then blends the bar
     * from transparent to white and the title from white to brown. With a 300-pixel header and 150
     * pixels scrolled, the fraction is 0.5, so the bar is half opaque.
     */
    final void updateTitleBarByScroll(AbsListView view) {
        final float headerHeight = headerView.getHeight();
        float scrollY = ListScrollUtil.getScrollY(view);
        float scrollFraction = Math.min(scrollY, headerHeight);
        // A zero header height means the header is not yet measured, and returning here avoids
        // dividing by zero.
        if (headerHeight == 0 || scrollFraction > headerHeight) {
            return;
        }
        {
            this.scrollFraction = scrollFraction / headerHeight;
            ArgbEvaluator evaluator = new ArgbEvaluator();
            ArgbEvaluator textEvaluator = new ArgbEvaluator();

            int bgColor = (Integer) evaluator.evaluate(this.scrollFraction, 0, Color.WHITE);
            topLayout.setBackgroundColor(bgColor);
            int color = (Integer) textEvaluator.evaluate(this.scrollFraction, Color.WHITE, 0xff675037);
            titleText.setTextColor(color);
            // The divider appears only once the blend has reached pure white, which happens when
            // the scroll covers the full header.
            if (bgColor == Color.WHITE) {
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                dividerLine.setVisibility(View.GONE);
            }
            // Icons turn dark at two thirds of the header; with a 300-pixel header that is 200
            // pixels of scroll.
            if (scrollFraction >= headerHeight * 2 / 3) {
                closeButton.setImageResource(R.drawable.btn_back_selector);
                cameraButton.setImageResource(R.drawable.camera);
                calendarButton.setImageResource(R.drawable.calendar);
            } else {
                closeButton.setImageResource(R.drawable.btn_white_back_selector);
                cameraButton.setImageResource(R.drawable.camera_white);
                calendarButton.setImageResource(R.drawable.calendar_white);
            }
        }
    }

    final void showItemMenu() {
        // ItemActionListener receives the chosen index: 0 is edit, 1 is delete, 2 is close.
        new AlertDialog.Builder(this).setItems(new String[]{"编辑", "删除", "关闭"}, new ItemActionListener(this)).show();
    }

    final void deleteSelected() {
        // Looks up the record at the stored selectedPosition and sends its id to deleteRecord.
        OneSPDListModel.ListBean bean = adapter.getItemAt(selectedPosition);
        deleteRecord(bean.getId());
    }


    private void findViews() {

        dividerLine = findViewById(R.id.line);
        writeButton = findViewById(R.id.mCameraButton);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        // The empty layout stays hidden until showEmptyState, and a publish or a time pick hides
        // it again.
        emptyLayout.setVisibility(View.GONE);

        pic2Image = (ImageView) findViewById(R.id.pic2);
        pic3Image = (ImageView) findViewById(R.id.pic3);
        pic1Image = (ImageView) findViewById(R.id.pic1);
        pic8Image = (ImageView) findViewById(R.id.pic8);
        pic5View = findViewById(R.id.pic5);
        topLayout = (RelativeLayout) findViewById(R.id.top);
        closeButton = (ImageView) findViewById(R.id.mClose);
        titleText = (TextView) findViewById(R.id.mTitle);
        calendarButton = (ImageView) findViewById(R.id.mCalendar);
        cameraButton = (ImageView) findViewById(R.id.mCamera);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // The header is inflated here, so header fields exist as soon as findViews returns.
        initHeader();
    }

    static class UiHandler extends Handler {
        WeakReference<OneShotPerDayActivity> ref;

        UiHandler(OneShotPerDayActivity activity) {
            this.ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OneShotPerDayActivity activity = ref.get();
            // Message 1 only refreshes the adapter, for in-place edits; message 2 also shows the
            // empty layout and forces the scrolled title bar style.
            if (msg.what == 1) {
                activity.adapter.notifyDataSetChanged();
                activity.adapter.notifyDataSetChanged();
            } else if (msg.what == 2) {
                activity.adapter.notifyDataSetChanged();
                activity.showEmptyState();
                activity.resetTitleBarStyle();
            }
        }
    }

    public void showLoading() {
        // One dialog is created lazily and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        loadingDialog.setMessage("");
    }

    public void hideLoading() {
        // Dismisses only a dialog that exists and is showing, so calling this twice is harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * @param editMode 0 新增 1 编辑
     *                 <p/>
     *                 获取七牛token
     */
    final void fetchQiniuToken(int editMode, int position) {
        // The token request sends no parameters; editMode and position are kept in
        // QiniuTokenRequest so they are available when the response arrives.
        showLoading();
        HashMap<String, Object> param = new HashMap<>();

        String url = UrlBuilder.build(ApiUrls.ONE_SHOT_QINIU_TOKEN, param, true);
        QiniuTokenRequest request = new QiniuTokenRequest(this, url, OneSPDLEditQiNiuTokenResponse.class, editMode, position);

        addQueue(request);

    }

    /**
     * Mode 1 edits an existing record and mode 0 creates one; any other value does nothing. Both
     * pass whatever the qiniuToken field holds to OneShotPerEditActivity.
     */
    final void openEditor(int editMode, int selectedPosition) {
        if (editMode == 1) {

            EventTracker.onEvent(this, "record_edit");
            if (adapter.getItems().size() > 0) {
                // The record comes from the field this.selectedPosition, while the parameter
                // selectedPosition is what is passed on to the editor; an empty list skips edit
                // mode entirely.
                OneSPDListModel.ListBean bean = adapter.getItemAt(this.selectedPosition);
                OneShotPerEditActivity.start(this, editMode, qiniuToken, bean, selectedPosition);
            }

        } else if (editMode == 0) {
            EventTracker.onEvent(this, "record_writeclick");
            // A new record starts blank except for tip_content, which is copied from the user's
            // message or set to "".
            OneSPDListModel.ListBean bean = new OneSPDListModel.ListBean();

            if (TextUtils.isEmpty(UserInfoManager.getInstance(this).getBbMessage())) {
                bean.tip_content = "";
            } else {
                bean.tip_content = UserInfoManager.getInstance(this).getBbMessage();
            }


            OneShotPerEditActivity.start(this, editMode, qiniuToken, bean, selectedPosition);

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 新建成功后 刷新数据
        if (requestCode == 1000 && resultCode == 1001) {
            // Request 1000 with result 1001 is a new publish: the list is reloaded from the new
            // record's shoot_time and the results are appended.
            EventTracker.onEvent(this, "record_writeclicksuccess");
            emptyLayout.setVisibility(View.GONE);
            OneSPDEditPublishResult editResult = (OneSPDEditPublishResult) data.getSerializableExtra("OneSPDEditPublishResult");
            loadList(editResult.shoot_time, 1, true);
        }
        // 编辑成功后 刷新数据
        else if (requestCode == 1001 && resultCode == 1001) {
            // Request 1001 with result 1001 is an edit; the matching item is patched in place
            // instead of being reloaded from the server.
            OneSPDEditPublishResult result = (OneSPDEditPublishResult) data.getSerializableExtra("OneSPDEditPublishResult");
            // 刷新ui

            List<OneSPDListModel.ListBean> list = adapter.getItems();

            for (OneSPDListModel.ListBean listBean : list) {

                try {
                    // Ids are compared as strings, so the numeric result.id is turned into text
                    // first.
                    if (!listBean.getId().equals("" + result.id)) {
                        continue;
                    }
                    listBean.setContent(result.content);
                    listBean.setTip_content(result.tip_content);
                    // The picture lists are cleared and refilled rather than replaced, so the same
                    // list objects the adapter already holds get the new content.
                    listBean.pics.clear();
                    listBean.pics.addAll(result.getPics());
                    listBean.pics_thumb.clear();
                    listBean.pics_thumb.addAll(result.getPics_thumb());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The break sits outside the try, so the loop stops at the first item it tries to
                // update, even if that update threw.
                break;

            }
            // The redraw goes through UiHandler message 1 instead of calling the adapter directly.
            uiHandler.sendEmptyMessage(1);

        }
        // 选择时间条后 刷新数据
        else if (requestCode == 1002) {
            // Request 1002 with result 1001 carries a chosen time; an empty time leaves the list
            // as it is, otherwise loading starts from that time and the results are appended.
            if (resultCode == 1001) {
                String time = data.getStringExtra("time");
                if (!TextUtils.isEmpty(time)) {
                    emptyLayout.setVisibility(View.GONE);
                    loadList(time, 1, true);
                }
            }

        }

    }

    // 删除记录
    public void deleteRecord(String id) {

        // Posts only the record id; unlike loadList, this does not show the loading dialog.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);

        String url = UrlBuilder.build(ApiUrls.ONE_SHOT_DELETE, params, true);
        DeleteRequest request = new DeleteRequest(this, url, MMResponse.class);
        request.setPostParams(params);
        addQueue(request);

    }


    @Override
    public void finish() {
        // The agent is told the activity finished only after super.finish has run.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Each lifecycle hook brackets its super call with ActivityInfo calls, so the agent's
        // timings include the framework work.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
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
