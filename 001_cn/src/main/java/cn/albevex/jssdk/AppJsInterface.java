/*
 * Bridges page JavaScript to native code. appendTo registers this object under the name "MMAPP" on
 * a system or X5 WebView, and pages call invocation with a method name, a callback function name
 * and an argument. invocation checks the method against the stored page URL through HostUtil, then
 * handlerResult dispatches on the name, and many cases answer by loading
 * "javascript:callback(...)" into the same view. Subclasses supply data by overriding the empty
 * hook methods, and listeners set from outside receive navigation, share and raw invocation
 * events.
 */
package cn.albevex.jssdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import cn.albevex.jssdk.bean.DeviceModeBean;
import cn.albevex.jssdk.bean.OpenNativeShareBean;
import cn.albevex.jssdk.bean.RemindingBean;
import cn.albevex.jssdk.bean.ShowNativePopBean;
import cn.albevex.jssdk.bean.SyncStateBean;
import cn.albevex.jssdk.bean.WxMiniBean;
import cn.albevex.jssdk.hostaction.HostUtil;
import cn.albevex.jssdk.listener.BaseListener;
import cn.albevex.jssdk.preferences.Preferences;
import cn.albevex.jssdk.util.ApplicationUtil;
import cn.albevex.jssdk.util.JssdkMoreUtil;
import cn.albevex.jssdk.util.PermissionUtil;
import cn.albevex.jssdk.util.RemindUtil;
import cn.albevex.jssdk.util.SyncStateUtil;
import cn.albevex.jssdk.util.WebUtil;
import cn.albevex.jssdk.util.WxMiniUtil;

import com.google.gson.Gson;

