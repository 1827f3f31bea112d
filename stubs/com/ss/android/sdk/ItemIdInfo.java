// Stand-in for the SDK's ItemIdInfo: the ids of the content item a stat is about.
package com.ss.android.sdk;

public class ItemIdInfo {
    public final long groupId;
    public long itemId;
    public int aggrType;

    public ItemIdInfo(long groupId) {
        this.groupId = groupId;
    }
}
