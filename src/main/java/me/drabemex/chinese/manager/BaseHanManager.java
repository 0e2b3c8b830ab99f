/*
 * Builds the character graph once per instance from two assets and answers lookups and merge
 * queries on it. init loads both files, copies adjacency-list related links into the decomposition
 * nodes with the same value, then keeps the decomposition nodes as the lookup map and numbers them
 * 0 to n-1. setSource chooses the characters that pickRandomNode draws from, and findMergeTarget
 * decides which character two tiles combine into. Subclasses supply only the log tag and the two
 * asset names.
 */
package me.drabemex.chinese.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import me.drabemex.chinese.analytics.Logger;
import me.drabemex.chinese.loader.AdjListLoader;
import me.drabemex.chinese.loader.DecompositionLoader;
import me.drabemex.chinese.graph.GraphNode;

public abstract class BaseHanManager implements HanManager {

    private List<GraphNode> units = new ArrayList<>();

    private Map<String, GraphNode> nodes = new LinkedHashMap<>();

    private int unitCount;

    private int nodeCount;

    private List<GraphNode> source = new ArrayList<>();

    private int sourceSize;

    private Random random;

    private boolean initialized = false;

    public BaseHanManager() {
    }

    @Override
    public void init(Context context) {
        // The flag is set even when a load fails, so later calls do nothing, and a second context
        // takes no effect.
        if (!initialized) {
            Logger.info(getTag(), "init han manager");

            AdjListLoader.load(context, getAdjListAsset());
            DecompositionLoader.load(context, getDecompositionAsset());

            //add related nodes from the adjacency list to the decomposition nodes
            for (Map.Entry<String, GraphNode> entry : DecompositionLoader.nodesByValue.entrySet()) {
                if (AdjListLoader.nodesByValue.containsKey(entry.getKey())) {
                    GraphNode decompositionNode = DecompositionLoader.nodesByValue.get(entry.getKey());
                    GraphNode adjListNode = AdjListLoader.nodesByValue.get(entry.getKey());
                    // The related nodes added here are the adjacency list's own objects, not the
                    // decomposition nodes with equal values.
                    decompositionNode.related.addAll(adjListNode.related);
                }
            }

            units.addAll(AdjListLoader.units);

            // Only decomposition values become lookup nodes; a value found only in the adjacency
            // list is absent from nodes. The order follows the HashMap's iteration, so indices
            // carry no file order.
            nodes.putAll(DecompositionLoader.nodesByValue);

            int index = 0;
            for (GraphNode node : nodes.values()) {
                node.index = index;
                index++;
            }

            unitCount = units.size();
            nodeCount = nodes.size();

            // Seeded from the clock, so draws differ between runs.
            random = new Random(System.currentTimeMillis());

            initialized = true;

            Logger.info(getTag(),
                    String.format(Locale.US, "init han manager, units:%d, nodes:%d", unitCount, nodeCount));
            logUnits(30);
        }
    }

    /**
     * Log some units, at most as many as there are
     *
     * @param size units to output
     */
    private void logUnits(int size) {
        StringBuilder log = new StringBuilder();
        for (int i = 0; i < size && i < units.size(); i++) {
            log.append(units.get(i).value);
        }

        Logger.info(getTag(), log.toString());
    }

    /**
     * @param word Chinese character
     * @return node
     */
    public GraphNode getNode(String word) {
        // Returns null for a character not in the graph.
        return nodes.containsKey(word) ? nodes.get(word) : null;
    }

    /**
     * Replaces the source with the characters of word, so that a new config's game draws only
     * from its own characters. A null or empty word is ignored.
     */
    public void setSource(String word) {
        if (word != null && word.length() >= 1) {
            source.clear();
            for (int i = 0; i < word.length(); i++) {
                source.add(nodes.get(word.substring(i, i+1)));
            }
            sourceSize = source.size();
            Logger.info(getTag(), String.format("set source:%s, size:%s", word, sourceSize));
        }
    }

    public GraphNode pickRandomNode() {
        // setSource must have run with a non-empty word first; with sourceSize 0, nextInt throws
        // IllegalArgumentException. Repeated characters in the word raise their chance: for "aab",
        // "a" is drawn two times in three.
        int nextIndex = random.nextInt(sourceSize);
        Logger.debug(getTag(), "next index:" + nextIndex);
        return source.get(nextIndex);
    }

    public GraphNode findMergeTarget(String first, String second) {
        if (first == null || first.equalsIgnoreCase("")) {
            return null;
        }

        if (second == null || second.equalsIgnoreCase("")) {
            return null;
        }

        Logger.info(getTag(), String.format("check merge:[%s, %s]", first, second));
        // Two equal values merge into the same character, which is returned as its node.
        if (first.equalsIgnoreCase(second)) {
            return nodes.get(first);
        }

        // first check same parent
        GraphNode firstNode = nodes.get(first);
        GraphNode secondNode = nodes.get(second);

        Collection<String> sameParents = commonParents(firstNode.related, secondNode.related);
        if (sameParents != null && !sameParents.isEmpty()) {
            Logger.info(getTag(), String.format("same parents:%s", sameParents.toString()));
            // The first common parent, in firstNode's related order, that has exactly two
            // components wins; for example, with related lists [P, Q] and [Q, P], P is checked
            // first.
            for (String parent : sameParents) {
                if (nodes.containsKey(parent)) {
                    GraphNode node = nodes.get(parent);
                    if (node.components.size() == 2) {
                        // only when components = 2!
                        Logger.info(getTag(), String.format("check result:%s", node.value));
                        return node;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when either list is null or empty, but an empty list when both have entries and
     * none match; contains relies on GraphNode's equals.
     */
    public Collection<String> commonParents(Collection<GraphNode> list1, Collection<GraphNode> list2) {
        if (list1 == null || list1.isEmpty()) {
            return null;
        }

        if (list2 == null || list2.isEmpty()) {
            return null;
        }

        Collection<String> common = new ArrayList<>();
        for (GraphNode node : list1) {
            if (list2.contains(node)) {
                common.add(node.value);
            }
        }
        return common;
    }

    public Map<String, GraphNode> getNodes() {
        // The live map is returned, so changes made by a caller alter the manager's graph.
        return nodes;
    }

    public abstract String getTag();

    public abstract String getAdjListAsset();

    public abstract String getDecompositionAsset();
}
