/*
 * Static helpers that a web page calls with JSON arguments: they check whether a package is
 * installed, open it, vibrate, save an image to the album and report the network type. Methods
 * that take JSON parse it with Gson and do nothing when the input is null or malformed or a
 * required field is empty. They answer by running a JavaScript call whose function name comes from
 * the jsmethod field. Those answers are posted to the WebView so that loadUrl runs on the thread
 * the view belongs to.
 */
package cn.albevex.activity.web.jsdk;

import android.content.Context;
import android.os.Vibrator;
import android.webkit.WebView;

import cn.albevex.activity.R;
import cn.albevex.activity.web.jsdk.bean.AppInstallBean;
import cn.albevex.activity.web.jsdk.bean.AppInstallResponse;
import cn.albevex.activity.web.jsdk.bean.JsMethodBean;
import cn.albevex.activity.web.jsdk.bean.JsMethodResponse;
import cn.albevex.httpext.test.network.NetworkInfoUtil;
import cn.albevex.util.AppInfoUtil;
import cn.albevex.util.ImageSaveUtil;
import cn.albevex.util.DateUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import android.graphics.Bitmap;

/**
 * js和本地交互的相关方法
 */

public class AppInstalledUtil {

    /**
     * 判断某应用是否已安装
     *
     * @param context
     * @param json    传进来的json字符串
     * @param webView js交互
     */
    public static void isInstalledApp(final Context context, String json, final WebView webView) {
        ToastDebugContact.showToast("isInstalledApp");
        if (json != null) {
            try {
                // Parse failures are caught below and printed, so a bad payload produces no
                // callback at all.
                AppInstallResponse appInstallResponse = new Gson().fromJson(json, AppInstallResponse.class);
                if (appInstallResponse != null && appInstallResponse.data != null) {
                    AppInstallBean data = appInstallResponse.data;
                    if (data != null && !StringUtils.isEmpty(data.packages)) {
                        final boolean isAppInstalled = AppInfoUtil.isAppInstalled(context, data.packages);
                        if (!StringUtils.isEmpty(data.jsmethod)) {
                            // The result reaches the page as 1 or 0; for example, jsmethod
                            // "onCheck" with the package installed gives javascript:onCheck(1).
                            final String jsMethodCall = data.jsmethod + "(" + (isAppInstalled ? 1 : 0) + ")";
                            // WebView methods must be called on the UI thread, and post queues the
                            // call there.
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:" + jsMethodCall);
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开已安装的APP
     *
     * @param context
     * @param json    json数据
     */
    public static void openinstalledApp(Context context, String json) {
        ToastDebugContact.showToast("openinstalledApp");
        if (json != null) {
            try {
                AppInstallResponse appInstallResponse = new Gson().fromJson(json, AppInstallResponse.class);
                if (appInstallResponse != null && appInstallResponse.data != null) {
                    AppInstallBean data = appInstallResponse.data;
                    if (data != null && !StringUtils.isEmpty(data.packages)) {
                        // The package is opened only after the install check passes, so a package
                        // that is not installed is ignored silently.
                        if (AppInfoUtil.isAppInstalled(context, data.packages)) {
                            AppInfoUtil.openApp(context, data.packages);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击震动
     *
     * @param context 上下文
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The first value is the delay before starting; the values then alternate between
        // vibrating and pausing, in milliseconds: wait 100, vibrate 400, pause 100, vibrate 400.
        // The repeat index -1 plays the pattern once.
        long[] pattern = {100, 400, 100, 400};
        vibrator.vibrate(pattern, -1);
    }

    /**
     * 保存图片到本地
     */
    public static void savePhoto(final Context context, final String url, final WebView webView) {
        // Glide's into must run on the main thread, so the whole request is posted through the
        // WebView.
        webView.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context)
                        .load(url)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                ToastUtil.show(context, "保存失败");
                                // Returning false lets Glide go on with its default failure
                                // handling after the toast.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // Returning false lets the target below receive the drawable.
                                return false;
                            }
                        })
                        .into(new SimpleTarget<GlideDrawable>(720, 1280) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                if (resource != null) {
                                    Bitmap savePhoto = ImageSaveUtil.drawableToBitmap(resource);
                                    if (ImageSaveUtil.saveBitmap(context, savePhoto, DateUtil.getTimeFileName())) {
                                        ToastUtil.show(context, context.getString(R.string.save_to_album));
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * 获取当前联网状态
     *
     * @param context 上下文
     * @param json    Josn数据
     */
    public static void networkStatus(final Context context, String json, final WebView webView) {
        ToastDebugContact.showToast("networkStatus");
        if (json != null) {
            try {
                JsMethodResponse jsMethodResponse = new Gson().fromJson(json, JsMethodResponse.class);
                if (jsMethodResponse != null && jsMethodResponse.data != null) {
                    JsMethodBean data = jsMethodResponse.data;
                    if (data != null && !StringUtils.isEmpty(data.jsmethod)) {
                        String netWorkTag = NetworkInfoUtil.getNetworkType(context);
                        // The type string is quoted as a JavaScript string literal; for example,
                        // jsmethod "cb" with type "T" gives javascript:cb('T').
                        final String jsMethodCall = data.jsmethod + "('" + netWorkTag + "')";
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + jsMethodCall);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
