/*
 * Stand-in for the LeanCloud Android SDK's AVAnalytics (not served by any registry): events and
 * page views are written to the Android log; the online parameters are those the store holds.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AVAnalytics {

    static final String TAG = "AVAnalytics";

    /** The online parameters set in the cloud console: none. */
    private static final Map<String, Object> onlineConfig = new HashMap<>();

    private static boolean analyticsEnabled = true;

    private static AVOnlineConfigureListener onlineConfigureListener;

    public static void setAnalyticsEnabled(boolean enabled) {
        analyticsEnabled = enabled;
    }

    public static void setAppChannel(String channel) {
        log("channel " + channel);
    }

    public static void enableCrashReport(Context context, boolean enabled) {
        log("crash report enabled: " + enabled);
    }

    public static void onResume(Context context, String page) {
        log("page start " + page);
    }

    public static void onPause(Context context, String page) {
        log("page end " + page);
    }

    public static void onEvent(Context context, String event) {
        log("event " + event);
    }

    public static void onEvent(Context context, String event, Map<String, String> parameters) {
        log("event " + event + " " + parameters);
    }

    public static void updateOnlineConfig(Context context, AVCallback<Map<String, Object>> callback) {
        callback.internalDone(new HashMap<>(onlineConfig), null);
    }

    /**
     * The listener is kept but never called in this stub; the LeanCloud SDK calls it when online
     * parameters arrive from the server.
     */
    public static void setOnlineConfigureListener(AVOnlineConfigureListener listener) {
        onlineConfigureListener = listener;
    }

    private static void log(String message) {
        if (analyticsEnabled) {
            Log.i(TAG, message);
        }
    }
}
