// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A method to call later: a target, a selector such as "mButtonClicked1(int)" or
 * "jButtonClicked1(int,int)", and the arguments to call it with.
 */
public class TargetSelector {
    private final Object target;
    private final String selector;
    private final Object[] args;
    private Method method;

    public TargetSelector(Object target, String selector, Object[] args) {
        this.target = target;
        this.selector = selector;
        this.args = args;
    }

    /** Calls the selector's method on the target with the stored arguments. */
    public void invoke() {
        try {
            method().invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("selector " + selector, e);
        }
    }

    private Method method() throws NoSuchMethodException {
        if (method != null) return method;
        int open = selector.indexOf('(');
        String name = open < 0 ? selector : selector.substring(0, open).trim();
        String list = open < 0 ? "" : selector.substring(open + 1, selector.lastIndexOf(')')).trim();
        String[] names = list.isEmpty() ? new String[0] : list.split(",");
        Class<?>[] types = new Class<?>[names.length];
        for (int i = 0; i < names.length; i++) types[i] = type(names[i].trim());
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return method = m;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + selector);
    }

    private static Class<?> type(String name) {
        switch (name) {
            case "int": return int.class;
            case "float": return float.class;
            case "long": return long.class;
            case "double": return double.class;
            case "boolean": return boolean.class;
            default: throw new IllegalArgumentException("parameter type " + name);
        }
    }
}
