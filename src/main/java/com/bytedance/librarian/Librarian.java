/*
 * Loads a native library by name through one of three routes, keeping the first non-null Context
 * passed in as shared static state. Each call is bracketed by MethodTracer enter and exit calls
 * that share one numeric id.
 */
package com.bytedance.librarian;

import android.content.Context;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class Librarian {
    static Context context;
    static volatile String libraryName;
    static FallbackLoader loader;
    private static final Object lock = new Object();

    public static void loadLibraryForModule(String libraryName, Context context) {
        MethodTracer.enter(77, "com.bytedance.librarian.Librarian", "loadLibraryForModule", false);
        loadLibraryInternal(libraryName, false, true, context);
        MethodTracer.exit(77, "com.bytedance.librarian.Librarian", "loadLibraryForModule", false);
    }

    private static void loadLibraryInternal(String libraryName, boolean forcePrebuilt, boolean forModule, Context context) {
        MethodTracer.enter(104, "com.bytedance.librarian.Librarian", "loadLibraryInternal", false);
        // Only the first non-null context is stored; later calls with a different context leave
        // the stored one unchanged.
        if (Librarian.context == null) {
            Librarian.context = context;
        }
        // Prefer the installed delegate, then the fallback loader, then the system loader.
        LoaderDelegate delegate = LoaderDelegate.instance;
        if (delegate != null) {
            delegate.loadLibrary(libraryName, false);
        } else if (loader != null) {
            FallbackLoader.load(libraryName);
        } else {
            System.loadLibrary(libraryName);
        }
        MethodTracer.exit(104, "com.bytedance.librarian.Librarian", "loadLibraryInternal", false);
    }
}
