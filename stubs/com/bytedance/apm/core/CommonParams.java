// Stand-in for the vendor APM SDK's common-params source: the app supplies query params, session and user id.
package com.bytedance.apm.core;

import java.util.Map;

public interface CommonParams {
    Map<String, String> getCommonParams();

    String getSessionId();

    long getUid();
}
