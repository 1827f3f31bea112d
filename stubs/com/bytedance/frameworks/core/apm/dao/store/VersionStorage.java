// Stand-in for the vendor APM SDK's app version storage interface.
package com.bytedance.frameworks.core.apm.dao.store;

import com.bytedance.apm.model.VersionInfo;

public interface VersionStorage {
    VersionInfo getStoredVersion();

    long saveVersionInfo(VersionInfo versionInfo);

    VersionInfo loadVersionById(long id);
}
