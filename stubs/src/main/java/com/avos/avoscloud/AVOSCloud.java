/*
 * Stand-in for the LeanCloud Android SDK's AVOSCloud (not served by any registry): the cloud store
 * lives in memory (see AVObject); initialize with an app id and key opens it.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class AVOSCloud {

    static final String TAG = "AVOSCloud";

    private static boolean initialized = false;

    private static int networkTimeout;

    public static void setNetworkTimeout(int timeoutMillis) {
        networkTimeout = timeoutMillis;
    }

    public static void setDebugLogEnabled(boolean enabled) {
        Log.i(TAG, "debug log enabled: " + enabled);
    }

    /**
     * As the real service refuses an app without id and key, such an initialize leaves the store
     * closed.
     */
    public static void initialize(Context context, String appId, String appKey) {
        initialized = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        Log.i(TAG, "initialize " + appId + ", timeout " + networkTimeout + " ms, open: " + initialized);
    }

    static void checkInitialized() throws AVException {
        if (!initialized) {
            throw new AVException(AVException.NOT_INITIALIZED, "You must call AVOSCloud.initialize before using the store");
        }
    }
}
