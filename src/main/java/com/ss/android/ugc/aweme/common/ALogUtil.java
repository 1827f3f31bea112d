/*
 * Collects agile-logger files for a time window and reports whether any were found. handleAlogData
 * flushes the log and forces a new shard, pauses one second, then stores the file list for the
 * range in a field. getConsumerResult reads that same field, so it reflects the latest stored list
 * and reports failure until a handleAlogData call has found files.
 */
package com.ss.android.ugc.aweme.common;

import com.alog.upload.consumer.AlogConsumer;
import com.alog.upload.result.ConsumerResult;
import com.ss.android.agilelogger.ALog;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.List;

/**
 * Declares no members of its own; AlogFileConsumer carries the upload consumer.
 */
public final class ALogUtil {
    public static final class AlogFileConsumer implements AlogConsumer {
        /**
         * Stays null until a handleAlogData call with timeStart below timeEnd, and only such calls
         * replace it.
         */
        private List<String> alogFiles;

        @Override
        public final List<String> handleAlogData(long timeStart, long timeEnd) {
            MethodTracer.enter(17320L, "com.ss.android.ugc.aweme.common.ALogUtil$1", "handleAlogData",
                false);
            // Equal or reversed bounds skip collection, so a call from 500 to 500 returns whatever
            // an earlier call stored, or null.
            if (timeStart < timeEnd) {
                // The flush and the forced shard run before the pause and the listing, so the
                // listing comes after both.
                ALog.flush();
                ALog.forceLogSharding();
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    MethodTracer
                        .caught(17320L, "com.ss.android.ugc.aweme.common.ALogUtil$1", "handleAlogData",
                            false);
                    e.printStackTrace();
                }
                alogFiles = ALog.getALogFiles(timeStart, timeEnd);
            }
            List<String> alogFiles = this.alogFiles;
            MethodTracer.exit(17320L, "com.ss.android.ugc.aweme.common.ALogUtil$1",
                "handleAlogData", false);
            return alogFiles;
        }

        @Override
        public final ConsumerResult getConsumerResult() {
            MethodTracer.enter(17321L, "com.ss.android.ugc.aweme.common.ALogUtil$1",
                "getConsumerResult", false);
            boolean bool = false;
            String msg = "alog file not get";
            // A null or empty list reports failure with this message, and one or more files report
            // success with an empty message.
            if (alogFiles != null && alogFiles.size() > 0) {
                bool = true;
                msg = "";
            }
            ConsumerResult alogUploadResult = ConsumerResult
                .create(bool, msg, null);
            MethodTracer.exit(17321L, "com.ss.android.ugc.aweme.common.ALogUtil$1",
                "getConsumerResult", false);
            return alogUploadResult;
        }
    }
}
