/*
 * Empty generic abstract base type with no members or behavior.
 */
package com.ss.android.ugc.aweme.common.adapter;

public abstract class AbsGenericBase<T> {
}
