/*
 * Holds one shared public int field, NO_VALUE, set to -1.
 */
package com.ss.android.ugc.aweme.carplay.utils;

public final class CarPlayConstants {
  public static int NO_VALUE = -1;
}
