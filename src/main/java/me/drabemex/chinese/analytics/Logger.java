/*
 * Sends each log call to two back ends, the Crashlytics log and the Bugly log, at the matching
 * level. The lines end up in their crash reports rather than only on the device.
 */
package me.drabemex.chinese.analytics;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.tencent.bugly.crashreport.BuglyLog;

public class Logger {

    public static void debug(String tag, String msg) {
        // Fabric Log
        Crashlytics.log(Log.DEBUG, tag, msg);

        // Bugly Log
        BuglyLog.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        // Fabric Log
        Crashlytics.log(Log.INFO, tag, msg);

        // Bugly Log
        BuglyLog.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        // Fabric Log
        Crashlytics.log(Log.WARN, tag, msg);

        // Bugly Log
        BuglyLog.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        // Fabric Log
        Crashlytics.log(Log.ERROR, tag, msg);

        // Bugly Log
        BuglyLog.e(tag, msg);
    }

    /**
     * The throwable goes three ways: Crashlytics as a non-fatal exception, the Bugly log with its
     * stack, and Bugly as a handled exception through CrashReporter.reportException.
     */
    public static void errorWithException(String tag, String msg, Throwable throwable) {
        // Fabric Log
        Crashlytics.log(Log.ERROR, tag, msg);
        Crashlytics.logException(throwable);

        // Bugly Log
        BuglyLog.e(tag, msg, throwable);
        CrashReporter.reportException(throwable);
    }
}
