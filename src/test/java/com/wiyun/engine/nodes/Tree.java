package com.wiyun.engine.nodes;

import java.lang.reflect.Field;

/** For the tests: looks into the node tree that the engine stand-in keeps. */
public final class Tree {
    private Tree() {
    }

    /** The first node of the running scene, in draw order, that is of the given class. */
    public static <T extends Node> T find(Class<T> type) {
        return find(Director.getInstance().getRunningScene(), type);
    }

    /** The first button under a node whose tap calls the named method with the given argument. */
    public static Button button(Node node, String method, Object arg) {
        if (node instanceof Button) {
            Object click = read(node, Button.class, "onClick");
            if (click != null && ((String) read(click, click.getClass(), "selector")).startsWith(method + "(")
                    && ((Object[]) read(click, click.getClass(), "args"))[0].equals(arg)) {
                return (Button) node;
            }
        }
        for (Node child : node.getChildren()) {
            Button found = button(child, method, arg);
            if (found != null) return found;
        }
        return null;
    }

    private static Object read(Object target, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
