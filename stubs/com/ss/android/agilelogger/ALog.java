// Stand-in for the ALog SDK: log lines buffered, flushed to size-sharded files in the log dir, old files pruned.
package com.ss.android.agilelogger;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ALog {
    private static final int MAX_LINES_BEFORE_INIT = 500;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static ALogConfig config;
    private static final List<String> lines = new ArrayList<>();
    private static File currentFile;
    private static volatile boolean debug;

    private ALog() {
    }

    public static synchronized void init(ALogConfig alogConfig) {
        config = alogConfig;
        new File(config.f).mkdirs();
        if (config.e != null) {
            File leftover = bufferFile();
            new File(config.e).mkdirs();
            if (leftover.exists()) {
                // Lines a previous run buffered and never flushed.
                appendTo(newShard(), readAll(leftover));
                leftover.delete();
            }
        }
        currentFile = newShard();
        flush();
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        write(Log.WARN, tag, msg, throwable);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        write(Log.ERROR, tag, msg, throwable);
    }

    /** Writes the held lines to the current log file. */
    public static synchronized void flush() {
        if (config == null) {
            return;
        }
        writeHeld();
        if (currentFile.length() >= config.d) {
            shard();
        }
    }

    /** Flushes, closes the current file for a new one, and prunes old files. */
    public static synchronized void forceLogSharding() {
        if (config == null) {
            return;
        }
        writeHeld();
        shard();
    }

    /** Paths of the log files holding lines written between the two times (ms), oldest first. */
    public static synchronized List<String> getALogFiles(long timeStart, long timeEnd) {
        List<String> paths = new ArrayList<>();
        if (config == null) {
            return paths;
        }
        for (File file : logFiles()) {
            long begun = shardStart(file);
            if (file.length() > 0 && begun <= timeEnd && file.lastModified() >= timeStart) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    private static void write(int level, String tag, String msg, Throwable throwable) {
        if (debug || (config != null && config.j)) {
            Log.println(level, tag, throwable == null ? msg : msg + '\n' + Log.getStackTraceString(throwable));
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + ' '
                + "VDIWE".charAt(Math.max(0, Math.min(4, level - Log.VERBOSE))) + '/' + tag + ": " + msg
                + (throwable == null ? "" : '\n' + Log.getStackTraceString(throwable));
        synchronized (ALog.class) {
            if (config == null) {
                if (lines.size() >= MAX_LINES_BEFORE_INIT) {
                    lines.remove(0);
                }
                lines.add(line);
                return;
            }
            if (level < config.g) {
                return;
            }
            lines.add(line);
            if (config.e != null) {
                appendTo(bufferFile(), line + '\n');
            }
            if (lines.size() >= config.h) {
                flush();
            }
        }
    }

    private static void writeHeld() {
        if (lines.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            text.append(line).append('\n');
        }
        lines.clear();
        appendTo(currentFile, text.toString());
        if (config.e != null) {
            bufferFile().delete();
        }
    }

    private static void shard() {
        currentFile = newShard();
        prune();
    }

    private static File bufferFile() {
        return new File(config.e, config.b + ".buffer");
    }

    private static File newShard() {
        long now = System.currentTimeMillis();
        File file = new File(config.f, config.b + '_' + now + config.k);
        for (int n = 1; file.exists(); n++) {
            file = new File(config.f, config.b + '_' + (now + n) + config.k);
        }
        return file;
    }

    private static long shardStart(File file) {
        String name = file.getName();
        try {
            return Long.parseLong(name.substring(config.b.length() + 1, name.length() - config.k.length()));
        } catch (RuntimeException e) {
            return file.lastModified();
        }
    }

    private static File[] logFiles() {
        File[] files = new File(config.f).listFiles(
                (dir, name) -> name.startsWith(config.b + '_') && name.endsWith(config.k));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, Comparator.comparingLong(ALog::shardStart));
        return files;
    }

    /** Deletes files older than the kept days, then the oldest until all fit the size limit. */
    private static void prune() {
        long oldest = System.currentTimeMillis() - config.i * DAY_MS;
        long total = 0;
        List<File> kept = new ArrayList<>();
        for (File file : logFiles()) {
            if (!file.equals(currentFile) && file.lastModified() < oldest) {
                file.delete();
            } else {
                kept.add(file);
                total += file.length();
            }
        }
        for (File file : kept) {
            if (total <= config.c || file.equals(currentFile)) {
                break;
            }
            total -= file.length();
            file.delete();
        }
    }

    private static void appendTo(File file, String text) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            out.write(text);
        } catch (IOException e) {
            Log.w("ALog", "cannot write " + file, e);
        }
    }

    private static String readAll(File file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
