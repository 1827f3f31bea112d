// Stand-in for the IES network library's UrlProcessor: the signer the host gives for request URLs.
package com.bytedance.ies.net.processor;

import java.util.List;

public final class UrlProcessor {
    public static volatile UrlSigner urlSigner;

    private UrlProcessor() {
    }

    public interface UrlSigner {
        /** The URL with its signature appended; params are the request's name/value pairs, or null. */
        String sign(String url, List params, boolean isPost);
    }
}
