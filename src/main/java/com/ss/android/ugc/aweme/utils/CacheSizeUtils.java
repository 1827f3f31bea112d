/*
 * Reports the combined byte size of the contents of one or more folders as a megabyte string.
 * getCacheSize gets the total from getFilesSize, which walks each argument's direct children and
 * hands subfolders to the recursive getFolderSize. The total is divided by 1,048,576 and formatted
 * to two decimals. Exceptions are caught and printed rather than thrown, so unreadable parts add
 * nothing.
 */
package com.ss.android.ugc.aweme.utils;

import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.io.File;

public final class CacheSizeUtils {
    /**
     * Recursively sums file lengths below a folder. If listFiles returns null (a plain file or an
     * I/O error), the exception ends this folder's loop, and whatever was summed so far is
     * returned.
     */
    private static long getFolderSize(File file) {
        MethodTracer.onEnter(30690L, "com.ss.android.ugc.aweme.utils.DataCleanManager", "getFolderSize", false);
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                size = fileList[i].isDirectory() ? size + getFolderSize(fileList[i])
                        : size + fileList[i].length();
            }
        } catch (Exception e) {
            MethodTracer.onException(30690L, "com.ss.android.ugc.aweme.utils.DataCleanManager", "getFolderSize", false);
            e.printStackTrace();
        }
        MethodTracer.onExit(30690L, "com.ss.android.ugc.aweme.utils.DataCleanManager", "getFolderSize", false);
        return size;
    }

    public static String getCacheSize(File... fileArray) {
        MethodTracer.onEnter(30939L, "com.ss.android.ugc.aweme.utils.DataCleanManager", "getCacheSize", false);
        double result = getFilesSize(fileArray);
        MethodTracer.onEnter(30863L, "com.ss.android.ugc.aweme.utils.DataCleanManager", "getFormatSize", false);
        // For example, 3,145,728 bytes give 3.00 and the result "3.00MB"; the default locale
        // decides the decimal separator.
        String formatted = String.format("%.2fMB", Double.valueOf(result / 1048576.0D));
        MethodTracer.onExit(30863L, "com.ss.android.ugc.aweme.utils.DataCleanManager", "getFormatSize", false);
        MethodTracer.onExit(30939L, "com.ss.android.ugc.aweme.utils.DataCleanManager", "getCacheSize", false);
        return formatted;
    }

    private static long getFilesSize(File... fileArray) {
        MethodTracer.onEnter(31087L, "com.ss.android.ugc.aweme.utils.DataCleanManager", "getFolderSize", false);
        long size = 0;
        File[] files = fileArray;
        int length = fileArray.length;
        int i = 0;
        // Each argument has its own try, so a failure skips only the rest of that argument. A
        // plain file passed directly adds zero, because only an argument's children are counted.
        for (; i < length; i++) {
            File file = files[i];
            try {
                File[] fileList = file.listFiles();
                for (int j = 0; j < fileList.length; j++) {
                    size = fileList[j].isDirectory() ? size + getFolderSize(fileList[j])
                            : size + fileList[j].length();
                }
            } catch (Exception e) {MethodTracer.onException(31087L, "com.ss.android.ugc.aweme.utils.DataCleanManager", "getFolderSize", false);
                e.printStackTrace();
            }
        }
        MethodTracer.onExit(31087L, "com.ss.android.ugc.aweme.utils.DataCleanManager", "getFolderSize", false);
        return size;
    }
}
