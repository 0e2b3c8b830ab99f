/*
 * Holds one performance trace so callers can hand it back to failTrace or successTrace.
 */
package me.drabemex.chinese.analytics;

import com.google.firebase.perf.metrics.Trace;

public class TraceWrapper {

    private Trace trace;

    public TraceWrapper(Trace trace) {
        this.trace = trace;
    }

    public Trace getTrace() {
        return trace;
    }
}
