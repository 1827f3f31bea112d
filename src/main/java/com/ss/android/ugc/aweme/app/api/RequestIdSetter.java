/*
 * One-method interface through which an implementer receives a request id string.
 */
package com.ss.android.ugc.aweme.app.api;

public interface RequestIdSetter {
    void setRequestId(String str);
}
