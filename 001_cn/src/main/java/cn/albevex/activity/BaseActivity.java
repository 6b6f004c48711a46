/*
 * Common base for the app's screens. On create and on every resume it stores itself in the static
 * activity fields of BaseGsonRequest and HttpCallback2. It joins ActivityStack in onCreate and
 * leaves it in onDestroy. Network requests go through addQueue under a tag taken from this
 * instance, and onDestroy cancels everything queued under that tag. Every startActivity variant
 * calls the overridable overridePendingTransition hook after starting, and the class also offers
 * optional status bar tinting, permission helpers and handling of share results.
 */
package cn.albevex.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ads.FrequencyLimiter;
import app.music.overlay.FloatState;
import app.pregnancy.aldabex.storage.PrefsAldabexStore;
import lib.player.core.manager.MusicManager;
import app.social.RemoteUrlManager;

import cn.albevex.activity.web.utils.WebWhiteListApp;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.music.service.MusicService;
import cn.albevex.receiver.AppStateReceiver;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.AdActionHelper;
import cn.albevex.util.CityListManager;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.GoldCoinHelper;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.QqShare;
import cn.albevex.util.StatisticsReporter;
import cn.albevex.util.SkinManager;
import cn.albevex.util.StatusBarConfig;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.android.volley.Request;

import lib.permission.rx.PermissionRequester;

import io.reactivex.Observable;

import org.simple.eventbus.EventBus;

public class BaseActivity extends FragmentActivity{

   protected LoadingDialog loadDialog;
   /**
    * Filled lazily by getVolleyTag; a subclass may set it before its first request to choose its
    * own tag.
    */
   protected String volleyTag;
   private boolean isGesture = false;
   public final int LOGIN_CODE = 500;
   public final int MODIFY_CODE = 600;
   public int type = -1;

