/*
 * Reads one cloud game config's fields by key. Nothing here writes, so saving goes through the
 * store's own calls. Each getter reads the stored value every time it is called.
 */
package me.drabemex.chinese.model;

import com.avos.avoscloud.AVObject;

/**
 * A game config kept in the cloud store, under the same key names that GameConfigManager saves.
 */
public class GameConfig extends AVObject {

    public String getName() {
        return getString("name");
    }

    public int getMode() {
        return getInt("mode");
    }

    public int getWidth() {
        return getInt("width");
    }

    public int getHeight() {
        return getInt("height");
    }

    public int getNumber() {
        return getInt("number");
    }

    public String getSource() {
        return getString("source");
    }

    public int getBestScore() {
        return getInt("bestScore");
    }
}