import lib.permission.rx.PermissionRequester;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class AppJsInterface {
    public static final String TAG = "AppJsInterface";
    /**
     * Optional; when it is null, invocation just skips the forwarding step.
     */
    InvocationCallBack invocationCallBack;
    /**
     * When it is null, raiseNativeShare and showNativePop do nothing and send no reply.
     */
    ShareCallBack shareCallBack;

    /**
     * Replaced every time moreMenu arrives with a non-empty argument. The posted runnable reads
     * this field only when it runs, so a newer menu can be the one that gets shown.
     */
    private JssdkMoreUtil jssdkMoreUtil;

    protected PermissionRequester mRxPermissions;
    /**
     * Set only by appendTo, and every reply to the page goes through it, so calls made before
     * appendTo reply through null.
     */
    protected View mWebView;
    protected Handler mHandler;
    protected Context mContext;
    /**
     * Set to "MMAPP" by the constructor; this is the JavaScript name the page uses to reach this
     * object.
     */
    protected String mJsClassName = "";
    /**
     * The page URL passed to HostUtil.checkSatety on every call. It is set through
     * loadUrl(String), and is null if that was never called.
     */
    protected String loadUrl;
    protected TextView bottom1;
    protected TextView bottom2;
    /**
     * Static and mutable, so it is shared by every instance. Value 1 shows the menu anchored on
     * bottom1, 2 anchors it on bottom2, and any other value shows nothing.
     */
    public static int BUTTONINFO = 1;
    /**
     * When it is null, the four nav color cases skip their work, including parsing the argument.
     */
    BaseListener baseListener;

    protected JssdkMoreUtil.NativeBack nativeBack;

    /**
     * The handler is used only to post the moreMenu display, and the requester serves the camera,
     * location and audio prompts.
     */
    public AppJsInterface(Context context, Handler handler, PermissionRequester rxPermissions) {
        mContext = context;
        mHandler = handler;
        mJsClassName = "MMAPP";
        mRxPermissions = rxPermissions;
    }


    /**
     * 用户授权状态
     */
    private void authorStatus(String data, String methodName) throws JSONException {
        // A null argument answers 0 without checking anything.
        if (data == null) {
            SyncStateUtil.callStatusData(mWebView, 0, methodName);
            return;
        }
        JSONObject dataJson = new JSONObject(data);
        // A missing "type" reads as 0 through optInt. Types other than 1 to 5 send no reply at
        // all.
        int type = dataJson.optInt("type");
        switch (type) {
            case 1:
                //相机权限
                rxPermissDialog(Manifest.permission.CAMERA, methodName);
                break;
            case 2:
                // Type 2 always answers 1, without checking anything.
                SyncStateUtil.callStatusData(mWebView, 1, methodName);
                break;
            case 3:
                //地点权限
                rxPermissDialog(Manifest.permission.ACCESS_FINE_LOCATION, methodName);
                break;
            case 4:
                //通知权限
                boolean notificationEnabled = PermissionUtil.isNotificationEnabled(mContext);
                SyncStateUtil.callStatusData(mWebView, notificationEnabled ? 1 : 0, methodName);
                break;
            case 5:
                //音频权限
                rxPermissDialog(Manifest.permission.RECORD_AUDIO, methodName);
                break;
        }
    }

    /**
     * The request completes asynchronously; when the subscriber gets the result it answers 1 if
     * the permission was granted and 0 otherwise.
     */
    private void rxPermissDialog(String permissionName, final String methodName) {
        mRxPermissions.request(permissionName).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                SyncStateUtil.callStatusData(mWebView, granted ? 1 : 0, methodName);
            }
        });
    }

    /**
     * The view is stored whatever its type, but only a system WebView or an X5 WebView gets the
     * interface. With any other View the page cannot call in, yet replies still target it.
     */
    public void appendTo(View container) {
        mWebView = container;
        if (container instanceof WebView) {
            ((WebView) container).addJavascriptInterface(this, mJsClassName);
        } else if (container instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) container).addJavascriptInterface(this, mJsClassName);
        }
    }

    /**
     * Hook that returns a location. Its text is put raw between the parentheses of the callback
     * call, so it must be a valid JavaScript expression such as JSON text. An empty result sends
     * no reply.
     */
    protected String setShuWeiLocation() {
        return "";
    }

    /**
     * Hook run after a reminder is stored; it is called only when notifications are enabled.
     */
    protected void setReminding(RemindingBean remindingBean) {

    }

    ;

    /**
     * Hook that gets the parsed syncState argument before the page is answered.
     */
    protected void getSyncState(SyncStateBean syncStateBean) {

    }

    ;

    /**
     * Rebuilt on every fetchDeviceID call from the five fields below.
     */
    protected DeviceModeBean deviceModeBean;
    protected String uid = "";
    protected String deviceId = "";
    protected String imei = "";
    protected String oaid = "";
    protected String channel = "";

    /**
     * Hook run first in setFetchDeviceID, so a subclass can fill uid, deviceId, imei, oaid and
     * channel before they are copied.
     */
    protected void initFetchDeviceID() {


    }

    private void setFetchDeviceID() {
        initFetchDeviceID();

        deviceModeBean = new DeviceModeBean();

        DeviceModeBean.DeviceInfo info = new DeviceModeBean.DeviceInfo();
        // An empty or null uid is reported as "0". The other ids are passed through even when they
        // are empty.
        if (!TextUtils.isEmpty(uid)) {
            info.uid = uid;
        } else {
            info.uid = "0";
        }
        info.deviceID = deviceId;
        info.imei = imei;
        info.oaid = oaid;
        info.channel = channel;
        deviceModeBean.code = 0;
        deviceModeBean.data = info;
    }

    protected void handlerResult(String url, String methodName, String argument, String callBackMethodName) throws JSONException {
        switch (methodName) {
            case "syncState":
                // Gson returns null for a null or empty argument, and in that case neither the
                // hook nor the reply runs.
                SyncStateBean syncStateBean = new Gson().fromJson(argument, SyncStateBean.class);
                if (syncStateBean != null) {
                    getSyncState(syncStateBean);
                    SyncStateUtil.callData(mWebView, callBackMethodName);
                }
                break;
            case "setReminding":
                final RemindingBean remindingBean = new Gson().fromJson(argument, RemindingBean.class);
                if (remindingBean == null) {
                    break;
                }
                // With notifications on, switchState is stored under "remindId_<id>", answered and
                // passed to the hook; for example id 7 with state 1 stores 1 under "remindId_7".
                // With notifications off, the page is answered with state 0 and code -2, and
                // nothing is stored.
                if (PermissionUtil.isNotificationEnabled(mContext)) {
                    Preferences.getInstance(mContext).setIntValue("remindId_" + remindingBean.id, remindingBean.switchState);
                    RemindUtil.getRemindind(remindingBean.id, remindingBean.switchState, callBackMethodName, mWebView);
                    setReminding(remindingBean);
                } else {
                    RemindUtil.getRemindind(remindingBean.id, 0, callBackMethodName, -2, mWebView);
                }
                break;
            case "getReminding":
                RemindUtil.getRemindind(mContext, argument, callBackMethodName, mWebView);
                break;
            case "openNotification":

                RemindUtil.openNotification(mContext, callBackMethodName, mWebView);

                break;
            case "getShuWeiLocation":
                final String location = setShuWeiLocation();
                if (!TextUtils.isEmpty(location)) {
                    WebUtil.load(mWebView, "javascript:" + callBackMethodName + "(" + location + ")");
                }
                break;

            case "fetchDeviceID":
                setFetchDeviceID();
                if (deviceModeBean != null) {
                    // The Gson JSON of the bean is placed directly as the callback's argument.
                    String json = new Gson().toJson(deviceModeBean);
                    WebUtil.load(mWebView, "javascript:" + callBackMethodName + "(" + json + ")");
                }
                break;
            case "launchWxMini":
                WxMiniBean wxMiniBean = new Gson().fromJson(argument, WxMiniBean.class);
                // No reply is sent from here. The callback name is kept in the static
                // WxMiniUtil.callback, so a later launch overwrites it.
                WxMiniUtil.callback = callBackMethodName;
                WxMiniUtil.OpenWxMini(mContext, wxMiniBean);
                break;

            case "clearClipboardData":
                ApplicationUtil.getInstance(mContext).clearClipboard();
                SyncStateUtil.callData(mWebView, 0, callBackMethodName);
                break;
            case "raiseNativeShare":
                if (shareCallBack != null && !TextUtils.isEmpty(argument)) {
                    OpenNativeShareBean openNativeShareBean = new Gson().fromJson(argument, OpenNativeShareBean.class);
                    shareCallBack.openNativeShareCallback(openNativeShareBean);
                }

                break;
            case "showNativePop":
                if (shareCallBack != null && !TextUtils.isEmpty(argument)) {
                    ShowNativePopBean showNativePopBean = new Gson().fromJson(argument, ShowNativePopBean.class);
                    shareCallBack.showNativePopCallback(showNativePopBean);
                }

                break;
            // These names are accepted with no native action and no reply. Unlike the default case
            // they do not answer 2, and they still reach InvocationCallBack.
            case "audioPlay":
            case "audioResume":
            case "audioPause":
            case "audioStop":
            case "audioPlayNext":
            case "audioPlayPre":
            case "audioSeekProgress":
            case "getUserInfo":
            case "postMessage":
            case "showAudioPlayerEntry":
            case "requestNotificationAuthorization":
            case "changeNavBGImg":
            case "fetalHeartHistoryRecordRefresh":
            case "changeFullScreenMode":

            case "changeNavBarVisibility":

            case "changeNavStatusList":

            case "getStatusBarInfo":
            case "getClipboardData":
            case "getCurrentLocation":
            case "pageViewReady":
            case "stopAudio":
            case "scanQRCode":
            case "saveVideo":
            case "upgradeVipSuccess":
                break;
            case "changeNavBGColor":
                if (baseListener != null) {
                    // A null or malformed argument makes new JSONObject throw JSONException. It
                    // leaves handlerResult, is caught in invocation, and InvocationCallBack is
                    // then skipped.
                    JSONObject jo = new JSONObject(argument);
                    String colorCode = jo.optString("color");
                    baseListener.onchangeNavBGColor(colorCode);
                }
                break;
            case "changeNavTitleColor":
                if (baseListener != null) {
                    JSONObject jo = new JSONObject(argument);
                    String colorCode = jo.optString("color");
                    baseListener.changeNavTitleColor(colorCode);

                }
                break;
            case "changeNavBackButtonColor":
                if (baseListener != null) {
                    JSONObject jo = new JSONObject(argument);
                    String src = jo.optString("imgUrl");
                    baseListener.changeNavBackButtonColor(src);

                }
                break;
            case "changeNavShareButtonColor":
                if (baseListener != null) {
                    JSONObject jo = new JSONObject(argument);
                    String src = jo.optString("imgUrl");
                    baseListener.changeNavShareButtonColor(src);

                }
                break;
            case "getAuthorizationStatus":
                authorStatus(argument, callBackMethodName);
                break;
            case "moreMenu":
                if (!TextUtils.isEmpty(argument)) {
                    // The context must be an Activity; otherwise the cast throws and, once caught
                    // in invocation, no reply is sent.
                    jssdkMoreUtil = new JssdkMoreUtil((Activity) mContext, mWebView);
                    jssdkMoreUtil.initData(argument);
                    jssdkMoreUtil.setNativeBack(nativeBack);

                    // Bridge methods run on a WebView background thread, so showing the menu is
                    // posted through mHandler instead of run inline.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            switch (BUTTONINFO) {
                                case 1:
                                    jssdkMoreUtil.show(bottom1);
                                    break;
                                case 2:
                                    jssdkMoreUtil.show(bottom2);
                                    break;

                            }


                        }
                    });
                }
                // Answers 0 even when the argument is empty and no menu is built.
                SyncStateUtil.callData(mWebView, 0, callBackMethodName);
                break;
            case "relevanceStatus":
                // These three names, and setCloseBtnStatus below, are only acknowledged with 0.
                SyncStateUtil.callData(mWebView, 0, callBackMethodName);
                break;
            case "endOfEvaluation":
                SyncStateUtil.callData(mWebView, 0, callBackMethodName);
                break;
            case "setCloseBtnStatus":
                SyncStateUtil.callData(mWebView, 0, callBackMethodName);
                break;
            default:
                // Unknown method names are answered with 2.
                SyncStateUtil.callData(mWebView, 2, callBackMethodName);
                break;
        }
    }

    @JavascriptInterface
    public void invocation(String methodName, String url, String callBackMethodName, String argument) {

        try {

            if (!HostUtil.checkSatety(methodName, loadUrl)) {
                Log.i("jssdk", "illegal funtion");
                return;
            }
            handlerResult(url, methodName, argument, callBackMethodName);

            if (invocationCallBack != null) {
                invocationCallBack.invocation(url, methodName, argument, callBackMethodName);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments arrive as url, methodName, argument, callBackMethodName, which is not the order
     * used by invocation's own parameters.
     */
    public interface InvocationCallBack {
        public void invocation(String url, String methodName, String argument, String callBackMethodName);
    }

    public interface ShareCallBack {
        public void openNativeShareCallback(OpenNativeShareBean bean);

        public void showNativePopCallback(ShowNativePopBean bean);

    }


    /**
     * Must track the page currently loaded, because every safety check reads this value.
     */
    public void loadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public void setBaseListener(BaseListener baseListener) {
        this.baseListener = baseListener;
    }

    /**
     * Holds one listener only; adding another replaces it.
     */
    public void addInvocationCallBack(InvocationCallBack call) {
        invocationCallBack = call;
    }

    public void addShareCallBack(ShareCallBack call) {
        shareCallBack = call;

    }

    /**
     * Passed to each JssdkMoreUtil when moreMenu builds one, so setting it later affects only
     * menus built afterwards.
     */
    public void setNativeBack(JssdkMoreUtil.NativeBack nativeBack) {
        this.nativeBack = nativeBack;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * These views are the anchors that BUTTONINFO chooses between when the menu is shown.
     */
    public void setBottoms(TextView tv1, TextView tv2) {
        this.bottom1 = tv1;
        this.bottom2 = tv2;
    }
}
