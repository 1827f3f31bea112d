// API server stand-in: one endpoint's handler (see ApiServer).
package com.ss.android.ugc.aweme.server;

public interface Handler {
    Response handle(Request request, Store store) throws Exception;
}
