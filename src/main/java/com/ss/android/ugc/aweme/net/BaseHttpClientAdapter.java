/*
 * Subclasses build the b_2 client in createClient; client stays null until a subclass assigns it.
 */
package com.ss.android.ugc.aweme.net;

import com.ss.android.common.http.b_2;

/**
 * Source of the HTTP client handed to the vendor's IES libraries; client holds one once set.
 */
public abstract class BaseHttpClientAdapter {
    protected b_2 client;

    public abstract b_2 createClient();
}
