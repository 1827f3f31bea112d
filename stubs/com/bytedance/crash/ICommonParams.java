// Stand-in for the crash SDK's ICommonParams: what the host adds to every crash report.
package com.bytedance.crash;

import java.util.Map;

public interface ICommonParams {
    Map<String, Object> getCommonParams();

    String getDeviceId();

    long getUserId();

    String getSessionId();
}
