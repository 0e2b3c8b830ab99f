/*
 * Reads a character decomposition asset into the static nodesByValue map, which is replaced on
 * each load. Each usable line has exactly two tokens: a key, and a string whose characters are its
 * components. Keys and components share one map, so a character used first as a component and
 * later as a key is the same node.
 */
package me.drabemex.chinese.loader;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import me.drabemex.chinese.analytics.Logger;
import me.drabemex.chinese.graph.GraphNode;

public class DecompositionLoader {

    public static final String TAG = DecompositionLoader.class.getSimpleName();

    public static Map<String,GraphNode> nodesByValue;

    public static void load(Context context, String decompositionFile) {
        nodesByValue = new HashMap<>();

        try {
            readLines(context.getAssets().open(decompositionFile));
        } catch (IOException e) {
            // On failure the error is logged, and the map keeps the lines read so far.
            Logger.errorWithException(TAG, "init han decomposition fail", e);
        }
    }

    private static void readLines(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        int lineCount = 1;
        String readLine;
        while ((readLine = reader.readLine()) != null) {
            if (!"".equalsIgnoreCase(readLine.trim())) {
                parseLine(readLine.trim(), lineCount);
                lineCount++;
            }
        }
        reader.close();
        is.close();
    }

    private static void parseLine(String line, int lineCount) {
        String[] values = line.split("\\s+");

        // Lines with any other token count are skipped without notice.
        if (values.length == 2) {
            String key = values[0].trim();
            String componentChars = values[1].trim();
            int length = componentChars.length();

            GraphNode curNode;
            // A key seen again reuses its node, so components from repeated lines accumulate.
            if (nodesByValue.containsKey(key)) {
                curNode = nodesByValue.get(key);
            } else {
                curNode = new GraphNode();
                curNode.value = key.trim();
                nodesByValue.put(key, curNode);
            }

            for (int i = 0; i < length; i++) {
                // The string is split per Java char, so key "K" with "ab" gets components "a" and
                // "b"; a character outside the Basic Multilingual Plane yields two surrogate
                // entries.
                String curValue = String.valueOf(componentChars.charAt(i));
                GraphNode componentNode;
                if (nodesByValue.containsKey(curValue)) {
                    componentNode = nodesByValue.get(curValue);
                } else {
                    componentNode = new GraphNode();
                    componentNode.value = curValue.trim();
                    nodesByValue.put(curValue, componentNode);
                }
                // Duplicate components are added twice. The size of components counts repeats.
                curNode.components.add(componentNode);
            }
        }
    }

}
