/*
 * Writes SDK log messages to Android logcat under the fixed tag "play_sdk" and puts the caller's
 * tag in brackets at the front of the text. Each public level method (v, d, i, w, e) first
 * compares the shared static logLevel with its own threshold. If that passes, formatMessage builds
 * the text and printLog sends it with the matching Android priority. An optional throwable adds
 * its stack trace after a newline, except when an UnknownHostException is in its cause chain.
 */
package com.braroto.sdk.base.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class Logger
{
  /**
   * Threshold shared by all level methods: v needs at least 6, d 5, i 4, w 3 and e 2. The default
   * of 6 lets every level through, 2 keeps only errors, and 1 or below silences everything.
   */
  private static int logLevel = 6;
  private static boolean debugMode = false;

  private Logger()
  {
  }

  /**
   * Returns "[tag]" followed by the text, so tag "Net" with msg "x" gives "[Net]x". A null msg is
   * written as "null".
   */
  private static final String formatMessage(String tag, String msg, Throwable throwable)
  {
    String text = msg;
    if (throwable != null)
      text = new StringBuilder(String.valueOf(msg)).append('\n').append(getStackTraceString(throwable)).toString();
    StringBuffer buffer = new StringBuffer();
    buffer.append("[").append(tag).append("]").append(text);
    return buffer.toString();
  }

  // No-op hook invoked after each message in debug mode
  private static final void debugHook()
  {
  }

  private static final void printLog(int priority, String tag, String msg)
  {
    // The priorities passed in are Android's Log constants: 2 verbose, 3 debug, 4 info, 5 warn and
    // 6 error.
    Log.println(priority, tag, msg);
    if (debugMode)
      debugHook();
  }

  public static final void d(String tag, String msg)
  {
    if (logLevel >= 5)
      printLog(3, "play_sdk", formatMessage(tag, msg, null));
  }

  public static final void d(String tag, String msg, Throwable throwable)
  {
    if (logLevel >= 5)
      printLog(3, "play_sdk", formatMessage(tag, msg, throwable));
  }

  public static final void e(String tag, String msg)
  {
    if (logLevel >= 2)
      printLog(6, "play_sdk", formatMessage(tag, msg, null));
  }

  public static final void e(String tag, String msg, Throwable throwable)
  {
    if (logLevel >= 2)
      printLog(6, "play_sdk", formatMessage(tag, msg, throwable));
  }

  /**
   * Returns an empty string for a null throwable or for a cause chain that holds an
   * UnknownHostException, so those messages carry no trace.
   */
  public static String getStackTraceString(Throwable throwable)
  {
    if (throwable == null)
      return "";
    // No stack trace for unknown-host failures anywhere in the cause chain
    for (Throwable cause = throwable; cause != null; cause = cause.getCause())
      if (cause instanceof UnknownHostException)
        return "";
    StringWriter stringWriter = new StringWriter();
    // The writer has no autoflush, so the flush below must run before the buffer is read.
    PrintWriter printWriter = new PrintWriter(stringWriter, false);
    throwable.printStackTrace(printWriter);
    printWriter.flush();
    return stringWriter.toString();
  }

  public static final void i(String tag, String msg)
  {
    if (logLevel >= 4)
      printLog(4, "play_sdk", formatMessage(tag, msg, null));
  }

  public static final void i(String tag, String msg, Throwable throwable)
  {
    if (logLevel >= 4)
      printLog(4, "play_sdk", formatMessage(tag, msg, throwable));
  }

  public static final void setLogLevel(int level)
  {
    logLevel = level;
  }

  public static final void v(String tag, String msg)
  {
    if (logLevel >= 6)
      printLog(2, "play_sdk", formatMessage(tag, msg, null));
  }

  public static final void v(String tag, String msg, Throwable throwable)
  {
    if (logLevel >= 6)
      printLog(2, "play_sdk", formatMessage(tag, msg, throwable));
  }

  public static final void w(String tag, String msg)
  {
    if (logLevel >= 3)
      printLog(5, "play_sdk", formatMessage(tag, msg, null));
  }

  public static final void w(String tag, String msg, Throwable throwable)
  {
    if (logLevel >= 3)
      printLog(5, "play_sdk", formatMessage(tag, msg, throwable));
  }
}
