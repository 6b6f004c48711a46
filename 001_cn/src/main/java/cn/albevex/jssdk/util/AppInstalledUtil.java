/*
 * Serves page requests that arrive as JSON strings parsed into AppInstallBean, where packages
 * names an app and jsmethod names a page function. isInstalledApp and networkStatus compute a
 * value and build a call such as jsmethod(1). They post it to the view's thread, where it runs as
 * a javascript: URL on either WebView type. openAppByPackage and openinstalledApp launch an app
 * only when it is installed, and vibrate plays a fixed pattern.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;

import cn.albevex.activity.web.jsdk.bean.AppInstallBean;

import com.google.gson.Gson;

import java.util.regex.Pattern;

public class AppInstalledUtil {

    /**
     * Matches plain or dotted identifiers: "cb" and "app.cb" pass, while "cb()" or "a b" fail, so
     * only a bare function reference is spliced into the script.
     */
    private static final Pattern FUNCTION_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private static boolean isFunctionName(String name) {
        return name != null && FUNCTION_NAME.matcher(name).matches();
    }

    public static void isInstalledApp(Context context, String json, final View mWebView) {

        if (json != null) {
            try {

                AppInstallBean installBean = new Gson().fromJson(json, AppInstallBean.class);
                if (installBean != null && installBean.packages != null) {

                    boolean apkExist = ApplicationUtil.checkApkExist(context, installBean.packages);

                    // The install check has already run; a missing or non-matching jsmethod only
                    // means no callback is sent.
                    if (isFunctionName(installBean.jsmethod)) {
                        // Example: jsmethod "onCheck" gives onCheck(1) when the app is installed
                        // and onCheck(0) otherwise.
                        int statusInt = apkExist ? 1 : 0;
                        final String js = installBean.jsmethod + "(" + statusInt + ")";
                        // Posting moves loadUrl onto the view's UI thread, where WebView calls
                        // must be made.
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mWebView instanceof WebView) {
                                    ((WebView) mWebView).loadUrl("javascript:" + js);
                                } else if (mWebView instanceof com.tencent.smtt.sdk.WebView) {
                                    ((com.tencent.smtt.sdk.WebView) mWebView).loadUrl("javascript:" + js);
                                }
                            }
                        });
                    }
                }

            } catch (Exception e) {
            }
        }

    }

    public static void networkStatus(final Context context, String networkName, final View mWebView) {

        if (networkName != null) {
            try {

                AppInstallBean installBean = new Gson().fromJson(networkName, AppInstallBean.class);
                if (installBean != null && !StringUtil.isNull(installBean.jsmethod) && isFunctionName(installBean.jsmethod)) {

                    String currentNetworkType = NetworkManage.getCurrentNetworkType(context);

                    // The network type is wrapped in single quotes, so a type string T yields
                    // jsmethod('T').
                    final String js = installBean.jsmethod + "('" + currentNetworkType + "')";
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mWebView instanceof WebView) {
                                ((WebView) mWebView).loadUrl("javascript:" + js);
                            } else if (mWebView instanceof com.tencent.smtt.sdk.WebView) {
                                ((com.tencent.smtt.sdk.WebView) mWebView).loadUrl("javascript:" + js);
                            }
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 使用包名打开一个APP
     *
     * @param act
     * @param packageName
     */

    public static void openAppByPackage(Context act, String packageName) {

        try {

            // Stops before the package lookup when StringUtil.isNull reports the name as missing.
            if (StringUtil.isNull(packageName)) {
                return;
            }

            boolean apkExist = ApplicationUtil.checkApkExist(act, packageName);

            if (!apkExist) {
                return;
            }
            ApplicationUtil.LaunchForPackage(act, packageName);

        } catch (Exception e) {

        }

    }

    /**
     * 打开一个应用
     */
    public static void openinstalledApp(Context act, String json) {

        if (json != null) {
            try {

                AppInstallBean installBean = new Gson().fromJson(json, AppInstallBean.class);
                if (installBean != null && !StringUtil.isNull(installBean.packages)) {

                    boolean apkExist = ApplicationUtil.checkApkExist(act, installBean.packages);

                    if (apkExist) {
                        ApplicationUtil.LaunchForPackage(act, installBean.packages);
                    }

                }

            } catch (Exception e) {
            }
        }
    }

    public static void vibrate(Context act) {

        Vibrator mVibrator = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern alternates off and on times: wait 100 ms, vibrate 400 ms, wait 100, vibrate
        // 400. Repeat index -1 plays it once, about one second in all.
        mVibrator.vibrate(new long[]{100, 400, 100, 400}, -1);

    }

}
