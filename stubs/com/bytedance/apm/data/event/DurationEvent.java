// Stand-in for the vendor APM SDK's duration event: a type, a key and the time value.
package com.bytedance.apm.data.event;

public final class DurationEvent {
    public final String type;
    public final String key;
    public final float value;

    public DurationEvent(String type, String key, float value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }
}
