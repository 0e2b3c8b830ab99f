/*
 * Graph node with an index, a value and two neighbor sets. equals and hashCode use only value, so
 * nodes with equal values collapse into one entry in these HashSets and index plays no part.
 */
package me.drabemex.chinese.graph;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;

/**
 * Model of a graph node
 */
public class GraphNode {

    public int index;
    public String value;
    /**
     * Membership depends on value's hash. Changing a node's value after it has been added makes it
     * unfindable in these sets.
     */
    public Collection<GraphNode> related = new HashSet<>();
    public Collection<GraphNode> components = new HashSet<>();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        GraphNode that = (GraphNode) obj;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
