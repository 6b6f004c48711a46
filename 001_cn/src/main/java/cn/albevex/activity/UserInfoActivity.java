/*
 * Shows another user's profile page: a header with their info and a pull-to-refresh list of their
 * timeline posts, plus follow, message, blacklist, report and cover-change actions. onCreate runs
 * initView and then init, which reads the intent extras, builds the header, adapter and listeners,
 * and then calls loadUserInfo. Each completed profile request chains to loadDynamics, whose pages
 * go through appendDynamics using pageIndex. The dynamics list is shared with the adapter,
 * onesInfo holds the loaded profile, and clickedPosition links a tapped row to the result that
 * comes back in onActivityResult. On back, the loaded onesInfo can be handed to the caller with
 * result code 200.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.friends.adapter.FriendDynamicAdapter;
import app.friends.callback.IndexCallback;
import app.shopping.reporting.ShoppingExposureReporter;
import app.social.AttentionHelper;
import app.active.ui.FollowersFragment;
import app.active.ui.FollowingFragment;

import cn.albevex.activity.web.BuyWapActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.Errmsg;
import cn.albevex.bean.MessageListBean;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.headerItem.UserInfoHeaderView;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.module.friends.activity.PhotoPickActivity;
import cn.albevex.module.friends.activity.RecommendActivity;
import cn.albevex.module.friends.bean.Cover;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.module.friends.bean.QiNiuToken;
import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;
import cn.albevex.post.activity.PostArticleWebActivity;
import cn.albevex.post.bean.PostWebEntry;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.JsonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.VersionHelper;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.DialogHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Profile screen for the user in onesUid. It is the IndexCallback for its own adapter, so deletes
 * start here, and the single click listener for the back, more, follow and message views.
 */
