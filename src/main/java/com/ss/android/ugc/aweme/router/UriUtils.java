/*
 * Matches a URL against a route pattern and splits URLs into path segments, both through
 * android.net.Uri. A pattern matches when the scheme and host are equal and the path has the same
 * number of segments. Each non-placeholder segment must be equal, and every query name in the
 * pattern must also appear in the URL; query values are never compared. RouterManager uses match
 * to pick a router.
 */
package com.ss.android.ugc.aweme.router;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.ugc.rhea.d.d_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Common UriUtils
 */

public final class UriUtils {

    public static boolean match(String pattern, String url) {
        d_2.a(30962L, "com.ss.android.ugc.aweme.router.UriUtils", "match", false);
        if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(url)) {
            d_2.b(30962L, "com.ss.android.ugc.aweme.router.UriUtils", "match", false);
            return false;
        }
        Uri uriPattern = Uri.parse(pattern);
        Uri uriUrl = Uri.parse(url);
        // TextUtils.equals treats two nulls as equal, so a pattern and a URL that both lack a
        // scheme pass this check.
        if (!TextUtils.equals(uriPattern.getScheme(), uriUrl.getScheme())) {
            d_2.b(30962L, "com.ss.android.ugc.aweme.router.UriUtils", "match", false);
            return false;
        }
        if (!TextUtils.equals(uriPattern.getHost(), uriUrl.getHost())) {
            d_2.b(30962L, "com.ss.android.ugc.aweme.router.UriUtils", "match", false);
            return false;
        }
        List<String> pathPattern = uriPattern.getPathSegments();
        List<String> pathUrl = uriUrl.getPathSegments();
        if (pathPattern.size() != pathUrl.size()) {
            d_2.b(30962L, "com.ss.android.ugc.aweme.router.UriUtils", "match", false);
            return false;
        }
        for (int i = 0, len = pathPattern.size(); i < len; ++i) {
            // A segment starting with a colon is a placeholder and matches any single segment, but
            // never a missing one, because the counts already had to be equal.
            if (pathPattern.get(i).startsWith(":")) {
                //占位符，跳过
                continue;
            }
            if (!pathPattern.get(i).equals(pathUrl.get(i))) {
                d_2.b(30962L, "com.ss.android.ugc.aweme.router.UriUtils", "match", false);
                return false;
            }
        }
        //还要匹配query
        Set<String> patternQuery = uriPattern.getQueryParameterNames();
        // A pattern without a query accepts any query, or none, in the URL.
        if (patternQuery == null || patternQuery.size() == 0) {
            d_2.b(30962L, "com.ss.android.ugc.aweme.router.UriUtils", "match", false);
            return true;
        }
        Set<String> urlQuery = uriUrl.getQueryParameterNames();
        Iterator<String> patternIterator = patternQuery.iterator();
        Iterator<String> urlIterator = urlQuery.iterator();
        while (patternIterator.hasNext()) {
            // The URL iterator only counts, so the URL needs at least as many distinct query names
            // as the pattern; the real membership test is contains below.
            if (!urlIterator.hasNext()) {
                d_2.b(30962L, "com.ss.android.ugc.aweme.router.UriUtils", "match", false);
                return false;
            }
            String patternNext = patternIterator.next();
            urlIterator.next();
            if (!urlQuery.contains(patternNext)) {
                d_2.b(30962L, "com.ss.android.ugc.aweme.router.UriUtils", "match", false);
                return false;
            }
        }
        d_2.b(30962L, "com.ss.android.ugc.aweme.router.UriUtils", "match", false);
        return true;
    }

    public static List<String> getPathSegments(String url) {
        d_2.a(30988L, "com.ss.android.ugc.aweme.router.UriUtils", "getPathSegments", false);
        // Empty or null input yields a new empty list rather than null.
        if (TextUtils.isEmpty(url)) {
            d_2.b(30988L, "com.ss.android.ugc.aweme.router.UriUtils", "getPathSegments", false);
            return new ArrayList<>();
        }
        Uri uri = Uri.parse(url);
        // Uri returns the segments decoded and without slashes, and that list is returned as is.
        List<String> segments = uri.getPathSegments();
        d_2.b(30988L, "com.ss.android.ugc.aweme.router.UriUtils", "getPathSegments", false);
        return segments;
    }

}
