/*
 * Keeps an in-memory log in a shared static buffer, newest entry first, and writes the whole
 * buffer to logs.txt in the app's log directory after each entry. buildLog adds a timestamped line
 * and saves it, getLog returns version details followed by the buffer, and clearLog drops the
 * buffer, which each later call recreates empty.
 */
package com.braroto.sdk.play.util;

import android.content.Context;
import android.provider.Settings;

import com.braroto.sdk.base.util.Logger;
import com.braroto.sdk.play.cde.CdeHelper;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * 日志工具。
 */
public class LogUtils {
  /**
   * Public and mutable; clearLog sets it to null, so each method here checks for null before using
   * it.
   */
  public static StringBuffer sLogBuilder = new StringBuffer();

  private static String TAG = "LogUtils";

  /**
   * 获取版本号与上次更新时间。
   */
  private static String getVersionInfo(Context context) {
    try {
      String packageName = context.getPackageName();
      String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
      // Any exception while reading these values yields the fixed fallback text instead of being
      // thrown.
      return "当前应用版本号:" + versionName + "\n当前CDE版本:"
          + CdeHelper.getInstance(context).getCdeVersion() + "\n上次跟新时间" + "2014-12-26 16:29";
    } catch (Exception e) {
      Logger.e(TAG, e.getMessage(), e);
      return "获取版本号失败";
    }
  }

  private static String getCurrentTime(Context context) {
    Calendar calendar = Calendar.getInstance();
    int mMinute = calendar.get(Calendar.MINUTE);// 获取分钟
    int mSecond = calendar.get(Calendar.SECOND);// 获取秒
    // 是不是24小时制
    String format = Settings.System.getString(context.getContentResolver(),
        Settings.System.TIME_12_24);
    int hour; // 小时
    // The 24-hour field is used only when the system setting reads 24; otherwise Calendar.HOUR
    // gives 0 to 11, so 15:07:09 is shown as 03:07:09.
    if (format != null && format.equals("24")) {
      hour = calendar.get(Calendar.HOUR_OF_DAY);
    } else {
      hour = calendar.get(Calendar.HOUR);
    }
    return String.format("%02d", hour) + ":" + String.format("%02d", mMinute) + ":"
        + String.format("%02d", mSecond);
  }

  /**
   * 记录消息。
   */
  public static void buildLog(String msg, Context context) {
    if (sLogBuilder == null) {
      sLogBuilder = new StringBuffer();
    }
    // Inserting at index 0 in reverse order prepends a newline, the time, the separator and then
    // the message, e.g. buildLog("start") at 09:05:03 puts a newline followed by "09:05:03 -----
    // start" at the front.
    sLogBuilder.insert(0, msg);
    sLogBuilder.insert(0, " ----- ");
    sLogBuilder.insert(0, getCurrentTime(context));
    sLogBuilder.insert(0, "\n");

    // 写入文件中。
    saveLog(context);
  }

  public static void clearLog() {
    sLogBuilder = null;
  }

  /**
   * 清空本地文件。
   */
  public static void clearLogFile(Context context) {
    File dir = FileUtils.getDirectory(context, "log");
    File file = new File(dir, "logs.txt");

    FileUtils.clearFile(file);
  }

  /**
   * 获取当前所有日志。
   */
  public static String getLog(Context context) {
    if (sLogBuilder == null) {
      sLogBuilder = new StringBuffer();
    }
    // These inserts change the shared buffer, so each getLog call leaves one more separator line
    // at its front; the version text is only prefixed to the returned string.
    sLogBuilder.insert(0, "=========================");
    sLogBuilder.insert(0, "\n");
    return getVersionInfo(context) + sLogBuilder.toString();
  }

  /**
   * 将日志写入文件中。
   */
  public static void saveLog(Context context) {
    File dir = FileUtils.getDirectory(context, "log");

    File file = new File(dir, "logs.txt");

    if (sLogBuilder == null) {
      sLogBuilder = new StringBuffer();
    }
    try {
      FileUtils.writeToFile(sLogBuilder.toString(), file);
    } catch (IOException e) {
      Logger.e(TAG, e.getMessage(), e);
    }
  }
}
