/*
 * Shows the detail page for one activity, along with its comment list and a bottom action bar.
 * onCreate reads the ids from the launching intent, builds a pull-to-refresh list with a detail
 * header and a comment adapter, and requests the detail. When the detail arrives, the page
 * requests favorite/attention state, binds the header, sets the bottom buttons from role and
 * status codes, loads comments unless the status is 5 or 6, and asks for nmnid data if that extra
 * was passed. Request callbacks and listener classes reach the private methods through the
 * package-level static bridges. Results from screens started here update reply counts, append
 * replies, or mark a review as posted.
 */
package cn.albevex.activityparts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.activityparts.adapter.CommentAdapter;
import cn.albevex.activityparts.detail.ActivityDetailLayout;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.module.activityparts.bean.CommentListBean;
import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.bean.ActivityDetailBean;
import cn.albevex.bean.ActivityFavAttenBean;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventTracker;
import cn.albevex.util.ShareHelper;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动详情页
 */
@Instrumented
public class ActivityDetail extends BaseActivity2 {
    /**
     * Stays null until a detail response is applied; share() and the lookSuccess branch of
     * onActivityResult check for null before using it.
     */
    ActivityDetailBean detailBean;
    // 控件
    PullToRefreshListView listView;

    ImageView addImage;
    View bottomLayout;
    Button loginButton;
    Button managerButton;

    /**
     * Loading panel: loadDetail(true) shows it and hides the list, the error link and the bottom
     * bar.
     */
    LinearLayout dialogBody;
    RelativeLayout errorLink;
    TextView dealFlashText;
    // 参数信息
    String activityId;
    String activityTitle;
    String activityStatus;
    /**
     * Filled from the "cityID" extra, or from the user's own city when that extra is blank; it is
     * sent with every request that has a cityID parameter.
     */
    String cityId;
    String nmnId;

    Context context;

    ActivityDetailLayout headerView;
    CommentAdapter adapter;
    List<CommentBean> comments;

    protected StatusViewHelper loadHelper;

    LoadingDialog loadingDialog;

    PopupWindow popupWindow;
    private LinearLayout popupView;

    private LinearLayout addLayout;
    private LinearLayout shareLayout;

    private ShareHelper shareManager;
    /**
     * Both sponsor and owner fields are filled from the same uid and uname of the detail in
     * bindDetail.
     */
    private String sponsorId = "";// 主办方
    private String sponsorName = "";// 主办方
    private String ownerId = "";
    private String ownerName = "";
    /**
     * Parsed from the detail's string counts; restNum also gates the sign-up branches in
     * updateButtons.
     */
    private int joinNum = 0;
    private int passNum = 0;
    int restNum = 0;// 剩余数

    /**
     * Sent as the page parameter of the comment-list request, with perPageCount entries per page.
     */
    int pageNum = 1;
    private int perPageCount = 20;

    // 供请求回调与监听器调用
    static void onDetailResult(ActivityDetail detail, ActivityDetailBean bean) {
        detail.applyDetail(bean);
    }

    static void onFavoriteResult(ActivityDetail detail, ActivityFavAttenBean bean) {
        detail.applyFavorite(bean);
    }

    static void onOperateResult(ActivityDetail detail, MMResponse response) {
        detail.showResponseError(response);
    }

