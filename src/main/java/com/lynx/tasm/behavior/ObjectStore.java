/*
 * Wraps a private SparseArray that maps int keys to arbitrary objects.
 */
package com.lynx.tasm.behavior;

import android.util.SparseArray;

public final class ObjectStore {
    private final SparseArray<Object> values = new SparseArray<>();
}
