/*
 * Chooses which log files in a directory to upload for a time window. Each file name is parsed
 * into a LogFile holding its absolute path, a time and a tag, and files that fail parsing or the
 * validity check, or whose time is after endTime, are dropped. The rest are grouped per tag into
 * priority queues that poll the newest first. Each queue is drained until one file older than
 * startTime has been added, and all paths come back in one list, with tag groups in HashMap
 * iteration order.
 */
package com.bytedance.apm.alog.upload;

import android.text.TextUtils;

import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;

public final class DefaultAlogUploadStrategy implements AlogUploadStrategy {
    @Override
    public final List<String> getUploadAlogFiles(String alogDir, long startTime, long endTime) {
        MethodTracer.enter(26088L, "com.bytedance.apm.alog.DefaultAlogUploadStrategy", "getUploadAlogFiles", false);
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        // An empty directory string or an inverted window returns the empty list without touching
        // the file system.
        if (TextUtils.isEmpty(alogDir) || startTime > endTime) {
            MethodTracer.exit(26088L, "com.bytedance.apm.alog.DefaultAlogUploadStrategy", "getUploadAlogFiles", false);
        } else {
            File file = new File(alogDir);
            // listFiles returns null for a path that is not a readable directory, so such a path
            // also yields an empty list.
            if (file.exists() && file.listFiles() != null) {
                for (File child : file.listFiles()) {
                    LogFile logFile = LogFile.parseLogFile(child);
                    // Only the upper bound is applied here; the lower bound is handled while
                    // draining each queue.
                    if (logFile.isValid() && logFile.time <= endTime) {
                        if (!hashMap.containsKey(logFile.tag)) {
                            hashMap.put(logFile.tag, new PriorityQueue());
                        }
                        ((PriorityQueue) hashMap.get(logFile.tag)).offer(logFile);
                    }
                }
                // Example for one tag with times 300, 200, 100 and 50, window 150 to 250: 300 was
                // already dropped, 200 is added, then 100 is added and stops the loop, so 50 is
                // never added.
                for (PriorityQueue priorityQueue : (Collection<PriorityQueue>) hashMap.values()) {
                    while (!priorityQueue.isEmpty()) {
                        LogFile logFile = (LogFile) priorityQueue.poll();
                        arrayList.add(logFile.path);
                        if (logFile.time < startTime) {
                            break;
                        }
                    }
                }
            }
            MethodTracer.exit(26088L, "com.bytedance.apm.alog.DefaultAlogUploadStrategy", "getUploadAlogFiles", false);
        }
        return arrayList;
    }

    /**
     * Ordered so that a PriorityQueue polls the largest time first; path, time and tag are set
     * only through parseLogFile.
     */
    static final class LogFile implements Comparable {
        String path;
        long time;
        String tag;

        // Newer files come first.
        @Override
        public final int compareTo(Object obj) {
            MethodTracer.enter(26090L, "com.bytedance.apm.alog.DefaultAlogUploadStrategy$LogFile", "compareTo", false);
            // With this.time 200 and other time 100 the result is -100, so this sorts ahead.
            int i = (int) (((LogFile) obj).time - this.time);
            MethodTracer.exit(26090L, "com.bytedance.apm.alog.DefaultAlogUploadStrategy$LogFile", "compareTo", false);
            return i;
        }

        private LogFile(String path, long time, String tag) {
            this.path = path;
            this.time = time;
            this.tag = tag;
        }

        /**
         * For names with at least six "_" parts, the timestamp is part 3 and the tag is part 5.
         * Otherwise they are parts 0 and 1. A stamp of 5000 gives a time of 5.
         */
        public static LogFile parseLogFile(File file) {
            MethodTracer.enter(26067L, "com.bytedance.apm.alog.DefaultAlogUploadStrategy$LogFile", "parseLogFile", false);
            String name = file.getName();
            long timestamp = -1;
            String tag = "";
            try {
                // Example: "r_s_t_8000_u_net" gives time 8 and tag "net", and "8000_net" gives the
                // same through the second branch; a name with no "_" leaves timestamp at -1.
                String[] split = name.split("_");
                if (split.length >= 6) {
                    timestamp = Long.parseLong(split[3]);
                    tag = split[5];
                } else if (split.length > 1) {
                    timestamp = Long.parseLong(split[0]);
                    tag = split[1];
                }
                if (timestamp >= 0) {
                    LogFile logFile = new LogFile(file.getAbsolutePath(), timestamp / 1000, tag);
                    MethodTracer.exit(26067L, "com.bytedance.apm.alog.DefaultAlogUploadStrategy$LogFile", "parseLogFile", false);
                    return logFile;
                }
                // A negative stamp is routed into the same fallback as a number that fails to
                // parse.
                NumberFormatException numberFormatException = new NumberFormatException();
                MethodTracer.exit(26067L, "com.bytedance.apm.alog.DefaultAlogUploadStrategy$LogFile", "parseLogFile", false);
                throw numberFormatException;
            } catch (NumberFormatException unused) {
                MethodTracer.onException(26067L, "com.bytedance.apm.alog.DefaultAlogUploadStrategy$LogFile", "parseLogFile", false);
                // The tag here is empty unless the stamp parsed but was negative, as in "-5_x",
                // which keeps tag "x".
                LogFile logFile2 = new LogFile("INVALID_FORMAT", -1, tag);
                MethodTracer.exit(26067L, "com.bytedance.apm.alog.DefaultAlogUploadStrategy$LogFile", "parseLogFile", false);
                return logFile2;
            }
        }

        private boolean isValid() {
            boolean valid;
            String str = ".hot";
            MethodTracer.enter(26082L, "com.bytedance.apm.alog.DefaultAlogUploadStrategy$LogFile", "isValid", false);
            if (this.path.endsWith(str) && !this.path.equals("INVALID_FORMAT")) {
                valid = true;
            } else {
                valid = false;
            }
            MethodTracer.exit(26082L, "com.bytedance.apm.alog.DefaultAlogUploadStrategy$LogFile", "isValid", false);
            return valid;
        }
    }
}
