/*
 * Shows a web page as one tab and loads it only once the tab becomes visible (tab 0 loads at
 * once), skipping reloads while the page is already loaded. WelfareWebViewClient passes every
 * navigation URL to an RxJava emitter, throttled to the first URL per second. The consumer maps
 * welfare task URLs to native screens and opens any other URL in BuyWapActivity. Pull-to-refresh
 * and two EventBus events reload the page, and pageLoaded is cleared on view creation and refresh
 * and set when a page finishes.
 */
package app.active.ui;
import cn.albevex.activity.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.activity.web.BuyWapActivity;
import cn.albevex.activity.web.MMWebFragment;
import cn.albevex.activity.web.view.MMX5WebView;
import cn.albevex.bean.ShareStatusBean;
import cn.albevex.member.activity.Setting;
import cn.albevex.member.activity.UserDetailInfoActivity;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.util.ActivityStack;
import cn.albevex.view.SuperSwipeRefreshLayout;

import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WelfareWebFragment extends MMWebFragment {

    /**
     * Tab position from the arguments; 0 means the page loads as soon as the view is created.
     */
    private int tabIndex = 0;
    private boolean showTop;
    /**
     * True once onPageFinished ran for the current view; loadWebUrl skips loading while it is set.
     */
    private boolean pageLoaded = false;

    public WelfareWebFragment() {
    }

    /**
     * Gate for loadWebUrl; it becomes true for tab 0 in onCreateView, and for other tabs when
     * first made visible.
     */
    private boolean shouldLoad = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present; missing keys read as false and 0.
        showTop = getArguments().getBoolean("showTop");
        tabIndex = getArguments().getInt("tabIndex");
        // Registered here for the share_back and mmq_mission_refresh events, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        setupWelfareLinks();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageLoaded = false;
        //0是第一个个tab
        if (tabIndex == 0) {
            shouldLoad = true;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Set when the observable is subscribed in setupWelfareLinks during onCreate; it stays null
     * until then, so URLs arriving earlier are dropped.
     */
    private ObservableEmitter<? super String> emitter;

    private void setupWelfareLinks() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                WelfareWebFragment.this.emitter = observableEmitter;
            }
        }).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The checks are independent ifs on distinct prefixes. Share and invite tasks both
                // open the Setting screen.
                if (s.startsWith("q://welfare?app=mmq&task=post_main_thread")) {
                    openPostEntry();
                }
                /*
                 * app=mmq&task=up_avatar
                 * 当前状态需要上传头像处理
                 * 将当前页面跳转到 头像上传界面
                 * */
                if (s.startsWith("q://welfare?app=mmq&task=up_avatar") || s.startsWith("q://welfare?task=up_avatar")) {
                    // Avatar upload is started for a result with request code 300.
                    UserDetailInfoActivity.startForResult(mActivity, 300);
                }
                /*
                 * app=mmq&task=share_app
                 * 当前状态需要去分享
                 * app=mmq&task=invite_friend
                 * 当前状态需要去邀请好友	同分享逻辑
                 * */
                if (s.startsWith("q://welfare?app=mmq&task=share_app")) {
                    ActivityStack.getInstance().startActivityNoResult(mActivity, new Intent(mActivity, Setting.class));
                }

                if (s.startsWith("q://welfare?app=mmq&task=invite_friend")) {
                    ActivityStack.getInstance().startActivityNoResult(mActivity, new Intent(mActivity, Setting.class));
                }
                // URLs outside the welfare task scheme are opened here with request code 1000.
                if (!s.startsWith("q://welfare?")) {
                    BuyWapActivity.toStartActivity(mActivity, "", s, 1000);
                }
            }
        });
    }

    @Override
    public View getLayoutView() {
        // Inflated without a parent; the refresh layout must be bound before setupRefresh
        // registers its listener.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_mmweb2_new, null);
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_refresh);
        //解析URL中的打开PULL业务参数
        openPullByParameter(urlpath);
        setupRefresh();
        return view;
    }

    @Override
    public MMWebFragment.MMWebViewClient getMMWebViewClient() {
        return new WelfareWebViewClient();
    }

    // 帖子提交入口
    public void openPostEntry() {
        // The post editor opens with no fid and a placeholder circle name, so the user picks a
        // circle there.
        PostsEntry entry = new PostsEntry(PostsEntry.MODE_CIRCLE_WRITE_POSTS);
        entry.setFidName("请选择圈子");
        entry.setImgUrl("");
        entry.setFid("");
        entry.setRecommendCircle(true);
        entry.setWriteAll(true);
        PostsActivity.launch(mActivity, entry);
    }

    //设置刷新
    private void setupRefresh() {
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing pageLoaded lets a later loadWebUrl load again. The indicator is stopped
                // at once instead of waiting for the page to finish.
                pageLoaded = false;
                if (mWebView != null) {
                    mWebView.reload();
                }
                if (mSuperSwipeRefreshLayout != null) {
                    mSuperSwipeRefreshLayout.setRefreshing(false, 1);
                }
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });
    }

    @Override
    public void loadWebUrl() {
        // For example, tab 2 before it is shown has shouldLoad false, so nothing loads; after one
        // finished load, repeat calls do nothing until pageLoaded is cleared.
        if (shouldLoad && !pageLoaded) {
            super.loadWebUrl();
        }
    }

    /**
     * A later tab loads its page when it is first shown (selected or unhidden). Shown before the
     * fragment resumes, onActivityCreated loads it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (!shouldLoad) {
            shouldLoad = true;
            if (isResumed()) {
                loadWebUrl();
            }
        }
    }

    @Override
    protected void setWebViewSetting() {
        // The touch listener is attached after the base settings, because it needs mWebView to
        // exist.
        super.setWebViewSetting();
        touchMonitor();
    }

    private long downTime, upTime;

    /**
     * Records the time of each touch down and touch up in downTime and upTime; moves are ignored.
     */
    private void touchMonitor() {
        mWebView.setOnTouchScreenListener(new MMX5WebView.OnTouchScreenListener() {
            @Override
            public void onActionDown() {
                downTime = System.currentTimeMillis();
            }

            @Override
            public void onActionMove() {

            }

            @Override
            public void onActionUp() {
                upTime = System.currentTimeMillis();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Any refresh indicator left running is stopped when the fragment returns to the
        // foreground.
        if (mSuperSwipeRefreshLayout != null) {
            mSuperSwipeRefreshLayout.setRefreshing(false, 1);
        }
    }

    private class WelfareWebViewClient extends MMWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Returning true stops the WebView from navigating by itself, so every link goes
            // through the throttled consumer.
            if (emitter != null) {
                emitter.onNext(s);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoaded = true;
        }
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // The top bar depends on the showTop argument; the close, back and right-side controls are
        // always hidden.
        top.setVisibility(showTop ? View.VISIBLE : View.GONE);
        tv_close.setVisibility(View.GONE);
        tv_back.setVisibility(View.GONE);
        mRightLayout.setVisibility(View.GONE);
    }

    @Subscriber(tag = "share_back")
    public void sharCallback(ShareStatusBean shareStatusBean) {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Subscriber(tag = "mmq_mission_refresh")
    public void shareResult(int code) {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
