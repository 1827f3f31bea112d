// Stand-in for the link selector SDK's request record: outcome, timing, URL, trace code and HTTP status.
package com.ss.android.linkselector.model;

public final class LinkRequestInfo {
    public boolean success;
    public long duration;
    public long sendTime;
    public String url;
    public String traceCode;
    public int status;
}
