/*
 * Pairs a location option with a client callback; both references are final, set once in the
 * constructor and read only through getters.
 */
package com.bytedance.bdlocation.client;

public class LocationRequest {
    private final LocationOption option;
    private final BDLocationClient.Callback callback;

    public LocationRequest(LocationOption option, BDLocationClient.Callback callback) {
        this.option = option;
        this.callback = callback;
    }

    public BDLocationClient.Callback getCallback() {
        return this.callback;
    }

    public LocationOption getOption() {
        return this.option;
    }
}
