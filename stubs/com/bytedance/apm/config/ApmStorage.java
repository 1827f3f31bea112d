// Stand-in for the vendor APM SDK's storage setting: the folder APM files go to.
package com.bytedance.apm.config;

public final class ApmStorage {
    public static volatile String storagePath;

    private ApmStorage() {
    }

    public static void setStoragePath(String path) {
        storagePath = path;
    }
}
