package cn.albevex.util;

import android.app.Application;
import android.content.Context;

import cn.albevex.app.power.helper.BackgroundSwitchWatcher;
import cn.albevex.bean.InitBean;
import cn.albevex.framework.jnibridge.JCC;
import cn.albevex.preferences.GuidePreferences;
import cn.albevex.util.floating.FloatingViewManager;
import cn.albevex.util.floating.ViewOrderHelper;

import com.tencent.mmkv.MMKV;

import app.privacy.HookManager;
import app.privacy.PrivacyStore;
import framework.app.privacy.module.ModuleRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description: 应用配置
 */
public class MMApplication extends Application {

    /* 全局入口-上下文 */
    private static Application appContext;

    public static boolean analyticsEnabled = true;
    static MMApplication instance;

    public static boolean debugEnabled = true;
    /* 广告SDK是否已初始化: no ad SDK is set up here, so it stays false */
    public static boolean initialized;
    private static Map<String, String> extras;
    public static InitBean initBean = new InitBean();
    public static int launchCount = 0;
    /** Host of the image server that takes the writers' attachments; null: they use their default host. */
    public static String imageHost;
    public static int mode = -1;
    public static long startTime = 0;
    /** A share waiting for a login: 1 Sina, 2 QQ (set by the baby-info page, shown by ShareHelper.retryPendingShare). */
    public static int retryCount = 0;
    /** The avatar reminder is still to come in this run (the older MineFragment shows it once). */
    public static boolean enabled = true;
    /** The last location fix the app holds; 0 while it holds none (a screen then asks the location client). */
    public static double latitude, longitude;
    /** The app's location client; the old home shell sets its options and starts it. */
    public final com.baidu.location.LocationClient locationClient = new com.baidu.location.LocationClient(this);
    /** Older account screens: server time offset, upload url and config texts from init, the user changed, the last login type. */
    public static long apiTimeOffset; public static String uploadPicUrl, dym, bbtt; public static boolean userChanged; public static int loginType;
    /** The old home shell: the tab it opens next and the tab shown (1-based), the share just made (1 weibo, 2 qzone), the avatar hint not yet shown. */
    public static int targetTab, currentTab = 1, shareType; public static boolean showAvatarTip = true;

    private String channel;

    /**
     * getAppContext
     *
     * @return Application 返回类型
     */
    public static Application getAppContext() {
        return appContext;
    }

    /**
     * getExtras
     *
     * @return Map<String,String> 返回类型
     */
    public static Map<String, String> getExtras() {
        return extras;
    }

    /**
     * getInitBean
     *
     * @return InitBean 返回类型
     */
    public static InitBean getInitBean() {
        if (initBean == null)
            initBean = new InitBean();
        return initBean;
    }

    /**
     * getInstance
     *
     * @return MMApplication 返回类型
     */
    public static MMApplication getInstance() {
        return instance;
    }

    /**
     * getMode
     *
     * @return int 返回类型
     */
    public static int getMode() {
        return mode;
    }

    private void initCache() {
        CacheHelper.init(appContext);
        List<Class<? extends android.view.View>> shopPoiTypes = new ArrayList<>();
        ViewOrderHelper.INSTANCE.setViewTypes(shopPoiTypes);
    }


    private void initStorage() {
        //初始化 MMKV
        MMKV.initialize(appContext);
        //根据原有SP是否有数据，判断是否同意隐私弹窗
        if (!PrivacyStore.hasUserAgreeRecord()){
            if (GuidePreferences.getInstance(appContext).hasKey("first_power")){
                PrivacyStore.setUserAgreed(!GuidePreferences.getInstance(appContext).getBool("first_power"));
            }
        }

        ModuleRegistry.instance.initialize();
    }

    /**
     * setExtras
     *
     * @param extra 参数
     */
    public static void setExtras(Map<String, String> extra) {
        extras = extra;
    }

    /**
     * setMode
     *
     * @param mode 参数
     */
    public static void setMode(int mode) {
        MMApplication.mode = mode;
    }

    @Override
    protected void attachBaseContext(Context base) {
        HookManager.getInstance(base).registerHooks();
        super.attachBaseContext(base);
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelCode() {
        return channel;
    }

    /**
     * setChannel
     *
     * @param c 参数
     */
    public void setChannel(String c) {
        this.channel = c;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate() {
        MMApplication.instance = this;
        /* 获取全局上下文 */
        MMApplication.appContext = this;

        super.onCreate();
        initStorage();
        JCC.init(this);
        /* 初始化缓存 */
        initCache();
        FloatingViewManager.Companion.getInstance().register(appContext);

        String currentProcessName = ProcessNameUtil.getProcessName(appContext);
        if (currentProcessName != null) {
            boolean isMainProcess = currentProcessName.equals(AppConstants.activityPackage);
            //主进程初始化代码
            if (isMainProcess) {
                //只有在主进程中才注册
                registerActivityLifecycleCallbacks(new BackgroundSwitchWatcher());
                SdkInitializer.initChannelInfo(appContext);
            }
            ModuleRegistry.setMainProcess(isMainProcess);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Application#onLowMemory()
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
