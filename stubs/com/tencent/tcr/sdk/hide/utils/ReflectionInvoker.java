// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.hide.utils;

import com.tencent.component.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls a method by name on a class loaded by the given loader: static when target is null.
 * A method that cannot be found or called is logged and gives null. flags: 1 = public methods only.
 */
public final class ReflectionInvoker {
    private static final String TAG = "ReflectionInvoker";

    private ReflectionInvoker() {
    }

    /** Finds the method by name and by the arguments' count and types. */
    public static Object invoke(String className, String methodName, Object target, Object[] args, int flags,
                                ClassLoader loader) {
        Object[] a = args == null ? new Object[0] : args;
        Method method = null;
        try {
            Class<?> cls = Class.forName(className, true, loader);
            for (Method m : (flags & 1) != 0 ? cls.getMethods() : cls.getDeclaredMethods()) {
                if (m.getName().equals(methodName) && accepts(m.getParameterTypes(), a)
                        && (target == null) == Modifier.isStatic(m.getModifiers())) {
                    method = m;
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            LogUtils.e(TAG, "invoke() " + className + " e=" + e);
            return null;
        }
        if (method == null) {
            LogUtils.e(TAG, "invoke() no method " + className + "." + methodName + " for " + a.length + " arguments");
            return null;
        }
        return call(method, target, a);
    }

    /** Finds the method by name and parameter types. */
    public static Object invoke(String className, String methodName, Class<?>[] types, Object target, Object[] args,
                                int flags, ClassLoader loader) {
        Method m;
        try {
            Class<?> cls = Class.forName(className, true, loader);
            m = (flags & 1) != 0 ? cls.getMethod(methodName, types) : cls.getDeclaredMethod(methodName, types);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            LogUtils.e(TAG, "invoke() " + className + "." + methodName + " e=" + e);
            return null;
        }
        return call(m, target, args == null ? new Object[0] : args);
    }

    /** The called method's own exceptions are thrown on, not swallowed. */
    private static Object call(Method m, Object target, Object[] args) {
        try {
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            LogUtils.e(TAG, "invoke() " + m + " e=" + e);
            return null;
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        return type == short.class ? Short.class : type == byte.class ? Byte.class : Character.class;
    }
}
