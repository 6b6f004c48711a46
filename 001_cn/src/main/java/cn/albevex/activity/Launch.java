/*
 * Splash-screen activity that decides where a launch goes. On create it reads the stored visitor
 * and consent state, then shows a privacy dialog or a first-run permission dialog; init() runs
 * only after that step, starts the ad, exposure and analytics SDKs, binds the views and runs
 * startRunnable. startRunnable sends the user to the guide after a version change, to login when
 * no uid is stored, or otherwise to a cached video ad, a rotating image ad, or a fallback GIF or
 * static image. Countdown ticks and image changes are produced on a scheduled pool and posted
 * through EventBus tags to the two subscriber methods here. goToHome is the common exit, and
 * navigateFlag makes every call after the first return early.
 */
package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.dialog.PrivacyDialog;
import cn.albevex.adsdk.ADUtils;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.adsdk.model.ScreenAdsModel;
import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.exposure.util.ExposuerUtil;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.home.bean.SplashUrlBean;
import cn.albevex.http.ApiParams;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.passport.PassportUtils;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.PerfectInfoActivity;
import cn.albevex.preferences.AdPreferences;
import cn.albevex.preferences.GuidePreferences;
import cn.albevex.util.MMApplication;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.NetworkStateUtil;
import cn.albevex.util.ExposureTracker;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.OaidHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ActivityUtil;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.AppIdWhitelist;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.VersionHelper;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.util.AdActionHelper;
import cn.albevex.util.PrivacyPolicyHelper;
import cn.albevex.util.AdPopupManager;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.LocationHelper;
import cn.albevex.util.SdkInitializer;
import cn.albevex.view.CustomWidthHeightVideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import app.ads.AdDataCache;
import app.ads.dialog.ConfirmDialog;
import app.netlog.config.DnsResolver;
import app.netlog.config.NetLogConfig;
import app.callback.IntentListener;
import app.privacy.PrivacyStore;
import app.repo.LoginUserRepository;
import app.core.util.system.device.FirstRunChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements AnimationListener only to receive adAnimation callbacks, whose handlers are empty;
 * OnClickListener serves the R.id.skip button wired in init().
 */
public class Launch extends BaseActivity implements Animation.AnimationListener, View.OnClickListener {

    /**
     * When true, init() shows the bundled drawable and delays startRunnable by adDurationMs
     * instead of running it at once.
     */
    private static boolean showDefaultSplash;

