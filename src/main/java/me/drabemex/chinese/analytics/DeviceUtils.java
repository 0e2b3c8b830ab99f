/*
 * Holds a static context that init sets and uses it to read the build channel from the manifest.
 * From the channel it decides whether this is a development build. It also reads the current
 * process name from /proc, wires a toolbar's navigation click to finish an Activity, and formats
 * the current time for analytics.
 */
package me.drabemex.chinese.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceUtils {

    private static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * Keeps whatever context init receives for as long as the class is loaded. getChannel, and so
     * isDevelopment, depend on it being set.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static String getChannel() {
        String channel = "unkown";
        try {
            // Any failure falls back to the default value: init not called, or no meta-data, which
            // leaves metaData null. If meta-data exists but lacks CHANNEL_VALUE, getString returns
            // null and null is returned.
            ApplicationInfo applicationinfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            channel = applicationinfo.metaData.getString("CHANNEL_VALUE");
        } catch (Exception e) {
            Log.e(TAG, "getChannel fail", e);
        }
        return channel;
    }

    public static boolean isDevelopment() {
        String channel = getChannel();
        // Null-safe and case-insensitive, so both "Development" and "DEVELOPMENT" count.
        return channel != null && channel.equalsIgnoreCase("development");
    }

    /**
     * 获取进程名称
     *
     * @return String 进程名称
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline separates its fields with NUL characters. String.trim removes characters up
            // to U+0020, so trailing NULs after the name are stripped.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            Log.e(TAG, "getProcessName fail", throwable);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                Log.e(TAG, "getProcessName fail, close reader", exception);
            }
        }
        // Reached after any read failure. CrashReporter treats this null as the main process.
        return null;
    }

    /**
     * set on click listener for toolbar
     */
    public static void setupToolbarBack(Toolbar toolbar, final Activity activity) {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener holds the Activity, which is finished on a navigation click.
                    activity.finish();
                }
            });
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTimeString() {
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe. It uses the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
        Date curDate = new Date();
        return formatter.format(curDate);
    }
}
