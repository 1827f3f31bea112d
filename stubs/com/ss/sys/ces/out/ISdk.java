// Stand-in for the security SDK's interface: region, device/install ids, session, reports and the request encoder.
package com.ss.sys.ces.out;

public interface ISdk {
    void SetRegionType(int regionType);

    void setParams(String deviceId, String installId);

    void setSession(String sessionId);

    void reportNow(String scene);

    byte[] encode(byte[] data);
}
