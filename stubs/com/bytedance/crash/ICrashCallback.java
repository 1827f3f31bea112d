// Stand-in for the crash SDK's crash callback: told the crash type, the report text and the thread.
package com.bytedance.crash;

public interface ICrashCallback {
    void onCrash(CrashType type, String report, Thread thread);
}
