package cn.albevex.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Alipay payments asked for by a web page (a link with alipayScheme): the order comes in the link,
 * return_url is the page to show once paid. The result goes out as the "com.mama.alipay"
 * broadcast: "success" = "9000" when paid, otherwise "failure" = "aliPayFail". No payment SDK is
 * bundled in this build, so no order is ever paid and every payment answers unpaid.
 */
public class AliPayUtil {
    public static final String alipayScheme = "mmqjs://xiaoshuxiong/alipay";
    public static final String ACTION_PAY_RESULT = "com.mama.alipay";

    /** The page to load after a successful payment; cleared once loaded. */
    public static String returnUrl = "";

    private final Activity mActivity;

    private AliPayUtil(Activity activity) {
        mActivity = activity;
    }

    public static AliPayUtil getInstance(Activity activity) {
        return new AliPayUtil(activity);
    }

    public void pay(String url) {
        String back = Uri.parse(url).getQueryParameter("return_url");
        returnUrl = back == null ? "" : back;
        Intent result = new Intent(ACTION_PAY_RESULT);
        result.putExtra("failure", "aliPayFail");
        mActivity.sendBroadcast(result);
    }
}
