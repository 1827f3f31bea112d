// Stand-in for the utility library's ReflectUtils: calls a method by name on the first target, or statically.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Method;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    public static Object invokeMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes, Object[] args,
                                      Object... target) throws Exception {
        Class<?>[] types = parameterTypes != null ? parameterTypes : new Class<?>[0];
        Method method = null;
        for (Class<?> c = clazz; c != null && method == null; c = c.getSuperclass()) {
            try {
                method = c.getDeclaredMethod(methodName, types);
            } catch (NoSuchMethodException ignored) {
                // Look in the superclass.
            }
        }
        if (method == null) {
            throw new NoSuchMethodException(clazz.getName() + "." + methodName);
        }
        method.setAccessible(true);
        Object receiver = target != null && target.length > 0 ? target[0] : null;
        return method.invoke(receiver, args != null ? args : new Object[0]);
    }
}
