/*
 * Forwards to android.util.Log at the matching level, passing every message through String.valueOf
 * so that a null message is logged as the text null.
 */
package com.zentero.framework;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used across the SDK.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Also logs the throwable's stack trace after the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
