/*
 * Holder for the outcome of requestForString, like StreamResponse but with a String body and no
 * call reference.
 */
package com.ss.android.ugc.aweme.commercialize.rifle.depend

import com.bytedance.ies.android.base.runtime.a.b_2

class StringResponse(
    private val headers: LinkedHashMap<String, String>,
    private val responseCode: Int?,
    private val body: String?,
    private val errorMessage: String?,
    private val error: Throwable?
) : b_2() {
    override fun a(): String? {
        return body
    }

    /**
     * The map itself is returned, not a copy, so caller edits show in later calls.
     */
    override fun b(): LinkedHashMap<String, String> {
        return headers
    }

    override fun c(): Int? {
        return responseCode
    }

    override fun d(): String? {
        return errorMessage
    }

    override fun e(): Throwable? {
        return error
    }
}
