// Stand-in for the vendor APM SDK's upload record: a time-range key and when it was last uploaded.
package com.bytedance.apm.entity;

public final class UploadFileInfo {
    public final String key;
    public long lastUploadTime;

    public UploadFileInfo(String key, long lastUploadTime) {
        this.key = key;
        this.lastUploadTime = lastUploadTime;
    }
}
