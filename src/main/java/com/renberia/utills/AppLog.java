/*
 * Wraps android.util.Log so that each level logs only while its static flag is set.
 */
package com.renberia.utills;

import android.util.Log;

/**
 * use: Logging the app info
 * 
 */
public class AppLog
{

  /**
   * These are private and never reassigned here, so every level logs.
   */
  private static boolean sFlagDebug = true;
  private static boolean sFlagInfo = true;
  private static boolean sFlagErr = true;

  public static void d(String title, String str)
  {
    if (sFlagDebug) {
      Log.d(title, str);
    }
  }

  public static void i(String title, String str)
  {
    if (sFlagInfo) {
      Log.i(title, str);
    }
  }

  public static void e(String title, String str)
  {
    if (sFlagErr) {
      Log.e(title, str);
    }
  }
}
