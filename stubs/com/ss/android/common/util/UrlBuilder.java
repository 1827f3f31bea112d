// Stand-in for the vendor's UrlBuilder: a URL plus query parameters, encoded, in the order added.
package com.ss.android.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UrlBuilder {
    private final String url;
    private final List<String[]> params = new ArrayList<>();

    public UrlBuilder(String url) {
        this.url = url;
    }

    public void addParam(String name, String value) {
        params.add(new String[]{name, value});
    }

    public void addParam(String name, int value) {
        addParam(name, String.valueOf(value));
    }

    public void addParam(String name, long value) {
        addParam(name, String.valueOf(value));
    }

    public String build() {
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder out = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (String[] param : params) {
            if (out.charAt(out.length() - 1) != '?' && out.charAt(out.length() - 1) != '&') {
                out.append(separator);
            }
            separator = '&';
            out.append(encode(param[0])).append('=').append(encode(param[1] == null ? "" : param[1]));
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return build();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
