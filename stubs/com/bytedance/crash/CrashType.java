// Stand-in for the crash SDK's CrashType: the kinds of crash a callback can be registered for.
package com.bytedance.crash;

public enum CrashType {
    JAVA,
    ANR
}
