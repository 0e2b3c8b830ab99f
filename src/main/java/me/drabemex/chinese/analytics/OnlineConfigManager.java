/*
 * Keeps the LeanCloud online parameters in a static map. init starts a one-time fetch whose
 * callback replaces the map on success. It also registers a listener for pushed changes. Each push
 * rebuilds the map from the received JSON object and then hands it to every registered
 * OnConfigListener. The map is replaced as a whole rather than merged, so readers should take a
 * fresh reference after an update.
 */
package me.drabemex.chinese.analytics;

import android.content.Context;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVCallback;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOnlineConfigureListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线参数管理
 */
public class OnlineConfigManager {

    public static final String TAG = OnlineConfigManager.class.getSimpleName();

    /**
     * 在线参数
     */
    private static Map<String, Object> configMap;

    /**
     * 监听器
     */
    private static List<OnConfigListener> listeners;

    /**
     * 初始化
     */
    public static void init(Context context) {
        // 更新Online Config
        AVAnalytics.updateOnlineConfig(context.getApplicationContext(), new AVCallback<Map<String, Object>>() {
            @Override
            protected void internalDone0(Map<String, Object> map, AVException e) {
                // On error, or on a null map, the previous configMap stays in place.
                if (e != null) {
                    Logger.errorWithException(TAG, "updateOnlineConfig fail", e);
                } else {
                    if (map != null) {
                        configMap = map;
                        Logger.info(TAG, "updateOnlineConfig success, config:" + configMap);
                    }
                }
            }
        });

        // 设置配置信息更改的回调
        AVAnalytics.setOnlineConfigureListener(new AVOnlineConfigureListener() {
            @Override
            public void onDataReceived(JSONObject data) {
                // A null payload is ignored.
                if (data != null) {
                    Logger.info(TAG, "OnlineConfig onDataReceived:" + data.toString());
                    try {
                        // parseConfig swaps in the new map before notification. A JSONException
                        // partway leaves the keys copied so far in configMap and skips
                        // notification.
                        parseConfig(data);
                        // 配置发生变化，通知监听器
                        if (configMap != null && listeners != null && !listeners.isEmpty()) {
                            for (OnConfigListener listener : listeners) {
                                listener.onConfigUpdated(configMap);
                            }
                        }
                    } catch (JSONException e) {
                        Logger.errorWithException(TAG, "OnlineConfig onDataReceived fail", e);
                    }
                }
            }
        });
    }

    private static void parseConfig(JSONObject data) throws JSONException {
        // Values keep their raw JSON types, such as String, Number, Boolean, JSONObject or
        // JSONArray.
        configMap = new HashMap<>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            configMap.put(key, data.get(key));
        }
    }

    /**
     * Receives the shared configMap itself, not a copy.
     */
    public interface OnConfigListener {
        void onConfigUpdated(Map<String, Object> config);
    }
}
