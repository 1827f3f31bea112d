/*
 * Declares a final class with no members, so it has no behaviour.
 */
package com.ss.android.ugc.aweme.misc;

public final class MiscHolder {
}
