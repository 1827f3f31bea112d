// Stand-in for the vendor APM SDK's launch task info type (the code only holds it in a field).
package com.bytedance.apm.tracing.task;

public class LaunchTaskInfo {
}
