/*
 * Declares an empty final class with no fields or methods.
 */
package com.ss.android.ugc.aweme.carplay.greatwall;

public final class SpeedSettingsMonitor {

}
