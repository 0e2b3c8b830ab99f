/*
 * Reads a whitespace-separated adjacency list from an app asset into static state: each non-blank
 * line names a unit followed by its related values. units keeps unit nodes in file order, and
 * nodesByValue maps each value to a node so that related entries seen again reuse one node. Both
 * are replaced on every load call.
 */
package me.drabemex.chinese.loader;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drabemex.chinese.analytics.Logger;
import me.drabemex.chinese.graph.GraphNode;

public class AdjListLoader {

    public static final String TAG = AdjListLoader.class.getSimpleName();

    public static List<GraphNode> units;

    public static Map<String,GraphNode> nodesByValue;

    public static void load(Context context, String adjListFile) {
        units = new ArrayList<>();
        nodesByValue = new HashMap<>();

        try {
            readLines(context.getAssets().open(adjListFile));
        } catch (IOException e) {
            // On a read failure the error is logged, and the collections keep whatever lines were
            // parsed before it.
            Logger.errorWithException(TAG, "init han adjlist fail", e);
        }
    }

    private static void readLines(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String readLine;
        while ((readLine = reader.readLine()) != null) {
            // Blank or whitespace-only lines are skipped; other lines are trimmed so that split
            // yields no empty leading token.
            if (!"".equalsIgnoreCase(readLine.trim())) {
                parseLine(readLine.trim());
            }
        }
        reader.close();
        is.close();
    }

    private static void parseLine(String line) {
        // first value is the unit, the remaining values are its related nodes
        String[] values = line.split("\\s+");
        GraphNode curNode = new GraphNode();
        curNode.value = values[0];
        units.add(curNode);

        if (values.length > 1) {
            for (int i = 1; i < values.length; i++) {
                String curValue = values[i];
                if (nodesByValue.containsKey(curValue)) {
                    GraphNode relatedNode = nodesByValue.get(curValue);
                    curNode.related.add(relatedNode);
                } else {
                    GraphNode relatedNode = new GraphNode();
                    relatedNode.value = curValue.trim();
                    nodesByValue.put(curValue, relatedNode);
                    curNode.related.add(relatedNode);
                }
            }
        }

        // This put runs after the related loop, so the map now points to this unit's node even if
        // the value was created earlier as a related entry; lists that already hold that earlier
        // node keep it.
        nodesByValue.put(curNode.value, curNode);
    }

}
