/*
 * Serializable event for a challenge id; the other fields default to null, empty or zero.
 */
package com.ss.android.ugc.aweme.carplay.main.event

import java.io.Serializable

data class ChallengeDetailEvent(val challengeId: String, val awemeId: String? = null, val from: String = "",val clickReason: Int = 0) : Serializable
