/*
 * Live lobby screen. It shows a pull-to-refresh list of rooms loaded page by page, plus buttons to
 * start a broadcast, open the ranking and open a rules page. onCreate finds views, binds
 * listeners, then calls setupAdapter, which sets context, checks live status and fetches the first
 * page. The page field moves only in appendList, so a pull-up fetches the page after the last one
 * that returned rows. Tapping a row stores it in selectedItem and joins that room through
 * AvRoomController, after a confirm dialog when not on Wi-Fi. Errors from joining and from
 * starting a broadcast both go to handleError, which can loop back into onClick through
 * showLimitDialog.
 */
package cn.albevex.live.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.http.MMJsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.response.MMResponse;
import cn.albevex.live.adapter.LiveListAdapter;
import cn.albevex.live.avcontrollers.AvRoomController;
import cn.albevex.live.helper.LiveLogoutHelper;
import cn.albevex.live.model.EnterAvRoomInfo;
import cn.albevex.live.model.LiveListInfo;
import cn.albevex.live.model.LiveListInfoResponse;
import cn.albevex.live.views.customviews.ConfirmDialog;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.EventTracker;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.UserInfoManager;
import cn.albevex.util.ClickThrottle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播首页
 */
@Instrumented
public class LiveListActivity extends BaseActivity2 implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private ImageView backButton;
    private PullToRefreshListView listView;
    private RelativeLayout topLayout;
    private RelativeLayout codeLayout;
    TextView startLiveButton;
    private TextView emptyView;
    /**
     * Assigned to this in setupAdapter. requestLiveStatus, loadList and the click handlers read
     * it, so they rely on that assignment having happened.
     */
    Context context;
    static final String TAG = LiveListActivity.class.getSimpleName();
    /**
     * Backing list shared with the adapter. It changes only in appendList and onListLoaded, and
     * each change is followed by notifyDataSetChanged.
     */
    private ArrayList<LiveListInfo.ListInfo> dataList = new ArrayList<>();
    private LiveListAdapter adapter;
    ImageView progressView;
    View loadView;
    private ViewStub errorStub;
    private View errorView;
    private StatusViewHelper errorViewHelper = new StatusViewHelper(this);
    /**
     * Overwritten on every successful load. While it is blank, tapping the rules entry does
     * nothing.
     */
    private String ruleUrl;//规则链接

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo calls bracket the work of each lifecycle method, here and in the
        // overrides below.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);

        // Order matters. bindClickListeners uses the views that initViews finds, and setupAdapter
        // attaches to listView and starts network calls that update those views.
        initViews();
        bindClickListeners();
        setupAdapter();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void setupAdapter() {
        // Must be set before requestLiveStatus and loadList, which both read context.
        context = this;
        adapter = new LiveListAdapter(context, dataList);
        listView.setAdapter(adapter);
        //判断直播间的状态
        requestLiveStatus();
        // The first load passes true as the refresh flag, so an empty first page shows the empty
        // view instead of a toast.
        loadList(page, perPage, true);
    }

    /**
     * 请求直播间的状态
     */
    final void requestLiveStatus() {
        AvRoomController.getInstance(this).checkLiveStatus(null, new AvRoomController.CircleGetSharePathBack(this) {
            @Override
            public void handleLiveError(String msg, int errorCode) {
                // Only these two codes are handed to LiveLogoutHelper. Any other error from the
                // status check is ignored here.
                if (errorCode == -10003 || errorCode == -10005) {
                    LiveLogoutHelper.getInstance(context).handleLiveError(errorCode, msg);
                }
            }
        });
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);//返回
        startLiveButton.setOnClickListener(this);//开启直播
        topLayout.setOnClickListener(this); //排行榜
        codeLayout.setOnClickListener(this);//直播规则
        listView.setOnRefreshListener(this);//上下拉刷新
        listView.setOnItemClickListener(this);//item 点击事件
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        startLiveButton = (TextView) findViewById(R.id.start_to_live);
        topLayout = (RelativeLayout) findViewById(R.id.live_top);
        codeLayout = (RelativeLayout) findViewById(R.id.live_code);
        progressView = (ImageView) findViewById(R.id.progress);
        emptyView = (TextView) findViewById(R.id.live_list_none);
        loadView = findViewById(R.id.list_load);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH allows pull-down, which reloads page 1, and pull-up, which fetches the next page.
        // appendList sets BOTH again after each non-empty load.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Posted to the view's queue so the frame animation starts after layout. Calling stop
        // first lets start take effect even if the animation is already running.
        progressView.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable animationDrawable = (AnimationDrawable) progressView
                        .getBackground();
                animationDrawable.stop();
                animationDrawable.start();
            }
        });

        errorStub = (ViewStub) findViewById(R.id.vs_error);
        errorViewHelper = new StatusViewHelper(this);
        // Retry reuses the current page and the refresh flag. It does not reset page, so after a
        // failed pull-up it asks for that same next page.
        errorViewHelper.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                loadList(page, perPage, true);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting page to 1 makes appendList clear dataList before adding the new rows. The
        // empty and error views are hidden here; onListLoaded shows the list again when rows
        // arrive.
        page = 1;
        loadList(page, perPage, true);
        emptyView.setVisibility(View.GONE);
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the page field, which is already past the last loaded page. For example, after
        // pages 1 and 2 have loaded, page is 3 and page 3 is requested. The false flag turns an
        // empty result into a toast, and the current rows stay.
        loadList(page, perPage, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // Fast repeat taps are dropped before tracking or any dialog.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        EventTracker.onEvent(context, "live_clickdetail");
        String networkType = DateFormatUtil.getNetworkType(this);
        // Kept in a field because enterLiveRoom may run later from the dialog callback and must
        // know which row was tapped.
        selectedItem = (LiveListInfo.ListInfo) parent.getAdapter().getItem(position);
        //如果不是WiFi网络
        if (!"WIFI".equals(networkType)) {
            // 显示提示
            ConfirmDialog confirmDialog = new ConfirmDialog(context);
            // The confirm callback joins whatever isBack holds. On Wi-Fi the join starts at once.
            confirmDialog.setType("10");
            confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(boolean isBack) {
                            enterLiveRoom();
                }
            });
            confirmDialog.show();
        } else {
            enterLiveRoom();
        }
    }

    private LiveListInfo.ListInfo selectedItem;

    /**
     * WiFi网络或者使用提示后观看
     */
    final void enterLiveRoom() {
        // A new dialog for each attempt. It is final so every callback below dismisses the same
        // instance it showed.
        final LoadingDialog loading = new LoadingDialog(this);
        loading.show();
        EnterAvRoomInfo info = new EnterAvRoomInfo();
        info.uid = UserInfoManager.getInstance(context).getUid();
        info.hostName = selectedItem.getUserInfo().getUsername();
        info.hostId = selectedItem.getUserInfo().getUid();
        info.hostAvater = selectedItem.getUserInfo().getAvatar();
        // Joins as a viewer, using the stored row's av room id and chat room id.
        info.roomNum = selectedItem.getAvRoomId();
        info.imGroupNum = selectedItem.getChatRoomId();
        info.isHost = false;

        AvRoomController.getInstance(context).enterAvRoom(info,
                new AvRoomController.EnterAvRoomStrategyAbs(context) {
                    @Override
                    public void onEnterAvRoomSuccess() {
                        loading.dismiss();
                        // The list finishes before LiveMainActivity starts. The start call still
                        // uses this activity as its context.
                        finish();
                        LiveMainActivity.start(context);
                    }

                    @Override
                    public void onEnterAvRoomError(String errorMsg) {
                        loading.dismiss();
                        ToastUtil.show(errorMsg);
                    }

                    @Override
                    public void handleLiveError(String errorMsg,
                                                int errorCode) {
                        loading.dismiss();
                        // The loading dialog is already gone. handleError then chooses a dialog, a
                        // web page, a toast or nothing, depending on the code.
                        handleError(errorMsg, errorCode);
                    }

                });
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.start_to_live:
                // Swaps the start button for the spinner. Every callback below calls hideLoading,
                // which swaps them back.
                startLiveButton.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                //创建直播房间
                AvRoomController.getInstance(this).createAvRoom(new AvRoomController.CreateAvRoomBack(this) {
                    @Override
                    public void onCreateAvRoomSuccess() {
                        finish();
                        // On success the lobby closes and LiveToStartActivity opens. hideLoading
                        // runs last to reset this instance's views.
                        LiveToStartActivity.start(LiveListActivity.this);
                        hideLoading();
                    }

                    @Override
                    public void onCreateAvRoomError(String errorMsg) {
                        hideLoading();
                        ToastUtil.show(errorMsg);
                    }

                    @Override
                    public void handleLiveError(String errorMsg, int errorCode) {
                        hideLoading();
                        handleError(errorMsg, errorCode);
                    }
                });

                break;
            case R.id.live_top:
                //点击TOP排行榜
                EventTracker.onEvent(context, "live_clickrank");
                // The ranking screen opens on top, and this list stays in place.
                startActivity(new Intent(context, LiveTop10Activity.class));
                break;
            case R.id.live_code:
                //规则跳转
                if (!StringUtils.isBlank(ruleUrl)) {
                    MMWebActivity.toStartActivity((Activity) context, "", ruleUrl, 1000);
                }
                break;
        }
    }

    /**
     * 填充数据且处理紧随其后的UI
     *
     * @param info
     * @param b
     */
    public void onListLoaded(LiveListInfo info, boolean b) {
        // Reached only for STATUS_OK responses with a non-null payload. b is true for the first
        // load, retry and pull-down, and false for pull-up.
        listView.onRefreshComplete();
        ruleUrl = info.getRuleUrl();
        // The start button is shown again on every successful load, even when no rows came back.
        startLiveButton.setVisibility(View.VISIBLE);//解除loading框
        // A non-empty page shows the list and appends to it. An empty page with b true clears the
        // rows and shows the empty view. An empty page with b false keeps the rows and shows a
        // toast.
        if (StringUtils.isNotEmpty(info.getList())) {
            if (listView.getVisibility() == View.GONE) {
                listView.setVisibility(View.VISIBLE);
            }
            appendList(info.getList());
        } else if (b) {
            dataList.clear();
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.show("没有了哦");
        }
    }

    /**
     * 根据错误码对不同情况追加对应的处理
     *
     * @param errorMsg
     * @param errorCode
     */
    public void handleError(String errorMsg, int errorCode) {
        // Codes not listed fall through with no action. Both callers have already cleared their
        // loading state before this runs.
        switch (errorCode) {
            case 2012018:
                //服务器拒绝录播
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setType("16");
                // The dialog keeps its default message when errorMsg is empty.
                if (!StringUtils.isEmpty(errorMsg)) {
                    confirmDialog.setMessage(errorMsg);
                }
                confirmDialog.show();
                break;
            case 2012019:
            // Both codes open the same web page, with its own request code.
            case 2012014:
                //被举报的用户or直播间
                MMWebActivity.toStartActivity(this, "", ApiUrls.LIVE_REPORTED_URL,
                        99);
                break;
            case 17:
            case 15:
                ToastUtil.show(errorMsg);
                break;
            case 2012001:
                // This code opens the dialog whose accept path starts the broadcast again.
                showLimitDialog();
                break;

        }
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        //关闭头部刷新
        if (listView.isRefreshing()) {
            // Each check only undoes an indicator that is showing. That lets any callback call
            // this method whatever state the screen is in.
            listView.onRefreshComplete();
        }
        if (progressView.getVisibility() == View.VISIBLE) {
            // The start button comes back only when the spinner was showing, so a plain list load
            // leaves it as it is.
            startLiveButton.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }
        if (loadView.getVisibility() == View.VISIBLE) {
            loadView.setVisibility(View.GONE);
        }
    }

    /**
     * 数据填充，区别上拉和下拉
     *
     * @param list
     */

    public void appendList(List<LiveListInfo.ListInfo> list) {
        // Sets mode BOTH again so pull-up stays available after each page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The page field decides whether to clear, not the request's page or flag. Only page 1
        // replaces old rows. For example, after a pull-down sets page to 1, the rows are cleared,
        // the new ones added, and page becomes 2.
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
        // Advances only on a non-empty result. An empty pull-up therefore asks for the same page
        // next time.
        page++;
    }

    //显示直播协议
    private void showLimitDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setType("5");
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean isBack) {
                    //去直播
                    EventTracker.onEvent(context, "live_newstart");
                    // Repeats the button-and-spinner swap that onClick is about to make, then
                    // re-enters onClick to call createAvRoom again.
                    startLiveButton.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    confirmDialog.dismiss();
                    onClick(startLiveButton);
            }
        });
        confirmDialog.setOnCancelListener(new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean isBack) {
                // Cancelling only closes the dialog, so the broadcast is not retried.
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    //一下与列表页联网相关
    int page = 1;
    /**
     * Sent as the perpage parameter with every list request.
     */
    int perPage = 100;


    /**
     * 请求直播列表
     *
     * @param page
     * @param perPage
     * @param b
     */
    public void loadList(final int page, int perPage, final boolean b) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserInfoManager.getInstance(context).getUid());
        // This page is the method parameter, which shadows the field. The request uses it, while
        // appendList reads and advances the field.
        params.put("page", page + "");
        params.put("perpage", perPage + "");
        String url = UrlBuilder.buildUrl(ApiUrls.LIVE_LIST_URL, params, true);
        addQueue(new MMJsonRequest<LiveListInfoResponse>(url, LiveListInfoResponse.class,
                new Response.Listener<LiveListInfoResponse>() {
                    @Override
                    public void onResponse(LiveListInfoResponse response) {
                        //有数据展示列表，无数据不显示
                        hideLoading();
                        // A non-OK status or a null payload leaves the rows as they are, with the
                        // indicators already hidden.
                        if (response.status == MMResponse.STATUS_OK) {
                            if (response.getMsg() != null) {
                                hideLoading();
                                onListLoaded(response.getMsg(), b);
                            }
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                // Passes the HTTP status when the failure carried a response, and 0 when no
                // response arrived.
                showErrorState(error.networkResponse != null ? error.networkResponse.statusCode : 0);
            }
        }));
    }

    private void showErrorState(int code) {
        listView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the result is kept in errorView and reused on
        // later errors.
        if (errorStub != null && errorView == null) {
            errorView = errorStub.inflate();
        }
        if (errorView != null) {
            // The list was hidden just above. StatusViewHelper gets the list, the error view and
            // the code to decide what to show.
            errorViewHelper.showError(listView, null, errorView, code);
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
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
