/*
 * Resolves a fixed path in the app's private lib directory and fills it from the APK's own zip
 * entries. getLibraryFile names the target file, and unpackLibrary copies the first matching ABI
 * entry to it.
 */
package com.ss.android.ugc.aweme.framework.util;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Native libraries copied out of the installed APK, for when the system loader can't find them.
 */
public final class ReLinker {
    private ReLinker() {
    }

    public static File getLibraryFile(Context context, String libraryName) {
        // System.mapLibraryName adds the platform prefix and suffix, so on Android the name foo
        // becomes libfoo.so.
        return new File(context.getDir("lib", Context.MODE_PRIVATE), System.mapLibraryName(libraryName));
    }

    /** Copies lib/&lt;abi&gt;/lib&lt;name&gt;.so from the APK; does nothing when the APK holds none. */
    public static void unpackLibrary(Context context, String libraryName) {
        File target = getLibraryFile(context, libraryName);
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            // SUPPORTED_ABIS lists the device's ABIs in order of preference, so the first ABI the
            // APK contains wins and the method returns after copying it.
            for (String abi : Build.SUPPORTED_ABIS) {
                ZipEntry entry = apk.getEntry("lib/" + abi + "/" + System.mapLibraryName(libraryName));
                if (entry == null) {
                    continue;
                }
                try (InputStream in = apk.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KiB chunks until read reports the end of the entry.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                return;
            }
        } catch (IOException e) {
            // If opening the APK or copying the entry fails, the target is deleted so that no
            // partial library is left.
            target.delete();
        }
    }
}
