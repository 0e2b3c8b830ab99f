/*
 * Gives the app one entry point for analytics. init and setScene each go to both AnalyticsManager
 * and CrashReporter. logEvent sends the same alternating key/value arguments to AnalyticsManager
 * (Firebase) and to LeanCloudManager. The three trace calls pass straight through to
 * AnalyticsManager. LeanCloudManager.init is not called from here.
 */
package me.drabemex.chinese.analytics;

import android.content.Context;

public class AnalyticsFacade {

    public static final String TAG = AnalyticsFacade.class.getSimpleName();

    public static void init(Context context) {
        AnalyticsManager.init(context);
        CrashReporter.init(context);
    }

    public static void setScene(Context context, int scene) {
        AnalyticsManager.setScene(context, scene);
        CrashReporter.setUserScene(context, scene);
    }

    /**
     * The two back ends handle an odd-length argument list differently: Firebase drops the event,
     * while LeanCloud still sends it without parameters.
     */
    public static void logEvent(Context context, String event, Object... parameters) {
        AnalyticsManager.logEvent(event, parameters);
        LeanCloudManager.trackEvent(context, event, parameters);
    }

    public static TraceWrapper startTrace(String traceName, Object... parameters) {
        return AnalyticsManager.startTrace(traceName, parameters);
    }

    public static void failTrace(TraceWrapper wrapper) {
        AnalyticsManager.failTrace(wrapper);
    }

    public static void successTrace(TraceWrapper wrapper) {
        AnalyticsManager.successTrace(wrapper);
    }
}