    /**
     * Every message this handler receives leads to goToHome, whatever its what-code; MSG_NAVIGATE
     * from loadSplashGif is one such message, and startRunnable is also posted to it.
     */
    private class SkipHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            goToHome();
        }
    }

    // 跳转时间
    private int adDurationMs = 3000;

    // handler
    private Handler handler;
    // 跳过按钮
    private View skipButton;
    /**
     * Bound in onCreate, before checkLaunchState, because init() sets its scale type and the
     * splash paths draw into it.
     */
    private ImageView imgLoading;

    // glide管理器
    private RequestManager glideManager;
    // 开屏图片动画
    private Animation adAnimation;

    /**
     * What-code that loadSplashGif sends after a GIF's frame time and onDestroy removes.
     */
    public static int MSG_NAVIGATE = 100;

    /**
     * Assigned in onCreate before checkLaunchState, since the visitor flag, the stored version and
     * first_show_permission all go through it.
     */
    private GuidePreferences prefs;
    /**
     * Running sum of GIF frame delays in milliseconds, raised to at least adDurationMs before it
     * is used as the navigation delay.
     */
    private int gifDuration;

    /**
     * Overlay filled from the current ScreenAdsModel's watermark field when that field is
     * non-empty.
     */
    private ImageView watermark;

    private CustomWidthHeightVideoView videoView;

    // 首次显示广告时开启动画
    private boolean firstAnimation = true;

    /**
     * Created empty in init(); a video-ad tap may replace it with the intent from IntentListener,
     * and goToHome only sets its target class, so extras from that intent reach the home screen.
     */
    protected Intent launchIntent;

    /**
     * Image URLs from the stored SplashUrlBean; a size of 1 or 2 picks both the display time and
     * the branch in startAdRotation.
     */
    private List<String> adImageUrls;
    private TextView skipText;
    /**
     * Click targets read at the same adIndex as adImageUrls and screenAds.
     */
    private List<String> adLinks;
    /**
     * Cached ad models from CacheUtil2, indexed in step with adImageUrls and adLinks.
     */
    private List<ScreenAdsModel> screenAds;
    /**
     * Starts at -1 and is incremented before each use, so the first image shown is index 0.
     */
    private int adIndex = -1;
    /**
     * Expiry in epoch seconds, compared with System.currentTimeMillis() / 1000; 0 means no expiry
     * is stored.
     */
    private int adExpireTime;
    private View adLayout;
    /**
     * Created in init() and shared by the countdown and the two-image rotation; a
     * ScheduledThreadPoolExecutor cancels its periodic tasks on shutdown by default, so
     * stopCountdown ends both.
     */
    private ScheduledExecutorService scheduleFixedRate;
    /**
     * Seconds still to display; hasSplashAd sets it to 3 or 5 and startCountdown posts then
     * decrements it once per second.
     */
    private int countdown;
    private ImageView bottom;

    // 是否已经跳过
    private boolean navigateFlag;

    /**
     * Sets up the SDKs, stores device info as the app-wide extras, adds interval=10 to the map
     * from getExtras and hands that map to ADUtils and ExposuerUtil; the exposure ad id is the
     * map's deviceId entry.
     */
    private void initAdSdk() {
        SdkInitializer.initSdks(MMApplication.getAppContext());
        MMApplication.setExtras(SdkInitializer.getDeviceInfo(MMApplication.getAppContext()));
        Map<String, String> extras = MMApplication.getExtras();
        extras.put("interval", "10");
        ADUtils.INSTANCE.init(MMApplication.getAppContext(), "2", "mmq", extras);
        ExposuerUtil.getInstance().startWithConfiguration(MMApplication.getAppContext(), extras);
        ExposuerUtil.getInstance().setApp("mmq").setAdid(
                MMApplication.getExtras().get("deviceId"));
        ExposureTracker.initExposure(MMApplication.getAppContext());

    }


    /**
     * Besides the boolean, this sets countdown, adDurationMs, adImageUrls, adLinks and videoUrl,
     * which startRunnable and the ad methods use afterwards. It returns false at once when no
     * cached ScreenAdsModel list exists.
     */
    protected boolean hasSplashAd() {
        adExpireTime = AdPreferences.getInstance(Launch.this).getInt(
                "adExpire_time_sdk");
        // A missing or past expiry clears the stored launch URL, video URL and expiry, so the
        // reads below and hasLaunchUrl see empty values; e.g. expiry 1000 with now 1001 clears
        // them, and expiry 0 always does.
        if (adExpireTime != 0 && System.currentTimeMillis() / 1000 <= adExpireTime) {
            // 未过期
        } else {
            //过期
            AdPreferences.getInstance(Launch.this).putString("lauchUrl_sdk",
                    "");
            AdPreferences.getInstance(this).putString(
                    "adVideoUrl_sdk", "");
            AdPreferences.getInstance(Launch.this).putInt(
                    "adExpire_time_sdk", 0);
        }
        screenAds = (List<ScreenAdsModel>) CacheUtil2
                .get("cache_splash_ad_8.9.2");
        // With no cached ads the countdown is 3 seconds and the method falls through to return
        // false without reading the image preferences.
        if (screenAds == null || screenAds.size() == 0) {
            countdown = 3;
        } else {
            String adJson = AdPreferences.getInstance(Launch.this).getString(
                    "adImageUrls_sdk");
            SplashUrlBean splashUrl = new Gson().fromJson(adJson,
                    SplashUrlBean.class);
            if (splashUrl == null) {
                countdown = 3;
            } else {
                adImageUrls = splashUrl.getAdCacheUrls();
                if (adImageUrls == null || adImageUrls.size() <= 0) {
                    countdown = 3;
                } else {
                    // One image gives 3 s and 3 ticks, two images 5 s and 5 ticks; any other size
                    // leaves adDurationMs and countdown as they were.
                    if (adImageUrls.size() == 1) {
                        adDurationMs = 3000;
                        countdown = 3;
                    } else if (adImageUrls.size() == 2) {
                        adDurationMs = 5000;
                        countdown = 5;
                    }
                    adLinks = splashUrl.getAdCacheLinks();
                }
            }
            videoUrl = AdPreferences.getInstance(this).getString(
                    "adVideoUrl_sdk");
            // Images count only when at least one URL and one link exist; a stored video URL alone
            // is also enough, even with no images.
            if ((adImageUrls != null && adImageUrls.size() > 0 && adLinks.size() > 0) || !StringUtil.isEmpty(videoUrl)) {
                return true;
            } else {
                return false;
            }

        }
        return false;

    }

    /**
     * Filled by hasSplashAd; a non-empty value makes startRunnable take the video path.
     */
    private String videoUrl;

    /**
     * Filled by hasLaunchUrl and loaded by loadSplashGif.
     */
    private String launchUrl;

    /**
     * Runs only after the consent step: from a dialog listener, or directly from
     * showPermissionDialog on later runs. Views other than imgLoading are bound here, so every
     * method that touches skipLayout, bottom, videoView or skipButton depends on this having run.
     */
    private void init() {
        LocationHelper.setPrivacyAgreed(true);
        PrivacyStore.setUserAgreed(true);

        // 使用 OAID Helper 请求设备的 OAID
        OaidHelper.Companion.requestOaid(this);

        initAdSdk();
        prefs.putBool("first_show_permission", true);
        initAnalytics();
        initPassport(this);
        initStatistics();

        videoView = findViewById(R.id.video_view);

        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // navigation messages and startRunnable run on it.
        handler = new SkipHandler();
        glideManager = Glide.with(this);

        skipLayout = findViewById(R.id.skip_layout);
        watermark = findViewById(R.id.watermark);
        bottom = findViewById(cn.albevex.jssdk.R.id.bottom);
        adLayout = findViewById(R.id.ad_layout);
        skipButton = findViewById(R.id.skip);
        skipText = (TextView) findView(R.id.skip_text);
        skipButton.setOnClickListener(this);
        launchIntent = new Intent();
        adAnimation = AnimationUtils.loadAnimation(this, R.anim.a_main);
        adAnimation.setAnimationListener(this);
        disableSystemBarTint();
        globalInit();
        // Registration lets updateSkipTime and updateSplashAd receive the posts from the pool
        // tasks; onDestroy unregisters.
        EventBus.getDefault().register(this);

        AdDataCache.getInstance().requestSuspendAd(this);
        AdDataCache.getInstance().requestNormalAds(this);
        // Must exist before startRunnable runs, since startCountdown and startAdRotation schedule
        // on it.
        scheduleFixedRate = new ScheduledThreadPoolExecutor(4);
        int h = FirstRunChecker.getScreenHeight(this);
        if (h <= 2340) {
            // 如果手机分辨率的高小于设计给定的高度，设置扩展图片使之充满屏幕
            imgLoading.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bottom.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // Screens taller than 2340 px stretch both images to the view bounds instead of
            // cropping.
            imgLoading.setScaleType(ImageView.ScaleType.FIT_XY);
            bottom.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if (showDefaultSplash) {
            bottom.setVisibility(View.GONE);
            imgLoading.setImageResource(R.drawable.bg_lauch_2018);
            handler.postDelayed(startRunnable, adDurationMs);
        } else {
            startRunnable.run();
        }
        PrivacyPolicyHelper.fetchPolicy(this, getVolleyTag().toString());
    }

    private void initPassport(Context context) {
        // Passes the application context rather than the activity.
        PassportUtils.refreshAppAuthToken(context.getApplicationContext());
    }

    private void initStatistics() {

        NetworkStateUtil.checkNetworkType();

    }

    /**
     * 初始化Analytics
     */
    private void initAnalytics() {
        DnsResolver.setVolleyPaused(true);
        DnsResolver.initPaths(getApplicationContext());

        if (!DnsResolver.volleyPaused) {
            // The config carries the device id, the stored uid and city name, the channel code and
            // the signed map from buildSignParams.
            DnsResolver.init(this, new NetLogConfig("mmqandroid", DeviceInfo.getInstance(MMApplication
                    .getAppContext()).getDeviceId(), UserInfoUtil
                    .getUserInfo(MMApplication.getAppContext())
                    .getUid(), UserInfoUtil.getUserInfo(
                    MMApplication.getAppContext()).getCityName(),
                    MMApplication.getInstance().getChannelCode(), buildSignParams()));
        }
    }

    private void showPrivacyDialog() {
        // The first listener submits the agreement and continues to showPermissionDialog; the
        // second switches to visitor mode.
        new PrivacyDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreement();
                showPermissionDialog();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterVisitorMode();
            }
        })
                .show();
    }

    /**
     * 进入游客模式
     */
    private void enterVisitorMode() {
        // The is_visitor flag set here makes checkLaunchState skip straight to VisitorActvity on
        // later launches.
        PrivacyStore.setUserAgreed(false);
        prefs.putBool("is_visitor", true);
        VisitorActvity.starter.start(this);
        this.finish();
    }

    /**
     * 播放视频广告
     */
    private void playVideoAd() {
        skipLayout.setVisibility(View.VISIBLE);
        // Index 0 of the cached list is used; startRunnable reaches here only after hasSplashAd
        // returned true, which needs that list to be non-empty.
        ScreenAdsModel screenAdsModel = ((List<ScreenAdsModel>) CacheUtil2
                .get("cache_splash_ad_8.9.2")).get(0);
        if (screenAdsModel != null) {
            if (!TextUtils.isEmpty(screenAdsModel.watermark)) {
                ImageLoader.loadThumbnail(this, watermark,
                        screenAdsModel.watermark);
            }
        }
        // Listeners are attached before setVideoURI at the end, which starts preparation; playback
        // begins only once prepared, muted and rewound to 0.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int i) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // 0x000000 has zero alpha, so this makes the view background fully
                            // transparent once the first frame renders.
                            videoView.setBackgroundColor(0x000000);
                        }
                        return true;
                    }
                });
                // Impression tracking fires only for track_type "visibility", at prepare time.
                if (screenAdsModel != null && "visibility".equals(screenAdsModel.track_type)) {
                    AdTracker.trackUrlsWithType(Launch.this, screenAdsModel.pv_code,
                            UserInfoUtil.getUserInfo(Launch.this).getUid());
                }

                mediaPlayer.setVolume(0, 0);
                videoView.requestFocus();
                videoView.seekTo(0);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//播放完成
            @Override
            public void onCompletion(MediaPlayer mp) {
                goToHome();
            }
        });
        // Clearing the stored video URL makes the next hasSplashAd see no video. Returning false
        // lets VideoView also call the completion listener, whose second goToHome is ignored
        // through navigateFlag.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AdPreferences.getInstance(Launch.this).putString("adVideoUrl_sdk",
                        "");
                goToHome();
                return false;
            }
        });
        // Navigation waits for openSplashAd's IntentListener, and the returned intent becomes
        // launchIntent; ClickThrottle drops rapid repeat taps.
        skipLayout.setOnClickListener(v -> {
            if (ClickThrottle.isFastClick()) {//防止点击过
                return;
            }
            AdActionHelper.openSplashAd(MMApplication.getAppContext(), new IntentListener() {
                @Override
                public void onIntentResult(Intent intent) {
                    launchIntent = intent;
                    goToHome();
                }
            });
        });

        videoView.setVideoURI(Uri.parse(videoUrl));


    }


    private View skipLayout;

    /**
     * Receives each countdown value; reaching 1 navigates, so a countdown of 3 shows 3, 2, 1 and
     * leaves at about 2 s, and 5 leaves at about 4 s.
     */
    @Subscriber(tag = "ad_update_time")
    private void updateSkipTime(int time) {
        skipText.setText("跳过 " + time);
        if (time == 1) {
            goToHome();
        }
    }


    private void checkLaunchState() {
        // Read before the branches, though only the consent branch uses it.
        String agreementString = PrivacyPolicyHelper.getPolicy(this);


        // The visitor flag wins over everything; stored consent together with an empty policy
        // string goes to the permission step, and every other case shows the privacy dialog again.
        if (prefs.getBool("is_visitor")) {
            VisitorActvity.starter.start(this);
            this.finish();
        } else if (PrivacyStore.isUserAgreed() && agreementString.isEmpty()) {
            showPermissionDialog();
        } else {
            showPrivacyDialog();
        }
    }

    private void showPermissionDialog() {
        // On first run init() waits for the dialog's OK; if showing it throws, init() runs anyway
        // so the launch does not stall.
        if (FirstRunChecker.isFirstRun()) {
            ConfirmDialog confirmDialog = ConfirmDialog.Factory.create(getString(R.string.first_open_permission));
            confirmDialog.setOkListener(view ->
                    init());
            try {
                confirmDialog.showDialogSafely(getSupportFragmentManager(),
                        null, false);
            } catch (Exception e) {
                init();
            }
        } else {
            init();
        }
    }

    private void openAgreement() {
        AdPopupManager.submitPrivacyAgreement(this, getVolleyTag(), null);
    }


    /**
     * Checks run in order: version change goes to the guide, a missing uid goes to login with
     * request code 1000, and only then are ads considered. isVersionChanged also stores the
     * current version, so this check fires once per version.
     */
    private Runnable startRunnable = new Runnable() {

        @Override
        public void run() {
            if (isVersionChanged()) {
                goToGuide();
            } else {
                if (StringUtil.isEmpty(mUserInfoUtil.getUid())) {
                    Login.start2(Launch.this, "Launch", 1000, true, true,
                            null);
                } else {
                    skipButton.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.VISIBLE);
                    if (hasSplashAd()) {
                        // A stored video URL takes precedence over images; the video path uses no
                        // countdown and ends on completion, error or tap.
                        if (!TextUtils.isEmpty(videoUrl)) {
                            findViewById(R.id.video_container)
                                    .setVisibility(View.VISIBLE);
                            playVideoAd();
                        } else {
                            startCountdown();
                            startAdRotation();
                        }

                    } else {
                        // Without a usable ad the countdown still runs from the 3 set in
                        // hasSplashAd, so ad_update_time ends the fallback screen too.
                        startCountdown();
                        showAdFallback();
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // The delayed start and the navigate message are cancelled here, and the scheduled
            // pool is shut down; Glide requests are not touched.
            if (startRunnable != null) {
                handler.removeCallbacks(startRunnable);
            }
            handler.removeMessages(MSG_NAVIGATE);
        }
        // Shutting the pool down stops both the countdown and any image rotation.
        stopCountdown();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Also stores the value in launchUrl for loadSplashGif; hasSplashAd clears this key when the
     * ad has expired.
     */
    protected boolean hasLaunchUrl() {
        String lauchUrl = AdPreferences.getInstance(this).getString(
                "lauchUrl_sdk");
        this.launchUrl = lauchUrl;
        if (!StringUtil.isEmpty(lauchUrl)) {
            return true;
        }
        return false;
    }

    /**
     * A missing stored version counts as a change, so a fresh install goes to the guide. The
     * current version is written on every call, so stored x with current y returns true once and
     * false afterwards.
     */
    protected boolean isVersionChanged() {
        String oldVersion = prefs.getString("version");
        String newVersion = VersionHelper.getInstance(
                MMApplication.getAppContext()).getVersionName();
        boolean changed = true;
        if (!TextUtils.isEmpty(oldVersion)) {
            changed = !oldVersion.equals(newVersion);
        }
        prefs.putString("version", newVersion);
        return changed;
    }

    /**
     * 显示静态图片
     */
    protected void showStaticSplash() {
        // Returns once navigation has happened, so a late callback cannot redraw the splash.
        if (navigateFlag) {
            return;
        }
        imgLoading.setImageResource(R.drawable.bg_lauch_2018);
        imgLoading.startAnimation(adAnimation);
        // Tapping here navigates without opening a link or tracking a click.
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHome();
            }
        });
    }

    /**
     * 图片闪屏轮播
     */
    protected void startAdRotation() {

        // 显示跳过按钮
        skipText.setVisibility(View.VISIBLE);
        skipLayout.setVisibility(View.VISIBLE);
        bottom.setVisibility(View.GONE);
        // Only sizes 1 and 2 are handled; any other size posts no image.
        switch (adImageUrls.size()) {
            case 1: // 单图
                // Moves adIndex from -1 to 0 before the single image is posted.
                adIndex++;
                ScreenAdsModel screenAds = this.screenAds.get(adIndex);
                if (screenAds != null) {
                    if (!TextUtils.isEmpty(screenAds.watermark)) {
                        ImageLoader.loadThumbnail(this, watermark, screenAds.watermark);
                    }
                }
                EventBus.getDefault().post(adImageUrls.get(adIndex),
                        "ad_update_content");
                break;
            case 2://多图轮播
                // Runs on a pool thread at 0 s and every 2.5 s; two images show index 0 at start
                // and index 1 at 2.5 s, and later runs still advance adIndex but post nothing.
                scheduleFixedRate.scheduleAtFixedRate(new Runnable() {

                    @Override
                    public void run() {
                        adIndex++;
                        if (adIndex < adImageUrls.size()) {
                            ScreenAdsModel screenAds = Launch.this.screenAds.get(adIndex);
                            if (screenAds != null) {
                                if (!TextUtils.isEmpty(screenAds.watermark)) {
                                    ImageLoader.loadThumbnail(Launch.this, watermark, screenAds.watermark);
                                }
                            }
                            EventBus.getDefault().post(adImageUrls.get(adIndex), "ad_update_content");
                        }
                    }
                }, 0, 2500, TimeUnit.MILLISECONDS);
                break;
        }
        // The link and the click tracking code are read at the current adIndex before navigating.
        skipLayout.setOnClickListener(v -> {
            if (ClickThrottle.isFastClick()) {
                return;
            }
            AdClickHandler.openUrl(Launch.this, adLinks.get(adIndex));
            AdTracker.trackUrlsWithType(Launch.this, screenAds.get(adIndex).click_code, mUserInfoUtil.getUid());
            goToHome();
        });

    }

    /**
     * 加载闪屏GIF
     */
    protected void loadSplashGif() {
        // For a GIF, navigation is scheduled after its full frame time; for a still image only the
        // animation starts and the countdown ends the screen.
        glideManager.load(launchUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model,
                                               Target<GlideDrawable> target, boolean isFirstResource) {
                        // A failed load goes home unless navigation already happened.
                        if (!navigateFlag) {
                            goToHome();
                        } else {
                            showStaticSplash();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource,
                                                   String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {

                        if (resource != null) {
                            if (navigateFlag) {
                                // Returning true tells Glide the listener consumed the resource,
                                // so nothing is set on imgLoading after navigation.
                                return true;
                            }
                            if (resource instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                GifDecoder decoder = gifDrawable
                                        .getDecoder();
                                // Frame delays are in ms: 20 frames of 100 ms sum to 2000, raised
                                // to adDurationMs 3000, so MSG_NAVIGATE arrives after 3 s.
                                for (int i = 0; i < gifDrawable
                                        .getFrameCount(); i++) {
                                    gifDuration += decoder
                                            .getDelay(i);
                                }
                                if (gifDuration < adDurationMs) {
                                    gifDuration = adDurationMs;
                                }
                                handler.sendEmptyMessageDelayed(MSG_NAVIGATE,
                                        gifDuration);
                            } else {
                                imgLoading.startAnimation(adAnimation);
                            }
                        } else {
                            if (!navigateFlag) {
                                goToHome();
                            } else {
                                showStaticSplash();
                            }
                        }

                        // Returning false lets Glide set the drawable on imgLoading as usual.
                        return false;
                    }

                }).dontAnimate().into(imgLoading);
    }

    /**
     * 没有广告显示静态图
     */
    protected void showAdFallback() {
        // Skip controls are hidden; adLayout appears only for channel codes in AppIdWhitelist,
        // then the stored launch image or the bundled drawable is shown.
        bottom.setVisibility(View.GONE);
        skipText.setVisibility(View.GONE);
        skipLayout.setVisibility(View.GONE);
        if (AppIdWhitelist.containsId(MMApplication.getInstance().getChannelCode())) {
            adLayout.setVisibility(View.VISIBLE);
        }
        if (hasLaunchUrl()) {
            loadSplashGif();
        } else {
            showStaticSplash();
        }
    }


    protected void startCountdown() {
        // Posts at once and then every second; at 0 it stops posting but stays scheduled until the
        // pool is shut down.
        scheduleFixedRate.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                if (countdown >= 1) {
                    EventBus.getDefault().post(countdown,
                            "ad_update_time");
                    countdown--;
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    protected void stopCountdown() {
        // The isShutdown check lets goToHome and onDestroy both call this.
        if (scheduleFixedRate != null && !scheduleFixedRate.isShutdown()) {
            scheduleFixedRate.shutdown();
        }
    }

    /**
     * 跳转到首页
     */
    protected void goToHome() {

        // Timers, listeners and clicks all end here; the flag is set before any navigation so only
        // the first call proceeds.
        if (navigateFlag) {
            return;
        }
        // 停止定时
        stopCountdown();
        navigateFlag = true;
        imgLoading.clearAnimation();

        boolean needImprovement = false;
        // A stored user whose record has need_2_improve equal to 1 goes to the profile-completion
        // screen instead of home.
        if (!StringUtil.isEmpty(mUserInfoUtil.getUid())) {
            LoginUserRepository repository = new LoginUserRepository(
                    MMApplication.getAppContext());
            LoginUserInfoBean userInfoBean = repository.getByUid(mUserInfoUtil
                    .getUid());
            needImprovement = userInfoBean.getNeed_2_improve() == 1;
            if (needImprovement) {
                PerfectInfoActivity.launch(this, userInfoBean, "Launch");
                this.finish();
                return;
            }
        }
        // Only the target class is set, so any extras from a video ad tap are kept.
        launchIntent.setClass(this, MMHomeActivity.class);
        ActivityStack.getInstance().startActivityNoResult(this, launchIntent);
        finish();
    }

    /**
     * 跳转到引导页
     */
    protected void goToGuide() {
        VideoGuideActivity.start(this);
        finish();
    }

    @Override
    public void onAnimationEnd(Animation arg0) {

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @Override
    public void onClick(View view) {
        // Only R.id.skip is handled; other views registered elsewhere use their own listeners.
        switch (view.getId()) {
            case R.id.skip:
                goToHome();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityUtil.setImmersiveStatusBar(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);
        imgLoading = (ImageView) findViewById(R.id.img_loading);
        // Both imgLoading and prefs must be assigned before checkLaunchState, which may run init()
        // at once.
        prefs = GuidePreferences.getInstance(this);
        checkLaunchState();

    }

    /**
     * 广告内容更新
     *
     * @param url
     */
    @Subscriber(tag = "ad_update_content")
    public void updateSplashAd(final String url) {
        // Reads adIndex when the event is handled, so the watermark follows the image being shown.
        final ScreenAdsModel screenAds = this.screenAds.get(adIndex);
        if (screenAds != null) {
            if (!TextUtils.isEmpty(screenAds.watermark)) {
                ImageLoader.loadThumbnail(this, watermark, screenAds.watermark);
            }
        }

        // Each loaded bitmap replaces the previous one in imgLoading; firstAnimation limits the
        // entry animation to the first image.
        Glide.with(this).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                imgLoading.setImageBitmap(bitmap);
                if (firstAnimation) {
                    imgLoading.startAnimation(adAnimation);
                    firstAnimation = false;
                }

            }

        });

    }

    /**
     * Builds the signed parameter map; t is epoch seconds and a null device id becomes an empty
     * string.
     */
    public Map<String, Object> buildSignParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("t", System.currentTimeMillis() / 1000);
        params.put("source", "mmqandroid");
        String appVersionName = CommonUtil.getAppVersionName(this);
        params.put("version", appVersionName);
        String udid = DeviceInfo.getInstance(this).getDeviceId();
        if (udid == null) {
            udid = "";
        }
        params.put("deviceid", udid);
        // Values are encrypted in place before signing, so the sign covers the encrypted values.
        ApiParams.encryptValues(params);
        // sign is added after genToken has read the map, so it is not part of its own input; the
        // token is uppercased.
        params.put("sign",
                Encrypt2.genToken(params, 2, 20).toUpperCase());
        return params;
    }

}
