/*
 * Declares the ad web container's requests as a Retrofit-style service interface, whose
 * implementation is built from the annotations. Every method takes the same leading parameters (a
 * common-params flag, a timeout, the full URL, a query map and a header list) and a trailing tag.
 * The methods differ in their annotations, in whether they send a body or a field map, and in
 * whether the call yields a String or the stream type. The network layer reads the parameter order
 * and the annotations together, so the two must change together.
 */
package com.ss.android.ugc.aweme.commercialize.rifle.depend;

import com.bytedance.retrofit2.b.b_2;
import com.bytedance.retrofit2.c.a_2;
import com.bytedance.retrofit2.c.aa;
import com.bytedance.retrofit2.c.ad;
import com.bytedance.retrofit2.c.af;
import com.bytedance.retrofit2.c.d_2;
import com.bytedance.retrofit2.c.f;
import com.bytedance.retrofit2.c.g;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.c.l;
import com.bytedance.retrofit2.c.o;
import com.bytedance.retrofit2.c.t;

import java.util.List;
import java.util.Map;

import retrofit2.http.HEAD;

/**
 * The ad web container's requests, as a service of the network layer: strings or streams, with the
 * container's headers and request context.
 */
public interface IBaseRuntimeTTNetApi {
    @h
    com.bytedance.retrofit2.b_2<String> doGetForString(@a_2 boolean addCommonParams, @o int timeout, @af String url, @aa(a = true) Map<String, String> query, @l List<b_2> headers, @d_2 Object tag);

    @t
    com.bytedance.retrofit2.b_2<String> doPostForString(@a_2 boolean addCommonParams, @o int timeout, @af String url, @aa(a = true) Map<String, String> query, @l List<b_2> headers, @com.bytedance.retrofit2.c.b_2 com.bytedance.retrofit2.e.h body, @d_2 Object tag);

    @g
    @t
    com.bytedance.retrofit2.b_2<String> doPostForString(@a_2 boolean addCommonParams, @o int timeout, @af String url, @aa(a = true) Map<String, String> query, @l List<b_2> headers, @f(a = true) Map<String, String> fields, @d_2 Object tag);

    /**
     * Marked HEAD, so the server answers with headers and no body.
     */
    @HEAD
    com.bytedance.retrofit2.b_2<String> doHead(@a_2 boolean addCommonParams, @o int timeout, @af String url, @aa(a = true) Map<String, String> query, @l List<b_2> headers, @d_2 Object tag);

    @ad
    @h
    com.bytedance.retrofit2.b_2<com.bytedance.retrofit2.e.g> doGetForStream(@a_2 boolean addCommonParams, @o int timeout, @af String url, @aa(a = true) Map<String, String> query, @l List<b_2> headers, @d_2 Object tag);

    @ad
    @t
    com.bytedance.retrofit2.b_2<com.bytedance.retrofit2.e.g> doPostForStream(@a_2 boolean addCommonParams, @o int timeout, @af String url, @aa(a = true) Map<String, String> query, @l List<b_2> headers, @com.bytedance.retrofit2.c.b_2 com.bytedance.retrofit2.e.h body, @d_2 Object tag);

    @ad
    @g
    @t
    com.bytedance.retrofit2.b_2<com.bytedance.retrofit2.e.g> doPostForStream(@a_2 boolean addCommonParams, @o int timeout, @af String url, @aa(a = true) Map<String, String> query, @l List<b_2> headers, @f(a = true) Map<String, String> fields, @d_2 Object tag);

    /**
     * Declared with the same annotations and parameters as doGetForStream; the two differ only by
     * name.
     */
    @ad
    @h
    com.bytedance.retrofit2.b_2<com.bytedance.retrofit2.e.g> downloadFile(@a_2 boolean addCommonParams, @o int timeout, @af String url, @aa(a = true) Map<String, String> query, @l List<b_2> headers, @d_2 Object tag);
}
