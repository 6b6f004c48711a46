/*
 * Drives the "mine" tab, a ListView whose header shows the signed-in user's avatar, name, counters
 * and unread-message badge, whose rows are menu entries built from resource arrays, and whose
 * optional footer is an ad banner. Lifecycle callbacks run in order: onCreate builds the menu
 * rows, onCreateView builds the list and header, onActivityCreated sets up the avatar uploader,
 * location helper and banner request, and onResume refreshes the header. User data first comes
 * from the "cache_mine_info" cache, then from a queued user-center request; its response is
 * checked against the current uid, cached again and bound to the header. Clicks on header views
 * and rows open other screens or web pages, and most of them first require a login.
 */
package app.passport.register;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.MyCollectActivity;
import cn.albevex.activity.MyFollowAndFollowers;
import cn.albevex.activity.MyMessageList;
import cn.albevex.activity.MyTopicActivity;
import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adsdk.ADUtils;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.model.ListNormalAdsModel;
import cn.albevex.adsdk.model.NormalAdsResponse;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.MineBean;
import cn.albevex.bean.UploadIcon;
import cn.albevex.bean.UserIndexInfoBean;
import cn.albevex.bean.UserIndexInfoResponse;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.member.activity.Setting;
import cn.albevex.member.activity.UserDetailInfoActivity;
import cn.albevex.module.activityparts.activity.MyActivity;
import cn.albevex.module.welromex.activity.BrowsingRecordActivity;
import cn.albevex.module.duiba.util.DuibaHelper;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AvatarUploader;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.GoldCoinHelper;
import cn.albevex.util.LocationHelper;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.banner.SuspendView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import app.active.ui.LazyVolleyFragment;
import app.adapter.MineListAdapter;
import app.repo.LoginUserRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Listens for uid and push-state changes through UserInfoUtil and handles every header click
 * itself; it also subscribes to EventBus from onCreate until onDestroy.
 */
