/*
 * Event posted on EventBus carrying a voice command's type and schema, plus optional string
 * params.
 */
package com.ss.android.ugc.aweme.carplay.voicecontrol

class VoiceControlEvent {
    var type = ""
        set(value) {
            field = value
        }
    var schema = ""
        set(value) {
            field = value
        }

    var params: Map<String, String>? = null
}
