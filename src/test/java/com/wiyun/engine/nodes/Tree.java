package com.wiyun.engine.nodes;

import java.lang.reflect.Field;
import java.util.function.Predicate;

/** For the tests: looks into the node tree that the engine stand-in keeps. */
public final class Tree {
    private Tree() {
    }

    /** The first node of the running scene, in draw order, that is of the given class. */
    public static <T extends Node> T find(Class<T> type) {
        // Depth-first, each node before its children, starting from the running scene. Gives null
        // when no node matches.
        return type.cast(first(Director.getInstance().getRunningScene(), type::isInstance));
    }

    /** The first button under a node whose tap calls the named method with the given argument. */
    public static Button button(Node node, String method, Object arg) {
        // Null when no button matches.
        return (Button) first(node, n -> n instanceof Button && calls((Button) n, method, arg));
    }

    private static boolean calls(Button button, String method, Object arg) {
        Object click = read(button, Button.class, "onClick");
        // The "(" after the name keeps mButtonClicked1 from matching longer names that start the
        // same way. An int argument is boxed, so equals compares its value.
        return click != null && ((String) read(click, click.getClass(), "selector")).startsWith(method + "(")
                && ((Object[]) read(click, click.getClass(), "args"))[0].equals(arg);
    }

    private static Object read(Object target, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once rather than letting the search skip the
            // button.
            throw new IllegalStateException(e);
        }
    }

    private static Node first(Node node, Predicate<Node> wanted) {
        if (wanted.test(node)) return node;
        for (Node child : node.getChildren()) {
            Node found = first(child, wanted);
            if (found != null) return found;
        }
        return null;
    }
}
