/*
 * Supplies the fan asset names and log tag to the shared graph logic, with one lazily created
 * instance reused across calls.
 */
package me.drabemex.chinese.manager;

public class FanManager extends BaseHanManager {

    public static FanManager instance;

    public static FanManager getInstance() {
        if (instance == null) {
            // Created on the first call; init still has to run before use.
            instance = new FanManager();
        }
        return instance;
    }

    private FanManager() {}

    @Override
    public String getTag() {
        return "Game." + FanManager.class.getSimpleName();
    }

    @Override
    public String getAdjListAsset() {
        return "fan_adjlist.txt";
    }

    @Override
    public String getDecompositionAsset() {
        return "fan_decomposition.txt";
    }
}
