// Stand-in for the vendor network library's RequestExtra: the same role as RequestContext, under its other name.
package com.ss.android.net.http.request;

import com.ss.android.network.http.model.RequestContext;

public class RequestExtra extends RequestContext {
}
