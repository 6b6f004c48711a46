/*
 * Shows a scrolling list of dated photo records fetched from the server in pages keyed by shoot
 * time in seconds, and lets the user add, edit or delete them. onCreate builds the views, then
 * asks for records older than the current time. loadList merges each response into
 * PhotoListAdapter, sets which pull-to-refresh directions are allowed, and attaches or detaches
 * the profile header depending on whether the newest loaded record has reached lastShootTime.
 * Writing and editing first fetch a token, then start OneShotPerEditActivity for a result, and
 * onActivityResult reloads or patches the list. A long-click stores selectedPosition, which the
 * edit and delete paths then read, and ActivityHandler message 1 or 2 refreshes the adapter or
 * shows the empty-state guide.
 */
package cn.albevex.module.oneShotPerDay.activity;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.oneshot.photo.PhotoListAdapter;
import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.module.oneShotPerDay.been.OneSPDEditPublishResult;
import cn.albevex.module.oneShotPerDay.been.OneSPDLEditQiNiuToken;
import cn.albevex.module.oneShotPerDay.been.OneSPDLEditQiNiuTokenResponse;
import cn.albevex.module.oneShotPerDay.been.OneSPDListModel;
import cn.albevex.module.oneShotPerDay.been.OneSPDListResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DateUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ListScrollUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class OneShotPerDayActivity extends SwipeBackActivity {

    private View titleBarShadow;
    private View writeButton;
    private RelativeLayout guideLayout;
    private ImageView guideArrow;
    private ImageView guideIconView;
    private View guideHintView;

    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleText;
    private ImageView calendarButton;
    private ImageView addButton;

    private PullToRefreshListView listView;

    private PhotoListAdapter adapter;

    /**
     * Page size sent as the "perpage" parameter of every list request.
     */
    private int pageSize = 20;
    /**
     * Tracks whether headerView is currently in the ListView's header list; loadList sets it when
     * attaching and clears it when removing, so the header is never added twice.
     */
    private boolean headerAdded = false;
    /**
     * Last title-bar fade fraction in the range 0 to 1, computed from how far the list has
     * scrolled past the header.
     */
    private float scrollFraction = 0.0f;
    /**
     * Largest shoot time (seconds) seen for the first adapter item; it starts at 0, so the first
     * non-empty list response always counts as having reached the newest record.
     */
    private long lastShootTime;
    /**
     * Index into the adapter's items with header rows already subtracted; set by a long-click,
     * read by the edit and delete paths, and reset to -1 after a successful delete.
     */
    private int selectedPosition;

    /**
     * Receives messages posted from request callbacks: message 1 refreshes the list and message 2
     * shows the empty-state guide.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * Token data from the latest successful fetchQiNiuTokenThenEdit call; it is handed to the
     * editor screen.
     */
    private OneSPDLEditQiNiuToken qiNiuToken;

    /**
     * Inflated once in initHeaderView but only placed in the list when loadList finds the newest
     * records are loaded.
     */
    private View headerView;

    /**
     * Shows the guide overlay and chains three animations: the icon fades in over 350 ms, its end
     * starts the hint fade of 250 ms, and that end starts the arrow slide. The work is posted to
     * guideArrow so it runs after layout, when guideArrow.getHeight() is available.
     */
    private void startGuideAnimation() {
        guideLayout.setVisibility(View.VISIBLE);
        guideArrow.post(new Runnable() {
            @Override
            public void run() {
                //幕布上的icon
                ObjectAnimator iconTransFadeAnimator = ObjectAnimator.ofFloat(guideIconView, "alpha", 0.f, 1.f)
                        .setDuration(350);

                iconTransFadeAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Made visible on both start and end so the icon ends up shown whatever
                        // its initial visibility.
                        guideIconView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        guideIconView.setVisibility(View.VISIBLE);
                        startHintViewAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });

                iconTransFadeAnimator.start();

            }

            /**
             * 幕布上的边框文字框
             */
            private void startHintViewAnimation() {
                ObjectAnimator hintTransFadeAnimator = ObjectAnimator.ofFloat(guideHintView, "alpha", 0.f, 1.f)
                        .setDuration(250);

                hintTransFadeAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        guideHintView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        guideHintView.setVisibility(View.VISIBLE);
                        //幕布上的箭头
                        startArrowAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                hintTransFadeAnimator.start();
            }

            private void startArrowAnimation() {
                // A single float value animates translationY from its current value to height
                // minus 10 px; for example, a 60 px arrow slides down to 50 px over 2000 ms.
                ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(guideArrow, "translationY", guideArrow.getHeight() - 10)
                        .setDuration(2000);
                fadeAnimator.start();
            }
        });

    }

    /**
     * Item menu for a long-pressed record: index 0 edits it with mode 1 and request code 1001,
     * which onActivityResult matches; index 1 asks for confirmation before deleting; index 2 just
     * closes.
     */
    private void showItemMenu() {
        new AlertDialog.Builder(this).setItems(new String[]{"编辑", "删除", "关闭"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (which){
                    case 0:
                        fetchQiNiuTokenThenEdit(1,1001);
                        break;
                    case 1:
                        dialogInterface.dismiss();
                        // Confirm dialog: deleteCurrentRecord queues the request first, then the
                        // loading dialog is shown; the delete request's onFinish hides it again.
                        new AlertDialog.Builder(OneShotPerDayActivity.this).setMessage("宝妈，删除这条记录将无法恢复哦~确认删除这条宝贵记录吗？？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                EventUtil.onEvent(OneShotPerDayActivity.this,"record_delete");
                                deleteCurrentRecord();
                                showLoading();
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton("我在想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                        break;
                    case 2:
                        dialogInterface.dismiss();
                        break;
                    default:
                        break;

                }
            }
        }).show();
    }

    private void deleteCurrentRecord() {

        // Deletes the record under selectedPosition by sending its server id.
        deleteRecord(adapter.getItemAt(selectedPosition).getId());
    }


    /**
     * Opens the editor once a token is stored. Mode 1 edits the item at selectedPosition and does
     * nothing when the list is empty. Mode 0 passes a new blank bean whose tip_content is the
     * user's BB_message, or "" when that is empty.
     */
    private void openEditor(int mode,int requestCode) {
        if(mode == 1) {
            EventUtil.onEvent(OneShotPerDayActivity.this,"record_edit");
            if(adapter.getItems().size()>0) {
                OneSPDListModel.ListBean  bean = adapter.getItemAt(selectedPosition);
                OneShotPerEditActivity.start(this, mode, qiNiuToken,bean,requestCode);
            }
        }else if(mode == 0) {
            EventUtil.onEvent(OneShotPerDayActivity.this,"record_writeclick");
            OneSPDListModel.ListBean bean = new OneSPDListModel.ListBean();
            if(TextUtils.isEmpty(UserInfoUtil.getUserInfo(this).getBB_message()))
                bean.tip_content = "";
            else
                bean.tip_content = UserInfoUtil.getUserInfo(this).getBB_message();

            OneShotPerEditActivity.start(this, mode, qiNiuToken,bean,requestCode);
        }
    }


    /**
     * Lets another screen open this one and receive a result under its own request code.
     */
    public static void startForResult(Activity activity,int requestCode) {
        Intent i = new Intent(activity, OneShotPerDayActivity.class);
        activity.startActivityForResult(i,requestCode);
    }


    /**
     * initView must run first, because initData writes into the header text views and the list
     * found there; listeners are bound last, once every view exists.
     */
    private void init() {

        initView();
        initData();
        bindListeners();
    }

    private void initData() {

        titleText.setText("每日一拍");

        UserInfoUtil userInfo = UserInfoUtil.getUserInfo(this);

        userNameText.setText(userInfo.getUname());
        if(TextUtils.isEmpty(userInfo.getBB_message()))
            bbMessageText.setText("");
        else
            bbMessageText.setText(userInfo.getBB_message());

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added: January gives 0 and shows as "1". The date
        // reads year, a dot, then the month without zero padding.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        String week = DateUtil.getWeekdayName();

        dateText.setText(year + "." + month);
        dayText.setText(day + "");
        weekText.setText(week);

        adapter = new PhotoListAdapter(this);
        listView.setAdapter(adapter);

        // Pulling stays disabled until the first loadList response chooses a mode.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private ImageView avatarView;
    private TextView bbMessageText;
    private TextView userNameText;
    private TextView dateText;
    private TextView weekText;
    private TextView dayText;

    private void initView() {

        titleBarShadow = findViewById(R.id.shadow_view);
        writeButton = findViewById(R.id.btn_write);
        guideLayout = (RelativeLayout)findViewById(R.id.guide_layout);

        // The guide overlay stays hidden until a list response comes back with no records at all.
        guideLayout.setVisibility(View.GONE);

        ImageView guideScreenBackground = (ImageView) findViewById(R.id.oneshot_guide_screen_bg);
        guideArrow = (ImageView) findViewById(R.id.guide_arrow);
        ImageView guideShadow = (ImageView) findViewById(R.id.guide_bar_shadow);
        guideIconView = (ImageView) findViewById(R.id.guide_icon);
        guideHintView = findViewById(R.id.guide_txt_view);
        titleBar = (RelativeLayout) findViewById(R.id.top);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        calendarButton = (ImageView) findViewById(R.id.btn_calendar);
        addButton = (ImageView) findViewById(R.id.btn_add);
        listView = (PullToRefreshListView) findViewById(R.id.plv_main);

        initHeaderView();
    }

    private void initHeaderView() {
        // Inflated without a parent; it is added to the ListView later as a header view.
        headerView = LayoutInflater.from(this).inflate(R.layout.one_shot_header_layout, null);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
        bbMessageText = (TextView) headerView.findViewById(R.id.tv_bb_msg);
        userNameText = (TextView) headerView.findViewById(R.id.tv_username);
        dateText = (TextView) headerView.findViewById(R.id.tv_date);
        weekText = (TextView) headerView.findViewById(R.id.tv_week);
        dayText = (TextView) headerView.findViewById(R.id.tv_day);

        ImageView oneEpImage = (ImageView) headerView.findViewById(R.id.iv_one);
        ImageView twoEpImage = (ImageView) headerView.findViewById(R.id.iv_two);
        ImageView threeEpImage = (ImageView) headerView.findViewById(R.id.iv_three);

        // Loads the user icon as a center-cropped bitmap and shows it through a circular
        // RoundedBitmapDrawable, giving a round avatar.
        Glide.with(this).load(UserInfoUtil.getUserInfo(this).getICON()).asBitmap().centerCrop().into(new BitmapImageViewTarget(avatarView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                avatarView.setImageDrawable(circularBitmapDrawable);
            }
        });

    }

    private void bindListeners() {

        writeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The write button and the add button both start a new record with mode 0 and
                // request code 1000.
                fetchQiNiuTokenThenEdit(0,1000);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.onEvent(OneShotPerDayActivity.this,"record_calendars");
                // Request code 1002; the calendar screen returns a "time" extra that
                // onActivityResult reloads from.
                OneShotPerCalendarActivity.launchForResult(OneShotPerDayActivity.this, 1002);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fetchQiNiuTokenThenEdit(0,1000);
            }
        });

        listView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {


            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Recomputes the title bar colours on every scroll callback, including those fired
                // by layout changes.
                updateTitleBarAlpha(absListView);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Long-presses on header rows are consumed without a menu. Other positions are
                // shifted by the header count, so with one header, row 3 maps to adapter item 2.
                if (i < listView.getRefreshableView().getHeaderViewsCount()) {
                    return true;
                }

                selectedPosition = i - listView.getRefreshableView().getHeaderViewsCount();

                showItemMenu();
                return true;
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {
                // Pull-up loads older records: it takes the last item's shoot_time minus one day
                // in seconds, with type 1. For example, 1000000 becomes 913600. An empty list
                // sends nothing.
                List<OneSPDListModel.ListBean> list = adapter.getItems();
                if (list != null && list.size() > 0) {
                    String start = list.get(list.size() - 1).getShoot_time();
                    loadList((Long.parseLong(start) - 60 * 60 * 24) + "", 1, false);
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {
                // Pull-down loads newer records from the first item's shoot_time plus 86400
                // seconds, with type 0.
                List<OneSPDListModel.ListBean> list = adapter.getItems();
                if (list != null && list.size() > 0) {
                    String start = list.get(0).getShoot_time();
                    loadList((Long.parseLong(start) + 60 * 60 * 24) + "", 0, false);
                }
            }
        });
    }


    /**
     * 更新标题栏背景透明度
     */
    private void updateTitleBarAlpha(AbsListView absListView) {
        // The fraction is min(scrollY, header height) divided by header height. For example, a 600
        // px header scrolled 300 px gives 0.5: the background is halfway from transparent to white
        // and the title halfway from white to 0xFF675037. A header height of 0 skips the update,
        // which avoids dividing by zero.
        float totalHeight = headerView.getHeight();
        float alpha = ListScrollUtil.getScrollY(absListView);
        float scrollHeight = Math.min(alpha, totalHeight);

        if(totalHeight != 0.0f && scrollHeight <= totalHeight) {
            scrollFraction = scrollHeight / totalHeight;
            ArgbEvaluator backgroundEvaluator = new ArgbEvaluator();
            ArgbEvaluator fontEvaluator = new ArgbEvaluator();

            int backgroundColor = (int) backgroundEvaluator.evaluate(scrollFraction, 0x00000000, 0xFFFFFFFF);
            titleBar.setBackgroundColor(backgroundColor);

            int fontColor = (int) fontEvaluator.evaluate(scrollFraction, 0xFFFFFFFF, 0xFF675037);
            titleText.setTextColor(fontColor);

            // The shadow appears only when the background has become fully opaque white, which
            // means the fraction is 1.
            if(backgroundColor == 0xFFFFFFFF) {
                titleBarShadow.setVisibility(View.VISIBLE);
            }else {
                titleBarShadow.setVisibility(View.GONE);
            }

            // Icons switch to the dark set once two thirds of the header has scrolled away, which
            // is 400 px for a 600 px header.
            if (scrollHeight >= totalHeight * 2 / 3) {
                backButton.setImageResource(R.drawable.icon_title_back);
                addButton.setImageResource(R.drawable.icon_write_record);
                calendarButton.setImageResource(R.drawable.icon_calendar);
            } else {
                backButton.setImageResource(R.drawable.icon_title_backs);
                addButton.setImageResource(R.drawable.icon_writes_record);
                calendarButton.setImageResource(R.drawable.icon_calendars);
            }
        }
    }

    /**
     * 加载拍照列表
     *
     * @param time 起始时间（秒）
     * @param type 1:加载更早的记录  0:加载更新的记录
     */
    private void loadList(String time, final int type, final boolean refresh) {

        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("time", time);
        params.put("perpage", pageSize);
        params.put("type", type);
        String url = UrlBuilder.buildUrl(ApiUrls.ONE_SHOT_LIST, params, true);

        BaseGsonRequest<OneSPDListResponse> request = new MMResponseRequest<OneSPDListResponse>(url, OneSPDListResponse.class) {
            @Override
            protected void onSuccess(@NonNull OneSPDListResponse oneSPDListResponse) {
                super.onSuccess(oneSPDListResponse);

                // With a non-null list, refresh replaces everything. Otherwise type 1 appends
                // older records at the end, and type 0 inserts newer ones at the front and scrolls
                // back to the top.
                if (oneSPDListResponse.data.getList() != null) {
                    if (refresh) {
                        adapter.clear();
                        adapter.addAll(oneSPDListResponse.data.getList());
                    } else {
                        if (type == 1) {
                            adapter.addAll(oneSPDListResponse.data.getList());
                        } else if (type == 0) {
                            adapter.addAllAt(0, oneSPDListResponse.data.getList());
                            listView.getRefreshableView().smoothScrollToPosition(0);
                        }
                    }

                    // Compares the first item's shoot time with lastShootTime. If it is at least
                    // as new, the top has been reached: the time is recorded, only pull-up
                    // remains, and the header is attached once.
                    long timeTemp = Long.parseLong(adapter.getItemAt(0).getShoot_time());
                    if (timeTemp >= lastShootTime) {
                        //到顶了
                        lastShootTime = timeTemp;
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        if (!headerAdded) {
                            // The adapter is detached while addHeaderView runs and then set again,
                            // so the header is added while no adapter is set.
                            listView.setAdapter(null);
                            listView.getRefreshableView().addHeaderView(headerView);
                            listView.setAdapter(adapter);
                            headerAdded = true;
                        }
                    } else if (timeTemp < lastShootTime) {
                        //还可以继续刷
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        listView.getRefreshableView().removeHeaderView(headerView);
                        headerAdded = false;
                    }

                    // Adapter refresh is posted through the handler rather than called directly.
                    handler.sendEmptyMessage(1);
                } else {
                    // A null list with items already shown means that direction is exhausted. For
                    // type 1, pulling is disabled if the header is shown, otherwise only pull-down
                    // is left. For type 0, only pull-up is left and the list returns to the top.
                    if (adapter.getItems().size() > 0) {
                        if (type == 1) {
                            if (headerAdded) {
                                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                            } else {
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            listView.getRefreshableView().smoothScrollToPosition(0);
                        }

                    } else {

                        // No records at all: message 2 plays the guide and sets the title bar
                        // style, and the header and pulling are removed.
                        handler.sendEmptyMessage(2);

                        listView.getRefreshableView().removeHeaderView(headerView);
                        headerAdded = false;

                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                // Ends the pull indicator and dismisses the dialog opened at the start of
                // loadList.
                listView.onRefreshComplete();
                hideLoading();
            }

        };

        request.setPostParams(params);

        addQueue(request);

    }

    /**
     * 获取七牛上传token后打开编辑页
     */
    private void fetchQiNiuTokenThenEdit(final int mode,final int requestCode) {
        // Requests a token with no parameters. Only a response with a non-empty token stores it
        // and opens the editor, so an empty token just closes the loading dialog.
        showLoading();

        HashMap<String,Object> params = new HashMap<String, Object>();
        String url = UrlBuilder.buildUrl(ApiUrls.ONE_SHOT_QINIU_TOKEN, params, true);
        BaseGsonRequest<OneSPDLEditQiNiuTokenResponse> request = new MMResponseRequest<OneSPDLEditQiNiuTokenResponse>(url,OneSPDLEditQiNiuTokenResponse.class) {

            @Override
            protected void onFinish() {
                super.onFinish();
                hideLoading();

            }

            @Override
            protected void onSuccess(@NonNull OneSPDLEditQiNiuTokenResponse response) {
                super.onSuccess(response);
                if(!TextUtils.isEmpty(response.data.token))
                {
                    qiNiuToken = response.data;
                    openEditor(mode,requestCode);

                }
            }
        };

        addQueue(request);
    }

    /**
     * Forces the fully scrolled look: white bar, brown title and dark icons, so the title stays
     * readable over the empty-state guide.
     */
    private void resetTitleBarStyle() {
        backButton.setImageResource(R.drawable.icon_title_back);
        addButton.setImageResource(R.drawable.icon_write_record);
        calendarButton.setImageResource(R.drawable.icon_calendar);
        titleBar.setBackgroundColor(0xFFFFFFFF);
        titleText.setTextColor(0xFF675037);
    }

    private LoadingDialog loadingDialog;

    /**
     * Reuses one cancelable LoadingDialog, creating it on first use.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        loadingDialog.setLoadingText("");
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( requestCode == 1000 && resultCode == 1001) {
            EventUtil.onEvent(OneShotPerDayActivity.this,"record_writeclicksuccess");
            // A new record was published: the guide is hidden and the list reloads with refresh,
            // type 1, from the published record's shoot_time.
            guideLayout.setVisibility(View.GONE);

            OneSPDEditPublishResult publishResult = (OneSPDEditPublishResult) data.getSerializableExtra("OneSPDEditPublishResult");
            loadList(publishResult.shoot_time, 1, true);
        }else if( requestCode == 1001 && resultCode == 1001){

            // An edit returns the saved record. The matching item, found by comparing its id
            // string with result.id, is patched in place with new content, tip and both picture
            // lists. Any exception stops the search.
            OneSPDEditPublishResult result = (OneSPDEditPublishResult) data.getSerializableExtra("OneSPDEditPublishResult");
            for (OneSPDListModel.ListBean item : adapter.getItems() ) {

                //update this item
                try {

                    if(item.getId().equals(result.id+"")){
                        //相同的id
                        item.setContent(result.content);
                        item.setTip_content(result.tip_content);
                        item.pics.clear();
                        item.pics.addAll(result.getPics());
                        item.pics_thumb.clear();
                        item.pics_thumb.addAll(result.getPics_thumb());
                        break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    break;
                }

            }

            handler.sendEmptyMessage(1);
        }else if(requestCode == 1002 && resultCode == 1001) {
            // A day picked in the calendar reloads the list from that time, replacing the current
            // contents; an empty time does nothing.
            String time = data.getStringExtra("time");
            if (!TextUtils.isEmpty(time)) {
                guideLayout.setVisibility(View.GONE);
                loadList(time, 1, true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_shot_per_day);

        init();
        long now = System.currentTimeMillis();

        // Milliseconds become whole seconds by integer division, e.g. 12345678 ms gives "12345",
        // as the list API takes seconds.
        loadList(now / 1000 + "", 1, false);
    }

    /**
     * Deletes a record by id. On success the adapter item at selectedPosition is removed, and if
     * none remain, the list reloads from the current time with refresh, which may bring up the
     * empty-state guide.
     */
    public void deleteRecord(String id) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("id",id);
        String url = UrlBuilder.buildUrl(ApiUrls.ONE_SHOT_DELETE,params,true);
        BaseGsonRequest<MMResponse> request = new MMResponseRequest<MMResponse>(url,MMResponse.class) {
            @Override
            protected void onFinish() {
                super.onFinish();

                hideLoading();
            }

            @Override
            protected void onSuccess(@NonNull MMResponse mmResponse) {
                super.onSuccess(mmResponse);

                adapter.removeAt(selectedPosition);
                adapter.notifyDataSetChanged();
                selectedPosition = -1;

                if(adapter.getItems().size() == 0) {
                    loadList(System.currentTimeMillis()/1000 + "",1,true);
                }
            }
        };

        request.setPostParams(params);
        addQueue(request);

    }

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a finished
     * activity reachable.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<OneShotPerDayActivity> activityRef;
        ActivityHandler(OneShotPerDayActivity oneShotPerDayActivity) {
            activityRef = new WeakReference<OneShotPerDayActivity>(oneShotPerDayActivity);
        }

        @Override
        public void handleMessage(Message msg) {

            OneShotPerDayActivity oneShotPerDayActivity = activityRef.get();
            switch (msg.what) {
                // Message 1 redraws the list after data was merged or patched.
                case 1:

                    oneShotPerDayActivity.adapter.notifyDataSetChanged();
                    oneShotPerDayActivity.adapter.notifyDataSetChanged();
                    break;
                // Message 2 is the empty-list state: redraw, run the guide animation and switch
                // the title bar to its opaque style.
                case 2:
                    oneShotPerDayActivity.adapter.notifyDataSetChanged();
                    oneShotPerDayActivity.startGuideAnimation();
                    oneShotPerDayActivity.resetTitleBarStyle();
                    break;

            }
        }
    }
}
