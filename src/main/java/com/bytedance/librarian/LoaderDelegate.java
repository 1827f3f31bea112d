/*
 * One process-wide delegate; the field is volatile, so a delegate installed on any thread is seen
 * by loads on the others.
 */
package com.bytedance.librarian;

/**
 * A host-installed library loader; Librarian prefers it over its own loaders when one is set.
 */
public abstract class LoaderDelegate {
    public static volatile LoaderDelegate instance;

    public abstract void loadLibrary(String libraryName, boolean forcePrebuilt);
}
