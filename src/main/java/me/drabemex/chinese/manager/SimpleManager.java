/*
 * Supplies the simple asset names and log tag to the shared graph logic, with one lazily created
 * instance reused across calls.
 */
package me.drabemex.chinese.manager;

public class SimpleManager extends BaseHanManager {

    public static SimpleManager instance;

    public static SimpleManager getInstance() {
        if (instance == null) {
            instance = new SimpleManager();
        }
        return instance;
    }

    /**
     * The constructor is private, so getInstance is the way to obtain one.
     */
    private SimpleManager() {}

    @Override
    public String getTag() {
        return "Game." + SimpleManager.class.getSimpleName();
    }

    @Override
    public String getAdjListAsset() {
        return "simple_adjlist.txt";
    }

    @Override
    public String getDecompositionAsset() {
        return "simple_decomposition.txt";
    }
}
