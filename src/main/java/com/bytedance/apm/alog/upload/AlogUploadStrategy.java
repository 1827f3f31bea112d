/*
 * Declares one operation returning paths of log files in a directory for a time window.
 */
package com.bytedance.apm.alog.upload;

import java.util.List;

public interface AlogUploadStrategy {
    List<String> getUploadAlogFiles(String alogDir, long startTime, long endTime);
}
