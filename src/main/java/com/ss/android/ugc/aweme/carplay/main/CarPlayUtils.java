/*
 * Declares an empty final class with no members.
 */
package com.ss.android.ugc.aweme.carplay.main;

public final class CarPlayUtils {

}
