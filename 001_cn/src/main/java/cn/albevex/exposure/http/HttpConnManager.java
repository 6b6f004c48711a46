package cn.albevex.exposure.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The connection type the exposure reports carry. The type is read once and kept in NETTYPE until
 * a connectivity change resets it to 0.
 */
public class HttpConnManager {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    /** 0 = not read yet. */
    public static int NETTYPE = 0;

    /** "wifi", "mobile" or "none". */
    public static String getCurrentNetworkType(Context context) {
        if (NETTYPE == 0) {
            NETTYPE = TYPE_NONE;
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    NETTYPE = info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (NETTYPE) {
            case TYPE_WIFI:
                return "wifi";
            case TYPE_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }
}
