// Stand-in for the ALog SDK's ALogConfig and its Builder: where and how much ALog writes.
package com.ss.android.agilelogger;

import android.content.Context;
import android.util.Log;

public final class ALogConfig {
    public Context a;
    /** File name prefix. */
    public String b;
    /** Most bytes all log files may take. */
    public int c;
    /** Bytes after which a log file is closed and a new one begun. */
    public int d;
    /** Directory for the lines not yet flushed. */
    public String e;
    /** Directory of the log files. */
    public String f;
    /** Lowest level written (android.util.Log levels). */
    public int g;
    /** Lines held before they are flushed to the file. */
    public int h;
    /** Days a log file is kept. */
    public int i;
    /** Lines are also sent to logcat. */
    public boolean j;
    /** File name suffix. */
    public String k;

    public ALogConfig(byte unused) {
    }

    public static final class Builder {
        public Context a;
        public String b = "alog";
        public int c = 20 * 1024 * 1024;
        public int d = 2 * 1024 * 1024;
        public String e;
        public String f;
        public int g = Log.VERBOSE;
        public int h = 64;
        public int i = 7;
        public boolean j;
        public String k = ".alog";

        public Builder(Context context) {
            this.a = context;
        }
    }
}
