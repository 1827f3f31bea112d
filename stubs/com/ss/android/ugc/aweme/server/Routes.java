// API server stand-in: the route registry. Patterns are paths whose {name} segments match any one segment.
package com.ss.android.ugc.aweme.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Routes {
    private final List<Route> routes = new ArrayList<>();

    public Routes get(String pattern, Handler handler) {
        return add("GET", pattern, handler);
    }

    public Routes post(String pattern, Handler handler) {
        return add("POST", pattern, handler);
    }

    /** method "*" matches every method. A later registration of the same method and pattern replaces the earlier one. */
    public synchronized Routes add(String method, String pattern, Handler handler) {
        routes.removeIf(r -> r.method.equals(method) && r.pattern.equals(pattern));
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    /** The handler for the request, its path parameters filled in; null when nothing matches. */
    synchronized Handler find(String method, String path, Map<String, String> pathParams) {
        String[] segments = split(path);
        for (Route route : routes) {
            if (!route.method.equals("*") && !route.method.equals(method)) {
                continue;
            }
            Map<String, String> params = route.match(segments);
            if (params != null) {
                pathParams.putAll(params);
                return route.handler;
            }
        }
        return null;
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    private static final class Route {
        final String method;
        final String pattern;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.segments = split(pattern);
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    params.put(segment.substring(1, segment.length() - 1), path[i]);
                } else if (!segment.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }
}
