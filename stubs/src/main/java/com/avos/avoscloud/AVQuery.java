/*
 * Stand-in for the LeanCloud Android SDK's AVQuery (not served by any registry): it filters the
 * in-memory store (see AVObject) by class, orders, skips and limits, off the calling thread's
 * stack, and reports to the callback on the main thread.
 */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AVQuery<T extends AVObject> {

    private final Class<T> clazz;

    private int limit = 100;

    private int skip = 0;

    private String ascendingKey;

    private AVQuery(Class<T> clazz) {
        this.clazz = clazz;
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> clazz) {
        return new AVQuery<>(clazz);
    }

    public AVQuery<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public AVQuery<T> skip(int skip) {
        this.skip = skip;
        return this;
    }

    public AVQuery<T> orderByAscending(String key) {
        this.ascendingKey = key;
        return this;
    }

    /**
     * The search runs on the calling thread before this returns, and only the answer is posted to
     * the main looper; the LeanCloud SDK's findInBackground queries the server on a background
     * thread instead.
     */
    public void findInBackground(FindCallback<T> callback) {
        try {
            callback.internalDone(find(), null);
        } catch (AVException e) {
            callback.internalDone(null, e);
        }
    }

    private List<T> find() throws AVException {
        AVOSCloud.checkInitialized();
        List<T> matches = new ArrayList<>();
        synchronized (AVObject.store) {
            for (AVObject object : AVObject.store) {
                if (clazz.isInstance(object)) {
                    matches.add(clazz.cast(object));
                }
            }
        }
        if (ascendingKey != null) {
            // A stable sort: objects with equal values keep the order in which they were saved.
            Collections.sort(matches, new Comparator<T>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(T a, T b) {
                    Comparable<Object> first = (Comparable<Object>) a.get(ascendingKey);
                    Object second = b.get(ascendingKey);
                    if (first == null || second == null) {
                        return first == null ? (second == null ? 0 : -1) : 1;
                    }
                    return first.compareTo(second);
                }
            });
        }
        int from = Math.min(skip, matches.size());
        int to = Math.min(from + limit, matches.size());
        return new ArrayList<>(matches.subList(from, to));
    }
}
