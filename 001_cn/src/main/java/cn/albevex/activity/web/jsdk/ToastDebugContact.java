/*
 * Holds a false debug flag and a showToast that does nothing.
 */
package cn.albevex.activity.web.jsdk;

public class ToastDebugContact {

    public static final boolean isDebug = false;

    public static void showToast(String msg) {
    }

}
