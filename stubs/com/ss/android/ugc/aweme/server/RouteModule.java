// API server stand-in: an area's endpoints. A seed file in data/ names its modules under "modules"; each registers its routes.
package com.ss.android.ugc.aweme.server;

public interface RouteModule {
    void register(Routes routes);
}
