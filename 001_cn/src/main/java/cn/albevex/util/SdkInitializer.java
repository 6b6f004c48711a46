/*
 * Starts third-party SDKs and app services at application startup. initChannelInfo reads the
 * channel with WalleChannelReader, falling back to ChannelUtil when it is empty. It then
 * pre-initialises Umeng with device-identifier collection turned off and stores the channel on
 * MMApplication. initSdks runs the remaining setup in a fixed order and passes MMApplication's
 * channel code to the full Umeng init. getDeviceInfo separately gathers device and app details
 * into a string map.
 */
package cn.albevex.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.albevex.R;
import cn.albevex.jssdk.util.WxMiniUtil;
import cn.albevex.service.InitializeService;

import com.meituan.android.walle.WalleChannelReader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.channel.ChannelUtil;

import lib.player.core.manager.MusicManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkInitializer {
    private static void initReserved() {
    }

    private static void initChannel(Application app) {
        String googleChannel = WalleChannelReader.getChannel(app);
        if (TextUtils.isEmpty(googleChannel)) {
            googleChannel = ChannelUtil.getChannel(app);
        }
        // Logged at error level under the tag "channel".
        Log.e("channel", googleChannel);
        // These collection switches are all set before preInit runs.
        UMConfigure.enableImsiCollection(false);
        UMConfigure.enableIccidCollection(false);
        UMConfigure.enableImeiCollection(false);
        UMConfigure.enableWiFiMacCollection(false);
        UMConfigure.preInit(app, app.getResources().getString(R.string.umeng_app_key), googleChannel);
        MMApplication.getInstance().setChannel(googleChannel);
    }
    public static void initChannelInfo(Application app) {
        initChannel(app);
    }

    public static void initSdks(Application app) {
        // The result is discarded here; getDeviceInfo calls the same method again when it builds
        // its map.
        OaidUtil.getOaid(app);
        initReserved();
        // Runs before anything else in this sequence, ahead of code that reads CacheUtil2, such as
        // CityListManager.
        CacheUtil2.init(app);
        initAppContext(app);
        MusicManager.getInstance().init(app, app.getPackageName());
        initVideoPlayer();
        initWxMini(app);
        UMConfigure.init(app, app.getResources().getString(R.string.umeng_app_key), MMApplication.getInstance().getChannelCode(), UMConfigure.DEVICE_TYPE_PHONE, null);
        Log.e("channel", "channel=" + MMApplication.getInstance().getChannelCode());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        InitializeService.start(app);
        initX5(app);
    }
    /**
     * Builds a new map on each call with eight keys; "system" is always "Android".
     */
    public static Map<String, String> getDeviceInfo(Context context) {
        VersionHelper helper = VersionHelper.getInstance(context);
        //app版本
        String appVersion = helper.getVersionName();
        // 手机系统
        String systemVersion = Build.VERSION.RELEASE;
        // 手机型号
        String deviceModel = DeviceInfo.getInstance(context).getModel();
        // 手机ID
        String deviceId = DeviceInfo.getInstance(context).getDeviceId();
        // 手机IMSI
        String imsi = DeviceInfo.getInstance(context).getImsi();
        //运营商名称
        String provider = NetworkUtil.getOperatorName(context);
        String oaid = OaidUtil.getOaid(context);
        Map<String, String> deviceInfoMap = new HashMap<>();
        deviceInfoMap.put("oaid", oaid);
        deviceInfoMap.put("appVersion", appVersion);
        deviceInfoMap.put("system", "Android");
        deviceInfoMap.put("systemVersion", systemVersion);
        deviceInfoMap.put("deviceModel", deviceModel);
        deviceInfoMap.put("deviceId", deviceId);
        deviceInfoMap.put("imsi", imsi);
        deviceInfoMap.put("provider", provider);
        return deviceInfoMap;
    }



    private static void initWxMini(Context app) {
        WxMiniUtil.setAppId(app.getString(R.string.wx_mini_id));
    }

    private static void initVideoPlayer() {
        // Turns on accurate seeking and sets framedrop to 50; both options are installed as the
        // player's option list.
        VideoOptionModel modelSeek = new VideoOptionModel(4, "enable-accurate-seek", 1);
        VideoOptionModel modelDrop = new VideoOptionModel(4, "framedrop", 50);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(modelSeek);
        list.add(modelDrop);
        GSYVideoManager.instance().setOptionModelList(list);
        GSYVideoType.enableMediaCodecTexture();
    }
    /**
     * The TBS settings map is applied before the X5 environment starts. Both init callbacks do
     * nothing.
     */
    private static void initX5(Context app) {
        Map<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(app,  new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
    }
    /**
     * CrashHandler gets the application context rather than the Application instance.
     */
    private static void initAppContext(Application application) {
        final Context context = application.getApplicationContext();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(context);
    }
}
