/*
 * Collects the client setup. config is a public field that stays null until set, and
 * addInterceptor appends to interceptors without checking for duplicates, so the list keeps the
 * order of the calls.
 */
package com.ss.android.ugc.aweme.net.cronet;

import com.bytedance.retrofit2.d.a_2;
import com.ss.android.common.http.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The TTNet client setup: timeouts in config and the interceptors in the order added.
 */
public class ClientBuilder implements b_2 {
    public com.bytedance.ttnet.d.d_2 config;
    public final List<a_2> interceptors = new ArrayList<>();

    public void addInterceptor(a_2 interceptor) {
        interceptors.add(interceptor);
    }
}
