/*
 * Contract for a named table whose cutoff time can be read and set.
 */
package com.bytedance.frameworks.core.apm;

public interface WeedOutTable {
    long getCutoffTime();

    String getTableName();

    void setCutoffTime(long time);
}
