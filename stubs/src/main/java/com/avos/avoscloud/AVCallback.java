/*
 * Stand-in for the LeanCloud Android SDK's AVCallback (not served by any registry): results reach
 * internalDone0 on the main thread, after the call that asked for them has returned.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

public abstract class AVCallback<T> {

    protected abstract void internalDone0(T result, AVException e);

    void internalDone(final T result, final AVException e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                internalDone0(result, e);
            }
        });
    }
}
