/*
 * Turns a request object into a TTNet call and wraps what comes back in a StringResponse or
 * StreamResponse. Both request methods take the same path. parseBaseInfo splits the URL, and
 * parseHeaderList and createRequestContext build the headers and context. An IBaseRuntimeTTNetApi
 * proxy is then looked up for the base URL, and the method enum picks the API call. The call's a()
 * result supplies the code, body and headers, and two network exception types become error
 * responses. Any other failure is logged and gives null; no state is kept between calls.
 */
package com.ss.android.ugc.aweme.commercialize.rifle.depend

import com.bytedance.common.utility.Logger
import com.bytedance.ies.android.base.runtime.a.a_2
import com.bytedance.ies.android.base.runtime.a.b_2
import com.bytedance.ies.android.base.runtime.a.c_2
import com.bytedance.ies.android.base.runtime.a.e_2
import com.bytedance.ies.android.base.runtime.depend.INetworkDepend
import java.io.InputStream
import java.lang.ref.WeakReference

class NetworkDependImpl : INetworkDepend {
    /**
     * Order is the request.a entries in map order, then Content-Encoding from request.e, then
     * Content-Type from request.f; null sources are skipped, so all three null gives an empty
     * list.
     */
    private fun parseHeaderList(request: c_2): MutableList<com.bytedance.retrofit2.b.b_2> {
        val headerList = ArrayList<com.bytedance.retrofit2.b.b_2>()
        request.a?.let {
            for ((key, value) in it) {
                headerList.add(com.bytedance.retrofit2.b.b_2(key, value))
            }
        }
        request.e?.let {
            headerList.add(com.bytedance.retrofit2.b.b_2("Content-Encoding", it))
        }
        request.f?.let {
            headerList.add(com.bytedance.retrofit2.b.b_2("Content-Type", it))
        }
        return headerList
    }

    /**
     * Without files in request.j, request.d is wrapped with request.f (the same value sent as
     * Content-Type), and a null request.d returns null, which makes POST callers fall back to form
     * fields.
     */
    private fun parseTypedOutput(request: c_2): com.bytedance.retrofit2.e.h? {
        val files = request.j
        var typedOutput: com.bytedance.retrofit2.e.h?
        if (files.isNullOrEmpty()) {
            typedOutput = request.d?.let { com.bytedance.retrofit2.e.e_2(request.f, it) }
        } else {
            // multipart body: form fields first, then the files
            typedOutput = com.bytedance.retrofit2.e.d_2()
            request.c?.let {
                for ((key, value) in it) {
                    (typedOutput as com.bytedance.retrofit2.e.d_2).a(key, com.bytedance.retrofit2.e.i(value))
                }
            }
            // A null request.c skips the fields, so the multipart body then holds only the files,
            // each added under its map key with a null first argument.
            for ((key, value) in files) {
                (typedOutput as com.bytedance.retrofit2.e.d_2).a(key, com.bytedance.retrofit2.e.f(null, value))
            }
        }
        return typedOutput
    }

    /**
     * Copies request.g, h and i one-to-one into a fresh context; nothing else on it is set.
     */
    private fun createRequestContext(request: c_2): com.bytedance.ttnet.d.d_2 {
        val context = com.bytedance.ttnet.d.d_2()
        context.c = request.g
        context.d = request.h
        context.e = request.i
        return context
    }

    /**
     * urlParams starts empty and is passed to the splitter together with request.k_3; callers
     * destructure the result as base URL, path and query parameters.
     */
    private fun parseBaseInfo(request: c_2): Triple<String, String, LinkedHashMap<String, String>> {
        val urlParams = LinkedHashMap<String, String>()
        val pair = com.bytedance.frameworks.baselib.network.http.g.e_2.a(
            com.bytedance.frameworks.baselib.network.http.g.d_2(request.k_3).a(), urlParams)
        return Triple(pair.first, pair.second, urlParams)
    }