public class UserInfoActivity extends PhotoPickActivity implements
        IndexCallback, View.OnClickListener {
    // 内容相关
    int pageSize = 20;

    /**
     * Next timeline page to request. A pull-down resets it to 1, appendDynamics increments it
     * after each non-empty page, and a page loaded while it is 1 replaces the list instead of
     * extending it.
     */
    int pageIndex = 1;

    /**
     * Uid of the profile being shown, from the "onesuid" extra. It is compared with the logged-in
     * uid to hide controls on the user's own page, and it is sent in every profile, timeline,
     * follow, blacklist and report request.
     */
    String onesUid;

    /**
     * Starts as the "onesname" extra and is overwritten by bindUserInfo with the username the
     * server returns.
     */
    String onesName;

    /**
     * Stays null until a profile response is bound. Follow clicks, the recommend entry and the
     * popup's report check all test it for null first.
     */
    OnesInfoBean onesInfo;

    FriendDynamicAdapter adapter;

    UserInfoHeaderView headerView;

    PullToRefreshListView listView;

    TextView titleText;

    TextView moreButton;

    ImageView backButton;

    RelativeLayout followButton;

    ImageView followIcon;

    TextView followText;

    RelativeLayout messageButton;

    LinearLayout actionBar;

    View dividerView;

    /**
     * Backing list for the adapter. Index i here is list row i plus the header count, and it is
     * reassigned only in init.
     */
    List<FriendDynamic> dynamics;
    private Context context;
    protected PopupWindow popupWindow;
    private LinearLayout popupView;
    /**
     * 加入黑名单
     */
    private LinearLayout blacklistButton;
    /**
     * 举报用户
     */
    private LinearLayout reportButton;
    /**
     * Set once any report response arrives, so later popups stop showing the report entry.
     */
    private boolean reportHandled;
    /**
     * 推荐
     */
    private LinearLayout recommendButton;
    /**
     * Index into dynamics of the last row opened from the list. The result for request code 100
     * updates the row at this index.
     */
    private int clickedPosition;

    /**
     * Label shared by the blacklist popup entry and the title and confirm button of its dialog.
     */
    String attentionText;

    LoadingDialog loadingDialog;
    private String placeholder = "";

    /**
     * Value of the "from" extra. It decides whether leaving the screen hands onesInfo back to the
     * caller with result code 200.
     */
    private String fromSource = "";

    /**
     * Starts the screen for a result, using the same extra keys that getIntentData reads back.
     */
    public static void start(Activity activity, int requestCode, String uid,
            String name, String source) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra("onesuid", uid);
        intent.putExtra("onesname", name);
        intent.putExtra("from", source);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds a message thread whose author and recipient fields both hold the viewed user, then
     * opens MessageInfo without waiting for a result.
     */
    private void openMessage() {
        MessageListBean bean = new MessageListBean();
        bean.setAuthorid(onesUid);
        bean.setAuthor(onesName);
        bean.setTouid(onesUid);
        bean.setTousername(onesName);
        bean.setPmtype("2");

        Intent intent = new Intent(this, MessageInfo.class);
        intent.putExtra("messageListBean", bean);
        ActivityStack.getInstance().startActivityNoResult(this, intent);
    }

    /**
     * Holds the login or rename screen started from onMessageClick; their results come back under
     * request codes 500 and 600.
     */
    Intent nextIntent;

    /**
     * Kept in a field so a running fade can be cancelled before a new one starts on the same view.
     */
    private AlphaAnimation hideAnimation = null;

    private AlphaAnimation showAnimation = null;

    /**
     * A negative duration or a null view does nothing. Fill-after keeps the view at alpha 0 once
     * the fade ends. Visibility switches to GONE only at the end of the animation, and that
     * visibility is what the scroll listener checks before starting another fade.
     */
    private void fadeOut(final View view, int duration) {
        if (view == null || duration < 0) {
            return;
        }

        if (hideAnimation != null) {
            hideAnimation.cancel();
        }

        hideAnimation = new AlphaAnimation(1.0f, 0f);
        hideAnimation.setDuration(duration);
        hideAnimation.setFillAfter(true);
        view.startAnimation(hideAnimation);

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                // The divider under the title bar is hidden together with the title.
                dividerView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Mirror of fadeOut. It animates from alpha 0 to 1 and marks the view and the divider VISIBLE
     * only when the animation ends.
     */
    private void fadeIn(final View view, int duration) {
        if (view == null || duration < 0) {
            return;
        }

        if (showAnimation != null) {
            showAnimation.cancel();
        }

        showAnimation = new AlphaAnimation(0.0f, 1f);
        showAnimation.setDuration(duration);
        showAnimation.setFillAfter(true);

        view.startAnimation(showAnimation);

        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Receives the "attentionClick" event that onFollowClick posts, on an async thread, and
     * ignores its payload. It sets type to 1, so the 500 and 600 cases in onActivityResult, which
     * need type 2, will not open messages afterwards.
     */
    @Subscriber(mode = ThreadMode.ASYNC, tag = "attentionClick")
    private void attentionClick(String type) {
        this.type = 1;
    }

    /**
     * Expects a 1-based index: index 3 removes dynamics[2]. An index of 0 or less is ignored.
     */
    @Subscriber(tag = "delete_talk")
    private void deleteTalkWithTag(int index) {
        if (index >= 1) {
            dynamics.remove(index - 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs onesInfo and its is_attention to be non-null, because equals is called on the value.
     * "1" shows the followed state and "0" shows the follow state; any other value leaves the
     * button unchanged.
     */
    private void refreshAttentionButton() {
        if (onesInfo.getIs_attention().equals("1")) {
            followIcon.setImageResource(R.drawable.ic_user_info_unfollow);
            followText.setTextColor(getResources().getColor(
                    2131099832));
            followText.setText("已关注");
        } else if (onesInfo.getIs_attention().equals("0")) {
            followIcon.setImageResource(R.drawable.ic_user_info_follow);
            followText.setTextColor(getResources().getColor(
                    R.color.theme_bg_color));
            followText.setText("关注");
        }
    }

    /**
     * The only caller is reportUser, which passes type 1. An empty response does nothing.
     * Otherwise type 1 sets reportHandled whether or not the server reports an error. An erron of
     * 0 with type 0 shows a fixed success text; every other case shows the server's message.
     */
    private void handleFollowResult(String response, int type) {
        if (!StringUtil.isEmpty(response)) {
            JsonUtil<Errmsg> jsonUtil = new JsonUtil<>(Errmsg.class);
            Errmsg info = jsonUtil.parseBean(response, "errmsg");
            String msg = info.getMsg();
            if (type == 1) {
                reportHandled = true;
            }
            if (info.getErron() == 0) {
                if (type == 0) {
                    ToastUtil.show("加入成功");
                } else {
                    ToastUtil.show(msg);
                }
            } else {
                ToastUtil.show(msg);
            }
        }
    }

    /**
     * Ignores the response body and removes the item at pos, which must be the same dynamics index
     * that onIndexChanged was given.
     */
    private void handleDeleteResult(String response, int pos) {
        ToastUtil.showRes(R.string.delete_suc);
        dynamics.remove(pos);
        adapter.notifyDataSetChanged();
    }

    /**
     * 用户加入黑名单
     */
    private void blacklistUser() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.setMessageRes(R.string.str_loading);

        Map<String, Object> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("uname", mUserInfoUtil.getUname());
        params.put("black_uid", onesUid);
        params.put("black_uname", onesName);
        BaseGsonRequest request = new MMResponseRequest<MMResponse>(true,
                ApiUrls.talkBlacklistAddUrl, MMResponse.class) {
            @Override
            protected void onFinish() {
                super.onFinish();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            protected void onSuccess(@NonNull MMResponse message) {
                super.onSuccess(message);
                ToastUtil.show("加入成功");
            }

        };
        request.setToken(10).setPostParams(params);
        RequestManager2.getInstance(context).addRequest(request);
    }

    /**
     * The "get_token" event starts the cover upload chain; the string payload is not used.
     */
    @Subscriber(tag = "get_token")
    private void requestTokenWithTag(String type) {
        requestCoverToken();
    }

    /**
     * 更新uploadData前请获取token
     */
    private void requestCoverToken() {
        // Asks for an upload token of type "cover" for the logged-in uid. On success it passes the
        // token straight to uploadCover.
        Map<String, String> params = new HashMap<>();
        params.put("type", "cover");
        params.put("uid", mUserInfoUtil.getUid());

        String url = UrlBuilder.buildUrl(ApiUrls.imageAccessTokenUrl, params);

        HttpRequest<QiNiuToken> request = new HttpRequest<>(url, QiNiuToken.class, new HttpCallback2<QiNiuToken>(this) {
            @Override
            public void onPtSucc(String tag, QiNiuToken bean) {
                uploadCover(bean);
                super.onPtSucc(tag, bean);
            }

            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
            }
        });

        addQueue(request);
    }

    /**
     * Sends the four title-bar and action-bar views to onClick, which dispatches on the view id.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
    }

    /**
     * Opens the photo selector only with a non-empty token, passing the cover key along with it.
     * Otherwise it shows a network error toast.
     */
    private void uploadCover(QiNiuToken tokenBean) {
        // 获取上传token失败
        if (tokenBean == null || StringUtil.isEmpty(tokenBean.getToken())) {
            ToastUtil.show(this, "网络错误，请稍后再试");
        } else {
            photoPicker.openSelector(tokenBean.getToken(), tokenBean.getCover_key());
        }
    }

    /**
     * A null bean still sets onesInfo to null but leaves every view as it is. With a bean, the
     * title and header take the server's username, the header is rebound, and the follow button is
     * redrawn from is_attention.
     */
    public void bindUserInfo(OnesInfoBean bean) {
        onesInfo = bean;
        // 加个保护，防止后台返回数据异常
        if (onesInfo != null) {
            if (StringUtil.isEmpty(onesName))
                onesName = onesInfo.getUsername();
            titleText.setText(onesInfo.getUsername());
            onesName = onesInfo.getUsername();
            headerView.setOnesname(onesName);
            adapter.notifyDataSetChanged();
            headerView.bind(onesInfo);
            refreshAttentionButton();
        }
    }

    /**
     * Posts the viewed user's uid and the uploaded photo key to the cover-change endpoint. It
     * relies on the loadingDialog built in init or by a later action, and dismisses it on success,
     * failure and error alike.
     */
    @Override
    protected void handlePhoto(PhotoBean photoBean) {
        loadingDialog.show();
        loadingDialog.setMessageText("正在应用背景...");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", onesUid);

        params.put("key", photoBean.getKey());

        HttpRequest<Cover> request = new HttpRequest<>(true,
                ApiUrls.imageCoverChangeUrl, Cover.class,
                new HttpCallback2<Cover>(context) {

                    @Override
                    public void onPtSucc(String tag, Cover bean) {

                        if (bean == null || StringUtil.isEmpty(bean.getLink())) {
                            loadingDialog.dismiss();
                            ToastUtil.show(context, "网络错误，请稍后再试");
                        } else {
                            loadingDialog.dismiss();
                        }

                        super.onPtSucc(tag, bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        loadingDialog.dismiss();
                        super.onFail(errcode, errmsg);
                    }

                    @Override
                    public void onNetworkComplete() {
                        super.onNetworkComplete();
                    }

                    @Override
                    public void onPtError(String tag, Result.ErrorMsg e) {
                        loadingDialog.dismiss();
                        super.onPtError(tag, e);
                    }
                });

        request.setToken(10);

        request.setPostParams(params);

        addQueue(request);

    }

    /**
     * Range changes from the adapter need no handling here.
     */
    @Override
    public void onRangeChanged(int start, int end, int loadMode) {

    }

    /**
     * Deletes a post. position is used directly as an index into dynamics, both here and in
     * handleDeleteResult. The dialog closes in onNetworkComplete whatever the outcome, but the row
     * is removed only in onPtSucc.
     */
    @Override
    public void onIndexChanged(final int position) {
        FriendDynamic bean = dynamics.get(position);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.setMessageRes(R.string.del_str_loading);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("feed_id", bean.getFeed_id());
        params.put("uid", mUserInfoUtil.getUid());
        params.put("object_type", bean.getObject_type());
        params.put("app_id", "1");

        HttpRequest<String> request = new HttpRequest<>(true,
                ApiUrls.statusDestroyUrl, String.class,
                new HttpCallback2<String>(context) {

                    @Override
                    public void onNetworkComplete() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        super.onNetworkComplete();
                    }

                    @Override
                    public void onPtSucc(String tag, String bean) {
                        handleDeleteResult(bean, position);
                        super.onPtSucc(tag, bean);
                    }
                });

        request.setToken(10);

        request.setPostParams(params);

        addQueue(request);
    }

    /**
     * Any extra that is absent is left null, so later code checks onesName and fromSource before
     * using them.
     */
    public void getIntentData() {
        if (getIntent() != null) {
            fromSource = getIntent().getStringExtra("from");
            onesUid = getIntent().getStringExtra("onesuid");
            onesName = getIntent().getStringExtra("onesname");
        }
    }

    /**
     * 个人首页初始化
     */
    void init() {
        // The extras must be read first, because the header and the title are filled from onesUid
        // and onesName.
        getIntentData();

        // A dialog must exist before handlePhoto calls show on it; the other actions create their
        // own.
        loadingDialog = new LoadingDialog(this);

        // Relies on context, which onCreate assigns before calling init.
        headerView = new UserInfoHeaderView(context);

        headerView.setOnesuid(onesUid);
        headerView.setOnesname(onesName);
        if (onesName != null) {
            titleText.setText(onesName);
            headerView.setOnesname(onesName);
        }

        dynamics = new ArrayList<>();

        ListView realListView = listView.getRefreshableView();

        // The header is added before setAdapter, since older ListView versions reject headers
        // added after an adapter. The header also shifts every row position by the header count.
        realListView.addHeaderView(headerView);

        adapter = new FriendDynamicAdapter(this, dynamics, this, "from_user");

        getResources().getDimensionPixelSize(
                R.dimen.user_info_scrollY);
        // Pulling up loads the next page. Pulling down goes back to page 1 and reloads the
        // profile, whose completion then reloads page 1 of the timeline.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDynamics();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                loadUserInfo();
            }
        });
        listView.setAdapter(adapter);
        // The follow and message bar is hidden when the profile is the logged-in user's own.
        actionBar.setVisibility(mUserInfoUtil.getUid().equals(
                onesUid) ? View.GONE : View.VISIBLE);

        String userId = mUserInfoUtil.getUid();

        if (userId != null && userId.equals(onesUid)) {
            // INVISIBLE rather than GONE, so the button still takes its place in the title bar.
            moreButton.setVisibility(View.INVISIBLE);
        }

        /**
         * 跳转到动态详情
         * */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Converts the list position into a dynamics index. With a header count of 1,
                // tapping position 1 opens dynamics[0], and tapping the header gives -1, which is
                // ignored.
                final int index = position
                        - listView.getRefreshableView().getHeaderViewsCount();
                if (index >= 0) {
                    clickedPosition = index;

                    final FriendDynamic bean = dynamics.get(clickedPosition);

                    // The target depends on object_type. Types 1, 2, 3, 6, 7, 8 and 16 open a
                    // post, 4, 5 and 11 open a web page, 9 opens another profile, 12 opens a buy
                    // URL, 13 and 14 open BuyWapActivity, and 17 reports a shopping-guide click.
                    // Any other type does nothing.
                    if (bean.getObject_type() == 1
                            || bean.getObject_type() == 2
                            || bean.getObject_type() == 3
                            || bean.getObject_type() == 6
                            || bean.getObject_type() == 7
                            || bean.getObject_type() == 8
                            || bean.getObject_type() == 16) {
                        if (bean.getObject_type() == 16) {
                            // Type 16 with open_type 2 opens as a web article; any other open_type
                            // goes to the native detail screen.
                            if (bean.getOpen_type() == 2) {//网页帖子
                                PostWebEntry data = PostWebEntry.copyFrom(bean);
                                PostArticleWebActivity.start(UserInfoActivity.this, data);
                            } else {
                                DetailEntry data = DetailEntry.copyFrom(bean);
                                DetailActivity.start(UserInfoActivity.this, data);
                            }
                        } else {
                            // The other post types build the detail entry from ext. hasPic is set
                            // when there is at least one attachment, and the screen starts for
                            // result with code 1007.
                            DetailEntry data = new DetailEntry(bean.getExt()
                                    .getSiteflag());
                            if (bean.getAttachment() != null
                                    && bean.getAttachment().size() > 0) {
                                data.hasPic = true;
                            }
                            data.setFid(bean.getExt().getFid());
                            data.setTid(bean.getObject_id());
                            data.setTitle(bean.getContent());
                            data.setAuthorid(bean.getAuthor_id());

                            DetailActivity.startForResult(UserInfoActivity.this, data, 1007);
                        }

                    } else if (bean.getObject_type() == 4
                            || bean.getObject_type() == 5
                            || bean.getObject_type() == 11) {
                        MMWebActivity.toStartActivity(UserInfoActivity.this, "",
                                bean.getUrl());
                    } else if (bean.getObject_type() == 9) {

                        // 离开用户主页进入专家页面
                        final Intent intent = new Intent(context,
                                UserInfoActivity.class);
                        // The "from" value is this class's simple name, so the nested profile
                        // returns its onesInfo with code 200 on back. That result is handled under
                        // request code 100 in onActivityResult.
                        intent.putExtra("onesuid", bean.getObject_id());// onesuid
                        intent.putExtra("from", UserInfoActivity.class
                                .getSimpleName());
                        ActivityStack.getInstance().checkExpert(
                                UserInfoActivity.this, intent,
                                getVolleyTag(),
                                new ActivityStack.CheckExpertListener() {

                                    @Override
                                    public void onDone() {
                                        ActivityStack.getInstance()
                                                .startActivityForResultWithCode(
                                                        UserInfoActivity.this,
                                                        intent, 100);

                                    }
                                });
                    } else if (bean.getObject_type() == 12) {

                        Intent intent = new Intent();
                        intent.putExtra("title", "非买不可");
                        intent.putExtra("urlpath", bean.getBug_url());
                        ActivityStack.getInstance().openUrl(UserInfoActivity.this, intent);

                    } else if (bean.getObject_type() == 13
                            || bean.getObject_type() == 14) {
                        Intent intent = new Intent(UserInfoActivity.this,
                                BuyWapActivity.class);
                        intent.putExtra("urlpath", bean.getExt().getUrl());
                        startActivity(intent);
                    }else if (bean.getObject_type()==17){
                        AiShoppingInformationItemBean itemBean=new AiShoppingInformationItemBean();
                        ShoppingExpertBean shoppingGuide=new ShoppingExpertBean();
                        shoppingGuide.setId(bean.getObject_id());
                        shoppingGuide.setOpen_type(bean.getShopping_guide_open_type());
                        shoppingGuide.setLink(bean.getLink());
                        itemBean.setType("shopping_guide");
                        itemBean.setShopping_guide(shoppingGuide);
                        // Type 17 is handled by passing a shopping-guide item built from the row's
                        // id, open type and link to the exposure reporter's click handler.
                        ShoppingExposureReporter.getInstance(UserInfoActivity.this)
                                .onItemClick(itemBean,"");
                    }
                }
            }
        });

        // Works out how far the list has scrolled and fades the title in past 150 pixels, or out
        // again at or below that.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // y变化高度缓存
            private SparseArray offsetCache = new SparseArray(0);

            // 上次firstVisibleItem防止每调用onScroll方法都对offsetCache进行赋值操作
            private int lastFirstVisible = 0;

            class ChildOffset {
                int height = 0;

                int top = 0;
            }

            // Adds the heights of the cached rows above the first visible one, then subtracts that
            // row's top. Example: rows 0 and 1 cached at 300 and 120, and row 2 first with top
            // -40, give 300 + 120 + 40 = 460. Rows never seen as the first child have no entry and
            // count as 0.
            private int totalScrollOffset() {
                int offset = 0;
                for (int i = 0; i < lastFirstVisible; i++) {
                    ChildOffset c = (ChildOffset) offsetCache.get(i);
                    if (c != null) {
                        offset += c.height;
                    }
                }
                ChildOffset firstChildVisibleItemOffset = (ChildOffset) offsetCache
                        .get(lastFirstVisible);
                if (firstChildVisibleItemOffset == null) {
                    firstChildVisibleItemOffset = new ChildOffset();
                }

                return offset - firstChildVisibleItemOffset.top;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // Must be set before totalScrollOffset runs, because that method sums up to this
                // index.
                lastFirstVisible = firstVisibleItem;

                View childAt = view.getChildAt(0);
                if (childAt != null) {

                    ChildOffset c = (ChildOffset) offsetCache
                            .get(firstVisibleItem);
                    if (c == null) {
                        c = new ChildOffset();
                    }
                    c.height = childAt.getHeight();
                    c.top = childAt.getTop();
                    // On SparseArray, append falls back to replacing the entry when the key is not
                    // above the largest key already stored, so revisiting a row updates it.
                    offsetCache.append(firstVisibleItem, c);

                    int totalScrollOffset = totalScrollOffset();
                    // The visibility checks stop a fade from starting when the title is already in
                    // the target state.
                    if (totalScrollOffset > 150) {
                        if (titleText.getVisibility() == View.GONE) {
                            fadeIn(titleText, 500);
                        }
                    } else {
                        if (titleText.getVisibility() == View.VISIBLE) {
                            fadeOut(titleText, 500);
                        }
                    }
                }

            }

        });

        // Shows the refreshing indicator at startup.
        listView.setRefreshing();
    }

    @SuppressWarnings("deprecation")
    public void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.list);

        moreButton = (TextView) findViewById(R.id.more_button);

        backButton = (ImageView) findViewById(R.id.back_button);

        titleText = (TextView) findViewById(R.id.title_text);
        // The title starts hidden, and the scroll listener fades it in once the list passes the
        // threshold.
        titleText.setVisibility(View.GONE);
        getResources().getColor(2131099833);
        getResources().getColor(2131099995);

        attentionText = getResources().getString(R.string.attention);

        followButton = (RelativeLayout) findViewById(R.id.btn_follow);

        followIcon = (ImageView) findViewById(R.id.follow_icon);

        followText = (TextView) findViewById(R.id.follow_text);

        messageButton = (RelativeLayout) findViewById(R.id.btn_message);

        actionBar = (LinearLayout) findViewById(R.id.infoActionBar);

        dividerView = findViewById(R.id.v_divider);

        bindClickListeners();
    }

    /**
     * 关注用户
     *
     * @param uid
     */
    void followUser(final String uid, String uname) {
        // Follows through AttentionHelper with the camp dialog enabled. Only its refresh callback
        // marks onesInfo as "1" and redraws the button, so onesInfo must be non-null, which
        // onFollowClick checks.
        AttentionHelper helper = new AttentionHelper(this);
        helper.setShowCampDialog(true);
        helper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                onesInfo.setIs_attention("1");
                refreshAttentionButton();
            }
        });
        helper.attentionUser(uid, uname);
    }

    /**
     * The analytics event is logged even when the profile has not loaded and no follow action
     * runs. The "attentionClick" post reaches attentionClick in this activity.
     */
    public void onFollowClick() {
        if (onesInfo != null) {
            EventBus.getDefault().post("click", "attentionClick");
            if ("1".equals(onesInfo.getIs_attention())) {
                unfollowUser(onesUid);
            } else {
                followUser(onesUid, onesName);
            }
        }
        EventUtil.onEvent(this, "user_clickfollow");
    }

    /**
     * Returns onesInfo with code 200 only when opened from this class or the followers or
     * following fragments; it finishes in every case. Unlike onKeyDown, a caller identified as
     * MMHomeActivity gets no result here.
     */
    public void onBackClick() {
        if (!StringUtil.isEmpty(fromSource)) {
            if (fromSource.equals(UserInfoActivity.class.getSimpleName())
                    || fromSource.equals(FollowersFragment.class
                            .getSimpleName())
                    || fromSource.equals(FollowingFragment.class
                            .getSimpleName())) {
                Intent intent = new Intent();
                intent.putExtra("return", onesInfo);
                setResult(200, intent);
            }
        }
        finish();
    }

    /**
     * 取消关注用户
     *
     * @param uid
     */
    void unfollowUser(final String uid) {
        // Without the camp dialog, the refresh callback marks onesInfo as "0" and redraws the
        // button.
        AttentionHelper helper = new AttentionHelper(this);
        helper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                onesInfo.setIs_attention("0");
                refreshAttentionButton();
            }
        });
        helper.cancelAttention(uid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 500 is the login screen and 600 the rename screen, both started from
        // onMessageClick. Each opens messages afterwards only when type is 2.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 500:
                    if (type == 2) {
                        openMessage();
                    }
                    break;
                case 600:
                    if (type == 2) {
                        openMessage();
                    }
                    break;
            }
        } else if (resultCode == 200 && requestCode == 100){
            if (null == data) {
                return;
            }
            OnesInfoBean returnData =
                    (OnesInfoBean) data.getSerializableExtra("return");

            if (null == returnData) {
                return;
            }

            // Integer.valueOf throws NumberFormatException if is_attention is null or not numeric.
            int returnFllow =
                    Integer.valueOf(returnData.getIs_attention());
            FriendDynamic bean = dynamics.get(clickedPosition);

            // Values are 0 or 1, so flipping on a mismatch copies the returned state. Example: the
            // row holds 0 and "1" comes back, so the row becomes 1 and the list redraws.
            if (bean.getExt().getIs_attention() != returnFllow) {
                int isFllow = bean.getExt().getIs_attention() == 1 ? 0 : 1;
                bean.getExt().setIs_attention(isFllow);
                dynamics.set(clickedPosition, bean);
                adapter.notifyDataSetChanged();
            }
        } else if (resultCode == 4005 && requestCode == 4001) {
            if (data != null) {
                int itemId = data.getIntExtra("itemId", -1);
                if (itemId >= 0) {
                    // itemId must be a valid dynamics index; a negative or too-large value is
                    // ignored.
                    if (itemId >= dynamics.size()) {
                        return;
                    }
                    FriendDynamic b = dynamics.get(itemId);

                    // A missing extra defaults to the current value, so only the counts that came
                    // back change.
                    b.getExt().setLike_count(data.getIntExtra("likeNum", b.getExt().getLike_count()));
                    b.getExt().setComment_count(data.getIntExtra("commentNum", b.getExt().getComment_count()));
                    b.getExt().setIs_like(data.getIntExtra("isLike", b.getExt().getIs_like()));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass sees every click first; the ids below are then dispatched to this
        // screen's handlers.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_button:
                onBackClick();
                break;
            case R.id.more_button:
                onMoreClick();
                break;
            case R.id.btn_follow:
                onFollowClick();
                break;
            case R.id.btn_message:
                onMessageClick();
                break;

            default:
                break;
        }
    }

    /**
     * Order matters here. initView must run before init, because init uses listView, titleText and
     * actionBar. context must be set before init builds the header with it. EventBus registration
     * comes before the first request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infoactivity_main);

        initView();

        context = this;
        edgeOnly = false;
        EventUtil.onEvent(this, "user_intouser");
        EventBus.getDefault().register(this);
        init();

        loadUserInfo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events such as "delete_talk" no longer
        // reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // For the listed callers, a back press sets code 200 with onesInfo and finishes. Any other
        // caller falls through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!StringUtil.isEmpty(fromSource)) {
                if (fromSource.equals(
                        UserInfoActivity.class.getSimpleName())
                        || fromSource.equals(FollowersFragment.class
                        .getSimpleName())
                        || fromSource.equals(FollowingFragment.class
                        .getSimpleName())
                        || fromSource.equals(
                        MMHomeActivity.class.getSimpleName())) {
                    Intent intent = new Intent();
                    intent.putExtra("return", onesInfo);
                    setResult(200, intent);
                    finish();
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 举报用户
     */
    public void reportUser() {
        // Sends the logged-in uid and hash with the target uid to the banned endpoint as a GET.
        // The response goes through handleFollowResult with type 1, which sets reportHandled so
        // the popup hides the report entry from then on.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.setMessageRes(R.string.str_loading);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("hash", mUserInfoUtil.getHash());
        params.put("uids", onesUid);

        String url = UrlBuilder.buildUrl(ApiUrls.managerBannedUrl, params);

        HttpRequest<String> request = new HttpRequest<>(url, String.class,
                new HttpCallback2<String>(context) {

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        super.onFail(errcode, errmsg);
                    }

                    @Override
                    public void onNetworkComplete() {
                        // The dialog closes here, so it closes after success and failure alike.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        super.onNetworkComplete();

                    }

                    @Override
                    public void onPtError(String tag, Result.ErrorMsg e) {
                        super.onPtError(tag, e);
                    }

                    @Override
                    public void onPtSucc(String tag, String msg) {
                        handleFollowResult(msg, 1);
                        super.onPtSucc(tag, msg);
                    }
                });
        RequestManager2.getInstance(context).addRequest(request);
    }

    void loadDynamics() {
        // Requests page pageIndex of the viewed user's timeline, pageSize (20) items at a time,
        // with the logged-in uid as friend_uid. pageIndex is advanced by appendDynamics, not here.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", onesUid);
        params.put("page", pageIndex + "");
        params.put("perpage", pageSize + "");
        params.put("friend_uid", mUserInfoUtil.getUid());
        // 应用id
        params.put("app_id", "1");

        String url = UrlBuilder.buildUrl(ApiUrls.userTimelineUrl, params);

        HttpRequest<List<FriendDynamic>> request = new HttpRequest<>(url,
                FriendDynamic.class,
                new HttpCallback2<List<FriendDynamic>>(this) {
                    @Override
                    public void onPtSucc(String tag, List<FriendDynamic> bean) {
                        appendDynamics(bean);

                        super.onPtSucc(tag, bean);
                    }

                    @Override
                    public void onNetworkComplete() {
                        // Ends the refresh indicator for both pull directions, whether the request
                        // succeeded or failed.
                        listView.onRefreshComplete();
                        super.onNetworkComplete();
                    }
                });

        addQueue(request);
    }

    /**
     * Builds a fresh popup under the given view each time. The report entry appears only when
     * is_banned is "true" and no report response has been received yet.
     */
    public void showPopupWindow(View view) {
        LayoutInflater inflater = LayoutInflater.from(this);
        popupView =
                (LinearLayout) inflater.inflate(R.layout.user_info_window_item, null);
        recommendButton =
                (LinearLayout) popupView.findViewById(R.id.ll_recommend);
        blacklistButton =
                (LinearLayout) popupView.findViewById(R.id.ll_blacklist);
        TextView attentionOto =
                (TextView) popupView.findViewById(R.id.more_button);
        TextView blacklistTv =
                (TextView) popupView.findViewById(R.id.tv_blacklist);
        if (onesInfo != null && !StringUtil.isEmpty(onesInfo.getIs_banned())) {
            if (onesInfo.getIs_banned().equals("true") && !reportHandled) {
                reportButton =
                        (LinearLayout) popupView.findViewById(R.id.ll_report);
                reportButton.setVisibility(View.VISIBLE);
                TextView textView =
                        (TextView) popupView.findViewById(R.id.tv_report);
                textView.setText(R.string.report);
            }
        }

        attentionOto.setText(getString(R.string.share));
        blacklistTv.setText(attentionText);

        WindowManager windowManager =
                (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        popupWindow =
                new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A non-null background lets the focusable popup close on an outside touch or the back key
        // on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAsDropDown(view);

        // Opens RecommendActivity only once the profile has loaded; the popup closes in either
        // case.
        recommendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                EventUtil.onEvent(context, "PH_recommend_click");
                if (onesInfo != null) {
                    Intent intent =
                            new Intent(UserInfoActivity.this,
                                    RecommendActivity.class);
                    intent.putExtra("userInfo", onesInfo);
                    startActivity(intent);
                }
                popupWindow.dismiss();

            }
        });

        /**
         * 加入黑名单
         */
        blacklistButton.setOnClickListener(new View.OnClickListener() {
            // Blacklisting runs only after the user confirms the dialog; the popup closes as soon
            // as the dialog is shown.
            @Override
            public void onClick(View view) {
                DialogHelper dialogHelper =
                        new DialogHelper(UserInfoActivity.this,
                                new DialogHelper.DialogCallback() {

                                    @Override
                                    public void onConfirm() {
                                        EventUtil.onEvent(context, "PH_blacklist");
                                        blacklistUser();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                dialogHelper.createMessageDialog(attentionText,
                        getString(R.string.add_blacklist_msg), null,
                        attentionText, false, true);

                popupWindow.dismiss();
            }
        });

        /**
         * 举报用户
         */
        if (reportButton != null)
            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DialogHelper dialogHelper =
                            new DialogHelper(UserInfoActivity.this,
                                    new DialogHelper.DialogCallback() {

                                        @Override
                                        public void onConfirm() {
                                            reportUser();
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                    dialogHelper.createMessageDialog("",
                            getString(R.string.report_talk_msg), null, null,
                            false, true);

                    popupWindow.dismiss();
                }
            });
    }

    /**
     * 加载用户信息
     */
    void loadUserInfo() {

        // friend_uid is the logged-in uid, with an app name and version. Caching is turned off so
        // each reload fetches the current follow state.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", onesUid);
        params.put("friend_uid", mUserInfoUtil.getUid());
        params.put("app", "mmq");
        params.put("ver",
                VersionHelper.getInstance(MMApplication.getAppContext())
                        .getVersionName());

        String url = UrlBuilder.buildUrl(ApiUrls.usersShowUrl, params);

        HttpRequest<OnesInfoBean> request = new HttpRequest<>(url,
                OnesInfoBean.class, new HttpCallback2<OnesInfoBean>(this) {

            @Override
            public void onPtSucc(String tag, OnesInfoBean bean) {
                // The response is not bound when getFragmentManager returns null.
                if (getFragmentManager() == null) {
                    return;
                }
                bindUserInfo(bean);

                super.onPtSucc(tag, bean);
            }

            @Override
            public void onNetworkComplete() {
                // The timeline is loaded after every profile request, successful or not, so the
                // list still fills if the profile fails.
                super.onNetworkComplete();
                loadDynamics();
            }
        });
        request.setShouldCache(false);

        addQueue(request);
    }

    public void onMoreClick() {
        showPopupWindow(moreButton);
    }

    /**
     * 动态分页
     *
     * @param bs
     */
    public void appendDynamics(List<FriendDynamic> bs) {
        // A non-empty page on page 1 replaces the list and later pages extend it; pageIndex then
        // advances, and Mode.BOTH turns pull-up loading back on. An empty later page shows a toast
        // and turns pull-up off. An empty first page leaves the list as it is. Example: 20 items
        // on page 1 give pageIndex 2, and if page 2 comes back empty, only pull-down remains.
        if (StringUtil.isNotEmpty(bs)) {
            if (pageIndex == 1) {
                dynamics.clear();
            }

            dynamics.addAll(bs);
            pageIndex++;
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            adapter.notifyDataSetChanged();
        } else {
            if (pageIndex != 1) {
                ToastUtil.show("没有更多数据");
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    public void onMessageClick() {
        EventUtil.onEvent(this, "PH_message_click");
        String auid = UserInfoUtil.getUserInfo(this).getUid();

        // An empty uid means nobody is logged in, so login opens first under code 500. A randomly
        // assigned name ("1") first goes to the rename screen under code 600. Otherwise the thread
        // opens at once.
        if (StringUtil.isEmpty(auid)) {
            nextIntent = new Intent(this, Login.class);
            nextIntent.putExtra("show_type", "4");
            ActivityStack.getInstance().startActivityForResultWithCode(this,
                    nextIntent, 500);
        } else {
            if ("1".equals(mUserInfoUtil.IsRand())) {
                nextIntent = new Intent(this, ModifyUserName.class);
                nextIntent.putExtra("show_type", "1");
                ActivityStack.getInstance().startActivityForResultWithCode(this,
                        nextIntent, 600);

            } else {
                openMessage();
            }
        }
    }

}
