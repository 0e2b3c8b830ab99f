/*
 * Sets up LeanCloud. init first registers the user subclasses, then turns analytics on (except on
 * the development channel) with channel and crash reporting, and last calls AVOSCloud.initialize
 * with a 30-second network timeout and debug logging that follows the channel. BaseActivity
 * forwards page resume and pause through onPageResume and onPageStop. trackEvent turns alternating
 * key/value varargs into a string map for AVAnalytics.
 */
package me.drabemex.chinese.analytics;

import android.content.Context;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;

import java.util.HashMap;

import me.drabemex.chinese.model.GameConfig;
import me.drabemex.chinese.model.GameUser;

/**
 * LeanCloud初始化类
 */
public class LeanCloudManager {

    public static final String TAG = LeanCloudManager.class.getSimpleName();

    /**
     * init analytics module
     *
     * @param context the Context
     */
    public static void init(Context context) {
        // init lean cloud user classes
        registerUserClasses();

        // init analytics
        initAnalytics(context);

        // init cloud-service
        initCloud(context);
    }

    /**
     * Runs before AVOSCloud.initialize at the end of init. alwaysUseSubUserClass makes user
     * objects come back as GameUser.
     */
    private static void registerUserClasses() {
        AVUser.registerSubclass(GameUser.class);
        AVUser.registerSubclass(GameConfig.class);
        AVUser.alwaysUseSubUserClass(GameUser.class);
    }

    private static void initAnalytics(Context context) {
        // Page and event statistics are off only for the development channel. Every other channel,
        // including the fallback, has them on.
        if (DeviceUtils.isDevelopment()) {
            AVAnalytics.setAnalyticsEnabled(false);
        } else {
            AVAnalytics.setAnalyticsEnabled(true);
        }

        // 设置渠道
        AVAnalytics.setAppChannel(DeviceUtils.getChannel());

        // 开启应用内崩溃统计功能
        AVAnalytics.enableCrashReport(context.getApplicationContext(), true);
    }

    private static void initCloud(Context context) {
        // 30000 ms is a 30-second network timeout.
        AVOSCloud.setNetworkTimeout(30000);
        if (DeviceUtils.isDevelopment()) {
            AVOSCloud.setDebugLogEnabled(true);
        } else {
            AVOSCloud.setDebugLogEnabled(false);
        }
        AVOSCloud.initialize(context.getApplicationContext(), "YOUR_LEANCLOUD_APP_ID", "YOUR_LEANCLOUD_APP_KEY");
    }

    /**
     * Paired with onPageStop. The page name is the caller's simple class name.
     */
    public static void onPageResume(Context context, String simpleName) {
        AVAnalytics.onResume(context, simpleName);
    }

    /**
     * Maps to AVAnalytics.onPause, which closes the page visit that onPageResume opened.
     */
    public static void onPageStop(Context context, String simpleName) {
        AVAnalytics.onPause(context, simpleName);
    }

    /**
     * Send an event with params
     *
     * @param context    Context
     * @param event      String
     * @param parameters for log
     */
    public static void trackEvent(Context context, String event, Object... parameters) {
        // No arguments: the event is sent bare. With pairs, a null value is skipped and a repeated
        // key keeps its last value, so ("a",1,"a",2) gives {a:"2"}.
        if (isEmptyArgs(parameters)) {
            AVAnalytics.onEvent(context, event);
        } else {
            HashMap<String, String> paramsMap = new HashMap<>();
            int length = parameters.length;
            if (length % 2 == 0) { // key - value
                // add parameters
                for (int i = 0; i < length - 1; i++) {
                    String key = String.valueOf(parameters[i]);
                    Object valueObj = parameters[i + 1];
                    // NOTE: 有些参数传进来可能是空的，忽略就好了
                    if (valueObj != null) {
                        paramsMap.put(key, String.valueOf(valueObj));
                    }
                    // Skips the value slot so the loop moves by key/value pairs.
                    i++;
                }
                AVAnalytics.onEvent(context, event, paramsMap);
            } else {
                // Unlike AnalyticsManager.logEvent, an odd length such as ("a",1,"b") still sends
                // the event, just without parameters.
                Logger.error(TAG, "wrong params length");
                AVAnalytics.onEvent(context, event);
            }
        }
    }

    /**
     * Treats a null array and a zero-length array alike.
     */
    private static boolean isEmptyArgs(Object[] params) {
        return params == null || params.length == 0;
    }
}
