package cn.albevex.jssdk.util;

/**
 * Debounces clicks with one static timestamp shared by both methods, so a click accepted by one
 * counts against the other.
 */
public class UtilsViewEvent {

    //上次有效点击的时间
    private static long lastClickTime;

    /**
     * 判断两次点击的间隔，如果小于800毫秒，则认为是多次无效点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click 500 ms after an accepted one returns true and leaves the timestamp alone, so the
        // window runs from the last accepted click. A clock moving backwards gives timeD ≤ 0, and
        // that click is accepted.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * 判断两次点击的间隔，如果小于2秒，则认为是多次无效点击
     */
    public static boolean isFastDoubleClick2() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
