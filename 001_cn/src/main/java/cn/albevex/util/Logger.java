package cn.albevex.util;

/**
 * The name part of the code uses for LogUtil.
 */
public class Logger extends LogUtil {

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
