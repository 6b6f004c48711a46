/*
 * Creates Weibo API objects and registers the app with the SDK at most once per process, tracked
 * by two static flags that every caller shares.
 */
package cn.albevex.util.sina;

import android.app.Activity;
import android.content.Context;

import cn.albevex.R;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class WeiboSdkInitializer {
    private static boolean isRegistering;
    private static boolean isInitialized;

    public static IWBAPI createApi(Activity activity) {
        return WBAPIFactory.createWBAPI(activity);
    }

    public static void initSdk(Context context, IWBAPI wbApi, final SdkListener listener) {
        // While a registration is pending, later calls return at once and their listener is never
        // called.
        if (isRegistering) {
            return;
        }

        // After a successful registration, later calls skip registerApp and report success
        // straight away.
        if (isInitialized) {
            listener.onInitSuccess();
        } else {
            final AuthInfo authInfo = new AuthInfo(context, context.getString(R.string.sina_weibo_key), "http://sns.whalecloud.com/sina2/callback", "all");

            isRegistering = true;
            wbApi.registerApp(context, authInfo, new SdkListener() {
                @Override
                public void onInitSuccess() {
                    isRegistering = false;
                    isInitialized = true;

                    listener.onInitSuccess();
                }

                @Override
                public void onInitFailure(Exception e) {
                    // Failure clears both flags, so the next call tries to register again.
                    isRegistering = false;
                    isInitialized = false;

                    listener.onInitFailure(e);
                }
            });
        }
    }
}
