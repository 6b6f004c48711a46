/*
 * Base activity that the app's screens extend, tying lifecycle callbacks to shared app state and
 * SDKs. onCreate caches the UserSession and reads the "applink" extra, which onKeyDown later uses
 * for the back key. Requests queued through addQueue share one per-instance Volley tag, so
 * onDestroy can cancel them together. Every startActivity variant calls the
 * overridePendingTransition hook after launching. onActivityResult passes results to the QQ and
 * social SSO handlers, then reloads cached user fields for the login and modify request codes.
 */
package cn.albevex.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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

import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.bean.AdBean;
import cn.albevex.http.RequestManager2;
import cn.albevex.receiver.OpenClientReceiver;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AdManager;
import cn.albevex.util.BroadcastSender;
import cn.albevex.util.CacheHelper;
import cn.albevex.util.CityManager;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.LogUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.QqShareManager;
import cn.albevex.util.StringUtil;
import cn.albevex.util.SystemBarTint;
import cn.albevex.util.UserSession;

import com.android.volley.Request;
import com.baidu.appsearchlib.NASLib;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

public class BaseActivity extends FragmentActivity {
    private boolean isGesture = false;

    public boolean isGesture() {
        return isGesture;
    }

    public void setGesture(boolean gesture) {
        isGesture = gesture;
    }

    protected String is_rand;
    protected String userName;
    protected String applink;
    /**
     * Request codes checked in onActivityResult: a RESULT_OK for 500 reloads uid, hash and
     * userName, and a RESULT_OK for 600 reloads is_rand and userName.
     */
    public final int LOGIN_CODE = 500;
    public final int MODIFY_CODE = 600;

