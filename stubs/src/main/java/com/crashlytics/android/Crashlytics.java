/*
 * Stand-in for Crashlytics (Fabric's crash reporter, not served by any registry): logs and caught
 * exceptions go to the Android log.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, TAG, tag + ": " + msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }

    @Override
    public String toString() {
        return TAG;
    }
}
