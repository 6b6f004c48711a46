/*
 * Debounces clicks through one static timestamp shared by both methods. A call inside the window
 * (800 ms, or within) after the last accepted call returns true and keeps the timestamp. Any other
 * call stores the current time and returns false.
 */
package cn.albevex.util;

public class ClickThrottle {

    private static long lastClickTime = 0;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0L < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFastClickWithin(int within) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0L < timeD && timeD < within) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
