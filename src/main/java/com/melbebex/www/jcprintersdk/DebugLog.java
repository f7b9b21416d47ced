package com.melbebex.www.jcprintersdk;

import android.util.Log;

/**
 * SDK logging: writes to logcat under the "JCPrinterSdk" tag, and only while that tag is loggable
 * at DEBUG level (adb shell setprop log.tag.JCPrinterSdk DEBUG).
 */
public class DebugLog {
    private static final String TAG = "JCPrinterSdk";

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void log(String className, String method, String msg) {
        // Lines read as "Class.method: msg", for example "Foo.bar: started".
        if (isEnabled()) Log.i(TAG, className + "." + method + ": " + msg);
    }

    public static void debug(String className, String method, String msg) {
        if (isEnabled()) Log.d(TAG, className + "." + method + ": " + msg);
    }

    public static void error(String className, String method, String msg) {
        // Errors are always logged, whatever isEnabled returns.
        Log.e(TAG, className + "." + method + ": " + msg);
    }
}