    static void reloadDetail(ActivityDetail detail, boolean showloading) {
        detail.loadDetail(showloading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing is started before super.onCreate and ended only after all of the setup steps
        // below.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // Order matters here. readIntentExtras must run before setupList, because the header and
        // the adapter receive activityId, cityId and the comments list. bindViews must run before
        // setupList, which uses listView. initData must run last, because loadDetail touches the
        // views built before it.
        readIntentExtras();
        bindViews();
        setupList();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void readIntentExtras() {
        final Intent intent = getIntent();
        activityId = intent.getStringExtra("activity_id");
        activityTitle = intent.getStringExtra("title");
        activityStatus = intent.getStringExtra("status");
        cityId = intent.getStringExtra("cityID") ;
        nmnId = intent.getStringExtra("nmnid") ;
        if(StringUtils.isBlank(cityId)){
            cityId = mUserInfoUtil.getCityId() ;
        }
        // This same list is handed to CommentAdapter, so items added to it later show up after
        // notifyDataSetChanged.
        comments = new ArrayList<CommentBean>();
        loadingDialog = new LoadingDialog(this);
    }

    private void bindViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        addImage = (ImageView) findViewById(R.id.iv_add);
        bottomLayout = findViewById(R.id.bottom_layout);
        loginButton = (Button) findViewById(R.id.btn_login);
        managerButton = (Button) findViewById(R.id.btn_manger_user);

        dialogBody = (LinearLayout) findViewById(R.id.dialogbody);
        errorLink = (RelativeLayout) findViewById(R.id.error_link);
        dealFlashText = (TextView) findViewById(R.id.tv_deal_flash);

        // 返回按钮 (its strip of the shared layout starts hidden)
        ((View) findViewById(R.id.iv_back).getParent().getParent()).setVisibility(View.VISIBLE);
        // The back button and the share icon get their handlers here; the handlers are listener
        // classes that hold this activity.
        findViewById(R.id.iv_back).setOnClickListener(new ActivityDetailBackClickListener(this));
        addImage.setOnClickListener(new ActivityDetailShareClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass; no requests or dialogs are released here.
        super.onDestroy();
    }

    private void initData() {
        context = this;
        shareManager = new ShareHelper(this, listView);
        // Without an activity id, the page shows a toast and makes no request, so the views keep
        // their layout defaults.
        if (activityId != null) {
            loadDetail(true);
        } else {
            ToastUtil.show(this, "活动id为空");
        }
    }

    void share() {
        // Tapping share before the detail has loaded, or after a null detail response, does
        // nothing.
        if (detailBean == null)
            return;
        EventTracker.onEvent(context, "actShare");
        // Title, content, URL and thumbnail come from the loaded detail; the two literal arguments
        // are passed to ShareHelper unchanged.
        shareManager.setShareContent(detailBean.getTitle(), detailBean.getContent(),
                detailBean.getUrl(), "mmq", "4",
                detailBean.getShare_thumb());
        shareManager.showPopup();
    }

    private void setupList() {
        adapter = new CommentAdapter(this, comments);

        this.headerView = new ActivityDetailLayout(this);

        headerView.setActivity_id(activityId);
        headerView.setCityID(cityId);
        adapter.setCityId(cityId);
        // 头部视图
        listView.getRefreshableView().addHeaderView(headerView);
        listView.setAdapter(adapter);
        loadHelper = new StatusViewHelper(this);
        // The status helper's result callback reloads the detail.
        loadHelper.setResultCallback(new ActivityDetailReloadCallback(this));
        bindListeners();
    }

    private void bindListeners() {
        dealFlashText.setOnClickListener(new ActivityDetailReloadClickListener(this));
        // 上拉下拉均可刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new ActivityDetailRefreshListener(this));

        loginButton.setOnClickListener(new ActivityDetailActionClickListener(this));
        managerButton.setOnClickListener(new ActivityDetailManageClickListener(this));
    }

    // 收藏
    private void loadFavorite() {
        // Needs a non-null detailBean for touid; it is only called from applyDetail after a null
        // check.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("code", PassportUtil.getPassportCode(this));
        params.put("touid", detailBean.getUid());
        params.put("aid", activityId);
        params.put("cityID", cityId);
        String url = UrlBuilder.buildUrl(ApiUrls.FAVORITE_ATTENTION, params);
        final JsonRequest<ActivityFavAttenBean> favoriteReq = new JsonRequest<ActivityFavAttenBean>(
                url, ActivityFavAttenBean.class, new ActivityDetailFavAttenRequest(this, this));
        // Caching is turned off for this request only; the detail and comment requests keep the
        // default setting.
        addQueue(favoriteReq.setShouldCache(false));
    }

    private void applyFavorite(ActivityFavAttenBean result) {
        // A null result still clears favoriteBean, but the header keeps whatever favorite state it
        // showed before.
        favoriteBean = result;
        if (favoriteBean != null) {
            headerView.setFavorite(favoriteBean);
        }
    }

    // 详情
    private void loadDetail(boolean showloading) {
        // showloading true hides the content and bottom bar behind the loading panel for a first
        // load. false is a silent refresh that only makes sure the bottom bar is visible.
        if (showloading) {
            dialogBody.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            errorLink.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        if(!showloading){
            bottomLayout.setVisibility(View.VISIBLE);
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("aid", activityId);
        params.put("code", PassportUtil.getPassportCode(this));
        params.put("cityID", cityId);
        String url = UrlBuilder.buildUrl(ApiUrls.ACTIVITY_DETAIL, params);
        final JsonRequest<ActivityDetailBean> detailReq = new JsonRequest<ActivityDetailBean>(
                url, ActivityDetailBean.class, new ActivityDetailInfoRequest(this, this));
        addQueue(detailReq);
    }

    private void applyDetail(ActivityDetailBean result) {
        // A null response leaves detailBean null, so no follow-up requests are made and share
        // becomes a no-op.
        detailBean = result;
        if (detailBean != null) {
            // The favorite request is queued before binding, so it goes out while the header and
            // buttons are being filled.
            loadFavorite();
            bindDetail(detailBean);
        }
    }

    private void bindDetail(ActivityDetailBean result) {
        sponsorId = detailBean.getUid();
        sponsorName = detailBean.getUname();
        ownerId = detailBean.getUid();
        ownerName = detailBean.getUname();

        headerView.bindItem(detailBean);

        final String passText = result.getPass_num();
        final String joinText = result.getJoin_num();
        final String restNumText = result.getRest_num();
        // Parsing runs in order and stops at the first failure. For example, join "8" and pass "x"
        // give joinNum 8, while passNum and restNum keep their previous values (0 on a first
        // load). A null count also throws, and the exception is swallowed here.
        try {
            joinNum = Integer.parseInt(joinText);
            passNum = Integer.parseInt(passText);
            restNum = Integer.parseInt(restNumText);
        } catch (Exception e) {
        }
        // 底部按钮状态
        updateButtons(result);

        // For statuses 5 and 6, no comment request is made, the header's comment view is hidden,
        // and only pull-from-start refresh remains.
        if ("5".equals(result.getStatus())
                || "6".equals(result.getStatus())) {
            headerView.commentView.setVisibility(View.GONE);
            // 只保留下拉刷新
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            loadComments();
        }

        // Runs in both branches above, so nmnid data is requested on every detail bind.
        loadNmnData();
    }


    /**
     * The bottom bar is chosen first by role and then by status codes. A role other than "sponsor"
     * or "user" only reaches the final review check. For a sponsor, a check status other than Y, N
     * or U changes nothing.
     */
    private void updateButtons(ActivityDetailBean result) {
        final String checkStatus = result.getCheck_status();
        final String joinStatus = result.getJoin_status();
        final String role = result.getRole();
        final String hasauthroity = result.getHasauthority();
        final String hasreview = result.getHasreview();
        if ("sponsor".equals(role)) {
            if ("Y".equals(checkStatus)) {
                loginButton.setText("进入群聊");
                // An approved sponsor sees only the manage button; the login button is hidden.
                loginButton.setVisibility(View.GONE);
                managerButton.setText("报名管理");
                managerButton.setVisibility(View.VISIBLE);
            } else if ("N".equals(checkStatus)) {
                loginButton.setText("审核不通过");
                loginButton
                        .setBackgroundResource((R.drawable.activity_bottom_selector_hui));
                managerButton.setVisibility(View.GONE);
            } else if ("U".equals(checkStatus)) {
                loginButton.setText("正在审核中");
                loginButton
                        .setBackgroundResource((R.drawable.activity_bottom_selector_hui));
                managerButton.setVisibility(View.GONE);
            }
        } else if ("user".equals(role)) { // user
            // Because && binds tighter than ||, this reads as M and restNum>0 and (status 1, or
            // status 3 and restNum>0). For example, M with rest 3 and status 3 gives "我要报名", while
            // M with rest 0 and status 3 falls through to the full branch below.
            if ("M".equals(joinStatus) && restNum > 0
                    && ("1".equals(result.getStatus()) || "3".equals(result.getStatus()) && restNum > 0)) {
                loginButton.setText("我要报名");
            } else if ("U".equals(joinStatus)) {
                loginButton.setText("审核中");
                loginButton
                        .setBackgroundResource(R.drawable.activity_bottom_selector_hui);
            } else if ("Y".equals(joinStatus)) {
                loginButton.setText("报名已通过");
                loginButton
                        .setBackgroundResource(R.drawable.green_btn_selector);
            } else if ("N".equals(joinStatus)) {
                loginButton.setText("报名未通过");
                loginButton
                        .setBackgroundResource(R.drawable.activity_bottom_selector_hui);
            } else if ("M".equals(joinStatus)
                    && "2".equals(result.getStatus())) {
                loginButton.setText("报名已满");
                loginButton
                        .setBackgroundResource(R.drawable.activity_bottom_selector_hui);
            } else if ("M".equals(joinStatus)
                    && "3".equals(result.getStatus()) && restNum < 1) {
                loginButton.setText("报名已满");
                loginButton
                        .setBackgroundResource(R.drawable.activity_bottom_selector_hui);
            } else if ("M".equals(joinStatus)
                    && "1".equals(result.getStatus()) && restNum < 1) {
                loginButton.setText("报名已满");
                loginButton
                        .setBackgroundResource(R.drawable.activity_bottom_selector_hui);
            } else if ("M".equals(joinStatus)
                    && "4".equals(result.getStatus())) {
                loginButton.setText("已结束");
                loginButton
                        .setBackgroundResource(R.drawable.activity_bottom_selector_hui);
            } else {
                // Any unmatched user state gets the grey background but keeps whatever text the
                // button already had.
                loginButton
                        .setBackgroundResource((R.drawable.activity_bottom_selector_hui));
            }

            // For users, the login button is shown and the manage button hidden, whichever branch
            // above ran.
            loginButton.setVisibility(View.VISIBLE);
            managerButton.setVisibility(View.GONE);
        }

        // Runs after the role branches for any role, so it overrides their text. For example, a
        // user with M and status 4 first gets "已结束", then this review button if hasauthority is
        // "1" and hasreview is "0".
        if ("M".equals(joinStatus) && "4".equals(result.getStatus()) && "1".equals(hasauthroity)
                && "0".equals(hasreview)) {
            loginButton.setText("发布活动回顾");
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setBackgroundResource(R.drawable.green_btn_selector);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回成功后重新加载详情
        if (resultCode == 110) {
            if (data.getExtras().getBoolean(
                    "isSuccess")) {
                loadDetail(false);
            }
        }
        // Only one extra is acted on, tried in order: number (reply count), then reply (a new
        // comment), then lookSuccess (review posted).
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {

            if (data.getStringExtra("number") != null) {
                updateReplyCount(data.getStringExtra("comment_id"),
                        data.getStringExtra("number"));
            } else if (data.getSerializableExtra("reply") != null) {
                final CommentBean c = (CommentBean) data
                        .getSerializableExtra("reply");
                // The reply is appended at the end of the current page's list, not re-fetched from
                // the server.
                comments.add(c);
                adapter.notifyDataSetChanged();
                if (!StringUtils.isEmpty(comments)) {
                    headerView.setCommentVisible(true);
                } else {
                    headerView.setCommentVisible(false);
                }

            } else if (data.getStringExtra("lookSuccess") != null) {
                if (detailBean != null) {
                    // Setting these flags makes the review check in updateButtons fail, so
                    // rebinding removes the publish-review button.
                    detailBean.setHasreview("1");
                    detailBean.setHasauthority("0");
                    headerView.bindItem(detailBean);
                    updateButtons(detailBean);
                }
            }

        }
    }

    /**
     * Each call inflates a new menu and replaces the popupWindow field; the local addImage here
     * shadows the field of the same name.
     */
    public void showPopupWindow(View parent) {
        popupView = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.detail_pop_menu, null);

        addLayout = (LinearLayout) popupView
                .findViewById(R.id.dialog_add);
        shareLayout = (LinearLayout) popupView
                .findViewById(R.id.dialog_share);

        ImageView addImage = (ImageView) popupView.findViewById(R.id.iv_add);
        TextView addText = (TextView) popupView.findViewById(R.id.tv_add);
        TextView shareText = (TextView) popupView.findViewById(R.id.tv_share);

        addImage.setBackgroundResource(R.drawable.text_tuibn);
        addText.setText("推荐");
        shareText.setText("邀请");

        // The popup is focusable and has a background drawable, so touching outside it or pressing
        // back closes it.
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // This should be called otherwise the pop can not disappear.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAsDropDown(parent);

        addLayout.setOnClickListener(new ActivityDetailRecommendClickListener(this));
        shareLayout.setOnClickListener(new ActivityDetailShareListener(this));

    }



    // 操作
    final void operate() {
        // The dialog is shown here, before the request is queued; this method does not dismiss it.
        loadingDialog.show();
        loadingDialog.setMessage("操作中");

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("cityID", cityId);
        params.put("aid", activityId);
        params.put("code", PassportUtil.getPassportCode(this));

        String url = UrlBuilder.buildUrl(ApiUrls.ACTIVITY_OPERATE, params);
        // onOperateResult passes a response to showResponseError, which shows the server's
        // message.
        addQueue(new ActivityDetailRequest(this, url, MMResponse.class));
    }


    /**
     * Shows a toast only when the response and its errmsg are both non-null.
     */
    private void showResponseError(MMResponse rsp) {
        if (rsp != null) {
            final ErrorMsg msg = rsp.errmsg;
            if (msg != null) {
                ToastUtil.showText(msg.msg);
            }
        }
    }

    // 加载评论
    final void loadComments() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityID", cityId);
        params.put("aid", activityId);
        // The numbers are sent as strings; with the defaults, this is page 1 with 20 entries per
        // page.
        params.put("page", pageNum + "");
        params.put("perpage", perPageCount + "");
        String url = UrlBuilder.buildUrl(ApiUrls.COMMENT_LIST , params);
        final JsonRequest<CommentListBean> req = new JsonRequest<CommentListBean>(
                url, CommentListBean.class, new ActivityDetailCommentRequest(this, this));
        addQueue(req);
    }
    /**
     * Holds the last favorite/attention response; it is written only by applyFavorite.
     */
    private ActivityFavAttenBean favoriteBean;

    private void updateReplyCount(String commentId, String number) {
        // A count of "0" or an empty list skips both the update and the refresh.
        if (!"0".equals(number) && !StringUtils.isEmpty(comments)) {
            for (CommentBean commentBean : comments) {
                // Only the first comment with a matching id is updated. For example, id "42" with
                // number "3" sets that comment's reply_num to "3", and the adapter is then
                // refreshed.
                if (commentBean.getId().equals(commentId)) {
                    commentBean.setReply_num(number);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void loadNmnData() {
        // 有 nmnid 时请求对应数据
        if(nmnId != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", mUserInfoUtil.getUid());
            params.put("nmnid", nmnId);
            params.put("hash", mUserInfoUtil.getHash());
            String url = UrlBuilder.buildUrl(ApiUrls.NMN_DATA , params);
            final JsonRequest<String> detailReq = new JsonRequest<String>(
                    url, String.class, new ActivityDetailTextRequest(this, this));
            addQueue(detailReq.setShouldCache(false));
        }
    }

    @Override
    public void finish() {
        // The finish trace is recorded after the superclass has started finishing.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause trace is taken before super.onPause. The resume and start traces below wrap
        // their super calls, and the stop trace follows super.onStop.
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
