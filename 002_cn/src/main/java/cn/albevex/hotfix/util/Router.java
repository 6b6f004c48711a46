package cn.albevex.hotfix.util;

import cn.albevex.util.LogUtil;

/**
 * The hot-fix download's log, under the caller's tag.
 */
public class Router {

    public static void log(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void logError(String tag, String msg) {
        LogUtil.error(tag, msg);
    }
}
