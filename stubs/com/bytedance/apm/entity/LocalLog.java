// Stand-in for the vendor APM SDK's local log row: a type, a time and its data as JSON text.
package com.bytedance.apm.entity;

public class LocalLog {
    public long id;
    public String type;
    public long time;
    public String data;

    public LocalLog(String type, long time, String data) {
        this.type = type;
        this.time = time;
        this.data = data;
    }
}
