/*
 * Requests an upload of locally stored logs for a time range, throttled per range. run checks the
 * range, the network (Wi-Fi only when asked) and ApmContext.isEnabled. It then looks up or creates
 * an UploadFileInfo in LocalLogUploader's static uploadFileInfoMap. If the last upload under that
 * key was at least ten minutes ago, it records the new time and submits an UploadTask to the
 * UploadExecutor singleton. Every rejected case simply returns; nothing is retried or reported.
 */
package com.bytedance.apm;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.apm.entity.UploadFileInfo;
import com.bytedance.apm.entity.UploadTask;
import com.bytedance.apm.report.LocalLogUploader;
import com.bytedance.apm.report.UploadExecutor;
import com.bytedance.apm.util.CollectionUtils;
import com.bytedance.apm.util.NetworkUtils;
import com.ss.android.ugc.rhea.trace.MethodTrace;

import java.util.List;

public final class LocalLogUploadTask implements Runnable {

    final Context context;
    final long minTime;
    final long maxTime;
    final boolean onlyWifi;

    public LocalLogUploadTask(Context context, long minTime, long maxTime, boolean onlyWifi) {
        this.context = context;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.onlyWifi = onlyWifi;
    }

    @Override
    public final void run() {
        MethodTrace.enter(21835L, "com.bytedance.apm.ApmAgent$17", "run", false);
        try {
            // The uploader is used here only to supply the Context for the network checks below.
            LocalLogUploader uploader = new LocalLogUploader(context);
            long minTime = this.minTime;
            long maxTime = this.maxTime;
            boolean isOnlyWifi = this.onlyWifi;
            MethodTrace.enter(24041L, "com.bytedance.apm.report.LocalLogUpload", "updateConfig", false);
            // Both bounds must be positive and ordered, and equal bounds pass: minTime 1000 with
            // maxTime 1000 is accepted, while a 0 bound or a reversed range ends the run.
            if (minTime > 0L
                    && maxTime > 0L
                    && maxTime >= minTime) {
                // With onlyWifi set, a non-Wi-Fi connection stops here; otherwise any available
                // network will do.
                if (isOnlyWifi
                        && !NetworkUtils.isWifi(uploader.context)) {
                    MethodTrace.exit(24041L, "com.bytedance.apm.report.LocalLogUpload", "updateConfig", false);
                } else if (!NetworkUtils.isNetworkAvailable(uploader.context)) {
                    MethodTrace.exit(24041L, "com.bytedance.apm.report.LocalLogUpload", "updateConfig", false);
                } else if (!ApmContext.isEnabled()) {
                    MethodTrace.exit(24041L, "com.bytedance.apm.report.LocalLogUpload", "updateConfig", false);
                } else {
                    long curTime = System.currentTimeMillis();
                    UploadFileInfo fileInfo = null;
                    String uploadUniqueKey;
                    if (CollectionUtils.isEmpty((List) null)) {
                        // The throttle key is the decimal sum of the bounds; for example, 1000 and
                        // 5000 give "6000".
                        uploadUniqueKey = String.valueOf((minTime + maxTime));
                    } else {
                        uploadUniqueKey = (minTime + maxTime) + TextUtils.join(",", (Iterable) null);
                    }
                    MethodTrace.enter(24076L, "com.bytedance.apm.report.LocalLogUpload", "getUploadFileInfo", false);
                    if (TextUtils.isEmpty(uploadUniqueKey)) {
                        MethodTrace.exit(24076L, "com.bytedance.apm.report.LocalLogUpload", "getUploadFileInfo", false);
                    } else if (LocalLogUploader.uploadFileInfoMap.containsKey(uploadUniqueKey)) {
                        fileInfo = LocalLogUploader.uploadFileInfoMap.get(uploadUniqueKey);
                        MethodTrace.exit(24076L, "com.bytedance.apm.report.LocalLogUpload", "getUploadFileInfo", false);
                    } else {
                        fileInfo = new UploadFileInfo(uploadUniqueKey, 0L);
                        LocalLogUploader.uploadFileInfoMap.put(uploadUniqueKey, fileInfo);
                        MethodTrace.exit(24076L, "com.bytedance.apm.report.LocalLogUpload", "getUploadFileInfo", false);
                    }
                    if (fileInfo == null) {
                        MethodTrace.exit(24041L, "com.bytedance.apm.report.LocalLogUpload", "updateConfig", false);
                    } else if (curTime - fileInfo.lastUploadTime < 600000L) {
                        // at most one upload per key every ten minutes
                        MethodTrace.exit(24041L, "com.bytedance.apm.report.LocalLogUpload", "updateConfig", false);
                    } else {
                        // The time is stored before the upload is submitted, so a second request
                        // within ten minutes is refused even while this upload is still pending.
                        fileInfo.lastUploadTime = curTime;
                        UploadExecutor.getInstance()
                                .execute(new UploadTask(minTime, maxTime, null));
                        MethodTrace.exit(24041L, "com.bytedance.apm.report.LocalLogUpload", "updateConfig", false);
                    }
                }
            } else {
                MethodTrace.exit(24041L, "com.bytedance.apm.report.LocalLogUpload", "updateConfig", false);
            }
        } catch (Exception e) {
            MethodTrace.caught(21835L, "com.bytedance.apm.ApmAgent$17", "run", false);
        }
        MethodTrace.exit(21835L, "com.bytedance.apm.ApmAgent$17", "run", false);
    }
}
