/*
 * Stand-in for the LeanCloud Android SDK's AVObject (not served by any registry): the cloud store
 * is a list in memory; save() puts an object into it, as the cloud console did for the real app.
 */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVObject {

    static final List<AVObject> store = new ArrayList<>();

    private static int nextId = 1;

    private final Map<String, Object> data = new HashMap<>();

    private String objectId;

    private Date createdAt;

    /**
     * The store keeps each object as the instance that was saved, so a query hands back the
     * subclass without a mapping from class names.
     */
    public static void registerSubclass(Class<? extends AVObject> subclass) {
    }

    public String getObjectId() {
        return objectId;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    /**
     * createdAt and objectId are read like the other fields, as queries order and filter by them.
     */
    public Object get(String key) {
        if ("createdAt".equals(key)) {
            return createdAt;
        }
        if ("objectId".equals(key)) {
            return objectId;
        }
        return data.get(key);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * A second save here stores nothing new, as the store already holds this very instance; the
     * LeanCloud SDK sends the changed fields to the server on each save.
     */
    public void save() throws AVException {
        AVOSCloud.checkInitialized();
        synchronized (store) {
            if (objectId == null) {
                objectId = String.format("%024x", nextId++);
                createdAt = new Date();
                store.add(this);
            }
        }
    }

    public void delete() throws AVException {
        AVOSCloud.checkInitialized();
        synchronized (store) {
            store.remove(this);
        }
    }
}
