/*
 * Starts the crash reporter (Fabric/Crashlytics), Firebase Analytics and AdMob, then sends events
 * and performance traces through them. Events and trace attributes both take varargs in
 * alternating key/value order. logEvent turns them into a string Bundle, stamps a "date" value and
 * sends it to the static FirebaseAnalytics instance, so init must have set that instance first.
 * startTrace builds a Firebase Performance trace with at most five caller attributes, starts it
 * and wraps it in a TraceWrapper. failTrace or successTrace then adds one counter to the trace and
 * stops it.
 */
package me.drabemex.chinese.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import io.fabric.sdk.android.Fabric;

/**
 * 负责初始化Analytics组件，统一调用接口
 */
public class AnalyticsManager {

    private static final String TAG = AnalyticsManager.class.getSimpleName();

    /**
     * Stays null until initFirebase succeeds. sendEvent uses it without a check, so logEvent
     * before a successful init throws NullPointerException.
     */
    private static FirebaseAnalytics firebaseAnalytics = null;

    /**
     * 监控配置
     *
     * @param context the Context
     */
    public static void init(Context context) {
        // 初始化Fabric
        initFabric(context);

        // 初始化Firebase
        initFirebase(context);

        // 初始化Admob
        initAdMob(context);
    }

    /**
     * configure fabric
     *
     * @param context the Context
     */
    private static boolean initFabric(Context context) {
        // A failure is sent through Logger and turned into false. init goes on to Firebase and
        // AdMob either way.
        try {
            Fabric.with(new Fabric.Builder(context).kits(new Crashlytics()).debuggable(true).build());
        } catch (Exception e) {
            Logger.errorWithException(TAG, "initFabric fail", e);
            return false;
        }
        return true;
    }

    /**
     * configure firebase
     *
     * @param context the Context
     */
    private static boolean initFirebase(Context context) {
        // Only the first successful call fetches the instance; later calls keep it. The
        // application context is used so that no Activity is held.
        if (firebaseAnalytics == null) {
            try {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
            } catch (Exception e) {
                Logger.errorWithException(TAG, "initFirebaseAnalyticsIfNeed fail", e);
                return false;
            }
        }
        return true;
    }

    /**
     * configure admob
     *
     * @param context the Context
     */
    private static boolean initAdMob(Context context) {
        try {
            MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        } catch (Exception e) {
            Logger.errorWithException(TAG, "initAdMob fail", e);
            return false;
        }
        return true;
    }

    /**
     * 自定义场景
     */
    public static void setScene(Context context, int scene) {
        // Only writes the scene to the log trail. Firebase state does not change, and context is
        // not used.
        Logger.info(TAG, "setScene:" + scene);
    }

    /**
     * Send event to cloud
     *
     * @param event  event string id
     * @param params parameters, k1 - v1 - k2 - v2 format
     */
    public static void logEvent(String event, Object... params) {
        // Pairs are read as key, value. For ("level", 3, "mode", null) the length is 4, which is
        // even, so the Bundle becomes {level:"3"}: the null value is skipped and its key is
        // dropped. An odd length logs an error and sends nothing at all.
        Bundle bundle = new Bundle();
        if (isEmptyArgs(params)) {
            sendEvent(event, bundle);
        } else {
            int length = params.length;
            if (length % 2 == 0) { // key - value
                // add parameters
                for (int i = 0; i < length - 1; i++) {
                    String key = String.valueOf(params[i]);
                    Object valueObj = params[i + 1];
                    // NOTE: 有些参数传进来可能是空的，忽略就好了
                    if (valueObj != null) {
                        bundle.putString(key, String.valueOf(valueObj));
                    }
                    // Skips the value slot, so the next pass starts at the next key.
                    i++;
                }
                sendEvent(event, bundle);
            } else {
                Logger.error(TAG, "wrong params length");
            }
        }
    }

    /**
     * Adds "date" after the caller's keys, so it replaces any caller value under that key. A null
     * Bundle is swapped for an empty one first.
     */
    private static void sendEvent(String event, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }

        // add default parameters
        bundle.putString("date", DeviceUtils.getCurrentTimeString());

        // send event
        firebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * 开始跟踪事件性能
     * 最多5个参数，多于则直接报错
     *
     * @param traceName trace name
     * @param params    parameters, k1 - v1 - k2 - v2 format
     * @return trace wrapper
     */
    public static TraceWrapper startTrace(String traceName, Object... params) {
        // The trace is created and gets its "date" attribute before any validation. When
        // validation fails, the trace is dropped without being started.
        Trace trace = FirebasePerformance.getInstance().newTrace(traceName);
        // add default parameters
        trace.putAttribute("date", DeviceUtils.getCurrentTimeString());

        // add parameters to trace
        if (isEmptyArgs(params)) {
            // 如果没有参数，直接开始~不需要考虑参数长度了~
            beginTrace(trace);
            // With no arguments, the trace starts with only the date attribute.
            return new TraceWrapper(trace);
        } else {
            // check len limit
            int length = params.length;
            // The limit counts pairs: 10 arguments are 5 pairs and pass, 12 arguments are 6 pairs
            // and return null. The "date" attribute is not counted. Callers get null back, and
            // failTrace/successTrace accept null.
            if (length % 2 == 0) { // key - value
                // check count limit
                if (length / 2 > 5) {
                    Logger.error(TAG, "too many params");
                    return null;
                } else {
                    // add parameters
                    for (int i = 0; i < length - 1; i++) {
                        String key = String.valueOf(params[i]);
                        Object valueObj = params[i + 1];
                        // NOTE: 有些参数传进来可能是空的，忽略就好了
                        if (valueObj != null) {
                            String value = String.valueOf(valueObj);
                            // Empty values are skipped. Longer values are cut to their first 100
                            // characters, so a 150-character value keeps indices 0 to 99.
                            if (!TextUtils.isEmpty(value)) {
                                if (value.length() <= 100) {
                                    trace.putAttribute(key, value);
                                } else {
                                    trace.putAttribute(key, value.substring(0, 100));
                                }
                            }
                        }
                        i++;
                    }
                    // begin trace
                    beginTrace(trace);
                    return new TraceWrapper(trace);
                }
            } else {
                // Odd length: no trace is started and the caller gets null.
                Logger.error(TAG, "wrong params length");
                return null;
            }
        }
    }

    /**
     * Starts the trace only when it is not null.
     */
    private static void beginTrace(Trace trace) {
        if (trace != null) {
            trace.start();
        }
    }

    /**
     * 记录事件性能测试失败，并结束跟踪
     *
     * @param wrapper trace wrapper
     */
    public static void failTrace(TraceWrapper wrapper) {
        // A null wrapper, or a wrapper without a trace, is ignored. Otherwise the "fail" counter
        // goes up by one and then the trace stops, so the counter is recorded before the trace
        // ends.
        if (wrapper != null && wrapper.getTrace() != null) {
            wrapper.getTrace().incrementCounter("fail");
            wrapper.getTrace().stop();
        }
    }

    /**
     * 记录事件性能测试成功，并结束跟踪
     *
     * @param wrapper trace wrapper
     */
    public static void successTrace(TraceWrapper wrapper) {
        // Same as failTrace, but bumps the "success" counter instead.
        if (wrapper != null && wrapper.getTrace() != null) {
            wrapper.getTrace().incrementCounter("success");
            wrapper.getTrace().stop();
        }
    }

    /**
     * Treats a null array and a zero-length array alike, so callers with no arguments take the
     * no-parameter path.
     */
    private static boolean isEmptyArgs(Object[] params) {
        return params == null || params.length == 0;
    }
}
