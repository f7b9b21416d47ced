/*
 * Keeps static logging settings: a file-output flag, an on/off switch, the log directory and file
 * name, two timestamp formats, a line buffer and a character count. Only the directory, through
 * init, and the switch can be changed from outside.
 */
package com.melbebex.www.jcprintersdk.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogFileUtils {
    private static Boolean LOG_WRITE_TO_FILE = false; //是否产生log文件
    private static Boolean LOG_SWITCH = false;
    private static char LOG_TYPE = 'v';//输入日志类型
    private static String LOG_PATH_SDCARD_DIR = "../sdcard/log";//日志文件所在的目录

    private static String MYLOGFILEName = "PrintErrorLog.txt";//本类输出的日志文件名称
    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US);//日志的输出格式
    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd", Locale.US);//日志文件格式

    /**
     * A copy-on-write list lets threads add and read without extra locking, at the cost of copying
     * the array on each add.
     */
    private static CopyOnWriteArrayList<String> logBuffer = new CopyOnWriteArrayList<String>();
    private static long charCount = 0;

    public static void init(Context context) {
        // Replaces the relative default directory with the context's app-specific external files
        // directory.
        LOG_PATH_SDCARD_DIR = context.getExternalFilesDir(null).getAbsolutePath();
    }

    public static void logSwitch(boolean logSwitch) {
        LOG_SWITCH = logSwitch;
    }

}
