// Stand-in for the location SDK's failure interceptor: a locate that gave no fix in time is retried with the SDK's own locate.
package com.bytedance.bdlocation.interception;

import com.bytedance.bdlocation.client.BDLocationException;

public class LocationFailureInterceptor {
    private static final String TIMEOUT_CODE = "0";

    public boolean needLocateWithByteLocation(BDLocationException e) {
        return e != null && TIMEOUT_CODE.equals(e.getCode());
    }
}