public class MineFragment extends LazyVolleyFragment
        implements UserInfoUtil.OnUidChangedListener,
        UserInfoUtil.OnPushChangeListener,
        View.OnClickListener {
    /**
     * Static, so its value is shared by every instance of this fragment and outlives any single
     * one; loadMenuIfNeeded rebuilds the menu only while it is true and not paused.
     */
    private static boolean needLoadMenu = true;
    View rootView;
    ListView menuList;
    SuspendView suspendView;
    private LocationHelper cacheManager;
    private String avatarUrl;
    private UserIndexInfoBean userInfo;
    ImageView messageDot;
    RelativeLayout messageLayout;
    TextView messageCount;
    String[] menuTitles;
    private MineListAdapter menuAdapter;
    private ImageView avatarView;
    private TextView nameView;
    private ImageView settingView;
    private RelativeLayout threadLayout;
    private RelativeLayout fansLayout;
    private RelativeLayout followerLayout;
    private TextView threadCountView;
    private TextView followerCountView;
    private TextView followingCountView;
    private TextView creditsView;
    private TextView coinsView;
    private TextView walletView;
    AvatarUploader avatarUploader;
    private View headerView;
    private View bannerView;
    private ImageView bannerImage;
    private LoginUserRepository userInfoStore;
    /**
     * Set to true in onResume when needLoadMenu was set.
     */
    private boolean showErrorToast = true;
    /**
     * Signature value passed to ImageLoader with the avatar URL; it is replaced with the current
     * time in milliseconds on create, after an upload and on the "mmq_avatar_tag_update" event.
     */
    private String avatarTimestamp;
    /**
     * Guards requestUserInfoOnce so the user-center request is sent through that path only once;
     * only onUidChanged and a 301 result from the edit screen reset it.
     */
    private boolean userInfoLoading = false;
    /**
     * Set in onPause and cleared only by loadMenuIfNeeded, and then only while needLoadMenu is
     * false.
     */
    private boolean paused;
    /**
     * True from onActivityCreated until onDestroyView, the span in which the badge views exist for
     * onPushChanged.
     */
    private boolean viewReady = false;
    private LoadingDialog loadingDialog;

    /**
     * Passed to MineListAdapter and changed in place, so every change to it must be followed by
     * notifyDataSetChanged, as updateScore does.
     */
    private ArrayList<MineBean> menuItems = new ArrayList<>();

    /**
     * Rebuilds the menu once per set of needLoadMenu while the fragment is running; if it was
     * paused and the flag is already false, it only clears the paused mark so later calls can
     * reload again.
     */
    private void loadMenuIfNeeded() {
        if (!paused && needLoadMenu) {
            needLoadMenu = false;
            loadMenuItems();
        } else if (paused && !needLoadMenu) {
            paused = false;
        }
    }

    /**
     * Pairs each title in R.array.mine_titles with the icon at the same index in
     * R.array.mine_icons; the row id is that index, and position i + 1 in the list maps to item i.
     */
    private void loadMenuItems() {
        TypedArray icons = getResources().obtainTypedArray(R.array.mine_icons);
        menuTitles = getResources().getStringArray(R.array.mine_titles);
        // Cleared first so that repeated calls replace the rows and never append duplicates.
        menuItems.clear();
        for (int i = 0; i < menuTitles.length; i++) {
            // The second argument is the fallback resource id getResourceId returns when the icon
            // array has no resource at index i, for example when it is shorter than the title
            // array.
            MineBean mineBean = new MineBean(i, menuTitles[i], icons.getResourceId(i, 2131233668));
            menuItems.add(mineBean);
        }
        // A TypedArray must be recycled after use; the icon ids have already been copied into the
        // beans.
        icons.recycle();
    }


    private void initCache() {
        // Must run before onUserInfoLoaded, which calls startLocation on this object when the user
        // has no city name.
        cacheManager = new LocationHelper(mActivity);
    }

    /**
     * Resets the header to its logged-out look: the login row becomes clickable, the edit link
     * hides, the message entry hides and credits, coins and wallet all read "0".
     */
    private void showLoggedOutHeader() { // 用户未登录
        headerView.findViewById(R.id.my_interval_layout).setOnClickListener(this);
        headerView.findViewById(R.id.my_interval_txt).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.my_update_txt).setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        creditsView.setText("0");
        coinsView.setText("0");
        walletView.setText("0");
        nameView.setText("我的");
    }

    /**
     * Called from onCreateView after the header views exist; bindUserInfo does nothing while
     * userInfo is still null, as it is before the first refreshUserData.
     */
    private void registerListeners() {
        mUserInfoUtil.addOnUidChangedListener(this);
        mUserInfoUtil.addOnPushChangeListener(this);
        bindUserInfo();
    }

    /**
     * Builds the list in a fixed order: the header must be added and its views looked up before
     * updateLoginState touches them, and the header must be added before setAdapter.
     */
    private void initListView(View v) {
        loadingDialog = new LoadingDialog(getActivity());

        this.menuList = v.findViewById(R.id.mine_listview);
        // Inflated with a null parent because addHeaderView attaches it to the ListView itself.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_head, null);//头部
        menuList.addHeaderView(headerView);
        initHeaderViews();
        updateLoginState();
        // Only inflated here; showBannerAd adds it as a footer once an ad of type "banner"
        // arrives.
        bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_mine_banner, null);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so row item k sits at position k + 1; e.g. position 3
                // logs the title of menuItems.get(2). The event is logged before the login check,
                // so logged-out taps are counted too.
                if (position > 0 && position <= menuItems.size()) {
                    EventUtil.onEventWithType(getActivity(), "my_entrance", menuItems.get(position - 1).getMyTitles());
                }
                // Every row action below requires a login; when isLogin returns false the tap ends
                // here.
                if (!mUserInfoUtil.isLogin(requireActivity())) return;
                // Cases match list positions, not bean ids; a position with no case, such as one
                // past 6 or the banner footer, only logs the event above.
                switch (position) {
                    case 1: //--我的收藏
                        EventUtil.onEvent(getActivity(), "myFavorite");
                        Intent collectIntent = new Intent(getActivity(), MyCollectActivity.class);
                        ActivityStack.getInstance().startActivityNoResult(getActivity(), collectIntent);
                        break;
                    case 2://我的足迹
                        EventUtil.onEvent(getActivity(), "search_searchtopicfootprint");
                        EventUtil.onEvent(getActivity(), "my_viewhistory");
                        EventUtil.onEventWithLabel(getActivity(), "viewrecord_entrance", "我的");
                        BrowsingRecordActivity.start(getActivity(), "topic");
                        break;
                    case 3: {
                        Intent intent = new Intent();
                        intent.putExtra("urlpath", ApiUrls.tryUrl);
                        ActivityStack.getInstance().openUrl(getActivity(), intent);
                        break;
                    }
                    // Opens a URL page the same way as case 3, through ActivityStack.openUrl with
                    // the "urlpath" extra.
                    case 4:
                        Intent xiaoshuxiongIntent = new Intent();
                        xiaoshuxiongIntent.putExtra("urlpath", ApiUrls.xiaoshuxiongUserUrl);
                        ActivityStack.getInstance().openUrl(getActivity(), xiaoshuxiongIntent);
                        break;
                    // The break for this case sits after the closing brace of its block, so it
                    // still leaves the switch.
                    case 5: { //--课堂
                        EventUtil.onEvent(getActivity(), "my_classclick");
                        Intent intent = new Intent();
                        intent.putExtra("urlpath", ApiUrls.liveSelfUrl);
                        ActivityStack.getInstance().openUrl(getActivity(), intent);
                    }
                    break;
                    case 6://--我的活动
                        EventUtil.onEvent(getActivity(), "myActivity");
                        Intent activityIntent = new Intent(getActivity(), MyActivity.class);
                        ActivityStack.getInstance().startActivityNoResult(getActivity(), activityIntent);
                        break;

                }
            }
        });

        this.menuList.setVisibility(View.VISIBLE);
        // The adapter reads menuItems, which onCreate has already filled through loadMenuItems.
        menuAdapter = new MineListAdapter(getActivity(), menuItems);
        menuList.setAdapter(menuAdapter);
        suspendView = v.findViewById(R.id.suspendView);
        // Shows the floating suspend view with the arguments 4 and false.
        suspendView.show(4, false);
    }

    /**
     * Unread counts of types "1" and "2" are added and shown as a number capped at "99+"; e.g. 60
     * + 50 = 110 shows "99+", 12 shows "12". Only when that sum is 0 does an unread count of type
     * "8" show the plain dot instead.
     */
    private void updateMessageBadge() {
        int talkCount = PushBadgeHelper.getUnreadCount(getActivity(), "1");
        int sysCount =  PushBadgeHelper.getUnreadCount(getActivity(), "2");

        int unreadCount = talkCount + sysCount;
        if (unreadCount > 0) {
            if (unreadCount <= 99) {
                messageCount.setText(unreadCount + "");
            } else {
                messageCount.setText(99 + "+");
            }
            messageCount.setVisibility(View.VISIBLE);
            messageDot.setVisibility(View.GONE);
        } else { // 只显示小红点
            // The number and the dot are never visible together: each branch hides at least one of
            // them.
            if (PushBadgeHelper.getUnreadCount(getActivity(), "8") > 0) {
                messageCount.setVisibility(View.GONE);
                messageDot.setVisibility(View.VISIBLE);
            } else {
                messageCount.setVisibility(View.GONE);
                messageDot.setVisibility(View.GONE);
            }
        }
    }

    private void loadLocalUserInfo() {
        // A fresh repository is made on every refresh; the avatar upload callback later uses it to
        // store the new icon.
        userInfoStore = new LoginUserRepository(getActivity());
        UserInfoUtil userInfoUtil = UserInfoUtil.getUserInfo(getActivity());
        // The avatar URL comes from locally stored user data, so the header can show an avatar
        // before the network reply.
        avatarUrl = userInfoUtil.getUAvatar();
        //使用缓存数据预加载
        userInfo = (UserIndexInfoBean) CacheUtil2.getCache("cache_mine_info");
    }

    /**
     * Looks up the header views and routes most of their clicks to onClick; the edit link alone
     * has its own listener.
     */
    private void initHeaderViews() {
        avatarView = headerView.findViewById(R.id.avator);
        headerView.findViewById(R.id.my_update_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.onEvent(getActivity(), "myEdit");
                // Uses request code 300, which onActivityResult handles with result codes 2,
                // RESULT_OK and 301.
                UserDetailInfoActivity.startForResult(getActivity(), 300);
            }
        });
        nameView = headerView.findViewById(R.id.user_name);
        settingView = headerView.findViewById(R.id.my_setting);
        threadLayout = headerView.findViewById(R.id.post_layout);
        // fansLayout wraps R.id.follower_layout and followerLayout wraps R.id.following_layout;
        // onClick opens the same screen from both with index 1 and 0.
        fansLayout = headerView.findViewById(R.id.follower_layout);
        followerLayout = headerView.findViewById(R.id.following_layout);
        threadCountView = headerView.findViewById(R.id.post_txt);
        followerCountView = headerView.findViewById(R.id.follower_txt);
        followingCountView = headerView.findViewById(R.id.following_txt);
        creditsView = headerView.findViewById(R.id.credits_txt);
        coinsView = headerView.findViewById(R.id.coins_txt);
        walletView = headerView.findViewById(R.id.wallet_txt);//--wallet---我的钱包
        headerView.findViewById(R.id.coins_layout).setOnClickListener(this);//---金币
        headerView.findViewById(R.id.credits_layout).setOnClickListener(this);//积分
        headerView.findViewById(R.id.youzn_wallet_layout).setOnClickListener(this);//--wallet---我的钱包
        headerView.findViewById(R.id.my_home_layout).setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        threadLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        followerLayout.setOnClickListener(this);
        messageDot = headerView.findViewById(R.id.message_dot);
        messageLayout = headerView.findViewById(R.id.message_rl);
        messageLayout.setOnClickListener(this);
        messageCount = headerView.findViewById(R.id.message_count_tv);
        // Runs at view creation so the badge is right before any push change arrives.
        updateMessageBadge();
    }

    /**
     * Copies the current userInfo into the header and the first menu row; a null userInfo leaves
     * the views as they are.
     */
    private void bindUserInfo() {
        if (userInfo != null) {
            // Needs at least two rows before setting the score on row 0; unlike updateScore, it
            // does not notify the adapter here.
            if (menuItems.size() >= 2) {
                menuItems.get(0).setScroe(userInfo.getCredits());
            }
            // When IsRand returns "1", a placeholder prompt replaces the username.
            if ("1".equals(mUserInfoUtil.IsRand())) {
                nameView.setText("还没有设置用户名哦");
            } else {
                nameView.setText(userInfo.getUsername());
            }

            loadAvatar();
            // Each counter falls back to "0" only when the value is an empty string; any other
            // value, null included, goes to setText as it is.
            threadCountView.setText(TextUtils.isEmpty(userInfo.getThreads()) && "".equals(userInfo.getThreads()) ? "0" : userInfo.getThreads());
            followerCountView.setText(TextUtils.isEmpty(userInfo.getFollower()) && "".equals(userInfo.getFollower()) ? "0" : userInfo.getFollower());
            followingCountView.setText(TextUtils.isEmpty(userInfo.getFollowing()) && "".equals(userInfo.getFollowing()) ? "0" : userInfo.getFollowing());
            creditsView.setText(TextUtils.isEmpty(userInfo.getCredits()) && "".equals(userInfo.getCredits()) ? "0" : userInfo.getCredits());
            coinsView.setText(TextUtils.isEmpty(userInfo.getTotal_coins()) && "".equals(userInfo.getTotal_coins()) ? "0" : userInfo.getTotal_coins());
            walletView.setText(TextUtils.isEmpty(userInfo.getTotal_wallet_money()) && "".equals(userInfo.getTotal_wallet_money()) ? "0" : userInfo.getTotal_wallet_money());
        }
    }

    /**
     * Sends the user-center request once per guard reset; the error toast for unexpected replies
     * is enabled only when there is no cached user or the cached user has no uid.
     */
    private void requestUserInfoOnce() {
        if (userInfoLoading) {
            return;
        }
        userInfoLoading = true;
        // With no usable cached data the user sees nothing else, so a failure is shown; with
        // cached data the request refreshes it silently.
        if (userInfo == null || userInfo.getUid() == null) {
            loadUserInfo(true);
        } else {
            loadUserInfo(false);
        }
    }

    private void loadAvatar() {
        // Uses avatarUrl and avatarTimestamp together, so callers set the URL, and the timestamp
        // where needed, before calling this.
        ImageLoader.loadWithSignature(mActivity, avatarUrl, avatarView, avatarTimestamp);
    }

    /**
     * Reads the uid fresh each time; an empty uid counts as logged out and resets the header,
     * otherwise the message entry and edit link show and the login prompt hides.
     */
    private void updateLoginState() {
        UserInfoUtil userInfoUtil = UserInfoUtil.getUserInfo(getActivity());
        if (TextUtils.isEmpty(userInfoUtil.getUid())) { // 用户未登录
            showLoggedOutHeader();
        } else {
            messageLayout.setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.my_interval_txt).setVisibility(View.GONE);
            headerView.findViewById(R.id.my_update_txt).setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the first pass, or after the guard is reset, it reloads cached data, rebuilds the menu
     * when needed, binds the cache to the header and sends the guarded request; once the guard is
     * set, each call just sends a request without a toast.
     */
    private void refreshUserData() {
        if (!userInfoLoading) {
            loadLocalUserInfo();
            loadMenuIfNeeded();
            bindUserInfo();
            requestUserInfoOnce();
        } else {
            loadUserInfo(false);
        }
    }



    /**
     * Only an ad whose type is "banner" and whose content is non-null is shown; otherwise the
     * footer is never added.
     */
    private void showBannerAd(final ListNormalAdsModel.NormalAdsModel ad) {
        bannerImage = bannerView.findViewById(R.id.mine_banner_image);
        if (!TextUtils.isEmpty(ad.type) && "banner".equals(ad.type) && ad.content != null) {
            // The close button removes this footer; it is added again only by another call to this
            // method.
            menuList.addFooterView(bannerView);
            //去关闭
            bannerView.findViewById(R.id.close_banner).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuList.removeFooterView(bannerView);
                }
            });
            // The bitmap is loaded by hand instead of into the view so its size can be read and
            // the view scaled to it.
            Glide.with(mActivity).load(ad.content.pic).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
                    int originalWith = resource.getWidth();
                    int currWith = CommonUtil.getScreenWidth(mActivity);
                    // Scales the image to the full screen width and keeps its aspect ratio: e.g. a
                    // 750 x 200 image on a 1080-pixel screen gives 1.44 and a height of (int)
                    // 288.0 = 288.
                    float rote = (float) currWith / originalWith;
                    layoutParams.width = currWith;
                    layoutParams.height = (int) (rote * resource.getHeight());
                    bannerImage.setLayoutParams(layoutParams);
                    bannerImage.setImageBitmap(resource);
                }
            });
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click trackers are reported with the current uid before the ad's own
                    // click action runs.
                    AdTracker.trackUrlsWithType(mActivity, ad.click_code, mUserInfoUtil.getUid());
                    //处理点击跳转传参问题
                    AdClickHandler.handleAdClick(mActivity, ad.getAdControlBean());
                }
            });
        }
    }

    /**
     * Sets the header name from login state; key wins over the stored name when it is not blank,
     * and onResume passes null so the stored name is used.
     */
    private void updateNickname(String key) {
        // Returns early when called before onCreateView has created the header.
        if (nameView == null) return;
        if (TextUtils.isEmpty(mUserInfoUtil.getUid())) {
            // Logged-out users get no level icon and the default "我的" title.
            nameView.setCompoundDrawables(null, null, null, null);
            nameView.setText("我的");
        } else {
            Drawable drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_level_svg);
            // setCompoundDrawables draws a drawable only within the bounds set on it, so the
            // bounds are set to its own minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nameView.setCompoundDrawables(null, null, drawable, null);
            // The IsRand "1" placeholder overrides both key and the stored name.
            if ("1".equals(mUserInfoUtil.IsRand())) {
                nameView.setText("还没有设置用户名哦");
            } else {
                if (!StringUtil.isBlank(key)) {
                    nameView.setText(key);
                } else {
                    nameView.setText(mUserInfoUtil.getUname());
                }
            }
        }

    }

    /**
     * Passes the credits value to updateScore.
     */
    private void updateCredits(UserIndexInfoBean user) {
        updateScore(user.getCredits());
    }

    /**
     * Builds the user-center URL with detail=1 and queues the request; with no uid nothing is
     * sent, so logged-out users make no call.
     */
    private void loadUserInfo(final boolean showToast) {
        // The uid is captured when the request is built so the reply can be checked against
        // whoever is signed in when it arrives.
        final String uid = mUserInfoUtil.getUid();
        if (TextUtils.isEmpty(uid))
            return;
        Map<String, String> params = new HashMap<>();
        params.put("detail", "1");
        String url = UrlBuilder.buildUrl(ApiUrls.userCenterUrl, params);
        BaseGsonRequest<UserIndexInfoResponse> request = new MMResponseRequest<UserIndexInfoResponse>(url, UserIndexInfoResponse.class) {
            @Override
            protected void onSuccess(@NonNull UserIndexInfoResponse response) {
                super.onSuccess(response);
                // onUserInfoLoaded drops the data if the signed-in uid changed while the request
                // was in flight.
                onUserInfoLoaded(response.data, uid);
                setInitLoad(false);
            }

        };
        // Uses the showToast parameter.
        request.setShowToastOnUnexpected(showToast);
        // addQueue comes from LazyVolleyFragment.
        addQueue(request);
    }

    /**
     * Writes the score into row 0 only when the list has more than two rows, e.g. three or more;
     * either way the adapter is told to redraw.
     */
    public void updateScore(String score) {
        if (StringUtil.isNotEmpty(menuItems) && menuItems.size() > 2) {
            menuItems.get(0).setScroe(score);
            menuAdapter.notifyDataSetChanged();
        } else {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any change to this value changes the signature loadAvatar passes for the same URL.
     */
    public void updateAvatarTimestamp() {
        avatarTimestamp = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Discards a null user or a reply for a uid other than the current one; otherwise it caches,
     * stores and binds the data.
     */
    public void onUserInfoLoaded(UserIndexInfoBean user, String uid) {
        if (user == null || StringUtil.isEmpty(uid) || !uid.equals(mUserInfoUtil.getUid())) {
            return;
        }
        // Same key that loadLocalUserInfo reads, so the next screen opening shows this data before
        // its own request returns.
        CacheUtil2.save("cache_mine_info", user);

        updateCredits(user);
        // The server icon replaces the stored avatar URL and is shown at once.
        avatarUrl = user.getIcon();
        loadAvatar();
        // Writes the fetched user into local storage with the constants 10003 and 10001.
        new LoginUserRepository(MMApplication.getAppContext()).updateUserInfo(getActivity(), user, 10003, 10001);
        // bindUserInfo, called below, sets the name again and may replace it with the IsRand
        // placeholder.
        nameView.setText(user.getUsername());
        userInfo = user;
        bindUserInfo();
        // With no city name, MMApplication.debugEnabled is set to false and location is started
        // through the helper from initCache; with a city name the flag is set to true and no
        // location runs.
        if (TextUtils.isEmpty(user.getCityname())) {
            MMApplication.debugEnabled = false;
            cacheManager.startLocation();
        } else {
            MMApplication.debugEnabled = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the header views as ready for onPushChanged; onDestroyView clears it.
        viewReady = true;
        EventUtil.onEvent(getActivity(), "my_intomy");
        // The uploader is tied to this fragment so picker and crop results come back to
        // onActivityResult, which forwards each one to it.
        avatarUploader = new AvatarUploader(getActivity());
        avatarUploader.setFragment(this);
        avatarUploader.setIconMode(true);
        avatarUploader.setUploadCallback(new AvatarUploader.UploadCallback() {

            @Override
            public void onIconUploaded(UploadIcon icon) {
                // A null upload result changes nothing.
                if (icon == null)
                    return;
                // Shows any gold-coin reward attached to the upload before updating the avatar.
                GoldCoinHelper.getInstance().showCoinReward(getActivity(), icon.getGoldCoinDataBean());
                avatarUrl = icon.getMiddle();
                // A new timestamp is set before loadAvatar so the new signature goes with the new
                // URL.
                updateAvatarTimestamp();
                if (userInfo != null) {
                    userInfo.setIs_avatar("1");
                }
                loadAvatar();
                // The new URL is saved in UserInfoUtil, which loadLocalUserInfo reads on the next
                // refresh.
                mUserInfoUtil.setUAvatar(avatarUrl);
                // The cached bean is updated and stored only when one is loaded; otherwise only
                // UserInfoUtil holds the new URL.
                if (userInfo != null) {
                    userInfo.setIcon(avatarUrl);
                    userInfoStore.updateIcon(mUserInfoUtil.getUid(), userInfo);
                }
            }
        });
        initCache();
        // Requested once per activity creation; a reply with a non-empty list shows only its first
        // ad.
        loadBannerAds();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the uploader first, whatever its request code.
        avatarUploader.onActivityResult(requestCode, resultCode, data);
        // On 600 with RESULT_OK, the name is refreshed from stored data.
        if (requestCode == 600 && resultCode == Activity.RESULT_OK) {
            updateNickname(mUserInfoUtil.getUname());
        }
        if (requestCode == 300) {
            // From the edit screen (request 300): 2 means the avatar changed, RESULT_OK means the
            // name changed.
            if (resultCode == 2) {
                avatarUrl = mUserInfoUtil.getUAvatar();
                loadAvatar();
            } else if (resultCode == Activity.RESULT_OK) {
                updateNickname(mUserInfoUtil.getUname());
            }
            // 301 clears the request guard so refreshUserData runs the full path: reload cache,
            // rebuild menu if flagged, bind and send a new request.
            if (resultCode == 301) {
                userInfoLoading = false;
                refreshUserData();
            }
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Both counter areas open the same screen with the same counts; only "index" differs,
            // 1 here and 0 for following_layout.
            case R.id.follower_layout: {
                EventUtil.onEvent(getActivity(), "myFollowerAndFans");
                // Defaults of "0" are sent when no user data has loaded yet.
                String fans = "0", follow = "0";
                if (userInfo != null) {
                    follow = userInfo.getFollower();
                    fans = userInfo.getFollowing();
                }
                Intent intent = new Intent(getActivity(), MyFollowAndFollowers.class);
                intent.putExtra("follower", follow);
                intent.putExtra("following", fans);
                intent.putExtra("index", 1);
                ActivityStack.getInstance().startActivityNoResult(getActivity(), intent);
                break;
            }
            case R.id.following_layout: {
                EventUtil.onEvent(getActivity(), "myFollowerAndFans");
                String fans = "0", follow = "0";
                if (userInfo != null) {
                    follow = userInfo.getFollower();
                    fans = userInfo.getFollowing();
                }
                Intent intent = new Intent(getActivity(), MyFollowAndFollowers.class);
                intent.putExtra("follower", follow);
                intent.putExtra("following", fans);
                intent.putExtra("index", 0);
                ActivityStack.getInstance().startActivityNoResult(getActivity(), intent);
                break;
            }
            // Shows the loading dialog while ActivityStack runs its check, then opens the profile
            // of the current uid only if the check returns true.
            case R.id.user_name: {
                LoadingDialog dialog = this.loadingDialog;
                if (dialog != null) {
                    dialog.show();
                }

                EventUtil.onEvent(getActivity(), "my_phclick");
                final Intent userInfoIntent = new Intent(getActivity(), UserInfoActivity.class);
                String userid = this.mUserInfoUtil.getUid();
                userInfoIntent.putExtra("onesuid", userid);
                ActivityStack.getInstance().checkExpertWithCallback(getActivity(), userInfoIntent, null, new ActivityStack.CheckExpertCallback() {
                    @Override
                    public void onResult(boolean z) {
                        // The dialog is dismissed on both outcomes so it never stays up after the
                        // check ends.
                        if (MineFragment.this.loadingDialog != null && MineFragment.this.loadingDialog.isShowing()) {
                            MineFragment.this.loadingDialog.dismiss();
                        }

                        if (z) {
                            ActivityStack.getInstance().startActivityNoResult(MineFragment.this.getActivity(), userInfoIntent);
                        }
                    }

                    @Override
                    public void onError() {
                        if (MineFragment.this.loadingDialog != null && MineFragment.this.loadingDialog.isShowing()) {
                            MineFragment.this.loadingDialog.dismiss();
                        }

                        // A failed check only shows the network-failure toast; no screen opens.
                        ToastUtil.show(MineFragment.this.getString(R.string.network_request_failed));
                    }
                });

                break;
            }
            case R.id.avator: { //换头像: AvatarUploader takes the pick, crops and uploads it
                // Picking an avatar needs a login; the uploader handles the rest and reports back
                // through the upload callback set in onActivityCreated.
                if (!mUserInfoUtil.isLogin(requireActivity())) return;
                avatarUploader.showPicker();
                break;
            }
            // Unlike most entries here, this one opens without a login check.
            case R.id.post_layout: { //我的话题
                EventUtil.onEvent(getActivity(), "myThread");
                Intent postIntent = new Intent(getActivity(), MyTopicActivity.class);
                ActivityStack.getInstance().startActivityNoResult(getActivity(), postIntent);
                break;
            }
            case R.id.credits_layout: { //我的积分
                if (!mUserInfoUtil.isLogin(requireActivity())) return;
                EventUtil.onEventWithType(getActivity(), "my_entrance", "积分");
                // Stores "true" under "points" the first time; later clicks find it set and leave
                // it as it is.
                if (!TimeUtil2.getString(getActivity(), "points").equals("true")) {
                    TimeUtil2.putString(getActivity(), "points", "true");
                }
                // Opens DuibaHelper with the "user_center" argument.
                new DuibaHelper().open(getActivity(), "user_center");
                break;
            }
            case R.id.youzn_wallet_layout: {//钱包
                if (!mUserInfoUtil.isLogin(requireActivity())) return;
                EventUtil.onEvent(getActivity(), "my_clickwallet");
                EventUtil.onEventWithType(getActivity(), "my_entrance", "零钱(钱包)");
                Intent wallectintent = new Intent();
                wallectintent.putExtra("urlpath", ApiUrls.walletBaseUrl);
                wallectintent.putExtra("title", "我的钱包");
                // Same one-time flag as the credits entry, kept under "myWalletpoints".
                if (!TimeUtil2.getString(getActivity(), "myWalletpoints").equals("true")) {
                    TimeUtil2.putString(getActivity(), "myWalletpoints", "true");
                }
                ActivityStack.getInstance().openUrl(getActivity(), wallectintent);
                break;
            }
            // Opens the welfare URL page after the login check.
            case R.id.coins_layout: { //金币

                if (!mUserInfoUtil.isLogin(requireActivity())) return;
                EventUtil.onEventWithType(getActivity(), "my_entrance", "金币");
                Intent i = new Intent();
                i.putExtra("urlpath", ApiUrls.welfareUrl);
                ActivityStack.getInstance().openUrl(getActivity(), i);
                break;
            }
            // Settings open without a login check.
            case R.id.my_setting: { //设置
                Intent intent = new Intent(getActivity(), Setting.class);
                ActivityStack.getInstance().startActivityNoResult(getActivity(), intent);
                break;
            }
            case R.id.message_rl: { //消息

                // Posts an empty string on the "my_message_click" tag so any subscriber can react
                // before the message list opens.
                EventBus.getDefault().post("", "my_message_click");//记录消息入口
                EventUtil.onEvent(getActivity(), "mymsg_click");
                Intent intent = new Intent(getActivity(), MyMessageList.class).putExtra("default_position", 1);
                ActivityStack.getInstance().startActivityNoResult(getActivity(), intent);
                break;
            }
            // The whole action is the isLogin check on requireActivity(); the case does nothing
            // further with its result.
            case R.id.my_interval_layout: {//-----登录
                if (!mUserInfoUtil.isLogin(requireActivity())) return;
                break;
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills menuItems before onCreateView hands them to the adapter, then marks the static
        // flag as done so loadMenuIfNeeded won't rebuild them right away.
        loadMenuItems();
        // Sets a first signature value before any avatar is loaded.
        updateAvatarTimestamp();
        needLoadMenu = false;
        setInitLoad(true);
        // Paired with unregister in onDestroy, so EventBus events such as the avatar tag update
        // arrive for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent.
        rootView = inflater.inflate(R.layout.fragment_mine_layout, null);
        // initListView must run first because registerListeners binds data into header views it
        // creates.
        initListView(rootView);
        registerListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first so onPushChanged stops touching the badge views once the view is gone.
        viewReady = false;
        // Location is stopped here; any exception from stopLocation is printed and does not break
        // teardown.
        if (cacheManager != null) {
            try {
                cacheManager.stopLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only changes the flag when it is not set already.
        if (!paused)
            paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the static flag here without reloading, so refreshUserData, called below, skips
        // the menu rebuild on this resume.
        if (needLoadMenu) {
            showErrorToast = true;
            needLoadMenu = false;
        }
        // Null key, so the name comes from stored data.
        updateNickname(null);

        refreshUserData();
        // Runs after refreshUserData so the header visibility follows the current login state even
        // when no user data has loaded.
        updateLoginState();
    }

    @Override
    public void onUidChanged(String uid) {
        // Only clears the guard; the next refreshUserData then reloads cache and data for the new
        // uid.
        userInfoLoading = false;
    }

    @Override
    public void onPushChanged() {
        // Push changes can arrive while no view exists, so the badge is updated only while
        // viewReady is set.
        if (viewReady)
            updateMessageBadge();
    }

    /**
     * Runs on the "mmq_avatar_tag_update" tag; the int value is ignored and only the timestamp
     * changes, which the next loadAvatar uses.
     */
    @Subscriber(tag = "mmq_avatar_tag_update")
    public void updateAvatarTag(int flag) {
        updateAvatarTimestamp();
    }

    public void loadBannerAds() {
        // Sends the current uid with a fixed fid and mark, the same mark the callback also
        // receives.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", mUserInfoUtil.getUid());
        map.put("fid", "mmq_mine");
        map.put("mark", "mmq_mine_bot_banner");
        ADUtils.INSTANCE.getNormalAds(mActivity, map, new AdCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNormalLoaded(NormalAdsResponse response, String mark) {
                super.onNormalLoaded(response, mark);

                if (response == null || response.data == null) {
                    return;
                }
                ListNormalAdsModel listNormalAdsModel = response.data;
                if (StringUtil.isNotEmpty(listNormalAdsModel.list)) {
                    // Only the first ad of the list is shown; showBannerAd checks its type before
                    // adding the footer.
                    showBannerAd(listNormalAdsModel.list.get(0));
                }

            }
        });
    }
}