    /**
     * Never throws: an unsupported method, a null proxy or a null call ends in the debug log, and
     * any exception outside the inner catch, including from URL parsing, is logged as an error;
     * both paths return null.
     */
    override fun requestForString(method: e_2, request: c_2): b_2? {
        try {
            val (baseUrl, urlPath, urlParams) = parseBaseInfo(request)
            val headerList = parseHeaderList(request)
            val requestContext = createRequestContext(request)
            // The proxy may be null; every branch calls it with ?., so a null proxy simply
            // produces a null call.
            val ttNetApi = com.bytedance.ttnet.h.e_2.a(baseUrl, IBaseRuntimeTTNetApi::class.java)
            val call: com.bytedance.retrofit2.b_2<String>? = when (method) {
                e_2.GET -> {
                    ttNetApi?.doGetForString(request.b_4,
                        -1,
                        urlPath,
                        urlParams,
                        headerList,
                        requestContext)
                }
                e_2.POST -> {
                    // The typed body is tried first; only when parseTypedOutput returns null (no
                    // files and no request.d) or the proxy call gives null is request.c sent as
                    // form fields, e.g. a request carrying only request.c takes the fallback.
                    var call = parseTypedOutput(request)?.let {
                        ttNetApi?.doPostForString(request.b_4,
                            -1,
                            urlPath,
                            urlParams,
                            headerList,
                            it,
                            requestContext)
                    }
                    if(call == null) {
                        call = ttNetApi?.doPostForString(request.b_4,
                            -1,
                            urlPath,
                            urlParams,
                            headerList,
                            request.c,
                            requestContext)
                    }
                    call
                }
                e_2.HEAD -> {
                    ttNetApi?.doHead(request.b_4,
                        -1,
                        urlPath,
                        urlParams,
                        headerList,
                        requestContext)
                }
                else -> null
            }
            if (call != null) {
                // Defaults are code 0, a null body and an empty error message; if a() returns
                // null, a response with these defaults and no headers is returned.
                return call.run {
                    val headers = LinkedHashMap<String, String>() //response header
                    var responseCode = 0 //response code
                    var body: String? = null //response body
                    var errorMsg = "" as String? //error message
                    var error: Throwable? = null //exception

                    try {
                        this.a()?.run {
                            responseCode = b()
                            body = e()
                            // Null header values become "", and a repeated header name keeps only
                            // its last value because the map is keyed by name.
                            c()?.forEach { item ->
                                val name: String = item.a()
                                val value = item.b() ?: ""
                                headers[name] = value
                            }
                        }
                    } catch (e: com.bytedance.frameworks.baselib.network.http.b.c_2) {
                        error = e
                        responseCode = e.statusCode
                        errorMsg = e.javaClass.toString() + ":" + e.message + "," + e.statusCode
                    } catch (e: com.bytedance.frameworks.baselib.network.http.cronet.a.b_2) {
                        error = e
                        responseCode = e.statusCode
                        errorMsg = e.javaClass.toString() + ":" + e.message + "," + -1
                    }
                    StringResponse(headers, responseCode, body, errorMsg, error)
                }
            }
            // Reached only when no call could be built.
            Logger.d("RifleNetworkDependImpl", "call is null")
        } catch (tr: Throwable) {
            Logger.e("RifleNetworkDependImpl", "request failed", tr)
        }
        return null
    }

    /**
     * Same flow as requestForString, but the supported methods are GET, POST and DOWNLOAD; HEAD
     * lands in else and returns null.
     */
    override fun requestForStream(method: e_2, request: c_2): a_2? {
        try {
            val (baseUrl, urlPath, urlParams) = parseBaseInfo(request)
            val headerList = parseHeaderList(request)
            val requestContext = createRequestContext(request)
            val ttNetApi = com.bytedance.ttnet.h.e_2.a(baseUrl, IBaseRuntimeTTNetApi::class.java)
            val call: com.bytedance.retrofit2.b_2<*>? = when (method) {
                e_2.GET -> {
                    ttNetApi?.doGetForStream(request.b_4,
                        -1,
                        urlPath,
                        urlParams,
                        headerList,
                        requestContext)
                }
                e_2.POST -> {
                    var call = parseTypedOutput(request)?.let {
                        ttNetApi?.doPostForStream(request.b_4, -1, urlPath, urlParams, headerList, it, requestContext)
                    }
                    if(call == null) {
                        call = ttNetApi?.doPostForStream(request.b_4,
                            -1,
                            urlPath,
                            urlParams,
                            headerList,
                            request.c,
                            requestContext)
                    }
                    call
                }
                e_2.DOWNLOAD -> {
                    ttNetApi?.downloadFile(request.b_4, -1, urlPath, urlParams, headerList, requestContext)
                }
                else -> null
            }
            if (call != null) {
                return call.run {
                    // Held weakly, so the response object does not keep the call reachable on its
                    // own.
                    val reference = WeakReference(this)
                    val headers = LinkedHashMap<String, String>() //response header
                    var responseCode = 0 //response code
                    var body: InputStream? = null //response body
                    var errorMsg = "" as String? //error message
                    var error: Throwable? = null //exception

                    try {
                        this.a()?.run {
                            responseCode = b()
                            val e = e()
                            // A null body leaves the stream null; otherwise the body is cast to
                            // the stream-bearing type and f_() supplies the stream.
                            body = (e as com.bytedance.retrofit2.e.g?)?.f_()
                            c()?.forEach { item ->
                                val name: String = item.a()
                                val value = item.b() ?: ""
                                headers[name] = value
                            }
                        }
                    } catch (e: com.bytedance.frameworks.baselib.network.http.b.c_2) {
                        error = e
                        responseCode = e.statusCode
                        errorMsg = e.javaClass.toString() + ":" + e.message + "," + e.statusCode
                    } catch (e: com.bytedance.frameworks.baselib.network.http.cronet.a.b_2) {
                        error = e
                        responseCode = e.statusCode
                        errorMsg = e.javaClass.toString() + ":" + e.message + "," + -1
                    }
                    // The stream is handed over unread; nothing here closes it.
                    StreamResponse(headers, responseCode, body, errorMsg, error, reference)
                }
            }
            Logger.d("RifleNetworkDependImpl", "call is null")
        } catch (tr: Throwable) {
            Logger.e("RifleNetworkDependImpl", "request failed", tr)
        }
        return null
    }

    companion object
}
