/*
 * Stand-in for a Firebase Performance Trace (not served by any registry): it keeps its attributes
 * and counters and writes its start, each counter change and its stop to the Android log.
 */
package com.google.firebase.perf.metrics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Trace {

    private static final String TAG = "FirebasePerformance";

    private final String name;

    private final Map<String, String> attributes = new TreeMap<>();

    private final Map<String, Long> counters = new HashMap<>();

    public Trace(String name) {
        this.name = name;
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public String getAttribute(String attribute) {
        return attributes.get(attribute);
    }

    public long getLongMetric(String metricName) {
        Long value = counters.get(metricName);
        return value == null ? 0 : value;
    }

    /**
     * start and stop only log here; Firebase Performance also times the span between them and
     * sends the trace.
     */
    public void start() {
        Log.i(TAG, "trace " + name + " start " + attributes);
    }

    public void incrementCounter(String counterName) {
        counters.put(counterName, getLongMetric(counterName) + 1);
        Log.i(TAG, "trace " + name + " " + counterName + " " + counters.get(counterName));
    }

    public void stop() {
        Log.i(TAG, "trace " + name + " stop " + counters);
    }
}
