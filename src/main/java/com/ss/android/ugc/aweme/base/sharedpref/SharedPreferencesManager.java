/*
 * Turns annotated interfaces into SharedPreferences accessors through dynamic proxies, and
 * separately caches one SharedPreferencesWrapper per file name. createPreferences checks its
 * arguments and builds a Proxy whose SharedPreferencesInvocationHandler, on each call, opens the
 * file named by the interface's SharedPreferencesFile annotation. The handler then dispatches on
 * the method's getter or setter annotation and on its return or parameter type. An optional
 * SharedPreferencesFallback annotation names a second file and key: getters read it first and copy
 * a value that differs from the default into the primary file, and setters write the value under
 * the setter key in both files and then remove the fallback key. Methods bracket their work with
 * MethodTracer enter and exit calls keyed by numeric ids.
 */
package com.ss.android.ugc.aweme.base.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public final class SharedPreferencesManager {
    /**
     * Cache of wrappers keyed by preference file name; getWrapper adds entries and nothing removes
     * them, so each name maps to one wrapper for the life of the process.
     */
    private static HashMap<String, SharedPreferencesWrapper> wrappers = new HashMap<>();

    /**
     * Returns the cached wrapper for name, creating and storing one on the first request, so
     * repeated calls with the same name share one SharedPreferences instance and one lazily
     * created editor.
     */
    private static SharedPreferencesWrapper getWrapper(String name) {
        MethodTracer.onMethodEnter(10711L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager",
                "getSP", false);
        SharedPreferencesWrapper theWrapper = wrappers.get(name);
        if (theWrapper == null) {
            theWrapper = new SharedPreferencesWrapper(name);
            wrappers.put(name, theWrapper);
        }
        MethodTracer.onMethodExit(10711L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager",
                "getSP", false);
        return theWrapper;
    }

    /**
     * Goes through getWrapper, so this method and any getWrapper call with the same default name
     * share one cached wrapper.
     */
    public static SharedPreferencesWrapper getDefaultWrapper() {
        MethodTracer.onMethodEnter(10713L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager",
                "getDefaultSP", false);
        SharedPreferencesWrapper theWrapper = SharedPreferencesManager.getWrapper(SharedPreferencesConstants.DefaultPreferenceNames.defaultPreferencesName);
        MethodTracer.onMethodExit(10713L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager",
                "getDefaultSP", false);
        return theWrapper;
    }

    /**
     * Same caching path as getDefaultWrapper, for the file named "search".
     */
    public static SharedPreferencesWrapper getSearchWrapper() {
        MethodTracer.onMethodEnter(10727L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager",
                "getSearchSP", false);
        SharedPreferencesWrapper theWrapper = SharedPreferencesManager.getWrapper("search");
        MethodTracer.onMethodExit(10727L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager",
                "getSearchSP", false);
        return theWrapper;
    }

    /**
     * Get an instance that implements <T></T>. This would be used to access SharedPreferences.
     * <p/>
     * SharedPreferences entrance is encapsulated with a Proxy.
     *
     * @param preferencesClass Interface that represents the SharedPreferences.
     * @param <T>              Type that extends the interface
     * @return An Object implements preferencesClass
     */
    public static <T> T getPreferences(Class<T> preferencesClass) {
        // Uses the application object as the context; each call builds a fresh proxy, because
        // createPreferences does no caching.
        MethodTracer.onMethodEnter(10732L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager",
                "getSP", false);
        T preferences = SharedPreferencesManager.createPreferences(AwemeApplication.getApplication(), preferencesClass);
        MethodTracer.onMethodExit(10732L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager",
                "getSP", false);
        return preferences;
    }

    /**
     * @param context          An Android context that used to get SharedPreferences
     * @param preferencesClass Interface that represents the SharedPreferences.
     * @param <T>              Type that extends the interface
     * @return An Object implements preferencesClass
     */
    @SuppressWarnings("unchecked")
    public static <T> T createPreferences(Context context, Class<T> preferencesClass) {
        // Each failed check below records the MethodTracer exit before throwing, so this call's
        // enter and exit events stay paired.
        MethodTracer.onMethodEnter(10737L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager",
                "getSP", false);
        if (context == null) {
            NullPointerException exception = new NullPointerException("context == null.");
            MethodTracer.onMethodExit(10737L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager",
                    "getSP", false);
            throw exception;
        }
        if (preferencesClass == null) {
            NullPointerException exception = new NullPointerException("preferencesClass == null.");
            MethodTracer.onMethodExit(10737L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager",
                    "getSP", false);
            throw exception;
        }
        // Proxy.newProxyInstance accepts only interfaces, so a class is rejected here with a
        // message naming it.
        if (!preferencesClass.isInterface()) {
            IllegalArgumentException exception = new IllegalArgumentException(preferencesClass.getName() + "must be an interface.");
            MethodTracer.onMethodExit(10737L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager",
                    "getSP", false);
            throw exception;
        }

        // The proxy implements only preferencesClass and is defined in its class loader. Every
        // call on it, including equals, hashCode and toString, goes to a new handler that keeps
        // the context and interface for later lookups.
        T preferences = (T) Proxy.newProxyInstance(preferencesClass.getClassLoader(),
                new Class<?>[]{preferencesClass}, new SharedPreferencesInvocationHandler(context, preferencesClass));
        MethodTracer.onMethodExit(10737L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager",
                "getSP", false);
        return preferences;
    }

    /**
     * The InvocationHandler used in Proxy.
     */
    static final class SharedPreferencesInvocationHandler implements InvocationHandler {

        /**
         * Used on each invoke to open the primary file and any fallback file by name.
         */
        final Context context;
        /**
         * Read on each invoke for its SharedPreferencesFile annotation, which names the primary
         * file.
         */
        final Class<?> preferencesClass;

        SharedPreferencesInvocationHandler(Context context, Class<?> preferencesClass) {
            this.context = context;
            this.preferencesClass = preferencesClass;
        }

        /**
         * Dispatches one proxy call: Object methods go to the handler itself, and otherwise the
         * primary file is opened. The getter annotation is checked before the setter annotation,
         * so a method carrying both acts as a getter, and a method with neither throws
         * IllegalArgumentException. All throwables are caught and rethrown unchanged through
         * sneakyThrow.
         */
        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) {
            try {
                MethodTracer.onMethodEnter(10633L,
                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                        "invoke", false);
                // equals, hashCode and toString from Object carry no annotations, so they are run
                // reflectively on this handler instead; for example, proxy.hashCode() returns the
                // handler's hash code.
                if (method.getDeclaringClass() == Object.class) {
                    Object theObj = method.invoke(this, args);
                    MethodTracer.onMethodExit(10633L,
                            "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                            "invoke", false);
                    return theObj;
                }

                // The annotation is looked up on every call. If the interface lacks
                // SharedPreferencesFile, getAnnotation returns null and this line throws
                // NullPointerException, which reaches the caller through the catch below.
                String fileName = preferencesClass.getAnnotation(SharedPreferencesFile.class).name();
                SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

                SharedPreferencesGetter getter = method.getAnnotation(SharedPreferencesGetter.class);
                SharedPreferencesSetter setter = method.getAnnotation(SharedPreferencesSetter.class);

                // The fallback file and key are resolved before branching because both the getter
                // path (migration read) and the setter path (removal after write) use them; both
                // stay null when the annotation is absent.
                SharedPreferencesFallback fallback = method.getAnnotation(SharedPreferencesFallback.class);
                SharedPreferences fallbackSharedPreferences = null;
                String fallbackKey = null;
                if (fallback != null) {
                    fallbackSharedPreferences = context.getSharedPreferences(fallback.fileName(), Context.MODE_PRIVATE);
                    fallbackKey = fallback.key();
                }

                if (getter != null) {
                    String key = getter.key();
                    MethodTracer.onMethodEnter(10682L,
                            "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                            "invokeGetter", false);
                    Object theObj = null;
                    // Proxy passes null args for a no-parameter method, so a getter may take no
                    // argument or exactly one, which becomes the default value; two or more
                    // arguments throw.
                    if (args != null && args.length > 0) {
                        if (args.length != 1) {
                            IllegalArgumentException exception = new IllegalArgumentException("method can only have 1 parameter.");
                            MethodTracer.onMethodExit(10682L,
                                    "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                    "invokeGetter", false);
                            throw exception;
                        }
                        theObj = args[0];
                    }

                    // The return type picks the typed SharedPreferences read. Boxed and primitive
                    // forms of int, float, long and boolean are treated alike, and any other type,
                    // such as double, throws IllegalArgumentException.
                    Class<?> clazz = method.getReturnType();
                    Object result = null;
                    if (clazz == String.class) {
                        String defValue = (String) theObj;
                        // With a fallback, the fallback file is read under fallbackKey first. A
                        // result that differs from the default is treated as a value to migrate:
                        // it is written under key through invokeSetter and returned. Otherwise the
                        // primary file is read. TextUtils.equals tolerates a null default, as in a
                        // no-argument String getter.
                        if (fallbackSharedPreferences != null) {
                            result = fallbackSharedPreferences.getString(fallbackKey, defValue);
                            if (!TextUtils.equals(defValue, (String) result)) {
                                // The getter's own Method is passed here, so invokeSetter takes
                                // the type from its single parameter, or from its return type when
                                // it has none, and writes the value to both files under key.
                                invokeSetter(fallbackSharedPreferences, sharedPreferences, key, method, new Object[]{result});
                                MethodTracer.onMethodExit(10682L,
                                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                        "invokeGetter", false);
                            } else {
                                result = sharedPreferences.getString(key, defValue);
                                MethodTracer.onMethodExit(10682L,
                                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                        "invokeGetter", false);
                            }
                        } else {
                            // Without a fallback this is a plain read; a missing key yields
                            // defValue, which may be null.
                            result = sharedPreferences.getString(key, defValue);
                            MethodTracer.onMethodExit(10682L,
                                    "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                    "invokeGetter", false);
                        }
                    } else if (clazz == Integer.class || clazz == int.class) {
                        Integer defValue = (Integer) theObj;
                        // A no-argument getter has no default, so 0 is used; a null default would
                        // throw when unboxed for getInt.
                        if (defValue == null) {
                            defValue = 0;
                        }
                        if (fallbackSharedPreferences != null) {
                            result = fallbackSharedPreferences.getInt(fallbackKey, defValue);
                            // Example: the fallback holds 7 under fallbackKey and the default is
                            // 0, so 7 differs and is copied to the primary file under key and
                            // returned. If the fallback holds 0, the same as the default, it is
                            // indistinguishable from absent and the primary file is read instead.
                            if (!defValue.equals(result)) {
                                invokeSetter(fallbackSharedPreferences, sharedPreferences, key, method, new Object[]{result});
                                MethodTracer.onMethodExit(10682L,
                                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                        "invokeGetter", false);
                            } else {
                                result = sharedPreferences.getInt(key, defValue);
                                MethodTracer.onMethodExit(10682L,
                                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                        "invokeGetter", false);
                            }
                        } else {
                            result = sharedPreferences.getInt(key, defValue);
                            MethodTracer.onMethodExit(10682L,
                                    "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                    "invokeGetter", false);
                        }
                    } else if (clazz == Float.class || clazz == float.class) {
                        Float defValue = (Float) theObj;
                        // Defaults to 0.0f for a no-argument getter, for the same unboxing reason
                        // as the int branch.
                        if (defValue == null) {
                            defValue = 0.0f;
                        }
                        if (fallbackSharedPreferences != null) {
                            result = fallbackSharedPreferences.getFloat(fallbackKey, defValue);
                            // Float.equals compares bit patterns, so, for instance, a stored -0.0f
                            // differs from a default of 0.0f and is migrated.
                            if (!defValue.equals(result)) {
                                invokeSetter(fallbackSharedPreferences, sharedPreferences, key, method, new Object[]{result});
                                MethodTracer.onMethodExit(10682L,
                                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                        "invokeGetter", false);
                            } else {
                                result = sharedPreferences.getFloat(key, defValue);
                                MethodTracer.onMethodExit(10682L,
                                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                        "invokeGetter", false);
                            }
                        } else {
                            result = sharedPreferences.getFloat(key, defValue);
                            MethodTracer.onMethodExit(10682L,
                                    "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                    "invokeGetter", false);
                        }
                    } else if (clazz == Long.class || clazz == long.class) {
                        Long defValue = (Long) theObj;
                        // Defaults to 0L when no argument is passed.
                        if (defValue == null) {
                            defValue = 0L;
                        }
                        if (fallbackSharedPreferences != null) {
                            result = fallbackSharedPreferences.getLong(fallbackKey, defValue);
                            if (!defValue.equals(result)) {
                                invokeSetter(fallbackSharedPreferences, sharedPreferences, key, method, new Object[]{result});
                                MethodTracer.onMethodExit(10682L,
                                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                        "invokeGetter", false);
                            } else {
                                result = sharedPreferences.getLong(key, defValue);
                                MethodTracer.onMethodExit(10682L,
                                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                        "invokeGetter", false);
                            }
                        } else {
                            result = sharedPreferences.getLong(key, defValue);
                            MethodTracer.onMethodExit(10682L,
                                    "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                    "invokeGetter", false);
                        }
                    } else if (clazz == Boolean.class || clazz == boolean.class) {
                        Boolean defValue = (Boolean) theObj;
                        // Defaults to false when no argument is passed. With a fallback, only a
                        // stored value opposite to the default can be migrated, because the other
                        // value equals the default.
                        if (defValue == null) {
                            defValue = false;
                        }
                        if (fallbackSharedPreferences != null) {
                            result = fallbackSharedPreferences.getBoolean(fallbackKey, defValue);
                            if (!defValue.equals(result)) {
                                invokeSetter(fallbackSharedPreferences, sharedPreferences, key, method, new Object[]{result});
                                MethodTracer.onMethodExit(10682L,
                                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                        "invokeGetter", false);
                            } else {
                                result = sharedPreferences.getBoolean(key, defValue);
                                MethodTracer.onMethodExit(10682L,
                                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                        "invokeGetter", false);
                            }
                        } else {
                            result = sharedPreferences.getBoolean(key, defValue);
                            MethodTracer.onMethodExit(10682L,
                                    "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                    "invokeGetter", false);
                        }
                    } else {
                        // Reached for any return type outside the five supported ones; the inner
                        // trace exit is recorded before throwing.
                        IllegalArgumentException exception = new IllegalArgumentException("Unexpected argument type: " + clazz.getName());
                        MethodTracer.onMethodExit(10682L,
                                "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                                "invokeGetter", false);
                        throw exception;
                    }
                    // Closes the outer invoke trace; each branch above has already closed the
                    // inner getter trace.
                    MethodTracer.onMethodExit(10633L,
                            "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                            "invoke", false);
                    return result;
                } else if (setter != null) {
                    // Setter path: the arguments pass straight to invokeSetter, which requires
                    // exactly one and writes it to the primary file and, with a fallback, also
                    // under the setter key in the fallback file. Its result is always null, and
                    // that null is what the proxy call returns.
                    Object theObj = invokeSetter(fallbackSharedPreferences, sharedPreferences, setter.key(), method, args);
                    if (fallbackSharedPreferences != null) {
                        // Removing fallbackKey stops later getter calls from taking the older
                        // fallback value over the one just set. Without it, a getter would still
                        // find a non-default value there and copy it back over the primary entry.
                        fallbackSharedPreferences.edit().remove(fallbackKey).apply();
                    }
                    MethodTracer.onMethodExit(10633L,
                            "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                            "invoke", false);
                    return theObj;
                }

                // Reached when the method has neither annotation, for example an unannotated
                // method on the interface.
                IllegalArgumentException exception = new IllegalArgumentException("Neither SharedPreferencesGetter nor SharedPreferencesSetter is set to method.");
                MethodTracer.onMethodExit(10633L,
                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                        "invoke", false);
                throw exception;
            } catch (Throwable throwable) {
                // sneakyThrow rethrows the throwable as is, so an InvocationTargetException from
                // the Object-method path is not unwrapped. A checked throwable that the interface
                // method does not declare reaches the caller as UndeclaredThrowableException, as
                // Proxy does for any such exception.
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Writes args[0] under key to the primary file and, when fallBackSharedPreferences is
         * non-null, under the same key to that file, then applies both editors. Used by the setter
         * path and by getter migration, and always returns null.
         */
        private static Object invokeSetter(SharedPreferences fallBackSharedPreferences, SharedPreferences sharedPreferences, String key, Method method, Object[] args) {
            MethodTracer.onMethodEnter(10656L,
                    "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                    "invokeSetter", false);
            // A setter with no parameters gets null args from Proxy, and one with two or more gets
            // a longer array; both throw here before any editor is opened.
            if (args == null || args.length != 1) {
                IllegalArgumentException exception = new IllegalArgumentException("method can only have 1 parameter.");
                MethodTracer.onMethodExit(10656L,
                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                        "invokeSetter", false);
                throw exception;
            }

            Class<?>[] clazzes = method.getParameterTypes();
            // A setter has its value type in its first parameter. The return-type fallback serves
            // the getter migration call, where a no-argument getter has no parameters and the
            // value has the getter's return type.
            Class<?> clazz = clazzes.length > 0 ? clazzes[0] : method.getReturnType();
            Object theObj = args[0];

            // New editors are made on each call, so a failure below leaves both files untouched
            // because neither editor is applied.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            SharedPreferences.Editor fallbackEditor = null;
            if (fallBackSharedPreferences != null) {
                fallbackEditor = fallBackSharedPreferences.edit();
            }
            if (clazz == String.class) {
                // Passing a null String to putString removes the key, per the Android Editor
                // contract.
                String setValue = (String) theObj;
                editor.putString(key, setValue);
                if (fallbackEditor != null) {
                    fallbackEditor.putString(key, setValue);
                }
            } else if (clazz == Integer.class || clazz == int.class) {
                // A null Integer argument throws NullPointerException when unboxed for putInt; the
                // same holds for the float, long and boolean branches.
                Integer setValue = (Integer) theObj;
                editor.putInt(key, setValue);

                if (fallbackEditor != null) {
                    fallbackEditor.putInt(key, setValue);
                }
            } else if (clazz == Float.class || clazz == float.class) {
                Float setValue = (Float) theObj;
                editor.putFloat(key, setValue);
                if (fallbackEditor != null) {
                    fallbackEditor.putFloat(key, setValue);
                }
            } else if (clazz == Long.class || clazz == long.class) {
                Long setValue = (Long) theObj;
                editor.putLong(key, setValue);
                if (fallbackEditor != null) {
                    fallbackEditor.putLong(key, setValue);
                }
            } else if (clazz == Boolean.class || clazz == boolean.class) {
                Boolean setValue = (Boolean) theObj;
                editor.putBoolean(key, setValue);
                if (fallbackEditor != null) {
                    fallbackEditor.putBoolean(key, setValue);
                }
            } else {
                // Unsupported parameter types throw before apply, so neither file changes.
                IllegalArgumentException exception = new IllegalArgumentException("Unexpected argument type: " + clazz.getName());
                MethodTracer.onMethodExit(10656L,
                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                        "invokeSetter", false);
                throw exception;
            }

            // apply updates the in-memory map at once and writes to disk asynchronously; the
            // primary file is applied before the fallback.
            editor.apply();
            if (fallbackEditor != null) {
                fallbackEditor.apply();
            }

            MethodTracer.onMethodExit(10656L,
                    "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager$SharedPreferencesInvocationHandler",
                    "invokeSetter", false);
            return null;
        }

        /**
         * Rethrows any throwable, including checked ones from reflective calls, without declaring it.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so the original throwable is thrown
            // unchanged. Declaring a RuntimeException return lets callers write throw
            // sneakyThrow(t), so the compiler treats that path as ending.
            throw (T) thrown;
        }
    }
}
