// Stand-in for the vendor APM SDK's local log uploader: its context and the last upload per time-range key.
package com.bytedance.apm.report;

import android.content.Context;

import com.bytedance.apm.entity.UploadFileInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalLogUploader {
    public static final Map<String, UploadFileInfo> uploadFileInfoMap = new ConcurrentHashMap<>();

    public final Context context;

    public LocalLogUploader(Context context) {
        this.context = context;
    }
}
