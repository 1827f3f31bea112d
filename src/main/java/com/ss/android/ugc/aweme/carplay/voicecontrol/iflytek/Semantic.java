/*
 * Empty type held in FlytekControl's semantic field; it carries no data.
 */
package com.ss.android.ugc.aweme.carplay.voicecontrol.iflytek;

public final class Semantic {
}
