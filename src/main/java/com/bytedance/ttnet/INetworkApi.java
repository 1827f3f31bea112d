/*
 * Interface of request methods bound through annotations from the retrofit2 package, both on each
 * method and on each parameter. Every method takes a timeout, a URL and a query map. It returns a
 * call object typed by String or by a body type from the e package. Most methods also take an
 * interceptor list, and some take a tag object.
 */
package com.bytedance.ttnet;

import com.bytedance.retrofit2.c.aa;
import com.bytedance.retrofit2.c.ad;
import com.bytedance.retrofit2.c.af;
import com.bytedance.retrofit2.c.d_2;
import com.bytedance.retrofit2.c.f;
import com.bytedance.retrofit2.c.g;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.c.l;
import com.bytedance.retrofit2.c.o;
import com.bytedance.retrofit2.c.q;
import com.bytedance.retrofit2.c.t;
import com.bytedance.retrofit2.c.w;

import java.util.List;
import java.util.Map;

public interface INetworkApi {

    @g
    @t
    com.bytedance.retrofit2.b_2<String> doPost(@o int timeout, @af String url, @aa Map<String, String> query, @f(a = true) Map<String, String> params, @l List<com.bytedance.retrofit2.b.b_2> listInterceptor, @d_2 Object tag);

    /**
     * This method and both downloadFile overloads take a leading forceNetwork flag; the post
     * methods do not.
     */
    @h
    com.bytedance.retrofit2.b_2<String> doGet(@com.bytedance.retrofit2.c.a_2 boolean forceNetwork, @o int timeout, @af String url, @aa(a = true) Map<String, String> query, @l List<com.bytedance.retrofit2.b.b_2> listInterceptor, @d_2 Object tag);

    @q
    @t
    com.bytedance.retrofit2.b_2<String> postMultiPart(@o int timeout, @af String url, @aa(a = true) Map<String, String> query, @w Map<String, com.bytedance.retrofit2.e.h> params,@l List<com.bytedance.retrofit2.b.b_2> listInterceptor);

    @t
    com.bytedance.retrofit2.b_2<String> postBody(@o int timeout, @af String url, @aa(a = true) Map<String, String> query, @com.bytedance.retrofit2.c.b_2 com.bytedance.retrofit2.e.h body, @l List<com.bytedance.retrofit2.b.b_2> listInterceptor);

    @ad
    @h
    com.bytedance.retrofit2.b_2<com.bytedance.retrofit2.e.g> downloadFile(@com.bytedance.retrofit2.c.a_2 boolean forceNetwork, @o int timeout, @af String url, @aa(a = true) Map<String, String> query, @l List<com.bytedance.retrofit2.b.b_2> listInterceptor, @d_2 Object tag);

    /**
     * This overload is the same as the one above but leaves out the interceptor list and the tag.
     */
    @ad
    @h
    com.bytedance.retrofit2.b_2<com.bytedance.retrofit2.e.g> downloadFile(@com.bytedance.retrofit2.c.a_2 boolean forceNetwork, @o int timeout, @af String url, @aa(a = true) Map<String, String> query);

}
