// Stand-in for the vendor APM SDK's launch task span type (the code only holds it in a field).
package com.bytedance.apm.tracing.task.span;

public class LaunchTaskSpan {
}
