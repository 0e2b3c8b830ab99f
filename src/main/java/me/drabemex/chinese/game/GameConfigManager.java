/*
 * Keeps one process-wide SharedPreferences handle, set by init, through which saveConfig writes a
 * game configuration and loadConfig reads it back. init must run before saveConfig, and before
 * loadConfig can see saved values; without it, loadConfig returns built-in defaults. Separately, a
 * word key is mapped to one of 13 buckets through its graph node index, and jumpToDictionary looks
 * a keyword up in a HanManager and opens WebActivity on a search page for it. Nothing here
 * synchronizes access to the shared handle.
 */
package me.drabemex.chinese.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import me.drabemex.chinese.R;
import me.drabemex.chinese.analytics.Logger;
import me.drabemex.chinese.graph.GraphNode;
import me.drabemex.chinese.manager.FanManager;
import me.drabemex.chinese.manager.HanManager;
import me.drabemex.chinese.manager.SimpleManager;
import me.drabemex.chinese.web.WebActivity;

public class GameConfigManager {

    public static final String TAG = GameConfigManager.class.getSimpleName();

    /**
     * Null until init runs; every other static method reads it through getSharedPreferences.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context is used so the stored reference does not keep an activity alive;
        // the file is named after the package and opened in private mode.
        preferences = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // The two manager singletons are initialized after the preferences, in this order, on
        // every init call.
        SimpleManager.getInstance().init(context);
        FanManager.getInstance().init(context);
    }

    public static SharedPreferences getSharedPreferences() {
        return preferences;
    }

    /////////////////////////////////
    ///////// GameConfig ////////////
    /////////////////////////////////

    public static int getWordBucket(HanManager hanManager, String key) {
        // The key must exist in hanManager, because node is dereferenced without a null check.
        GraphNode node = hanManager.getNode(key);
        return toBucket(node.index);
    }

    /**
     * Example: index 27 gives 27 % 13 = 1; non-negative indices land in 0..12, while a negative
     * index keeps its sign under Java's remainder.
     */
    private static int toBucket(int index) {
        return index % 13;
    }

    public static void saveConfig(GameConfigBundle config) {
        // Requires init to have run, since edit() is called on the stored handle directly.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("configId", config.getConfigId());
        editor.putString("name", config.getName());
        editor.putInt("mode", config.getMode());
        editor.putString("source", config.getSource());
        editor.putInt("number", config.getNumber());
        editor.putInt("width", config.getWidth());
        editor.putInt("height", config.getHeight());
        editor.putInt("bestScore", config.getBestScore());
        // commit writes synchronously, so a loadConfig right after this sees the new values.
        editor.commit();
    }

    public static GameConfigBundle loadConfig() {
        GameConfigBundle bundle;
        SharedPreferences preferences = getSharedPreferences();
        // An empty configId, or no init at all, is treated as "nothing saved", and the hard-coded
        // defaults are used instead.
        if (preferences == null || "".equalsIgnoreCase(preferences.getString("configId", ""))) {
            Logger.info(TAG, "getGameConfigBundle, load default game config");
            bundle = new GameConfigBundle();
            bundle.setConfigId("5b9e35def7a8d2001a1ff0cf");
            bundle.setName("中等-30个基本简体字");
            bundle.setSource("水手口人木艹心月土言糸日又火虫金辶女阜贝宀刀禾竹石王足衣犬目");
            bundle.setMode(0);
            bundle.setWidth(8);
            bundle.setHeight(8);
            bundle.setNumber(30);
            bundle.setBestScore(400);
        } else {
            Logger.info(TAG, "getGameConfigBundle, load from sharedPreferences");
            bundle = new GameConfigBundle();
            // Each fallback matches the default branch, so a partly written set of keys still
            // yields a complete bundle.
            bundle.setConfigId(preferences.getString("configId", "5b9e35def7a8d2001a1ff0cf"));
            bundle.setName(preferences.getString("name", "中等-30个基本简体字"));
            bundle.setSource(preferences.getString("source", "水手口人木艹心月土言糸日又火虫金辶女阜贝宀刀禾竹石王足衣犬目"));
            bundle.setMode(preferences.getInt("mode", 0));
            bundle.setWidth(preferences.getInt("width", 8));
            bundle.setHeight(preferences.getInt("height", 8));
            bundle.setNumber(preferences.getInt("number", 30));
            bundle.setBestScore(preferences.getInt("bestScore", 400));
        }
        return bundle;
    }

    ////////////////////////////////////
    //////////// Dictionary ////////////
    ////////////////////////////////////

    public static void jumpToDictionary(Context context, HanManager hanManager, String keyword) {
        // A null keyword does nothing at all, with no log and no toast.
        if (keyword != null) {
            Logger.info(TAG, "jumpToDictionary, keyword:" + keyword);
            GraphNode node = hanManager.getNode(keyword);
            if (node == null) { // just toast if keyword does not exist
                Logger.info(TAG, "jumpToDictionary, no this keyword");
                Toast.makeText(context, context.getString(R.string.toast_search_hint_no_word, keyword), Toast.LENGTH_SHORT).show();
            } else { // jump to webactivity to browser
                // construct title
                String title;
                // With components the title reads "value = a b ", including the trailing space;
                // otherwise it is just the value.
                if (node.components != null && !node.components.isEmpty()) {
                    title = node.value + " = ";
                    for (GraphNode component : node.components) {
                        title += component.value + " ";
                    }
                } else {
                    title = node.value;
                }

                Logger.info(TAG, "jumpToDictionary, title:" + title);

                Intent webIntent = new Intent(context, WebActivity.class);
                webIntent.putExtra("title", title);
                // The URL is built from the node's own value, not from the keyword passed in.
                webIntent.putExtra("url", String.format("http://hanyu.baidu.com/s?wd=%s&device=mobile", node.value));
                context.startActivity(webIntent);
            }
        }
    }

}
