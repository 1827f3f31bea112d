/*
 * Carries no data; posting it on EventBus signals a back action.
 */
package com.ss.android.ugc.aweme.carplay.voicecontrol

class VoiceBackEvent
