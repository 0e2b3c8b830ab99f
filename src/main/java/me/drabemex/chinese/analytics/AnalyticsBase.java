/*
 * Subclass that adds no behavior of its own, only a private name tag.
 */
package me.drabemex.chinese.analytics;

/**
 * Analytics Base Class
 */
public class AnalyticsBase extends com.github.b.a.b {

    private static final String TAG = AnalyticsBase.class.getSimpleName();

}
