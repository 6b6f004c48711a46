/*
 * Formats epoch milliseconds with a given pattern, and throttles calls using one static timestamp
 * shared by every caller.
 */
package cn.albevex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil  {
    private static long lastTimeMillis;

    /**
     * 将时间转换成想要的格式
     *
     * @param timMillis 毫秒时间
     * @param dateFormat 目标格式
     * @return 格式化后的时间
     */
    public static String formatTime(long timMillis, SimpleDateFormat
            dateFormat) {
        Date time = new java.util.Date(timMillis);
        return dateFormat.format(time);
    }

    /**
     * 根据间隔时间，判断下一次是否需要刷新
     * @param dur （间隔时间）
     * @return 间隔内返回 true
     */
    public static boolean checkThrottle(long dur) {
        // Returns false and restamps only when more than dur ms have passed. With dur 1000 and a
        // pass at t, calls at t+500 and t+1000 give true, and a call at t+1500 gives false.
        boolean isThrottle = true;
        if (java.lang.System.currentTimeMillis()
                - lastTimeMillis > dur) {
            lastTimeMillis = java.lang.System
                    .currentTimeMillis();
            isThrottle = false;
        }
        return isThrottle;
    }
}
