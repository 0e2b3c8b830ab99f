/*
 * Generic callback that reports either a result value or a throwable on failure.
 */
package me.drabemex.chinese.analytics;

/**
 * Result callback
 */
public interface ResultCallback<T> {

    void onResult(T result);

    void onError(Throwable throwable);
}