   /**
    * Read from the launching intent's applink extra in onCreate; when it is not blank, the back
    * key finishes every activity in ActivityStack.
    */
   protected String applink;
    protected PermissionRequester rxPermissions;//权限处理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppLinkIntent();
        // Static references used by the request classes; onResume sets them again, so they point
        // at the screen most recently created or resumed.
        BaseGsonRequest.mActivity = this;
        HttpCallback2.mActivity = this;
        ActivityStack.getInstance().addActivity(this);
        rxPermissions = new PermissionRequester(this);  //权限处理工具
    }

    /**
     * Field initializer, so it runs before onCreate; it uses the application context, not this
     * activity.
     */
    public UserInfoUtil mUserInfoUtil = UserInfoUtil.getUserInfo(MMApplication.getAppContext());

    private void getAppLinkIntent() {
        applink = getIntent().getStringExtra("applink");
        LogUtil.d("ss", applink + "");
    }

    @Override
    protected void onResume() {
        // initialized is false while a screen is in the foreground and is set back to true in
        // onPause and finish.
        CommonUtil.initialized = false;
        BaseGsonRequest.mActivity = this;
        HttpCallback2.mActivity = this;
        // The flag is cleared before the reports run, so the open report, the page-view report
        // with code 2 and the app init request run once per reopen, on the first screen to resume.
        if(AppStateReceiver.reopened){
            AppStateReceiver.reopened = false;
            new StatisticsReporter().reportAction(this, "BM_ACTION_OPENCLIENT");
            AdActionHelper.reportPvCodes(this, 2);
            CommonUtil.requestAppInit(this);
        }

        // When the floating music toolbar is hidden, posts the value 1 under this tag to the event
        // bus.
        if(FloatState.isHidden){
            EventBus.getDefault().post(1,"show_music_float_toolbar_visibility");
        }

        // Runs on every resume; a subclass turns the floating window off by overriding
        // showMusicFloatWindow.
        MusicService.startMusicService(this, showMusicFloatWindow());
        // MusicManager only gets a uid when the stored one is not empty.
        if (!StringUtil.isEmpty(mUserInfoUtil.getUid())){
            MusicManager.getInstance().setUid(mUserInfoUtil.getUid());
        }
        super.onResume();
    }

    /**
     * Hook for subclasses; its value is passed to MusicService.startMusicService on each resume.
     */
    protected boolean showMusicFloatWindow(){
        return true;
    }

    public boolean isEnableSystemBar() {

        return mEnableSystemBar;
    }

    public boolean isGesture(){
       return isGesture;
    }

    public void setGesture(boolean isGesture){
       this.isGesture = isGesture;
    }

    @Override
    protected void onPause() {
        CommonUtil.initialized = true;
        super.onPause();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Runs after super so the transition applies to the screen just started; the base hook
        // does nothing.
        overridePendingTransition();
    }

    @Override
    public void startActivityFromFragment( Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment,intent,requestCode);
        overridePendingTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        overridePendingTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode,Bundle options) {
      super.startActivityForResult(intent,requestCode,options);
      overridePendingTransition();
   }

    /**
     * Empty hook called after every startActivity variant; SwipeBackActivity fills it with its
     * slide-in animation.
     */
    protected void overridePendingTransition(){

    }

    public void onClick(View v) {
    }

    public void addQueue(Request request){
        // Each request carries getVolleyTag, so onDestroy can cancel all of this screen's requests
        // in one call.
        RequestManager2.getInstance(this).addRequest(request,getVolleyTag());
    }

    /**
     * Built from hashCode on first use and then cached, so adding and cancelling use the same
     * string; e.g. a hash of 12345 gives the tag "12345".
     */
    public Object getVolleyTag() {
        if(volleyTag == null){
           volleyTag = this.hashCode()+"";
        }
        return volleyTag;
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().popActivity(this);
        // Cancels this screen's pending requests after leaving the stack, so their responses are
        // not delivered to a destroyed screen.
        RequestManager2.getInstance(this).cancelAll(getVolleyTag());
        super.onDestroy();
    }

    // --------------------沉浸式通知栏--------------------

    @Override
    protected void onStart() {
        super.onStart();
        if (mEnableSystemBar) {
            enableSystemBarTint(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * mEnableSystemBar gates tinting in onStart; mHasEnabledSystemBar makes enableSystemBarTint do
     * its work once per instance, because onStart runs every time the screen returns.
     */
    private boolean mEnableSystemBar = false;
    private boolean mHasEnabledSystemBar = false;


    /**
     * Called after the tint is enabled; the default makes it transparent, and a subclass overrides
     * it to pick another tint.
     */
    protected void onEnableSystemBarTintFinish(StatusBarConfig config) {
        config.setTintResource(R.color.transparent);
    }


    public void disableSystemBarTint() {
        mEnableSystemBar = false;
    }

    public void enableSystemBarTint(Activity activity) {
        if (mHasEnabledSystemBar) {
            return;
        }
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older versions get the
        // StatusBarConfig alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true, activity);
        }
        StatusBarConfig statusBarConfig = new StatusBarConfig(activity);
        statusBarConfig.setTintEnabled(true);
        onEnableSystemBarTintFinish(statusBarConfig);
        mHasEnabledSystemBar = true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on, Activity activity) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Unchecked cast to whatever type the caller assigns the result to; a wrong type fails with
     * ClassCastException at the call site.
     */
    protected <V> V findView(int id) {
        return (V) findViewById(id);
    }

    /** The skin theme (a style id) that the older screens compare with and hand to their views. */
    public int getThemes() {
        return new SkinManager(this).getTheme();
    }

    @Override
    public void finish() {
        CommonUtil.initialized = true;
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A screen opened through an applink clears the whole activity stack on back instead of
        // returning to an earlier screen; the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtil.isBlank(applink)) {
            ActivityStack.getInstance().finishAllActivities();
            finish();
        }
        // 音量键
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Each volume key press, up or down, is recorded through recordClick; the key is not
            // consumed.
            PrefsAldabexStore.getInstance(MMApplication.getAppContext()).recordClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Start-up work: stores the screen size in DeviceInfo, starts app init, loads the city list,
     * sends the open report, requests the web whitelist, loads remote URLs and updates
     * FrequencyLimiter's open days.
     */
    protected void globalInit() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DeviceInfo.screenWidth = dm.widthPixels;
        DeviceInfo.screenHeight = dm.heightPixels;
        LogUtil.i("mama", DeviceInfo.screenWidth + "*" + DeviceInfo.screenHeight);
        RequestManager2.getInstance(MMApplication.getAppContext()).registerGlideLoader();
        CommonUtil.requestAppInit(this);
        CityListManager cityListManager = new CityListManager(this);
        cityListManager.loadCityList();
        new StatisticsReporter().reportAction(this, "BM_ACTION_OPENCLIENT");
        WebWhiteListApp.getInstance().getWebWhiteAppRequest(this);
        RemoteUrlManager.getInstance(MMApplication.getAppContext()).loadRemoteUrls();
        FrequencyLimiter.getInstance(MMApplication.getAppContext()).updateOpenDays();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result with a key_action extra goes to QqShare, whatever the request code.
        if (resultCode == RESULT_OK && data != null && data.hasExtra("key_action")) {
            QqShare.handleResult(this, requestCode, resultCode, data);
        }
        // Request 4000 with an appshare extra asks GoldCoinHelper for share credit: true requests
        // app-share credit, false requests thread-share credit.
        if (requestCode == 4000
                && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("appshare")) {
            if (data.getBooleanExtra("appshare", false))
                GoldCoinHelper.getInstance().requestShareAppCredit(this);
            else
                GoldCoinHelper.getInstance().requestShareThreadCredit(this);
        }

        // super runs for every result, so FragmentActivity can still route results to fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }
    //-----------------------------------------------------------


        /*
	* 功能：权限校验
	* 参数：String... 需要校验的权限（可以传一个或以上权限，多个权限可用“，”分开）
	* */
    protected final boolean checkPermissions(String... permission){
        if(rxPermissions == null) {//如果未实例化，先实例化权限处理工具
            rxPermissions = new PermissionRequester(this);
        }
        // Stops at the first permission that is not granted; with no arguments the loop is skipped
        // and the result is true.
        for (String aPermission : permission) {
            if (!rxPermissions.isGranted(aPermission)) {
                return false;
            }
        }
        return true;
    }


    /*
	* 功能：权限申请
	* 参数：String... 需要申请的权限（可以传一个或以上权限，多个权限可用“，”分开）
	* */
    protected final Observable<Boolean> reqPermissions(String... permission){
        if(rxPermissions == null) {//如果未实例化，先实例化权限处理工具
            rxPermissions = new PermissionRequester(this);
        }
        // Returns the requester's Boolean stream; the caller subscribes to it to get the result.
        return rxPermissions.request(permission);
    }






}
