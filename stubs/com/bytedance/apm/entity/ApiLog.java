// Stand-in for the vendor APM SDK's API log row: a local log of one network call.
package com.bytedance.apm.entity;

public class ApiLog extends LocalLog {
    public ApiLog(String type, long time, String data) {
        super(type, time, data);
    }
}
