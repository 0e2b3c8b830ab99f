/*
 * Operations a character graph manager offers: load once with init, choose a draw source, look up
 * nodes and resolve merges.
 */
package me.drabemex.chinese.manager;

import android.content.Context;

import java.util.Map;

import me.drabemex.chinese.graph.GraphNode;

public interface HanManager {

    void init(Context context);

    void setSource(String word);

    GraphNode getNode(String word);

    Map<String,GraphNode> getNodes();

    GraphNode pickRandomNode();

    GraphNode findMergeTarget(String current, String target);
}
