package com.wiyun.engine.nodes;

/** For the tests: looks into the node tree that the engine stand-in keeps. */
public final class Tree {
    private Tree() {
    }

    /** The first node of the running scene, in draw order, that is of the given class. */
    public static <T extends Node> T find(Class<T> type) {
        return find(Director.getInstance().getRunningScene(), type);
    }

    private static <T extends Node> T find(Node node, Class<T> type) {
        if (type.isInstance(node)) return type.cast(node);
        for (Node child : node.getChildren()) {
            T found = find(child, type);
            if (found != null) return found;
        }
        return null;
    }
}
