/*
 * Read-only holder for the outcome of requestForStream. Its accessors hand back the stream,
 * headers, code, error message and exception exactly as passed in. It also keeps a weak reference
 * to the originating call.
 */
package com.ss.android.ugc.aweme.commercialize.rifle.depend

import com.bytedance.ies.android.base.runtime.a.a_2
import java.io.InputStream
import java.lang.ref.WeakReference

class StreamResponse(
    private val headers: LinkedHashMap<String, String>,
    private val responseCode: Int?,
    private val body: InputStream?,
    private val errorMessage: String?,
    private val error: Throwable?,
    private val reference: WeakReference<com.bytedance.retrofit2.b_2<*>>) : a_2() {
    /**
     * The same stream object is returned on every call, so all readers share its position.
     */
    override fun a(): InputStream? {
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
