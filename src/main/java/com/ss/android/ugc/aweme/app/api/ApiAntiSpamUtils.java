/*
 * Helpers for URL-encoded text: one splits a query string into decoded name/value pairs kept as a
 * flat list, the other decodes a single string as UTF-8.
 */
package com.ss.android.ugc.aweme.app.api;

import android.text.TextUtils;

import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public final class ApiAntiSpamUtils {
    // Splits a query string into alternating names and values; a name without '=' gets a null value
    public static List<String> queryStringToNamesAndValues(String queryString) {
        MethodTracer.enter(6928L, "com.ss.android.ugc.aweme.app.api.ApiAntiSpamUtils", "queryStringToNamesAndValues", false);
        List<String> namesAndValues = new ArrayList<>();
        int pos = 0;
        // Looping while pos <= length means an empty string or a trailing '&' still yields one
        // empty name with a null value: "a=1&" gives [a, 1, "", null].
        while (pos <= queryString.length()) {
            int ampersandOffset = queryString.indexOf('&', pos);
            int pairEnd = ampersandOffset;
            if (ampersandOffset == -1) {
                pairEnd = queryString.length();
            }
            int equalsOffset = queryString.indexOf('=', pos);
            // An '=' found past the current pair's end belongs to a later pair, so "a&b=1" gives
            // [a, null, b, 1].
            if (equalsOffset == -1 || equalsOffset > pairEnd) {
                // The one-argument URLDecoder.decode uses the platform default charset and also
                // turns '+' into a space.
                String name = URLDecoder.decode(queryString.substring(pos, pairEnd));
                namesAndValues.add(name);
                namesAndValues.add(null);
            } else {
                String decoded = URLDecoder.decode(queryString.substring(pos, equalsOffset));
                namesAndValues.add(decoded);
                decoded = URLDecoder.decode(queryString.substring(equalsOffset + 1, pairEnd));
                namesAndValues.add(decoded);
            }
            // This step skips past the '&'. After the last pair, pos becomes length + 1, which
            // ends the loop.
            pos = pairEnd + 1;
        }
        MethodTracer.exit(6928L, "com.ss.android.ugc.aweme.app.api.ApiAntiSpamUtils", "queryStringToNamesAndValues", false);
        return namesAndValues;
    }

    public static String decode(String str) {
        MethodTracer.enter(6929L, "com.ss.android.ugc.aweme.app.api.ApiAntiSpamUtils", "decode", false);
        // Null and empty input come back as given, without decoding.
        if (TextUtils.isEmpty(str)) {
            MethodTracer.exit(6929L, "com.ss.android.ugc.aweme.app.api.ApiAntiSpamUtils", "decode", false);
            return str;
        }
        try {
            str = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            MethodTracer.onCatch(6929L, "com.ss.android.ugc.aweme.app.api.ApiAntiSpamUtils", "decode", false);
            e.printStackTrace();
            str = URLDecoder.decode(str);
        }
        MethodTracer.exit(6929L, "com.ss.android.ugc.aweme.app.api.ApiAntiSpamUtils", "decode", false);
        return str;
    }
}