    public int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, because onActivityResult reads userInfoUtil for LOGIN_CODE.
        userInfoUtil = UserSession.getInstance(this);
        getAppLinkIntent();
    }

    /**
     * A non-empty "applink" extra changes how onKeyDown treats a back key press.
     */
    private void getAppLinkIntent() {
        applink = getIntent().getStringExtra("applink");
        // Appending "" makes an absent extra log as the text "null" instead of handing null to the
        // logger.
        LogUtil.debug("ss", applink + "");
    }

    @Override
    public void finish() {
        // Sets the shared paused flag as soon as finish is called, before onPause runs.
        DensityUtil.isPaused = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {

        // Cancels every request that addQueue tagged for this instance. Requests queued without
        // getVolleyTag are not cancelled here.
        RequestManager2.getInstance(this).cancelAll(getVolleyTag());
        super.onDestroy();
    }

    protected String volleyTag;

    /**
     * Built lazily from hashCode and then kept, so addQueue and onDestroy always use the same tag:
     * a hashCode of 12345 gives "12345" every time. A subclass that assigns volleyTag before the
     * first call uses its own tag instead.
     */
    protected Object getVolleyTag() {
        if (volleyTag == null) {
            volleyTag = String.valueOf(hashCode());
        }
        return volleyTag;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // enableSystemBarTint does its work only once per instance, so calling it on every onStart
        // adds nothing after the first time.
        if (mEnableSystemBar) {
            enableSystemBarTint(this);
        }
    }

    @Override
    protected void onResume() {
        DensityUtil.isPaused = false;
        MobclickAgent.onResume(this);
        // openClient is static, so the first activity to resume after it is raised clears it. The
        // broadcast, the splash-ad report and the session init then run once per raise, not once
        // per activity.
        if (OpenClientReceiver.openClient) {
            OpenClientReceiver.openClient = false;
            new BroadcastSender().send(this, "BM_ACTION_OPENCLIENT");
            AdManager.reportAdPvTimes(this, (AdBean) CacheHelper.getCache("cache_splash_ad"), 2);
            DensityUtil.initSession(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        DensityUtil.isPaused = true;
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // "".equals(null) is false, so a missing "key_error_code" extra also forwards the
            // result to Tencent; only an extra that is exactly the empty string skips it.
            if (data != null && !"".equals(data.getStringExtra("key_error_code"))) {
                DensityUtil.getQqHelper((Context) this).tencent.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Runs for any result code, including cancellations. The SSO handler registered for this
        // requestCode, if there is one, gets the raw result.
        UMSsoHandler ssoHandler = DensityUtil.umSocialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (requestCode == LOGIN_CODE && resultCode == RESULT_OK) {
            uid = userInfoUtil.getUid();
            hash = userInfoUtil.getHash();
            userName = PrefUtil.getString(this, "username");
        }
        if (requestCode == MODIFY_CODE && resultCode == RESULT_OK) {
            is_rand = PrefUtil.getString(this, "is_rand");
            userName = PrefUtil.getString(this, "username");
        }
        // Called last so that fragments receive the result after this activity's user fields are
        // updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tagging with getVolleyTag is what lets onDestroy cancel the request when this activity goes
     * away.
     */
    public void addQueue(Request request) {
        RequestManager2.getInstance(this).addWithTag(request, getVolleyTag());
    }

    public String uid;
    protected String hash;
    public UserSession userInfoUtil;
    protected QqShareManager qqQtencentUtil;
    LoadingDialog loadDialog;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the screen was opened through an applink, the back key closes all tracked activities and
        // this one. The key still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtil.isEmpty(applink)) {
            ActivityNavigator.getInstance().finishAllActivities();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动activity后调用，子类可重写以设置切换动画
     */
    protected void overridePendingTransition() {

    }

    /**
     * Each start override calls the hook after super, so a subclass's transition applies to the
     * launch that was just made.
     */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        overridePendingTransition();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition();
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment, intent, requestCode);
        overridePendingTransition();
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The cast is unchecked because V is erased, so a wrong type fails with ClassCastException
     * where the caller assigns the result, not inside this method.
     */
    protected <V> V findView(int resId) {
        return (V) findViewById(resId);
    }

    /**
     * mEnableSystemBar decides whether onStart applies the tint. mHasEnabledSystemBar makes
     * enableSystemBarTint run its body only once.
     */
    private boolean mEnableSystemBar = false;
    private boolean mHasEnabledSystemBar = false;

    public void disableSystemBarTint() {
        mEnableSystemBar = false;
    }

    public void enableSystemBarTint(Activity activity) {
        if (!mHasEnabledSystemBar) {
            // The translucent status flag exists only from API 19. Older devices skip it but still
            // create the tint manager.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // enable status bar tint
                setTranslucentStatus(true, activity);
            }
            SystemBarTint tintManager = new SystemBarTint(activity);
            tintManager.setStatusBarEnabled(true);
            // The subclass hook runs before mHasEnabledSystemBar is set, so an exception in the
            // hook leaves the tint eligible to run again.
            onEnableSystemBarTintFinish(tintManager);
            mHasEnabledSystemBar = true;
        }
    }


    @TargetApi(19)
    private void setTranslucentStatus(boolean on, Activity activity) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR-ing or masking one bit keeps the window's other flags. setAttributes must then
            // write the params back for the window to apply them.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置默认的状态栏颜色，子类可重写
     *
     * @param tintManager 状态栏着色管理
     */
    protected void onEnableSystemBarTintFinish(SystemBarTint tintManager) {
        tintManager.setStatusBarColor(R.color.weak_white);
    }

    public boolean isEnableSystemBar() {
        return mEnableSystemBar;
    }

    protected void globalInit() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DeviceInfo.screenWidth = dm.widthPixels;
        DeviceInfo.screenHeight = dm.heightPixels;
        LogUtil.info("mama", DeviceInfo.screenWidth + "*" + DeviceInfo.screenHeight);
        // Only an empty stored value becomes "0", so a value the user already saved, "0" or "1",
        // is kept.
        if ("".equals(PrefUtil.getStringPref(BaseActivity.this, "remindyesorno")))
            PrefUtil.putValue(BaseActivity.this, "remindyesorno", (Object) "0");
        RequestManager2.getInstance(this).registerGlideLoader();
        initTingYun();
        initbonree();
        DensityUtil.initSession(this);
        new CityManager(this).loadCities();
        PassportUtil.fetchPassportQuietly(this);
        new BroadcastSender().send(this, "BM_ACTION_OPENCLIENT");
        NASLib.onAppStart(getApplicationContext());
        PushManager.getInstance().initialize(this.getApplicationContext());

    }

    private void initTingYun() {
        String ispens = PrefUtil.getStringPref(this, "open_ting_yuns");
        // An empty value (never set) or "1" starts the agent; any other value, such as "0", leaves
        // it off.
        if ("".equals(ispens) || "1".equals(ispens)) {//第一次调用或者打开状态
            NBSAppAgent.setLicenseKey("YOUR_TINGYUN_LICENSE_KEY").withLocationServiceEnabled(true).start(this);
        }
    }

    private void initbonree() {
    }

}
