// Stand-in for the location SDK's base of every locate: keeps the request's trace and reports locate errors to it.
package com.bytedance.bdlocation;

import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.client.LocationOption;

public abstract class BaseLocate implements ILocate {
    private LocationOption.Trace mTrace;

    public void setLocateCallback(LocationOption.Trace trace) {
        mTrace = trace;
    }

    public void onLocateError(String locateName, BDLocationException e) {
        if (mTrace != null) {
            mTrace.error(locateName, e);
        }
    }
}
